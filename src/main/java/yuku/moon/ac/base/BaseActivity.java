/*
 * Abstract base that every activity screen extends, built on the ActionBarSherlock fragment
 * activity.
 */
package yuku.moon.ac.base;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public abstract class BaseActivity extends SherlockFragmentActivity {
	public static final String TAG = BaseActivity.class.getSimpleName();
}
