/*
 * Named integer error codes grouped by prefix; the values are not in sequence, so a new code needs
 * a value not already used here rather than simply the next number.
 */
package yuku.moon.util;

public class ErrorCodes {
	public static final String TAG = ErrorCodes.class.getSimpleName();
	
	public static final int ERROR_minBufferSize = 14;
	public static final int ERROR_init_ioException = 99;
	
	public static final int ERROR_audioRecord_state = 11;
	public static final int ERROR_audioRecord_recordState = 12;
	public static final int ERROR_audioRecord_ctor_illegalArgument = 13;
	
	public static final int ERROR_lame_initParams = 2;
	public static final int ERROR_read = 3;
	
	public static final int ERROR_licensingApplicationError = 200;
}
