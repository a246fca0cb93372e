package yuku.moon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.TextView;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import yuku.moon.sv.RekamService;
import yuku.moon.util.FreeSpace;

/**
 * The device the app runs on in the tests: its storage, microphone, CPU and the system's service binding.
 */
public class Device {
	/** The microphone delivers audio this many times faster than real time. */
	public static final int SPEED = 10;
	public static volatile int micError;
	/** Samples the microphone has delivered. */
	public static final java.util.concurrent.atomic.AtomicLong samplesFed = new java.util.concurrent.atomic.AtomicLong();

	public static RekamService service;

	public static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	public static File storage() {
		return Environment.getExternalStorageDirectory();
	}

	/** Sets the storage's free space, then lets the app's 5-second free space cache run out. */
	public static void setFreeSpaceMb(long mb) {
		int blocks = (int) (mb * (1 << 20) / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(storage(), blocks * 2, blocks, blocks);
		ShadowStatFs.registerStats(new File(storage(), "Recordings"), blocks * 2, blocks, blocks);
		idle(5001);
	}

	/** The media store's scanner: it notes each path it is asked to scan. */
	public static class MediaStoreProvider extends ContentProvider {
		public static final List<String> scanned = new CopyOnWriteArrayList<String>();

		@Override public Bundle call(String method, String arg, Bundle extras) {
			scanned.add(arg);
			return new Bundle();
		}

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
	}

	/** A CPU other than armeabi-v7a, which the app does not pass without calibration. */
	public static void slowerCpu() {
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
	}

	/** Feeds a 440 Hz tone at SPEED times real time; a set micError is returned by the next read. */
	public static void microphone() {
		micError = 0;
		samplesFed.set(0);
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
				samplesFed.addAndGet(size);
				return size;
			}
		});
	}

	/** The media player reads 64 kbps MP3: 8 bytes a millisecond. */
	public static void mediaPlayer() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo((int) (new File((String) ReflectionHelpers.getField(dataSource, "dataSource")).length() / 8), 0));
	}

	/** Starts the app as the launcher does, with RekamService bound the way the system binds it. */
	public static ActivityController<RekamActivity> start() {
		Application app = RuntimeEnvironment.getApplication();
		// a new process: the app's statics start afresh
		ReflectionHelpers.setStaticField(FreeSpace.class, "cache_free_waktu", 0L);
		MediaStoreProvider.scanned.clear();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		if (service == null || service.getApplication() != app) {
			service = Robolectric.buildService(RekamService.class).create().get();
		}
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RekamService.class), service.onBind(null));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<RekamActivity> controller = Robolectric.buildActivity(RekamActivity.class, launcher).setup();
		idle(0);
		return controller;
	}

	/** The message of the dialog shown last, once the main thread has run what is due. */
	public static String dialogMessage() {
		idle(300);
		TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		return message.getText().toString();
	}

	/** Clicks a preference on its screen, as a tap on its row does. */
	public static void click(Preference preference, PreferenceScreen screen) {
		ReflectionHelpers.callInstanceMethod(preference, "performClick", ClassParameter.from(PreferenceScreen.class, screen));
		idle(0);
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
