/*
 * setUp starts RekamActivity on a slower CPU with a microphone and expects it to launch
 * KalibrasiActivity for result. Each test builds that activity from the same intent, waits for the
 * run to end, reads its log and result, then hands a result back to the main screen. A pass stores
 * 44100 and the recording flag and leaves the main screen up behind the licence dialog. A recorder
 * that can't be opened is tried at 44100 Hz, then at 22050 Hz, and fails, and the main screen
 * finishes.
 */
package yuku.moon.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import yuku.moon.Device;
import yuku.moon.RekamActivity;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;

@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {
	RekamActivity main;
	ShadowActivity.IntentForResult calibration;

	@Before public void firstStartOnASlowerCpu() {
		Device.slowerCpu();
		Device.setFreeSpaceMb(500);
		Device.microphone();
		main = Device.start().get();
		calibration = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(KalibrasiActivity.class.getName(), calibration.intent.getComponent().getClassName());
	}

	KalibrasiActivity runCalibration() throws InterruptedException {
		KalibrasiActivity k = Robolectric.buildActivity(KalibrasiActivity.class, calibration.intent).setup().get();
		// waitFor polls until bLanjut is enabled, the sign that the run reached a result;
		// idle(100) then lets posted UI work land before the log is read.
		Device.waitFor(() -> k.bLanjut.isEnabled());
		Device.idle(100);
		return k;
	}

	void finishCalibration(KalibrasiActivity k) {
		k.bLanjut.performClick();
		assertTrue(k.isFinishing());
		// Both tests send RESULT_CANCELED with an empty intent, yet one main screen stays and the
		// other finishes, so the outcome does not come from the result code.
		shadowOf(main).receiveResult(calibration.intent, Activity.RESULT_CANCELED, new Intent());
		Device.idle(0);
	}

	@Test public void aPassAt44100StoresTheRateAndBringsUpTheMainScreen() throws Exception {
		KalibrasiActivity k = runCalibration();
		String log = k.tLog.getText().toString();
		assertTrue(log, log.contains("Recording at 44100 Hz started."));
		assertTrue(log, log.contains("Encoding at 44100 Hz finished in"));
		assertEquals("Passed", k.lHasil.getText().toString());
		assertEquals("Continue", k.bLanjut.getText().toString());
		assertTrue(ShadowLog.getLogsForTag("FeedbackSender").get(0).msg.contains("[PerekamMp3-Kalibrasi]"));

		finishCalibration(k);
		assertEquals(44100, Preferences.getInt(Prefkey.lulus_samplerate, 0));
		assertTrue(Preferences.getBoolean(Prefkey.lulus_rekam, false));
		assertFalse(main.isFinishing());
		assertEquals("Not licensed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test public void aRecorderThatCannotStartFallsBackTo22050ThenFails() throws Exception {
		ShadowAudioRecord.setSourceProvider(audioRecord -> {
			throw new IllegalArgumentException("microphone cannot be opened");
		});
		KalibrasiActivity k = runCalibration();
		String log = k.tLog.getText().toString();
		int at44 = log.indexOf("Recording at 44100 Hz started."), at22 = log.indexOf("Recording at 22050 Hz started.");
		// If 22050 was never tried, at22 is -1 and at44 < at22 fails, so this one check proves
		// both attempts happened and in that order.
		assertTrue(log, at44 >= 0 && at44 < at22);
		assertTrue(log, log.contains("too slow for MP3 encoding"));
		assertEquals("Failed", k.lHasil.getText().toString());
		assertEquals("Close", k.bLanjut.getText().toString());
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Uninstall", failed.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		finishCalibration(k);
		assertFalse(Preferences.getBoolean(Prefkey.lulus_rekam, false));
		assertTrue(main.isFinishing());
	}
}
