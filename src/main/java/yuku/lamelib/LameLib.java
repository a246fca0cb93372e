/*
 * Wraps a native MP3 encoder behind an int handle. The static block loads the native code, the
 * constructor gets the handle from lame_init, and each instance method passes that handle with its
 * arguments to the matching static native call. The int result comes back unchanged. The class
 * itself enforces no order of calls.
 */
package yuku.lamelib;

import android.util.Log;

public class LameLib {
    static {
        // If loading fails, class initialization throws UnsatisfiedLinkError and no instance can
        // be created.
        System.loadLibrary("lamelib");
    }

    private static final String TAG = LameLib.class.getSimpleName();

    private int encoderHandle;

    public LameLib() {
        encoderHandle = lame_init();
        // A zero handle means init failed; throwing here keeps zero from being passed to the other
        // natives.
        if (encoderHandle == 0) throw new RuntimeException("gf == 0");

        Log.i(TAG, "Init successful: " + encoderHandle);
    }

    public int initParams() {
        return lame_init_params(encoderHandle);
    }

    public int setNumChannels(int numChannels) {
        return lame_set_num_channels(encoderHandle, numChannels);
    }

    public int flush(byte[] mp3buf, int mp3BufferSize) {
        return lame_encode_flush(encoderHandle, mp3buf, mp3BufferSize);
    }

    public int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf, int mp3BufferSize) {
        return lame_encode_buffer(encoderHandle, buffer_l, buffer_r, samples, mp3buf, mp3BufferSize);
    }

    /**
     * encoderHandle keeps its value after close, so any later call still passes the same number.
     */
    public int close() {
        return lame_close(encoderHandle);
    }

    public int setInSampleRate(int inSampleRate) {
        return lame_set_in_samplerate(encoderHandle, inSampleRate);
    }

    public int setBitrate(int bitrate) {
        return lame_set_brate(encoderHandle, bitrate);
    }

    /**
     * The static natives take the handle explicitly as gf, so they can be called without an
     * instance.
     */
    public static native int lame_init();
    public static native int lame_init_params(int gf);
    public static native int lame_set_num_channels(int gf, int num_channels);
    public static native int lame_encode_flush(int gf, byte[] mp3buf, int mp3BufferSize);
    public static native int lame_encode_buffer(int gf, short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf, int mp3BufferSize);
    public static native int lame_close(int gf);

    public static native int lame_set_in_samplerate(int gf, int in_samplerate);
    public static native int lame_set_brate(int gf, int brate);
}
