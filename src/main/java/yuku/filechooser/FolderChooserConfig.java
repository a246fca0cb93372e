package yuku.filechooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the folder chooser shows: its title, the root folders, and which entries it takes.
 */
public class FolderChooserConfig implements Parcelable {
   public String title;
   public List<String> roots;
   public boolean showFiles;
   public boolean showHidden;
   public boolean mustBeWritable;

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Same order and types as FolderChooserConfigCreator.readConfig.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
      dest.writeStringList(roots);
      dest.writeByte((byte) (showFiles ? 1 : 0));
      dest.writeByte((byte) (showHidden ? 1 : 0));
      dest.writeByte((byte) (mustBeWritable ? 1 : 0));
   }

   public static final Parcelable.Creator<FolderChooserConfig> CREATOR = new FolderChooserConfigCreator();
}
