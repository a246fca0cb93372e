/*
 * Parcelable holding recording progress: output size, samples read, file name and sample rate.
 * writeToParcel and the Parcel constructor handle these four fields in the same order and types,
 * two longs, then a string, then an int.
 */
package yuku.moon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusRekam implements Parcelable {
	public long ukuranOutput;
	public long sampleDibaca;
	
	public String filename;
	public int samplerate;
	
	public StatusRekam() {
	}
	
	public StatusRekam(Parcel in) {
		ukuranOutput = in.readLong();
		sampleDibaca = in.readLong();
		
		// readString returns null when a null filename was written.
		filename = in.readString();
		samplerate = in.readInt();
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(ukuranOutput);
		dest.writeLong(sampleDibaca);
		
		dest.writeString(filename);
		dest.writeInt(samplerate);
	}
	
	public static final Parcelable.Creator<StatusRekam> CREATOR = new Parcelable.Creator<StatusRekam>() {
		public StatusRekam createFromParcel(Parcel in) {
			return new StatusRekam(in);
		}
		
		public StatusRekam[] newArray(int size) {
			return new StatusRekam[size];
		}
	};
}
