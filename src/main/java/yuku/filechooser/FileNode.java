/*
 * A tree node for the folder chooser: each node wraps a single file, or an array of files under a
 * label, and draws itself as an indented list row with a folder or file icon. Children are built
 * through createChild, so every node in the tree shares one activity and reads its config to
 * decide whether files are listed.
 */
package yuku.filechooser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import yuku.treeview.TreeNode;
import yuku.treeview.file.FileTreeNode;

class FileNode extends FileTreeNode {
   final FolderChooserActivity activity;

   private String label;

   public FileNode(FolderChooserActivity activity, File file) {
      super(file);
      this.activity = activity;
   }

   public FileNode(FolderChooserActivity activity, String label, File[] files) {
      super(files);
      this.activity = activity;
      this.label = label;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent, int level, TreeNode node, int[] selectState) {
      // conventional code for getting view
      View V = convertView;
      if (V == null) {
         LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
         V = inflater.inflate(android.R.layout.simple_list_item_1, null);
      }

      TextView T = (TextView) V;
      // The indent is (6 + (level - 1) * 20) dp converted to pixels; level 2 on a density 2.0
      // screen gives (6 + 20) * 2 = 52 px, truncated by the int cast.
      T.setPadding((int) ((6 + (level - 1) * 20) * activity.getResources().getDisplayMetrics().density), 0, 0, 0);            
      T.setText(label != null ? label : file.getName());
      T.setCompoundDrawablesWithIntrinsicBounds(file.isDirectory() ? Drawables.filechooser_folder : Drawables.filechooser_file, 0, 0, 0);

      return V;
   }

   @Override
   protected FileTreeNode createChild(File file) {
      return new FileNode(activity, file);
   }

   @Override
   protected boolean showFolders() {
      return true;
   }

   @Override
   protected boolean showFiles() {
      return activity.config.showFiles;
   }

}
