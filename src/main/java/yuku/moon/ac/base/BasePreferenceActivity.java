/*
 * Abstract base for preference screens, built on ActionBarSherlock's preference activity so they
 * share its action bar.
 */
package yuku.moon.ac.base;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public abstract class BasePreferenceActivity extends SherlockPreferenceActivity { 
	public static final String TAG = BasePreferenceActivity.class.getSimpleName();
}
