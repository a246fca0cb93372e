/*
 * Builds the about view from the dialog_about layout and fills its version and package labels from
 * U.getPackageInfo. It also wires a button that opens a market search. getAboutView is static and
 * needs only a Context, so the view can be used without the dialog. The constructor wraps that
 * view in an AlertDialog with an OK button, and show displays it.
 */
package yuku.moon.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import yuku.afw.AppFlags;
import yuku.luyinji.full.R;
import yuku.moon.U;

public class AboutDialog {
	private final AlertDialog dialog;
	
	public AboutDialog(Context context) {
		View okview = getAboutView(context);
		
		// A null listener on the positive button means pressing OK only dismisses the dialog.
		dialog = new AlertDialog.Builder(context).setView(okview) //
		.setPositiveButton(R.string.ok, null) //
		.create();
	}

	public static View getAboutView(final Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		View okview = inflater.inflate(R.layout.dialog_about, null);
		
		final TextView lVersi = (TextView) okview.findViewById(R.id.lVersi);
		final TextView lPackageName = (TextView) okview.findViewById(R.id.lPackageName);
		okview.findViewById(R.id.bSeeOtherApps).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDeveloper"));
					// The context may not be an Activity, so the market intent is started in a new
					// task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, R.string.android_market_is_not_installed, Toast.LENGTH_SHORT).show();
				}				
			}
		});
		
		PackageInfo packageInfo = U.getPackageInfo();
		// The label's layout text is used as the format string, so it needs a string slot then an
		// integer slot, e.g. "Version %s (%d)" with 1.2 and 12 gives "Version 1.2 (12)".
		lVersi.setText(String.format(lVersi.getText().toString(), packageInfo.versionName, packageInfo.versionCode));
		// In debug builds the suffix " D.EBUG" is appended to the package name before formatting.
		lPackageName.setText(String.format(lPackageName.getText().toString(), packageInfo.packageName + (AppFlags.debug? " D.EBUG": "")));
		return okview;
	}
	
	public void show() {
		dialog.show();
	}
}
