/*
 * Checks two paths through the app with Robolectric. First, the calibration pass state picked in
 * the secret menu decides whether the next start of RekamActivity launches KalibrasiActivity for
 * result. Second, the About dialog and the settings' About page show the same version, while the
 * buy menu item stays hidden. setPassStateInSecretMenu reaches the secret menu as the system
 * would: from the dial broadcast, through the receiver, to RahasiaActivity.
 */
package yuku.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.view.Menu;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import yuku.luyinji.full.R;
import yuku.moon.ac.KalibrasiActivity;
import yuku.moon.ac.PengaturanV11Activity;
import yuku.moon.ac.RahasiaActivity;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;

@RunWith(RobolectricTestRunner.class)
public class SecretMenuAndAboutTest {
	/** Dials the secret code and, in the secret menu, sets the calibration pass state to the item given. */
	void setPassStateInSecretMenu(int item) {
		// the dial code reaches the receiver that the manifest names for it, as the system delivers it
		Intent dial = new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://58422"));
		List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(dial);
		// Exactly one receiver must match the action and the data, so get(0) is the manifest's
		// receiver for this code and not one of several.
		assertEquals(1, receivers.size());
		// onReceive is called directly in place of the system's delivery; the receiver must start
		// RahasiaActivity, which the next two lines read back.
		receivers.get(0).onReceive(RuntimeEnvironment.getApplication(), dial);
		Intent secret = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RahasiaActivity.class.getName(), secret.getComponent().getClassName());
		RahasiaActivity r = Robolectric.buildActivity(RahasiaActivity.class, secret).setup().get();
		Preference p = r.findPreference(r.getString(R.string.pref_rahasia_gantiKelulusan_key));
		Device.click(p, r.getPreferenceScreen());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		r.finish();
		// Loops until no intent started for result is left, so entries from the secret menu can't
		// be mistaken for what the main screen starts next.
		while (shadowOf(r).getNextStartedActivityForResult() != null) { }
	}

	@Test public void thePassStateSetInTheSecretMenuDecidesWhetherTheNextStartCalibrates() {
		Device.slowerCpu();
		Device.setFreeSpaceMb(500);

		setPassStateInSecretMenu(1); // passed with 22 kHz
		assertEquals(22050, Preferences.getInt(Prefkey.lulus_samplerate, 0));
		RekamActivity main = Device.start().get();
		assertNull(shadowOf(main).getNextStartedActivityForResult());

		setPassStateInSecretMenu(0); // not passed
		main = Device.start().get();
		assertEquals(KalibrasiActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test public void aboutShowsTheVersionAndTheBuyItemFollowsTheBuildConfig() {
		Device.setFreeSpaceMb(500);
		RekamActivity main = Device.start().get();

		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.menuBeli).isVisible());

		main.onOptionsItemSelected(new RoboMenuItem(R.id.menuAbout));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 1.0 (1)", ((TextView) about.findViewById(R.id.lVersi)).getText().toString());
		assertEquals("yuku.luyinji.full", ((TextView) about.findViewById(R.id.lPackageName)).getText().toString());

		// the settings' About header shows the same
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menuPengaturan));
		PengaturanV11Activity settings = Robolectric.buildActivity(PengaturanV11Activity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		// Position 3 is the About header; idle lets the page the click opens be attached before
		// lVersi is looked up in the activity.
		settings.getListView().performItemClick(null, 3, 3);
		Device.idle(0);
		assertEquals("Version 1.0 (1)", ((TextView) settings.findViewById(R.id.lVersi)).getText().toString());

		// The About dialog from above is reused after the settings screen opened; its other-apps
		// button must start a VIEW intent with a market: URI.
		about.findViewById(R.id.bSeeOtherApps).performClick();
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
	}
}
