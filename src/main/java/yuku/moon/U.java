/*
 * Static helpers for a recorder app: they format file sizes, free space and durations for display,
 * build a device and app report, resolve where recordings live, name new recordings, dump
 * preferences and ask the media scanner to index a file. The recordings directory comes from a
 * preference and falls back to a "Recordings" folder on external storage. getNamafileRekamanBaru
 * and isDirRekamanDefault both go through getDirRekaman, so calling either may create that
 * directory. The three formatters each reuse their own static StringBuilder rather than allocating
 * a new one.
 */
package yuku.moon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import yuku.afw.AppFlags;
import yuku.capjempol.CapJempol;
import yuku.luyinji.full.R;
import yuku.moon.compat.Api8;
import yuku.moon.compat.Api9;
import yuku.moon.storage.Preferences;

public class U {
	
	static final String TAG = U.class.getSimpleName();
	
	/**
	 * Pattern for new recording names. It has second resolution, so two names made within the same
	 * second are identical.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
	
	/**
	 * tmp01 serves formatWaktu, tmp02 serves formatDiskSpaceRemaining and tmp00 serves
	 * formatUkuranOutput; each is cleared with setLength(0) first, and toString hands back an
	 * independent String.
	 */
	private static StringBuilder tmp01 = new StringBuilder();
	private static StringBuilder tmp02 = new StringBuilder();
	private static StringBuilder tmp00 = new StringBuilder();
	
	/**
	 * 20 * log10(y) = value
	 * 
	 * So:
	 * exp(A * value)
	 * where:
	 * A = ln(10) / 20
	 */
	public static float dbToMult(final float db) {
		// 8.685889638079999 is 20/ln(10), so dividing by it multiplies by A; for example 6 dB
		// gives exp(0.6908), about 1.995.
		return (float) Math.exp(db / 8.685889638079999);
	}

	/**
	 * Error message = ((long)errorCode << 32) + errorDetail 
	 */
	public static long errorCode(final int errorCode, final int errorDetail) {
		// Masking the detail to its low 32 bits keeps a negative detail from sign-extending over
		// the code; errorCode(1, -1) gives 0x00000001FFFFFFFF.
		return ((long)errorCode << 32) | (((long)errorDetail) & 0x00000000ffffffffL);
	}
	
	/**
	 * Apakah o1 dan o2 sama? Aman untuk null.
	 */
	public static boolean equals(final Object o1, final Object o2) {
		if (o1 == o2) return true; // menolong bila o1 == o2 == null
		if (o1 == null) return false;
		return o1.equals(o2); 
	}

	public static String getBuildAndVersion() {
		// Builds one key=value line per fact; the install-time, cpu_abi2 and debug lines appear
		// only when their helper returns text for this API level or flag state.
		final PackageInfo pi = U.getPackageInfo();
		return new StringBuilder()
		.append("app.packageName=").append(pi.packageName).append('\n')
		.append("app.versionCode=").append(pi.versionCode).append('\n')
		.append("app.versionName=").append(pi.versionName).append('\n')
		.append(getInstallTime(pi))
		.append(getCapJempol())
		.append(AppFlags.debug? "app.debug=true\n": "")
		.append("build.board=").append(Build.BOARD).append('\n')
		.append("build.brand=").append(Build.BRAND).append('\n')
		.append("build.cpu_abi=").append(Build.CPU_ABI).append('\n')
		.append(getBuildCpuAbi2())
		.append("build.device=").append(Build.DEVICE).append('\n')
		.append("build.display=").append(Build.DISPLAY).append('\n')
		.append("build.fingerprint=").append(Build.FINGERPRINT).append('\n')
		.append("build.host=").append(Build.HOST).append('\n')
		.append("build.id=").append(Build.ID).append('\n')
		.append("build.model=").append(Build.MODEL).append('\n')
		.append("build.product=").append(Build.PRODUCT).append('\n')
		.append("build.tags=").append(Build.TAGS).append('\n')
		.append("build.type=").append(Build.TYPE).append('\n')
		.append("version.sdk_int=").append(android.os.Build.VERSION.SDK_INT).append('\n')
		.append("version.release=").append(android.os.Build.VERSION.RELEASE).append('\n')
		.append("version.incremental=").append(android.os.Build.VERSION.INCREMENTAL).append('\n')
		.toString();
	}
	
	private static String getBuildCpuAbi2() {
		// The API check keeps devices below Froyo from reaching the Api8 accessor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			return "build.cpu_abi2=" + Api8.Build_CPU_ABI2() + "\n";
		}
		return "";
	}

	private static String getCapJempol() {
		return "app.capjempol=" + CapJempol.get(App.context) + "\n";
	}
	
	/** might be the default dir or a custom dir. The dir is created if it doesn't exist yet. */
	public static File getDirRekaman() {
		// A missing preference means the default folder; any stored string is used as the path
		// verbatim.
		String sDir = Preferences.getString(App.context.getString(R.string.pref_storageDir_key));
		File dir = sDir == null? getDirRekamanDefault(): new File(sDir);
		if (!dir.exists()) dir.mkdirs();
		return dir; 
	}
	
	/**
	 * We want the dir structure to be like this:
	 * $EXTERNAL_STORAGE/Recordings
	 */
	private static File getDirRekamanDefault() {
		return new File(Environment.getExternalStorageDirectory(), "Recordings");
	}

	private static String getInstallTime(final PackageInfo pi) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// The first install time is wrapped in a Date, while the last update time is passed as
			// a long, which SimpleDateFormat.format(Object) accepts as a Number.
			return "app.firstInstallTime=" + sdf.format(new Date(Api9.PackageInfo_firstInstallTime(pi))) + "\n" + 
				"app.lastUpdateTime=" + sdf.format(Api9.PackageInfo_lastUpdateTime(pi)) + "\n";
		}
		return "";
	}
	
	/**
	 * Mengubah angka, mis 520192 (byte) menjadi "508 kB"
	 * Atau 1048576 * 1000 menjadi "1000.0 MB"
	 */
	public static String formatUkuranOutput(long ukuranFileBytes) {
		tmp00.setLength(0);
		
		// Integer division truncates, so 520192 bytes gives 508 kB. Sizes from 1024000 to 1048575
		// print a fixed "1.0 MB", so "1000 kB" through "1023 kB" never appear.
		if (ukuranFileBytes < 1024000) { // < 1000 kB
			long kkB = ukuranFileBytes / 1024;
			tmp00.append(kkB).append(" kB");
		} else if (ukuranFileBytes < 1048576) { // < 1024 kB
			tmp00.append("1.0 MB");
		} else {
			// Works in tenths before dividing, truncating rather than rounding: 1572864 bytes
			// gives 15, printed as "1.5 MB".
			long kkMB = 10 * ukuranFileBytes / 1048576;
			tmp00.append(kkMB / 10.0f).append(" MB");
		}
		
		return tmp00.toString();
	}
	
	/**
	 * disk space yang tersisa dalam megabyte (space availability)
	 * 
	 * @return one of: "{@code < 1000 MB}", or "{@code 1.0 GB}", or "{@code >= 1.0 GB}" 
	 */
	public static String formatDiskSpaceRemaining(long availableBytes) {
		// Shifting floors to whole megabytes, so anything under 1 MB shows "0 MB".
		long availableMB = availableBytes >> 20; // free >> 10 == free / 1024 == free in kB, >> 20 == free in MB.
		
		tmp02.setLength(0);
		
		// Mirrors formatUkuranOutput: 1000 to 1023 MB print "1.0 GB".
		if (availableMB < 1000) {
			tmp02.append(availableMB).append(" MB");
		} else if (availableMB < 1024) {
			// GB with 1 decimal
			tmp02.append("1.0 GB");
		} else {
			// The integer arithmetic truncates to tenths before the float divide: 1536 MB gives
			// 15360/1024 = 15, printed as "1.5 GB".
			float availableGBf1 = 10 * availableMB / 1024 / 10.0f;
			tmp02.append(availableGBf1).append(" GB");
		}
		
		return tmp02.toString();
	}
	
	/**
	 * Format waktu menjadi mm:ss atau h:mm:ss kalau ternyata di atas satu jam 
	 */
	public static String formatWaktu(long elapsedInS) {
		StringBuilder sb = tmp01;
		sb.setLength(0);
		if (elapsedInS < 10) {
			sb.append("00:0").append(elapsedInS);
		} else if (elapsedInS < 60) {
			sb.append("00:").append(elapsedInS);
		} else if (elapsedInS < 60 * 60) {
			// Under an hour, minutes and seconds are both zero-padded: 75 gives "01:15".
			long m = elapsedInS / 60;
			long s = elapsedInS - 60 * m;
			if (m < 10) sb.append('0');
			sb.append(m).append(':');
			if (s < 10) sb.append('0');
			sb.append(s);
		} else {
			// Hours are not padded: 3725 gives h=1, m=(3725-3600)/60=2, s=5, printed as "1:02:05".
			long h = elapsedInS / 3600;
			long m = (elapsedInS - (3600 * h)) / 60;
			long s = elapsedInS % 60;
			sb.append(h).append(':');
			if (m < 10) sb.append('0');
			sb.append(m).append(':');
			if (s < 10) sb.append('0');
			sb.append(s);
		}
		return sb.toString();
	}

	public static String formatNamafile(final String path) {
		if (path == null) {
			return "";
		}
		
		// Only '/' counts as a separator; a path ending in '/' yields an empty string.
		final int bs = path.lastIndexOf('/');
		if (bs == -1) {
			return path;
		}
		
		return path.substring(bs + 1);
	}
	
	/**
	 * Logs and returns null when the package manager does not know this package.
	 */
	static synchronized public PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			pi = App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			Log.e(TAG, "PackageInfo ngaco", e);
		}
		return pi;
	}
	
	public static boolean isDirRekamanDefault() {
		// Compares absolute paths, so a custom preference naming the default folder also counts as
		// default.
		return getDirRekaman().getAbsolutePath().equals(getDirRekamanDefault().getAbsolutePath());
	}
	
	/** Semoga saja namafile mengikuti format di {@link #getNamafileRekamanBaru()} */
	public static void scanMedia(final Context context, final String path) {
		// The one-element array lets the callback reach the connection created in the same
		// statement. The sequence is connect, then scanFile once connected, then disconnect when
		// the scan completes.
		final MediaScannerConnection[] holder = new MediaScannerConnection[1]; // agar bisa di disconnect() dalam onScanCompleted
		holder[0] = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
			@Override public void onMediaScannerConnected() {
				Log.d(TAG, "Asking MediaScanner to scan " + path);
				holder[0].scanFile(path, null);
			}
			
			// This parameter shadows the outer path; the callback only logs the resulting uri.
			@Override public void onScanCompleted(String path, Uri uri) {
				holder[0].disconnect();
				Log.d(TAG, "MediaScanner onScanCompleted. uri=" + uri);
			}
		});
		holder[0].connect();
	}

	/**
	 * akan mencetak setiap key-value pada preferences, sort rapi berdasarkan key.
	 * yang akan dikeluarkan bukan hanya nilai valuenya, tapi juga tipenya. Contohnya:
	 * 
	 * <pre>
	 * key1 = (Integer) 234234
	 * key2 = (Long) 1894457434561
	 * key3 = (String) Blablabla
	 * key4 = (Boolean) false
	 * </pre>
	 */
	public static String dumpPengaturanKecualiUniqueId() {
		StringBuilder sb = new StringBuilder();
		Map<String, ?> prefValues = Preferences.getAll();
		// Keys are copied and sorted, so the dump order is alphabetical regardless of the map's
		// own iteration order.
		List<String> keys = new ArrayList<String>(prefValues.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			// Skips every key containing "uniqueId" anywhere, not just an exact match.
			if (!key.contains("uniqueId")) {
				Object value = prefValues.get(key);
				sb.append(key).append(" = ");
				if (value == null) {
					sb.append("(null)");
				} else {
					// The simple class name shows the stored type, e.g. "(Integer) 5".
					sb.append('(').append(value.getClass().getSimpleName()).append(") ").append(value.toString());
				}
				sb.append('\n');
			}
		}
		return sb.toString();
	}

	/**
	 * The absolute path points into the current recordings directory, which getDirRekaman creates
	 * if it is missing.
	 */
	public static String getNamafileRekamanBaru() {
		File dir = getDirRekaman();
		return new File(dir, "recording-" + format.format(new Date()) + ".mp3").getAbsolutePath();
	}
}
