// Stand-in for the maker's yuku.treeview library (not served by any registry): the list adapter that
// shows the expanded part of a tree below a hidden root, the root's children at level 1.
package yuku.treeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TreeListAdapter extends BaseAdapter {
	private final TreeNode root;
	private final List<TreeNode> nodes = new ArrayList<TreeNode>();
	private final List<Integer> levels = new ArrayList<Integer>();

	public TreeListAdapter(TreeNode root) {
		this.root = root;
		root.listAdapter = this;
		flatten();
	}

	private void flatten() {
		nodes.clear();
		levels.clear();
		root.collect(nodes, levels, 1);
	}

	@Override public void notifyDataSetChanged() {
		flatten();
		super.notifyDataSetChanged();
	}

	@Override public int getCount() {
		return nodes.size();
	}

	@Override public TreeNode getItem(int position) {
		return nodes.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		TreeNode node = nodes.get(position);
		return node.getView(position, convertView, parent, levels.get(position), node, null);
	}
}
