package yuku.filechooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Rebuilds a FolderChooserConfig from a Parcel.
 */
class FolderChooserConfigCreator implements Parcelable.Creator<FolderChooserConfig> {

   @Override
   public FolderChooserConfig createFromParcel(Parcel source) {
      return readConfig(source);
   }

   @Override
   public FolderChooserConfig[] newArray(int size) {
      return createArray(size);
   }

   public FolderChooserConfig readConfig(Parcel source) {
      FolderChooserConfig res = new FolderChooserConfig();
      // Fields are read in a fixed order: title, roots, showFiles, showHidden, mustBeWritable. The
      // writer must use the same order and types, or every later field reads the wrong bytes.
      res.title = source.readString();
      res.roots = new ArrayList<String>();
      // readStringList fills an existing list, so it must be created first.
      source.readStringList(res.roots);
      // Each boolean takes one byte, and any nonzero value reads as true.
      res.showFiles = source.readByte() != 0;
      res.showHidden = source.readByte() != 0;
      res.mustBeWritable = source.readByte() != 0;
      return res;
   }

   public FolderChooserConfig[] createArray(int size) {
      return new FolderChooserConfig[size];
   }
}
