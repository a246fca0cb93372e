/*
 * Carries the chosen path back in the result Intent under EXTRA_RESULT; the parcel holds just that
 * one string, which FolderChooserResultCreator has to read back.
 */
package yuku.filechooser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The folder the user chose, as an absolute path.
 */
public class FolderChooserResult implements Parcelable {
   public String folder;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(folder);
   }

   public static final Parcelable.Creator<FolderChooserResult> CREATOR = new FolderChooserResultCreator();
}
