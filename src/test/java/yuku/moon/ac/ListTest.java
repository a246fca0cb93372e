/*
 * setUp starts the main screen with 500 MB free and a media player set up by Device, and points
 * folder at Recordings under the device storage. recording writes test files, and listScreen opens
 * DaftarActivity from the intent the main menu starts. The tests cover the newest-first list with
 * its date, time, duration and size labels, playback, and the warning panel. They also cover a
 * file the player can't prepare, the release of players on destroy, the rename, delete and share
 * menu, and the messages for an empty, missing or unusable folder.
 */
package yuku.moon.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import yuku.luyinji.full.R;
import yuku.moon.Device;
import yuku.moon.RekamActivity;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
	File folder;
	RekamActivity main;

	@Before public void setUp() {
		Device.setFreeSpaceMb(500);
		Device.mediaPlayer();
		main = Device.start().get();
		folder = new File(Device.storage(), "Recordings");
	}

	/**
	 * Writes the given number of zero bytes and sets the modification time parsed from
	 * yyyyMMdd-HHmmss in the default time zone. The list orders by this time, as memo.mp3 shows by
	 * sitting between the two dated files.
	 */
	File recording(String name, int bytes, String modified) throws Exception {
		File f = new File(folder, name);
		FileOutputStream os = new FileOutputStream(f);
		os.write(new byte[bytes]);
		os.close();
		f.setLastModified(new SimpleDateFormat("yyyyMMdd-HHmmss").parse(modified).getTime());
		return f;
	}

	/**
	 * Opens the list through the menu so the intent is the one RekamActivity sends; the controller
	 * is returned so a test can destroy the activity.
	 */
	ActivityController<DaftarActivity> listScreen() {
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menuList));
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DaftarActivity.class, intent).setup();
	}

	DaftarActivity openList() {
		return listScreen().get();
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test public void listsRecordingsNewestFirstWithDateTimeDurationAndSize() throws Exception {
		String today = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		recording("recording-20250102-030405.mp3", 80000, "20250102-030405");
		recording("memo.mp3", 16000, "20250301-101500");
		recording("recording-" + today + "-000001.mp3", 8000, today + "-000001");
		// notes.txt is the newest file by time, yet the count below is 3, so only the .mp3 files
		// are listed.
		recording("notes.txt", 10, "20250401-000000");

		DaftarActivity d = openList();
		assertEquals("Recordings folder", d.getTitle().toString());
		assertEquals(3, d.adapter.getCount());
		// Durations fill in later from -1; waiting on the first and last rows keeps the duration
		// checks from reading the placeholder.
		Device.waitFor(() -> d.adapter.getItem(0).durasiDalamDetik != -1 && d.adapter.getItem(2).durasiDalamDetik != -1);

		View newest = d.adapter.getView(0, null, d.lsRekaman);
		assertTrue(text(newest, R.id.lTanggal), text(newest, R.id.lTanggal).endsWith(" (today)"));
		assertTrue(text(newest, R.id.lJam).startsWith("at "));
		assertEquals("00:01", text(newest, R.id.lDurasi));
		// Sizes are in units of 1024 bytes, rounded down: 8000 / 1024 = 7.8 shows as 7 kB, and
		// 80000 / 1024 = 78.1 as 78 kB.
		assertEquals("7 kB", text(newest, R.id.lUkuran));

		View memo = d.adapter.getView(1, null, d.lsRekaman);
		assertEquals("memo.mp3", text(memo, R.id.lTanggal));
		// For a name without a recording date, the name takes the date line, and the modified
		// date, year included, goes to the time line.
		assertTrue(text(memo, R.id.lJam), text(memo, R.id.lJam).matches(".*2025 at .*"));

		View oldest = d.adapter.getView(2, null, d.lsRekaman);
		assertFalse(text(oldest, R.id.lTanggal).contains("today"));
		assertEquals("00:10", text(oldest, R.id.lDurasi));
		assertEquals("78 kB", text(oldest, R.id.lUkuran));

		// a tap plays; the row's inline button pauses and resumes
		d.lsRekaman.performItemClick(newest, 0, 0);
		assertTrue(d.player.isPlaying());
		// The seek bar's max is 10 for this file that shows 00:01, so the bar counts in steps
		// finer than seconds.
		assertEquals(10, d.geseran.getMax());
		View playing = d.adapter.getView(0, null, d.lsRekaman);
		View bPlay = playing.findViewById(R.id.bPlay);
		assertEquals(View.VISIBLE, bPlay.getVisibility());
		bPlay.performClick();
		assertFalse(d.player.isPlaying());
		bPlay.performClick();
		assertTrue(d.player.isPlaying());

		// the warning panel closes and stays closed
		assertEquals(View.VISIBLE, d.panelWarning.getVisibility());
		d.bClose.performClick();
		Device.idle(1000);
		assertEquals(View.GONE, d.panelWarning.getVisibility());
		assertEquals(View.GONE, openList().panelWarning.getVisibility());
	}

	@Test public void aRecordingThatCannotBeReadIsNotStartedAndClosingReleasesThePlayers() throws Exception {
		File broken = recording("recording-20250102-030405.mp3", 8000, "20250102-030405");
		// Only this path fails to prepare in the fake player; the list must show the exception's
		// message as a toast.
		ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IOException("Prepare failed."));
		ActivityController<DaftarActivity> list = listScreen();
		DaftarActivity d = list.get();
		// With ASSERT, any call in a state MediaPlayer forbids fails the test, so the failed
		// prepare must not be followed by start.
		shadowOf(d.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

		d.lsRekaman.performItemClick(null, 0, 0);
		assertEquals("Prepare failed.", ShadowToast.getTextOfLatestToast());
		assertFalse(d.player.isPlaying());

		list.destroy();
		// Destroying must drop the pending position updates and release the player to END;
		// durasiTask's player is waited for since it may reach END later.
		assertFalse(d.handler.hasCallbacks(d.updatePosisi));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(d.player).getState());
		Device.waitFor(() -> shadowOf(d.durasiTask.mp).getState() == ShadowMediaPlayer.State.END);
	}

	@Test public void theContextMenuRenamesAndDeletes() throws Exception {
		recording("recording-20250102-030405.mp3", 8000, "20250102-030405");
		File second = recording("recording-20250101-030405.mp3", 8000, "20250101-030405");
		DaftarActivity d = openList();

		// The listener is called with a null view; only the position picks the row, 0 being the
		// newer file.
		d.lsRekaman.getOnItemLongClickListener().onItemLongClick(d.lsRekaman, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Rename
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) rename.findViewById(R.id.tBaru)).setText("lecture");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		assertTrue(new File(folder, "lecture.mp3").exists());
		// The renamed file stays first, and its row now shows the file name, as for any name
		// without a recording date.
		assertEquals("lecture.mp3", text(d.adapter.getView(0, null, d.lsRekaman), R.id.lTanggal));

		// a second rename onto a name that is taken is refused
		d.lsRekaman.getOnItemLongClickListener().onItemLongClick(d.lsRekaman, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) rename.findViewById(R.id.tBaru)).setText("lecture");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		assertTrue(second.exists());
		assertEquals("A file named lecture.mp3 already exists.", Device.dialogMessage());

		d.lsRekaman.getOnItemLongClickListener().onItemLongClick(d.lsRekaman, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // Delete
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		assertFalse(second.exists());
		assertEquals(1, d.adapter.getCount());
		assertEquals("Recording has been deleted.", ShadowToast.getTextOfLatestToast());

		d.lsRekaman.getOnItemLongClickListener().onItemLongClick(d.lsRekaman, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // Share
		Intent chooser = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/mpeg", share.getType());
	}

	@Test public void anEmptyOrMissingFolderSaysSo() {
		DaftarActivity d = openList();
		assertEquals(View.VISIBLE, d.lGaAdaRekaman.getVisibility());
		assertEquals(View.GONE, d.lsRekaman.getVisibility());
		assertEquals("No recordings yet in the Recordings folder on the external storage (SD card).", d.lGaAdaRekaman.getText().toString());

		File chosen = new File(Device.storage(), "gone");
		Device.prefs().edit().putString(main.getString(R.string.pref_storageDir_key), chosen.getAbsolutePath()).commit();
		d = openList();
		assertEquals("No recordings yet in " + chosen + ".", d.lGaAdaRekaman.getText().toString());
		assertEquals("Files in " + chosen, d.getTitle().toString());

		Device.prefs().edit().putString(main.getString(R.string.pref_storageDir_key), "/proc/1/no-such-folder").commit();
		d = openList();
		// A folder that merely does not exist still gets the no-recordings text; the not-available
		// text needs a path such as this one under /proc.
		assertEquals("The chosen folder /proc/1/no-such-folder is not available.", d.lGaAdaRekaman.getText().toString());
	}
}
