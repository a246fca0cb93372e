/*
 * Reads the first-install and last-update times from a given PackageInfo and returns them
 * unchanged, without any conversion.
 */
package yuku.moon.compat;

import android.content.pm.PackageInfo;

public class Api9 {
	public static final String TAG = Api9.class.getSimpleName();
	
	public static long PackageInfo_firstInstallTime(PackageInfo info) {
		return info.firstInstallTime;
	}
	
	public static long PackageInfo_lastUpdateTime(PackageInfo info) {
		return info.lastUpdateTime;
	}
}
