// Stand-in for the maker's yuku.treeview library (not served by any registry): a tree node over a
// folder or file, or over a fixed set of files.
package yuku.treeview.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yuku.treeview.TreeNode;

public abstract class FileTreeNode extends TreeNode {
	protected final File file;
	private final File[] files;

	public FileTreeNode(File file) {
		this.file = file;
		this.files = null;
	}

	/** A node whose children are the given files themselves. */
	public FileTreeNode(File[] files) {
		this.file = null;
		this.files = files;
	}

	public File getFile() {
		return file;
	}

	protected abstract FileTreeNode createChild(File file);

	protected abstract boolean showFolders();

	protected abstract boolean showFiles();

	/** The given files as they are; else the folder's entries that showFolders and showFiles let through, by name. */
	@Override protected List<? extends TreeNode> loadChildren() {
		List<FileTreeNode> res = new ArrayList<FileTreeNode>();
		File[] list = files != null ? files : file.listFiles();
		if (list == null) return res;
		if (files == null) Arrays.sort(list);
		for (File f : list) {
			if (files != null || (f.isDirectory() ? showFolders() : showFiles())) {
				res.add(createChild(f));
			}
		}
		return res;
	}
}
