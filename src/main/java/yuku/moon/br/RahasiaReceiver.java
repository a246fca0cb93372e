/*
 * Reacts to any broadcast it is registered for by logging the intent and opening RahasiaActivity
 * in a new task.
 */
package yuku.moon.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import yuku.moon.ac.RahasiaActivity;

public class RahasiaReceiver extends BroadcastReceiver {
	public static final String TAG = RahasiaReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "received intent " + intent);
		Intent i = new Intent(context, RahasiaActivity.class);
		// A receiver's context is not an Activity, so starting one from it requires the new-task
		// flag.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
