/*
 * Each test calls the app's static helpers or parcels directly and compares against fixed expected
 * values, so a change to any format or rule shows up here; no activity is launched.
 */
package yuku.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import yuku.filechooser.FolderChooserConfig;
import yuku.moon.config.AppBuildConfig;
import yuku.moon.model.SetingRekam;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;
import yuku.moon.sv.RekamThreadGroup;

/** Formatting, gain, error codes, wake locks, peaks, parcels, the build config and the calibration bypass list. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test public void timesSizesAndFreeSpaceAreFormattedForTheScreen() {
		assertEquals("00:09", U.formatWaktu(9));
		assertEquals("01:15", U.formatWaktu(75));
		// 3725 s is 1 h 2 min 5 s; the hour field is not zero-padded.
		assertEquals("1:02:05", U.formatWaktu(3725));
		// 520192 bytes is 508 × 1024, and 1024000 bytes is about 0.98 MiB yet reads 1.0 MB.
		assertEquals("508 kB", U.formatUkuranOutput(520192));
		assertEquals("1.0 MB", U.formatUkuranOutput(1024000));
		assertEquals("1.5 MB", U.formatUkuranOutput(1572864));
		// 1992294 bytes is about 1.9 MiB but shows 1 MB, and 1000 MiB already shows as 1.0 GB.
		assertEquals("1 MB", U.formatDiskSpaceRemaining(1992294));
		assertEquals("1.0 GB", U.formatDiskSpaceRemaining(1000L << 20));
		assertEquals("1.5 GB", U.formatDiskSpaceRemaining(1536L << 20));
		assertEquals("recording-1.mp3", U.formatNamafile("/sdcard/Recordings/recording-1.mp3"));
	}

	@Test public void gainErrorCodesWakeLocksAndPeaks() {
		// 6 dB is the amplitude factor 10^(6/20), about 1.995.
		assertEquals(1.995f, U.dbToMult(6), 0.001f);
		assertEquals(1f, U.dbToMult(0), 0f);
		assertEquals(0x1ffffffffL, U.errorCode(1, -1));
		assertEquals(SetingRekam.WAKELOCKTYPE_screenDim, SetingRekam.wakelockType_toInt("screenDim"));
		assertEquals(0, SetingRekam.wakelockType_toInt(null));
		short[] block = new short[15];
		block[3] = 30000; // not looked at: only every 7th sample is
		block[7] = 1200;
		block[14] = -32000;
		// Indices 0, 7 and 14 are read; the expected 1200 means the -32000 at index 14 does not
		// win.
		assertEquals(1200, RekamThreadGroup.hitungPeak(block, block.length));
	}

	@Test public void settingsAndTheFolderChooserConfigSurviveTheirParcels() {
		SetingRekam s = new SetingRekam();
		s.filename = "/x/recording.mp3";
		s.samplerate = 22050;
		s.bitrate = 128;
		s.gainMult = 1.5f;
		s.audioSource = 6;
		Parcel p = Parcel.obtain();
		s.writeToParcel(p, 0);
		// The read position is rewound to the start before the creator reads.
		p.setDataPosition(0);
		SetingRekam t = SetingRekam.CREATOR.createFromParcel(p);
		assertEquals(s.toString(), t.toString());

		FolderChooserConfig c = new FolderChooserConfig();
		c.title = "Choose";
		c.roots = Arrays.asList("/a", "/b");
		c.mustBeWritable = true;
		p = Parcel.obtain();
		c.writeToParcel(p, 0);
		p.setDataPosition(0);
		FolderChooserConfig d = FolderChooserConfig.CREATOR.createFromParcel(p);
		assertEquals(c.roots, d.roots);
		assertTrue(d.mustBeWritable);
		// showFiles was never set and must still come back false.
		assertFalse(d.showFiles);
	}

	@Test public void theFullEditionsBuildConfigAndTheCalibrationBypassList() {
		AppBuildConfig abc = AppBuildConfig.get(RuntimeEnvironment.getApplication());
		assertFalse(abc.limit_time);
		assertFalse(abc.menu_buy);
		assertTrue(abc.feedback_calibration);

		// With an x86_64 CPU ABI the check fails; setting the device to generic makes it pass and
		// store 44100 as the passed sample rate.
		Device.slowerCpu();
		assertFalse(S.cekDanSimpanHasilLulusKalibrasi());
		ShadowBuild.setDevice("generic");
		assertTrue(S.cekDanSimpanHasilLulusKalibrasi());
		assertEquals(44100, Preferences.getInt(Prefkey.lulus_samplerate, 0));
	}
}
