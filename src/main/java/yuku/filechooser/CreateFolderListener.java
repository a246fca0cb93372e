/*
 * Confirms a new-folder dialog: it creates a folder with the trimmed typed name under the parent
 * folder and, on success, re-expands the tree node so that it shows the new child.
 */
package yuku.filechooser;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

class CreateFolderListener implements DialogInterface.OnClickListener {

   final NewFolderClickListener owner;
   private final EditText nameInput;
   private final File parentFolder;
   private final FileNode node;


   CreateFolderListener(NewFolderClickListener owner, EditText nameInput, File parentFolder, FileNode node) {
      this.owner = owner;
      this.nameInput = nameInput;
      this.parentFolder = parentFolder;
      this.node = node;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String newName = nameInput.getText().toString().trim();
      File f = new File(parentFolder, newName);
      if (f.mkdirs()) {

         //# Sudah dibuat. Bikin selection berubah biar ke refresh
         if (node.isExpanded()) {
            node.setExpanded(false);
         }
         node.setExpanded(true);
      }
   }

}
