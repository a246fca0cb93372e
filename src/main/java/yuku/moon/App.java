/*
 * Application subclass that, on creation, loads defaults from the settings XML without overwriting
 * stored values, then builds the shared feedback sender from the default preferences, initialises
 * it and logs each success response; getPengirimFidbek returns that single instance.
 */
package yuku.moon;

import android.preference.PreferenceManager;
import android.util.Log;

import yuku.feedback.FeedbackCallback;
import yuku.feedback.FeedbackSender;
import yuku.luyinji.full.R;

public class App extends yuku.afw.App {
	public static final String TAG = App.class.getSimpleName(); //$NON-NLS-1$

	private static FeedbackSender pengirimFidbek;

	public static synchronized FeedbackSender getPengirimFidbek() {
		return pengirimFidbek;
	}

	@Override public void onCreate() {
		super.onCreate();

		PreferenceManager.setDefaultValues(this, R.xml.pengaturan, false);

		pengirimFidbek = new FeedbackSender(context, PreferenceManager.getDefaultSharedPreferences(context));
		pengirimFidbek.init();
		pengirimFidbek.setCallback(new FeedbackCallback() {
			@Override public void onSuccess(final byte[] content) {
				Log.e(TAG, "KirimFidbek respon: " + new String(content, 0, content.length)); //$NON-NLS-1$
			}
		});
	}
}
