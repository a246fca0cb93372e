// Stand-in for the maker's yuku.feedback library, a feedback upload service that can't be had here.
// Entries are kept in the given preferences until send or sendPending delivers them to the Android
// log and clears them. No server answers, so the callback is never called.
package yuku.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackSender {
	public static final String TAG = FeedbackSender.class.getSimpleName();
	static final String KEY = "feedback/pending";

	private final SharedPreferences pref;
	private FeedbackCallback callback;

	public FeedbackSender(Context context, SharedPreferences pref) {
		this.pref = pref;
	}

	public void init() {
	}

	public void setCallback(FeedbackCallback callback) {
		this.callback = callback;
	}

	public synchronized void addFeedback(String text) {
		JSONArray pending = pending();
		pending.put(text);
		pref.edit().putString(KEY, pending.toString()).commit();
	}

	public synchronized void send() {
		JSONArray pending = pending();
		for (int i = 0; i < pending.length(); i++) {
			Log.i(TAG, "feedback: " + pending.optString(i));
		}
		pref.edit().remove(KEY).commit();
	}

	public void sendPending() {
		send();
	}

	private JSONArray pending() {
		try {
			return new JSONArray(pref.getString(KEY, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
