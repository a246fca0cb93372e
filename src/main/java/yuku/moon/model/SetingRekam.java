/*
 * Parcelable bundle of recording settings: output file name, sample rate, file type, mode, bitrate
 * and quality, minimum free space, icon choice, trial limit, wake lock type, buffer multiplier,
 * gain and audio source. wakelockType_toInt turns a preference string into one of the WAKELOCKTYPE
 * constants. The Parcel constructor reads fields back in the order writeToParcel writes them, and
 * toString formats them for logging.
 */
package yuku.moon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SetingRekam implements Parcelable {
	public String filename;
	
	public int samplerate;
	public int filetype;
	public int mode;
	public int bitrate;
	public int quality;

	public int minSpaceMb;
	
	public boolean alternateIcon;
	public int maxTrialRecordSeconds;
	
	/**
	 * Values held by wakelockType; 0, returned for unknown names, matches none of them.
	 */
	public static final int WAKELOCKTYPE_partial = 1;
	public static final int WAKELOCKTYPE_screenDim = 2;
	public static final int WAKELOCKTYPE_screenBright = 3;
	public int wakelockType;
	
	public int bufferSizeMult;
	
	public float gainMult;

	public int audioSource;

	/**
	 * Matching is exact and case-sensitive: "screenDim" gives 2, while "ScreenDim", an empty
	 * string or null all give 0.
	 */
	public static int wakelockType_toInt(String mp) {
		if ("partial".equals(mp)) {
			return WAKELOCKTYPE_partial;
		} else if ("screenDim".equals(mp)) {
			return WAKELOCKTYPE_screenDim;
		} else if ("screenBright".equals(mp)) {
			return WAKELOCKTYPE_screenBright;
		} else {
			return 0;
		}
	}
	
	public static final int FILETYPE_mp3 = 1;
	
	public static final int MODE_cbr = 1;
	
	public SetingRekam() {
	}
	
	public SetingRekam(Parcel in) {
		// The read order differs from the field declaration order; samplerate comes after quality
		// because writeToParcel writes it there, and the two methods must change together.
		filename = in.readString();
		filetype = in.readInt();
		mode = in.readInt();
		bitrate = in.readInt();
		quality = in.readInt();
		samplerate = in.readInt();
		minSpaceMb = in.readInt();
		// alternateIcon is sent as one byte, 1 for true, and read back as true when nonzero.
		alternateIcon = in.readByte() != 0;
		maxTrialRecordSeconds = in.readInt();
		wakelockType = in.readInt();
		bufferSizeMult = in.readInt();
		// gainMult is the only float in the parcel, so it must be paired with writeFloat, not
		// writeInt.
		gainMult = in.readFloat();
		audioSource = in.readInt();
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filename);
		dest.writeInt(filetype);
		dest.writeInt(mode);
		dest.writeInt(bitrate);
		dest.writeInt(quality);
		dest.writeInt(samplerate);

		dest.writeInt(minSpaceMb);
		dest.writeByte((byte) (alternateIcon? 1: 0));
		dest.writeInt(maxTrialRecordSeconds);
		dest.writeInt(wakelockType);
		dest.writeInt(bufferSizeMult);
		dest.writeFloat(gainMult);
		dest.writeInt(audioSource);
	}
	
	@Override
	public String toString() {
		return "SetingRekam{" +
			"samplerate=" + this.samplerate +
			" filetype=" + this.filetype +
			" mode=" + this.mode +
			" bitrate=" + this.bitrate +
			" quality=" + this.quality +
			" minSpaceMb=" + this.minSpaceMb +
			" altIcon=" + this.alternateIcon +
			" wakelockType=" + this.wakelockType +
			" bufSizeMult=" + this.bufferSizeMult +
			" gainMult=" + this.gainMult +
			" audioSource=" + this.audioSource +
			" filename=" + this.filename +
		"}";
	}
	
	public static final Parcelable.Creator<SetingRekam> CREATOR = new Parcelable.Creator<SetingRekam>() {
		public SetingRekam createFromParcel(Parcel in) {
			return new SetingRekam(in);
		}
		
		public SetingRekam[] newArray(int size) {
			return new SetingRekam[size];
		}
	};
}
