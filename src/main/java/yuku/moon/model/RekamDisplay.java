/*
 * Parcelable snapshot of what a recording screen shows: button states, elapsed time, file name,
 * free disk space, current file size, peak level, and a dialog nonce with its message.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order and types,
 * or every later field is misread.
 */
package yuku.moon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RekamDisplay implements Parcelable {
	public boolean bRekam_ev, bPause_ev, bStop_enabled, bPause_on;
	
	public long timeMs;
	public String recordingFilename;
	public long diskSpaceRemaining;
	public long currentRecordingSize;
	public int peak;
	
	public int dialogNonce;
	public String dialogMessage;
	
	public RekamDisplay() {
	}
	
	public RekamDisplay(Parcel in) {
		// Booleans travel as one byte each, written as 1 or 0 and read back as true when nonzero.
		bRekam_ev = in.readByte() != 0;
		bPause_ev = in.readByte() != 0;
		bStop_enabled = in.readByte() != 0;
		bPause_on = in.readByte() != 0;
		timeMs = in.readLong();
		// writeString and readString carry null strings through, so recordingFilename and
		// dialogMessage may be null.
		recordingFilename = in.readString();
		diskSpaceRemaining = in.readLong();
		currentRecordingSize = in.readLong();
		peak = in.readInt();
		dialogNonce = in.readInt();
		dialogMessage = in.readString();
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (bRekam_ev? 1: 0));
		dest.writeByte((byte) (bPause_ev? 1: 0));
		dest.writeByte((byte) (bStop_enabled? 1: 0));
		dest.writeByte((byte) (bPause_on? 1: 0));
		dest.writeLong(timeMs);
		dest.writeString(recordingFilename);
		dest.writeLong(diskSpaceRemaining);
		dest.writeLong(currentRecordingSize);
		dest.writeInt(peak);
		dest.writeInt(dialogNonce);
		dest.writeString(dialogMessage);
	}
	
	public static final Parcelable.Creator<RekamDisplay> CREATOR = new Parcelable.Creator<RekamDisplay>() {
		public RekamDisplay createFromParcel(Parcel in) {
			return new RekamDisplay(in);
		}
		
		public RekamDisplay[] newArray(int size) {
			return new RekamDisplay[size];
		}
	};
}
