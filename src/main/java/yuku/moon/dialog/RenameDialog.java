/*
 * Shows a rename prompt prefilled with the recording's name minus its .mp3 ending and reports the
 * outcome through OnRenameListener. Each button press calls exactly one listener method, while a
 * cancel with the back key calls neither.
 */
package yuku.moon.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import yuku.luyinji.full.R;

/**
 * Asks for a new name for a recording and renames it within its folder, keeping the .mp3 ending.
 */
public class RenameDialog {
	public interface OnRenameListener {
		void onRename(DialogInterface dialog, int which, File original, File renamedTo);

		/**
		 * @param sameName true when the name given is the one the file already has
		 */
		void onNotRenamed(DialogInterface dialog, int which, File original, boolean sameName);
	}

	public static void show(final Activity activity, final File original, final OnRenameListener listener) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_rename, null);
		final String oldName = original.getName();
		// The ending is matched case-insensitively, so Talk.MP3 gives Talk; a name without it,
		// such as a.wav, is kept whole.
		final String oldBase = oldName.toLowerCase().endsWith(".mp3") ? oldName.substring(0, oldName.length() - 4) : oldName;
		((TextView) view.findViewById(R.id.lLama)).setText(oldName);
		final EditText tBaru = (EditText) view.findViewById(R.id.tBaru);
		tBaru.setText(oldBase);

		new AlertDialog.Builder(activity)
		.setTitle(R.string.rename_title)
		.setView(view)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				String name = tBaru.getText().toString().trim();
				// An empty name gives sameName false, except for a file named just .mp3, whose
				// base is empty too.
				if (name.length() == 0 || name.equals(oldBase)) {
					listener.onNotRenamed(dialog, which, original, name.equals(oldBase));
					return;
				}
				// The new file always gets .mp3 and stays in the original's folder.
				File to = new File(original.getParentFile(), name + ".mp3");
				String problem = null;
				// An existing target is reported before renameTo is tried, so that file is not
				// handed to the rename.
				if (to.exists()) {
					problem = activity.getString(R.string.file_already_exists, to.getName());
				} else if (!original.renameTo(to)) {
					problem = activity.getString(R.string.failed_to_rename);
				}
				if (problem == null) {
					listener.onRename(dialog, which, original, to);
				} else {
					new AlertDialog.Builder(activity).setMessage(problem).setPositiveButton(R.string.ok, null).show();
					// After a failure the user sees the error dialog and the listener still hears
					// sameName false.
					listener.onNotRenamed(dialog, which, original, false);
				}
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				listener.onNotRenamed(dialog, which, original, false);
			}
		})
		.show();
	}
}
