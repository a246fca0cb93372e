// Stand-in for the maker's yuku.contextmenu library (not served by any registry).
package yuku.contextmenu;

import android.view.MenuItem;

public interface OnIconContextItemSelectedListener {
	void onIconContextItemSelected(MenuItem item, Object info);
}
