package yuku.moon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import yuku.moon.sv.RekamService;

/**
 * The device the app runs on in the tests: its storage, microphone, CPU and the system's service binding.
 */
public class Device {
	/** The microphone delivers audio this many times faster than real time. */
	public static final int SPEED = 10;
	public static volatile int micError;

	public static RekamService service;

	public static File storage() {
		return Environment.getExternalStorageDirectory();
	}

	public static void setFreeSpaceMb(long mb) {
		int blocks = (int) (mb * (1 << 20) / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(storage(), blocks * 2, blocks, blocks);
		ShadowStatFs.registerStats(new File(storage(), "Recordings"), blocks * 2, blocks, blocks);
	}

	/** A CPU other than armeabi-v7a, which the app does not pass without calibration. */
	public static void slowerCpu() {
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
	}

	/** Feeds a 440 Hz tone at SPEED times real time; a set micError is returned by the next read. */
	public static void microphone() {
		micError = 0;
		ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
			long n;

			@Override public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				if (micError != 0) return micError;
				int rate = audioRecord.getSampleRate();
				for (int i = 0; i < size; i++, n++) {
					data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / rate));
				}
				try {
					Thread.sleep(size * 1000L / rate / SPEED);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	/** Starts the app as the launcher does, with RekamService bound the way the system binds it. */
	public static ActivityController<RekamActivity> start() {
		Application app = RuntimeEnvironment.getApplication();
		if (service == null || service.getApplication() != app) {
			service = Robolectric.buildService(RekamService.class).create().get();
		}
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RekamService.class), service.onBind(null));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<RekamActivity> controller = Robolectric.buildActivity(RekamActivity.class, launcher).setup();
		idle(0);
		return controller;
	}

	/** Lets the main thread run what is due within the next ms milliseconds, the clock moving on. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits in real time while the main thread keeps running, until the condition holds or 20 s pass. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(50);
		}
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}
}
