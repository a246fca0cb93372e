/*
 * Wraps the remote getMerekam call so that callers get a plain int. A null service and a
 * RemoteException both yield 0, so callers cannot tell those cases apart from a service that
 * itself returns 0.
 */
package yuku.moon.util;

import android.os.RemoteException;

import yuku.moon.sv.IRekamService;

public class RekamServiceHelper {
	public static final String TAG = RekamServiceHelper.class.getSimpleName();
	
	/**
	 * Mengembalikan get_merekam dari rekamService.
	 * Mengembalikan 0 kalau rekamService == null.
	 */
	public static int getMerekam(IRekamService rekamService) {
		int merekam = 0;
		if (rekamService != null) {
			try {
				merekam = rekamService.getMerekam();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return merekam;
	}

}
