// Stand-in for the maker's yuku.contextkey library (not served by any registry).
package yuku.contextkey;

import android.content.Context;

/**
 * A key that names the given context's app.
 */
public class ContextKey {
	public static String get(Context context) {
		return context.getPackageName();
	}
}
