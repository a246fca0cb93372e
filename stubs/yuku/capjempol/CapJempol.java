// Stand-in for the maker's yuku.capjempol library (not served by any registry).
package yuku.capjempol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The fingerprint of the app's signing certificate, as hex text of its SHA-1.
 */
public class CapJempol {
	public static String get(Context context) {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			StringBuilder sb = new StringBuilder();
			if (pi.signatures != null) {
				for (Signature signature : pi.signatures) {
					for (byte b : MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())) {
						sb.append(String.format("%02x", b));
					}
				}
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
