// Stand-in for the maker's yuku.contextmenu library (not served by any registry): a dialog that lists
// a menu resource's items with their icons and titles.
package yuku.contextmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

public class IconContextMenu {
	private final Activity activity;
	private final Menu menu;
	private OnIconContextItemSelectedListener listener;
	private Object info;

	public IconContextMenu(Activity activity, int menuId) {
		this.activity = activity;
		PopupMenu popup = new PopupMenu(activity, activity.getWindow().getDecorView());
		popup.getMenuInflater().inflate(menuId, popup.getMenu());
		this.menu = popup.getMenu();
	}

	public void setOnIconContextItemSelectedListener(OnIconContextItemSelectedListener listener) {
		this.listener = listener;
	}

	public void setInfo(Object info) {
		this.info = info;
	}

	public void show() {
		final ArrayAdapter<MenuItem> adapter = new ArrayAdapter<MenuItem>(activity, android.R.layout.simple_list_item_1) {
			@Override public View getView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getView(position, convertView, parent);
				MenuItem item = getItem(position);
				v.setText(item.getTitle());
				v.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
				v.setCompoundDrawablePadding(16);
				return v;
			}
		};
		for (int i = 0; i < menu.size(); i++) {
			adapter.add(menu.getItem(i));
		}
		new AlertDialog.Builder(activity)
		.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				if (listener != null) listener.onIconContextItemSelected(adapter.getItem(which), info);
			}
		})
		.show();
	}
}
