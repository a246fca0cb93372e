/*
 * Rebuilds FolderChooserResult objects from a Parcel for Android's Parcelable mechanism; the
 * result carries only the chosen folder path.
 */
package yuku.filechooser;

import android.os.Parcel;
import android.os.Parcelable;

class FolderChooserResultCreator implements Parcelable.Creator<FolderChooserResult> {

   @Override
   public FolderChooserResult createFromParcel(Parcel source) {
      return readResult(source);
   }

   @Override
   public FolderChooserResult[] newArray(int size) {
      return createArray(size);
   }

   public FolderChooserResult readResult(Parcel source) {
      FolderChooserResult res = new FolderChooserResult();
      // The path is the only field read, so the writing side must write exactly one string.
      res.folder = source.readString();
      return res;
   }

   public FolderChooserResult[] createArray(int size) {
      return new FolderChooserResult[size];
   }

}
