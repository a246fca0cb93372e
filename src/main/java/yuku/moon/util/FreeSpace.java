/*
 * Reports the free bytes on the filesystem holding a path. The answer is cached for five seconds
 * per path, and one StatFs object is reused while the path stays the same. All state is static and
 * getFreeSpace is synchronized, so every caller shares one cache. A failed stat returns -1, and
 * that -1 is cached like any other result.
 */
package yuku.moon.util;

import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;

import yuku.moon.U;

public class FreeSpace {
	public static final String TAG = FreeSpace.class.getSimpleName();
	
	private static String lastPath;
	private static StatFs statfs;
	private static long cache_free = 0;
	private static long cache_free_waktu = 0;
	
	public static synchronized long getFreeSpace(String path) {
		// The first call or a new path always re-stats and restarts the five-second window.
		if (cache_free_waktu == 0 || !U.equals(lastPath, path)) {
			cache_free_waktu = SystemClock.elapsedRealtime();
		} else {
			long tick = SystemClock.elapsedRealtime();
			long delta = tick - cache_free_waktu;
			// Example: last stat at 10000 ms and a call at 13000 ms gives a delta of 3000, so the
			// cached value is returned; a call at 15000 ms re-stats.
			if (delta >= 0 && delta < 5000) {
				return cache_free;
			}
			cache_free_waktu = tick;
		}
		
		long free = 0;
		try {
			if (statfs != null && U.equals(lastPath, path)) {
				statfs.restat(path);
			} else {
				statfs = new StatFs(path);
			}
			
			lastPath = path;
			
			long block = statfs.getBlockSize();
			// block is a long, so the int block count is widened before multiplying and large
			// volumes do not overflow int.
			free = statfs.getAvailableBlocks() * block;
		} catch (IllegalArgumentException e) {
			// Dropping statfs forces the next call to construct a fresh StatFs instead of calling
			// restat on this one.
			statfs = null;
			free = -1;
		} catch (Exception e) {
			Log.e(TAG, "statfs eror ", e); //$NON-NLS-1$
			free = -1;
		}
		
		cache_free = free;
		return free;
	}
}
