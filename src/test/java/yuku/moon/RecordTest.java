/*
 * Robolectric tests of recording through the main screen and RekamService: a full record, stop and
 * rename that checks the MP3 stream frame by frame, pause and resume, the refusals of the record
 * button, and the interruptions that end a recording. Each test starts from 500 MB free, a fresh
 * fake microphone and a newly launched activity, then drives the buttons and waits in real time
 * for the recording thread, since Device's microphone feeds audio at ten times real speed.
 */
package yuku.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import yuku.luyinji.full.R;
import yuku.moon.model.SetingRekam;
import yuku.moon.storage.Preferences;
import yuku.moon.sv.RekamService;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	RekamActivity a;

	@Before public void setUp() {
		Device.setFreeSpaceMb(500);
		Device.microphone();
		a = Device.start().get();
	}

	/**
	 * Reads lWaktu as minutes:seconds, so 01:15 gives 75.
	 */
	long secondsShown() {
		String[] t = a.lWaktu.getText().toString().split(":");
		return Long.parseLong(t[0]) * 60 + Long.parseLong(t[1]);
	}

	/**
	 * Null while the service has not gone to the foreground.
	 */
	Notification notification() {
		return shadowOf(Device.service).getLastForegroundNotification();
	}

	@Test public void recordThenStopGivesMp3FramesForTheAudioRecorded() throws Exception {
		a.bRekam.performClick();
		// At Device.SPEED 10, three seconds of audio arrive in roughly 0.3 s of real time.
		Device.waitFor(() -> secondsShown() >= 3);

		String name = a.lNamafile.getText().toString();
		assertTrue(name, name.matches("recording-\\d{8}-\\d{6}\\.mp3"));
		File file = new File(new File(Device.storage(), "Recordings"), name);
		assertTrue(file.length() > 0);
		assertTrue(a.lUkuran.getText().toString().startsWith("Size: "));
		assertEquals("Free: 500 MB", a.lSisaKosong.getText().toString());
		assertEquals("Recording started", notification().tickerText.toString());
		assertFalse(a.bRekam.isShown());
		assertTrue(a.bStop.isEnabled());

		// Turned on just before the stop so that stopping brings up the rename prompt checked
		// below.
		Device.prefs().edit().putBoolean(a.getString(R.string.pref_promptName_key), true).commit();
		a.bStop.performClick();
		Device.idle(200);
		assertTrue(shadowOf(Device.service).isForegroundStopped());
		assertTrue(a.bRekam.isShown());
		assertFalse(a.bStop.isEnabled());

		// the rename prompt: the file keeps its folder and its .mp3
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(name, ((TextView) rename.findViewById(R.id.lLama)).getText().toString());
		((EditText) rename.findViewById(R.id.tBaru)).setText("interview");
		// RenameDialog adds .mp3, so the typed interview becomes interview.mp3 in the same folder
		// and the old file is gone.
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		assertFalse(file.exists());
		file = new File(file.getParentFile(), "interview.mp3");
		assertEquals("interview.mp3", a.lNamafile.getText().toString());
		String scanned = file.getAbsolutePath();
		// Waits until the renamed file's path reaches the media store provider.
		Device.waitFor(() -> Device.MediaStoreProvider.scanned.contains(scanned));

		// Every frame: MPEG-1 layer III, 64 kbps, 44100 Hz, mono, 1152 samples.
		byte[] mp3 = Files.readAllBytes(file.toPath());
		int frames = 0;
		// The i + 4 bound keeps each four-byte header inside the array; a shorter trailing
		// fragment ends the loop uncounted.
		for (int i = 0; i + 4 <= mp3.length; frames++) {
			assertEquals("frame sync at " + i, 0xff, mp3[i] & 0xff);
			assertEquals(0xfb, mp3[i + 1] & 0xff);
			assertEquals(0x50, mp3[i + 2] & 0xfc); // 64 kbps, 44100 Hz
			assertEquals(0xc0, mp3[i + 3] & 0xc0); // mono
			// Frame length is 144 * bitrate / rate plus the padding bit: 208 bytes here, or 209
			// when padding is set.
			i += 144 * 64000 / 44100 + ((mp3[i + 2] >> 1) & 1);
		}
		long samples = Device.samplesFed.get();
		assertTrue(samples >= 3 * 44100);
		// LAME adds its info frame, its delay and the padding of the last frame.
		assertTrue(frames + " frames for " + samples + " samples", frames * 1152L >= samples && frames * 1152L < samples + 4 * 1152);
		// Time follows the samples fed, so 132300 samples give 3000 ms.
		assertEquals(samples * 1000 / 44100, Device.service.getRekamDisplay().timeMs); // milliseconds
	}

	@Test public void pauseStopsReadingAndResumeGoesOn() throws Exception {
		a.bRekam.performClick();
		Device.waitFor(() -> Device.samplesFed.get() > 44100);
		assertTrue(a.bPause.isShown());

		a.bPause.performClick();
		Device.idle(200);
		assertEquals("Recording paused", notification().tickerText.toString());
		assertSame(a.drawable_pause_on, a.bPause.getDrawable());
		long fed = Device.samplesFed.get();
		// Half a real second is 5 s of audio at SPEED 10, 220500 samples, so staying within the
		// small bound shows reading has stopped.
		Thread.sleep(500);
		Device.idle(200);
		assertTrue(Device.samplesFed.get() - fed <= 8816); // at most the read that was under way

		a.bPause.performClick();
		Device.idle(200);
		assertEquals("Recording started", notification().tickerText.toString());
		assertSame(a.drawable_pause_off, a.bPause.getDrawable());
		long resumedAt = Device.samplesFed.get();
		// Resume is proved by a further second of audio arriving.
		Device.waitFor(() -> Device.samplesFed.get() > resumedAt + 44100);
		a.bStop.performClick();

		// a stop right after the start returns once the file is finished, each time
		for (int i = 0; i < 10; i++) {
			// The settings come from the activity's private getSetingRekam, reached by reflection.
			SetingRekam seting = ReflectionHelpers.callInstanceMethod(a, "getSetingRekam");
			Device.service.mulaiRekam(seting);
			Device.service.berhentiRekam();
			// The file must already hold data as soon as berhentiRekam returns.
			assertTrue(new File(seting.filename).length() > 0);
			Device.waitFor(() -> Device.service.getRekamDisplay().currentRecordingSize >= 0); // the stop is reported
		}
	}

	@Test public void bRekamRefusesWhenTheFolderCannotBeWrittenSpaceIsShortOrAPhoneCallIsOn() throws Exception {
		Context c = RuntimeEnvironment.getApplication();

		File notAFolder = new File(Device.storage(), "plain-file");
		new FileOutputStream(notAFolder).close();
		// A path below a plain file can never be a folder, so the storage folder check fails.
		Preferences.setString(c.getString(R.string.pref_storageDir_key), new File(notAFolder, "sub").getAbsolutePath());
		a.bRekam.performClick();
		assertTrue(Device.dialogMessage().contains("cannot be written"));
		// Writing null removes the key, putting the default folder back for the checks below.
		Preferences.setString(c.getString(R.string.pref_storageDir_key), null);

		// Free space equal to the minimum is refused too: the 10 MB must be exceeded.
		Device.setFreeSpaceMb(10); // equal to the default minimum
		a.bRekam.performClick();
		assertEquals("The external storage has 10 MB of free space, which is not more than the 10 MB specified in the settings.", Device.dialogMessage());
		Device.setFreeSpaceMb(500);

		shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		a.bRekam.performClick();
		assertEquals("Recording is not allowed during a phone call.", Device.dialogMessage());

		// After three refusals the service reports the same state it reports after a stop in the
		// next test, and no foreground notification was posted.
		assertEquals(1, Device.service.getMerekam());
		assertNull(notification());
	}

	@Test public void interruptionsStopTheRecordingAndShowTheirMessageOnce() throws Exception {
		// free space falls below the minimum
		a.bRekam.performClick();
		Device.waitFor(() -> Device.samplesFed.get() > 44100);
		// Dropping to 5 MB, under the 10 MB minimum, makes the running recording stop itself.
		Device.setFreeSpaceMb(5);
		Device.waitFor(() -> Device.service.getMerekam() == 1);
		assertEquals("Free space is now below 10 MB. Recording has been stopped.", Device.dialogMessage());
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		shown.dismiss();
		Device.idle(1000);
		// A further second of idling brings no new dialog, so the message appears only once.
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(a.bRekam.isShown());

		// a phone call: the toast as well
		Device.setFreeSpaceMb(500);
		Device.idle(6000);
		a.bRekam.performClick();
		Device.waitFor(() -> Device.service.getMerekam() == 3);
		TelephonyManager phone = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		Device.waitFor(() -> Device.service.getMerekam() == 1);
		assertEquals("Recording stopped because of a phone call.", Device.dialogMessage());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("phone call"));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// a destroyed service stops listening
		Robolectric.buildService(RekamService.class).create().destroy();
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());

		// a read error
		a.bRekam.performClick();
		Device.waitFor(() -> Device.service.getMerekam() == 3);
		// A nonzero micError is what the fake microphone's next read returns instead of audio.
		Device.micError = -3;
		Device.waitFor(() -> Device.service.getMerekam() == 1);
		assertTrue(Device.dialogMessage().startsWith("AudioRecord read error: 0x3fffffffd"));

		// the storage is full when the encoded audio is written
		Device.micError = 0;
		SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMdd-HHmmss");
		// Recording names carry the start second, so links for the next ten seconds cover
		// whichever second the start falls in.
		for (int s = 0; s < 10; s++) {
			Path name = new File(Device.storage(), "Recordings/recording-" + stamp.format(new Date(System.currentTimeMillis() + s * 1000)) + ".mp3").toPath();
			// createSymbolicLink fails when the name exists, hence the delete first.
			Files.deleteIfExists(name);
			// Writes to /dev/full fail with no space left, which is the error the last assertion
			// expects.
			Files.createSymbolicLink(name, Paths.get("/dev/full"));
		}
		a.bRekam.performClick();
		Device.waitFor(() -> Device.service.getMerekam() == 1);
		assertEquals("IOException when writing encoded data: No space left on device", Device.dialogMessage());
	}
}
