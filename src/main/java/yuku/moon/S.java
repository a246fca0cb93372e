package yuku.moon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import yuku.luyinji.full.R;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;
import yuku.moon.sv.RekamService;

/**
 * Berisi hal-hal yang spesifik dengan khas app moon.
 */
public class S {
	public static final String TAG = S.class.getSimpleName();
	
	public static final String PACKAGENAME_lite = "yuku.luyinji.lite";
	public static final String PACKAGENAME_full = "yuku.luyinji.full";
	
	/**
	 * Buka market untuk full version.
	 */
	public static void bukaMarketFull(final Activity activity) { // butuh activity untuk start activity
		try {
			// If no market app handles the intent, the web page below is opened instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + PACKAGENAME_full)));
		} catch (android.content.ActivityNotFoundException anfe) {
			// market app tidak tersedia, buka halaman web sebagai gantinya
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://slideme.org/en/application/hi-q-mp3-recorder-0")));
		}
	}
	
	public static Intent getRekamServiceIntent() {
		return new Intent(App.context, RekamService.class);
	}
	
	/**
	 * Cek dan simpan hasil kalibrasi apakah lulus atau gagal
	 * 
	 * @return true jika memang sudah simpan atau pass, false kalau belum
	 */
	public static boolean cekDanSimpanHasilLulusKalibrasi() {
		// Both a pass flag and a nonzero rate must already be stored to skip the check. A bypass
		// stored with rate 0 fails this test, so the XML is read again on the next call.
		if (Preferences.getBoolean(Prefkey.lulus_rekam, false) && Preferences.getInt(Prefkey.lulus_samplerate, 0) != 0) {
			return true;
		}
		
		String deviceIni = getBuildDevice();
		// Replaces a null device name so the equals calls below cannot throw. A build tag whose
		// device attribute is literally "null" would then match.
		if (deviceIni == null) deviceIni = "null";
		Log.d(TAG, "deviceIni: " + deviceIni);
		Log.d(TAG, U.getBuildAndVersion());
		
		// 1. cek dulu apa hasil kalibrasi sudah dicantumkan di xml
		boolean lulusBypass = false;
		// Takes the rate of the last mode tag read before the matching build tag, so mode tags
		// must come before the build entries they cover. If none comes first, the rate stays 0.
		int mode_samplerate = 0;
		XmlResourceParser parser = null;
		try {
			parser = App.context.getResources().getXml(R.xml.bypass_kalibrasi);
			for (int tipeXml; (tipeXml = parser.next()) != XmlResourceParser.END_DOCUMENT; ) { // sepanjang ada next()
				if (tipeXml == XmlResourceParser.START_TAG) {
					final String tag = parser.getName();
					if ("build".equals(tag)) {
						String device = parser.getAttributeValue(null, "device");
						if (deviceIni.equals(device)) {
							lulusBypass = true;
							Log.d(TAG, "bypass-kalibrasi: kalibrasi dilewat berdasarkan Build.DEVICE=" + device + " mode_samplerate=" + mode_samplerate);
							// The first matching build entry wins and later tags are not read.
							break;
						}
					} else if ("mode-48k".equals(tag)) {
						mode_samplerate = 48000;
					} else if ("mode-44k".equals(tag)) {
						mode_samplerate = 44100;
					} else if ("mode-22k".equals(tag)) {
						mode_samplerate = 22050;
					}
				}
			}
		} catch (Exception e) { // xml error; just continue to do kalibrasi
			Log.w(TAG, "xml error", e);
		} finally {
			if (parser != null) parser.close();
		}
		
		if (lulusBypass) {
			Preferences.setInt(Prefkey.lulus_samplerate, mode_samplerate);
			Preferences.setBoolean(Prefkey.lulus_rekam, true);
			return true;
		} else {
			Log.d(TAG, "CPU_ABI = " + Build.CPU_ABI);
			
			// khusus smartphone dengan cpu_abi armeabi-v7a,loloskan langsung. 
			if (U.equals(Build.CPU_ABI, "armeabi-v7a")) {
				// Set 44100Hz dengan cara berasumsi bahwa armeabi-v7a selalu mendukung
				Log.d(TAG, "Lulus kalibrasi berdasarkan CPU_ABI");
				Preferences.setInt(Prefkey.lulus_samplerate, 44100);
				Preferences.setBoolean(Prefkey.lulus_rekam, true);
				return true;
			}
			
			// Nothing is stored here, so the next call repeats the whole check.
			return false;
			
		}
	}
	
	private static String getBuildDevice() {
		return Build.DEVICE;
	}
	
	public static boolean isLiteInstalled() {
		try {
			PackageInfo pinfo = App.context.getPackageManager().getPackageInfo(S.PACKAGENAME_lite, 0);
			return pinfo != null;
			
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			// ignore
			return false;
		}
	}
}
