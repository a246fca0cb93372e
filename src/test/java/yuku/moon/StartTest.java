/*
 * Starts the main screen with 500 MB free and checks that the licence dialog shows over it and the
 * service is bound. The idle screen must read zero time and the free space, with record shown and
 * stop disabled, and the dialog's Exit button must then finish the activity.
 */
package yuku.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start: the main screen with the service bound, behind the licence gate. Run alone
 * (mvn -q test -Dtest=StartTest), it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test public void mainScreenComesUpWithServiceBoundBehindTheLicenceGate() {
		Device.setFreeSpaceMb(500);
		RekamActivity a = Device.start().get();

		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(gate.isShowing());
		TextView message = gate.findViewById(android.R.id.message);
		// The printed line is for reading by hand; the asserts below do the checking.
		System.out.println("Dialog: " + message.getText());
		System.out.println("Main screen: time " + a.lWaktu.getText() + " | " + a.lSisaKosong.getText()
			+ " | record " + (a.bRekam.getVisibility() == View.VISIBLE ? "shown" : "hidden")
			+ " | stop " + (a.bStop.isEnabled() ? "enabled" : "disabled"));

		assertTrue(a.rekamService != null);
		assertEquals("00:00", a.lWaktu.getText().toString());
		assertEquals("Free: 500 MB", a.lSisaKosong.getText().toString());
		assertEquals(View.VISIBLE, a.bRekam.getVisibility());
		assertFalse(a.bStop.isEnabled());

		// Exit is the stub gate's negative button; idle runs the click's posted work before
		// isFinishing is read.
		gate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Device.idle(0);
		assertTrue(a.isFinishing());
	}
}
