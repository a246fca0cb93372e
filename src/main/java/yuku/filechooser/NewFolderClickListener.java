/*
 * Handles long presses on the folder tree by opening a name prompt titled with the folder's path;
 * the OK button's CreateFolderListener receives the input, the folder and its node.
 */
package yuku.filechooser;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.io.File;

/**
 * Long press on a folder: asks for a name and, through CreateFolderListener, makes the new folder in it.
 */
class NewFolderClickListener implements AdapterView.OnItemLongClickListener {

   final FolderChooserActivity activity;

   NewFolderClickListener(FolderChooserActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      FileNode node = (FileNode) parent.getItemAtPosition(position);
      File folder = node.getFile();
      // Returning false leaves a long press on a plain file unconsumed, and no dialog opens.
      if (!folder.isDirectory()) return false;

      EditText nameInput = new EditText(activity);
      nameInput.setSingleLine(true);
      new AlertDialog.Builder(activity)
         .setTitle(folder.getAbsolutePath())
         .setView(nameInput)
         .setPositiveButton(StringResources.filechooser_ok, new CreateFolderListener(this, nameInput, folder, node))
         .setNegativeButton(StringResources.filechooser_cancel, null)
         .show();
      return true;
   }

}
