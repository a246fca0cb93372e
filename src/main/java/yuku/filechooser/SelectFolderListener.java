/*
 * On the OK click, returns the folder currently chosen in the activity as an absolute path inside
 * a result Intent, then closes the activity.
 */
package yuku.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectFolderListener implements View.OnClickListener {

   final FolderChooserActivity activity;


   SelectFolderListener(FolderChooserActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // With no folder chosen, the click is ignored and the chooser stays open.
      if (activity.selectedFolder != null) {
         FolderChooserResult result = new FolderChooserResult();
         result.folder = activity.selectedFolder.getAbsolutePath();
         Intent data = new Intent();
         data.putExtra(FolderChooserActivity.EXTRA_RESULT, result);

         activity.setResult(Activity.RESULT_OK, data);
         activity.finish();
      }
   }

}
