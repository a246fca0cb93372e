/*
 * setUp starts RekamActivity with a microphone, opens settings from its menu and keeps the intent
 * started for result. openPage builds PengaturanV11Activity from that intent and clicks a header:
 * here 0 for the UI page, 1 for recording and 2 for troubleshooting. fragment, click and dialog
 * reach the page's PreferenceFragment and its dialogs. The tests check that a bitrate and the
 * portrait setting reach the main screen and the next MP3, that the folder chooser makes and picks
 * the storage folder, and that the sample rate override is tested, stored and refused during
 * recording.
 */
package yuku.moon.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import yuku.filechooser.FolderChooserActivity;
import yuku.luyinji.full.R;
import yuku.moon.Device;
import yuku.moon.RekamActivity;
import yuku.moon.U;
import yuku.moon.storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	RekamActivity main;
	ShadowActivity.IntentForResult settingsIntent;

	@Before public void setUp() {
		Device.setFreeSpaceMb(500);
		Device.microphone();
		main = Device.start().get();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menuPengaturan));
		settingsIntent = shadowOf(main).getNextStartedActivityForResult();
	}

	/** Opens the settings screen and there the page of the header at the given position. */
	PengaturanV11Activity openPage(int header) {
		// Each call builds a new headers activity from the same intent, so a page opened earlier
		// stays alive and each fragment is read from its own activity.
		PengaturanV11Activity headers = Robolectric.buildActivity(PengaturanV11Activity.class, settingsIntent.intent).setup().get();
		ListView list = headers.getListView();
		list.performItemClick(null, header, header);
		Device.idle(0);
		return headers;
	}

	PreferenceFragment fragment(Activity a) {
		return (PreferenceFragment) a.getFragmentManager().getFragments().get(0);
	}

	void click(PreferenceFragment f, int key) {
		Device.click(f.findPreference(f.getString(key)), f.getPreferenceScreen());
	}

	AlertDialog dialog() {
		// Runs posted work for 100 ms first, so a dialog that a click shows through the looper is
		// the latest one returned.
		Device.idle(100);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test public void aChangedSettingReachesTheNextRecording() throws Exception {
		PengaturanV11Activity recording = openPage(1);
		click(fragment(recording), R.string.pref_bitrate_key);
		shadowOf(dialog()).clickOnItem(4); // 128 kbps

		PengaturanV11Activity ui = openPage(0);
		click(fragment(ui), R.string.pref_alwaysPortrait_key);
		// The result goes back as RESULT_CANCELED with no data, so the portrait orientation comes
		// from the stored setting, not from the result.
		shadowOf(main).receiveResult(settingsIntent.intent, Activity.RESULT_CANCELED, null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

		main.findViewById(R.id.bRekam).performClick();
		// Waits until Device has fed more than 44100 samples, a second's worth at 44100 Hz, before
		// stopping.
		Device.waitFor(() -> Device.samplesFed.get() > 44100);
		main.findViewById(R.id.bStop).performClick();
		File file = new File(new File(Device.storage(), "Recordings"), ((TextView) main.findViewById(R.id.lNamafile)).getText().toString());
		byte[] mp3 = Files.readAllBytes(file.toPath());
		// Masking with 0xf0 keeps the upper four bits of the third byte, where an MPEG audio frame
		// header holds its bitrate index; this reads a frame only if the file begins with one.
		assertEquals(0x90, mp3[2] & 0xf0); // 128 kbps
	}

	@Test public void theStorageFolderIsChosenOrMadeInTheFolderChooser() throws Exception {
		PengaturanV11Activity recording = openPage(1);
		click(fragment(recording), R.string.pref_storageDir_key);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		ShadowActivity.IntentForResult choose = shadowOf(recording).getNextStartedActivityForResult();
		FolderChooserActivity chooser = Robolectric.buildActivity(FolderChooserActivity.class, choose.intent).setup().get();

		ListView tree = chooser.findViewById(R.id.filechooser_tree);
		TextView lPath = chooser.findViewById(R.id.filechooser_lPath);
		assertEquals(Device.storage().getName(), ((TextView) tree.getAdapter().getView(0, null, tree)).getText().toString());
		tree.performItemClick(null, 0, 0);
		assertEquals(Device.storage().getAbsolutePath(), lPath.getText().toString());

		// A long click on the root row asks for a new folder's name under that folder; the name
		// goes into the dialog's custom view, read by findEditText.
		tree.getOnItemLongClickListener().onItemLongClick(tree, null, 0, 0);
		AlertDialog newFolder = dialog();
		findEditText(newFolder).setText("Lectures");
		newFolder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		File lectures = new File(Device.storage(), "Lectures");
		assertTrue(lectures.isDirectory());

		// The new row is found by its text, so the test does not rely on its place in the tree; at
		// > 0 shows it is listed after the root.
		int at = -1;
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			if ("Lectures".equals(((TextView) tree.getAdapter().getView(i, null, tree)).getText().toString())) at = i;
		}
		assertTrue(at > 0);
		tree.performItemClick(null, at, at);
		chooser.findViewById(R.id.filechooser_bOk).performClick();
		assertTrue(chooser.isFinishing());

		shadowOf(recording).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals(lectures.getAbsolutePath(), U.getDirRekaman().getAbsolutePath());
		assertEquals(lectures.getAbsolutePath(), fragment(recording).findPreference(recording.getString(R.string.pref_storageDir_key)).getSummary().toString());
	}

	EditText findEditText(AlertDialog d) {
		// AlertDialog puts a view given by setView into the frame android.R.id.custom; the
		// EditText is taken as its first child.
		return (EditText) ((android.view.ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
	}

	@Test public void theSampleRateOverrideIsTestedAndChosenButRefusedWhileRecording() throws Exception {
		PengaturanV11Activity troubleshooting = openPage(2);
		click(fragment(troubleshooting), R.string.pref_overrideSampleRate_key);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.idle(0);
		Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog rates = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, rates.getListView().getCount()); // default, 44, 48, 22 kHz
		shadowOf(rates).clickOnItem(2);
		assertEquals(48000, Preferences.getInt(main.getString(R.string.pref_overrideSampleRate_key), 0));

		main.findViewById(R.id.bRekam).performClick();
		Device.waitFor(() -> Device.service.getMerekam() == 3);
		click(fragment(troubleshooting), R.string.pref_overrideSampleRate_key);
		assertEquals("You can't change this setting while recording.", Device.dialogMessage());
		main.findViewById(R.id.bStop).performClick();
	}
}
