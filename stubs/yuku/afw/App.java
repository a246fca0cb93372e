// Stand-in for the maker's yuku.afw library (not served by any registry): the Application base class.
package yuku.afw;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Sets the static context (and the debug flag) before the subclass's onCreate goes on.
 */
public class App extends Application {
	public static Context context;

	@Override public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		AppFlags.debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
