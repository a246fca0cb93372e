/*
 * Reads the secondary CPU ABI string from Build and returns it unchanged.
 */
package yuku.moon.compat;

import android.os.Build;

public class Api8 {
	public static final String TAG = Api8.class.getSimpleName();
	
	public static String Build_CPU_ABI2() {
		return Build.CPU_ABI2;
	}
}
