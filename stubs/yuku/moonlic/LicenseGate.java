// Stand-in for the maker's licence service, which can't be had here: it always answers not licensed.
package yuku.moonlic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import yuku.moon.S;

public class LicenseGate {
	private final Activity activity;

	public LicenseGate(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the not-licensed dialog: Buy opens the market, Exit closes; either way the activity ends.
	 */
	public void checkLicense() {
		new AlertDialog.Builder(activity)
		.setTitle("Not licensed")
		.setMessage("This copy is not licensed. Please buy it from the market.")
		.setCancelable(false)
		.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				S.bukaMarketFull(activity);
				activity.finish();
			}
		})
		.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		})
		.show();
	}
}
