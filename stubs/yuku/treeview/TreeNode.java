// Stand-in for the maker's yuku.treeview library (not served by any registry): an expandable tree node
// that draws its own list row.
package yuku.treeview;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeNode {
	private TreeNode parent;
	private boolean expanded;
	private List<TreeNode> children = new ArrayList<TreeNode>();
	TreeListAdapter listAdapter;

	public abstract View getView(int position, View convertView, ViewGroup parent, int level, TreeNode node, int[] selectState);

	/** The children this node has now; called each time the node is expanded. */
	protected abstract List<? extends TreeNode> loadChildren();

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Expanding loads the children anew; either change redraws the list that shows the tree.
	 */
	public void setExpanded(boolean expanded) {
		if (this.expanded == expanded) return;
		this.expanded = expanded;
		children = new ArrayList<TreeNode>();
		if (expanded) {
			for (TreeNode child : loadChildren()) {
				child.parent = this;
				children.add(child);
			}
		}
		for (TreeNode n = this; n != null; n = n.parent) {
			if (n.listAdapter != null) n.listAdapter.notifyDataSetChanged();
		}
	}

	/** Adds this node's visible descendants, each with its level, in list order. */
	void collect(List<TreeNode> nodes, List<Integer> levels, int level) {
		if (!expanded) return;
		for (TreeNode child : children) {
			nodes.add(child);
			levels.add(level);
			child.collect(nodes, levels, level + 1);
		}
	}
}
