/*
 * Main recording screen: while visible it binds to the recording service, polls it for a display
 * snapshot and copies that snapshot onto the buttons, labels and level meter. onCreate either runs
 * startup directly or first opens calibration and runs startup from onActivityResult once
 * calibration has passed. The record, pause and stop actions check the service state through
 * RekamServiceHelper and then call the bound IRekamService. Record also starts the service so it
 * outlives unbinding, and stop stops it. After calling the service, these actions request an
 * immediate one-shot refresh on top of the periodic polling that starts in onStart and is
 * cancelled in onStop.
 */
package yuku.moon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import yuku.afw.AppFlags;
import yuku.luyinji.full.R;
import yuku.moon.ac.DaftarActivity;
import yuku.moon.ac.KalibrasiActivity;
import yuku.moon.ac.PengaturanV11Activity;
import yuku.moon.ac.PengaturanV7Activity;
import yuku.moon.config.AppBuildConfig;
import yuku.moon.dialog.AboutDialog;
import yuku.moon.dialog.RenameDialog;
import yuku.moon.model.RekamDisplay;
import yuku.moon.model.SetingRekam;
import yuku.moon.model.StatusRekam;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;
import yuku.moon.sv.IRekamService;
import yuku.moon.sv.RekamService;
import yuku.moon.util.FreeSpace;
import yuku.moon.util.RekamServiceHelper;
import yuku.moon.widget.Meteran;
import yuku.moonlic.LicenseGate;

public class RekamActivity extends Activity {
	static final String TAG = RekamActivity.class.getSimpleName();
	/**
	 * Nonces of service-side dialogs already shown by this activity instance, so a dialog reported
	 * by repeated polls appears only once.
	 */
	SparseBooleanArray shownDialogNonces = new SparseBooleanArray();
	ImageButton bPause;
	ImageButton bRekam;
	ImageButton bStop;
	TextView lWaktu;
	TextView lUkuran;
	TextView lSisaKosong;
	TextView lNamafile;
	Meteran meteran;
	View penghiasGp;
	/**
	 * Pause-button images, loaded lazily on first use in updateDisplay and then reused; the
	 * button's TAG_drawable tag records which of the two is currently set.
	 */
	Drawable drawable_pause_on;
	Drawable drawable_pause_off;

	// CONFIG SERVICE BINDING
	ServiceConnection serviceConnection = new ServiceConnection() {
		private final String TAG = ServiceConnection.class.getSimpleName();

		// Stores the proxy first, because the immediate refresh posted next reads rekamService
		// when the handler runs.
		@Override public void onServiceConnected(ComponentName componentName, IBinder binder) {
			rekamService = IRekamService.Stub.asInterface(binder);
			Log.d(TAG, "onServiceConnected");
			askForNewDisplayImmediately();
		}

		@Override public void onServiceDisconnected(ComponentName componentName) {
			// Once this is null, polling keeps rescheduling but skips the fetch, and the button
			// handlers treat the service as absent.
			rekamService = null;
			Log.d(TAG, "onServiceDisconnected");
		}
	};

	IRekamService rekamService; // kosong=null kalau tidak terkoneksi/tidak terbinding sv
	RekamDisplay rekamDisplay_; // snapshot rekamDisplay dari sv

	// CONFIG UPDATE DISPLAY HANDLER
	public static final int MSG_periodical = 0; // dari handler, berulang
	/**
	 * MSG_periodical re-posts itself after repeatDelay; MSG_noPeriodical runs once and does not
	 * reschedule, so a direct refresh never starts a second polling loop.
	 */
	public static final int MSG_noPeriodical = 1; // dari panggilan langsung
	private Handler updateDisplayHandler = new Handler() {
		int repeatDelay;

		{
			// Poll interval in milliseconds: 100 on armeabi-v7a or x86 CPUs, 200 on any other ABI.
			if (U.equals(Build.CPU_ABI, "armeabi-v7a") || U.equals(Build.CPU_ABI, "x86")) {
				repeatDelay = 100;
			} else {
				repeatDelay = 200;
			}
		}

		@Override public void handleMessage(final Message msg) {
			if (rekamService != null) {
				try {
					rekamDisplay_ = rekamService.getRekamDisplay();
					updateDisplay();
				} catch (RemoteException e) {
					Log.d(TAG, "RemoteException", e);
					Toast.makeText(RekamActivity.this, "RemoteException: " + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			// Rescheduling happens even when the service is absent or the call threw, so polling
			// resumes by itself once a connection arrives; removeMessages in onStop is what ends
			// the loop.
			if (msg.what != MSG_noPeriodical) sendEmptyMessageDelayed(msg.what, repeatDelay);
		}
	};

	final void askForNewDisplayImmediately() {
		updateDisplayHandler.sendEmptyMessage(MSG_noPeriodical);
	}

	// CONFIG ANDROID ACTIVITY
	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rekam);

		bPause = (ImageButton) findViewById(R.id.bPause);
		bRekam = (ImageButton) findViewById(R.id.bRekam);
		bStop = (ImageButton) findViewById(R.id.bStop);
		lWaktu = (TextView) findViewById(R.id.lWaktu);
		lUkuran = (TextView) findViewById(R.id.lUkuran);
		lSisaKosong = (TextView) findViewById(R.id.lSisaKosong);
		lNamafile = (TextView) findViewById(R.id.lNamafile);
		meteran = (Meteran) findViewById(R.id.meteran);
		penghiasGp = findViewById(R.id.penghias_mic_gp);

		// When the check returns false, startup is deferred until the calibration screen returns a
		// result; the pending feedback send below runs in both cases.
		if (!S.cekDanSimpanHasilLulusKalibrasi()) {
			startActivityForResult(new Intent(this, KalibrasiActivity.class), REQCODE_kalibrasi);
		} else {
			startup();
		}

		App.getPengirimFidbek().sendPending();
	}


	@Override public boolean onCreateOptionsMenu(Menu menu) {
		if (menu != null) {
			AppBuildConfig abc = AppBuildConfig.get(this);
			getMenuInflater().inflate(R.menu.activity_rekam, menu);
			// The buy item is inflated with the menu and then hidden when the build config
			// disables purchasing.
			if (!abc.menu_buy) {
				menu.findItem(R.id.menuBeli).setVisible(false);
			}
		}

		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuList:
			bList_click(null);
			return true;
		case R.id.menuPengaturan:
			bPengaturan_click(null);
			return true;
		case R.id.menuBeli:
			S.bukaMarketFull(this);
			return true;
		case R.id.menuAbout:
			new AboutDialog(this).show();
			return true;
		}
		return false;
	}

	@Override protected void onStart() {
		super.onStart();

		// BIND_AUTO_CREATE creates the service if needed; rekamService stays null until
		// onServiceConnected, so the polling started here does nothing until then.
		bindService(S.getRekamServiceIntent(), serviceConnection, BIND_AUTO_CREATE);
		updateDisplayHandler.sendEmptyMessage(MSG_periodical);
	}

	@Override protected void onStop() {
		super.onStop();

		// Unbinding alone does not end a recording: a recording service was also started with
		// startService in bRekam_click.
		unbindService(serviceConnection);
		updateDisplayHandler.removeMessages(MSG_periodical);

		// Stores the running version code as the last-seen version whenever the stored value is 0
		// or differs.
		int savedVersionCode = Preferences.getInt(Prefkey.versiTerakhir, 0);
		int currentVersionCode = U.getPackageInfo().versionCode;
		if (savedVersionCode == 0 || savedVersionCode != currentVersionCode) {
			Preferences.setInt(Prefkey.versiTerakhir, currentVersionCode);
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQCODE_kalibrasi) {
			Preferences.invalidate();

			// kalibrasi belum lulus? tutup aja.
			if (Preferences.getBoolean(Prefkey.lulus_rekam, false) && Preferences.getInt(Prefkey.lulus_samplerate, 0) != 0) {
				startup();
			} else {
				finish();
			}

		} else if (requestCode == REQCODE_pengaturan) {
			Preferences.invalidate();
			// Orientation is re-applied so a changed portrait setting takes effect without
			// restarting the activity.
			terapkanPengaturanYangLangsungBerlaku();
		}
	}

	@Override protected void onNewIntent(Intent intent) {
		setIntent(intent);
		super.onNewIntent(intent);
	}

	// CONFIG BUTTON-BUTTON
	private static final int REQCODE_kalibrasi = 1;
	private static final int REQCODE_pengaturan = 2;

	public void bRekam_click(View v) {
		// Starts only when not recording. bPause_click pauses a running recording and resumes a
		// paused one.
		if (RekamServiceHelper.getMerekam(rekamService) != RekamService.RESULT_merekam_tidak) return;

		// Checks run in order (writable directory, free space, idle phone); each failure shows a
		// dialog and returns before the service is started.
		String storageToCheck = U.getDirRekaman().getAbsolutePath();
		File storageToCheck_f = new File(storageToCheck);
		if (!storageToCheck_f.exists() || !storageToCheck_f.isDirectory() || !storageToCheck_f.canWrite()) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.failed_to_start_recording_title)
			.setMessage(getString(R.string.location_cannot_be_written, storageToCheck))
			.setPositiveButton(R.string.ok, null)
			.show()
			;
			return;
		}

		// Shifting right by 20 divides by 1,048,576 and drops the remainder, e.g. 3,670,016 gives
		// 3; since the test is <=, having exactly minSpaceMb free still refuses.
		final long availableMegabytes = FreeSpace.getFreeSpace(storageToCheck) >> 20;
		// The preference is stored as a string and parsed here, so a non-numeric value throws
		// NumberFormatException.
		final int minSpaceMb = Integer.parseInt(Preferences.getString(getString(R.string.pref_minSpace_key), getString(R.string.pref_minSpace_default)));
		if (availableMegabytes <= minSpaceMb) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.not_enough_free_space_title)
			.setMessage(getString(R.string.external_storage_has_number_mb_free_space_which_is_less_than_number_mb_specified, availableMegabytes, minSpaceMb))
			.setPositiveButton(R.string.ok, null)
			.show()
			;
			return;
		}

		// don't even start the service if we will not be able to record in this state.
		TelephonyManager tmanager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (tmanager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			new AlertDialog.Builder(this)
			.setTitle(R.string.cannot_record_title)
			.setMessage(R.string.recording_is_not_allowed_during_a_phone_call)
			.setPositiveButton(R.string.ok, null)
			.show()
			;
			return;
		}

		// The service is started, not just bound, before recording begins, so it stays alive after
		// onStop unbinds. It is stopped again if mulaiRekam does not return RESULT_mulaiRekam_ok.
		startService(S.getRekamServiceIntent());
		try {
			long result = rekamService.mulaiRekam(getSetingRekam());
			if (result != RekamService.RESULT_mulaiRekam_ok) {
				new AlertDialog.Builder(this)
				.setTitle(R.string.failed_to_start_recording_title)
				.setMessage(getString(R.string.try_closing_other_apps_mention_this_error_code, result))
				.setPositiveButton(R.string.ok, null)
				.show()
				;
				// The service is stopped again so a failed start does not leave it running; the
				// error code returned by mulaiRekam is shown in the message.
				stopService(S.getRekamServiceIntent());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		askForNewDisplayImmediately();
	}

	public void bPause_click(View v) {
		// Does nothing unless the service reports recording or paused.
		int merekam = RekamServiceHelper.getMerekam(rekamService);
		if (merekam != RekamService.RESULT_merekam_pause && merekam != RekamService.RESULT_merekam_ya)
			return;

		// True while recording, so the call pauses; when already paused it passes false and
		// resumes.
		boolean pauseNotResume = (merekam == RekamService.RESULT_merekam_ya);
		if (rekamService != null) {
			try {
				Log.d(TAG, "Going to pause?: " + pauseNotResume);
				rekamService.setPauseState(pauseNotResume);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			askForNewDisplayImmediately();
		}
	}

	public void bStop_click(View v) {
		// The returned status is null when no service is bound or the remote call failed, and then
		// no rename or media scan happens.
		StatusRekam statusRekam = hentikanRekaman();

		if (statusRekam != null) {
			boolean prompt = Preferences.getBoolean(getString(R.string.pref_promptName_key), getResources().getBoolean(R.bool.pref_promptName_default));

			// When prompting, the media scan is left to the rename dialog's callbacks, which scan
			// either the new or the original file.
			if (prompt) {
				tawarkanRename(statusRekam.filename);
			} else if (Preferences.getBoolean(getString(R.string.pref_scanMediaEnabled_key), true)) {
				U.scanMedia(getApplicationContext(), statusRekam.filename);
			}
		}

		askForNewDisplayImmediately();
	}

	public void bList_click(View _bList) {
		startActivity(new Intent(this, DaftarActivity.class));
	}

	public void bPengaturan_click(View _bPengaturan) {
		// HONEYCOMB and later use one settings activity and older releases the other; both report
		// back under REQCODE_pengaturan.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			startActivityForResult(new Intent(this, PengaturanV11Activity.class), REQCODE_pengaturan);
		} else {
			startActivityForResult(new Intent(this, PengaturanV7Activity.class), REQCODE_pengaturan);
		}
	}

	// CONFIG REKAM KE SERVICE
	private SetingRekam getSetingRekam() {
		final AppBuildConfig abc = AppBuildConfig.get(this);

		// blok ini untuk yang berbasis prederensi
		final float gainDb = Preferences.getFloat(getString(R.string.pref_gain_key), 0);
		// Sample rate found during calibration; used unless the override preference holds a
		// nonzero value.
		final int lulusSamplerate = Preferences.getInt(Prefkey.lulus_samplerate, 0);
		final int audioSourcePref = Integer.parseInt(Preferences.getString(getString(R.string.pref_audioSource_key), "1"));
		int overrideSamplerate = Preferences.getInt(getString(R.string.pref_overrideSampleRate_key), 0);
		// Example: override 0 and calibrated 44100 give 44100; override 22050 gives 22050 whatever
		// calibration found.
		if (overrideSamplerate == 0) overrideSamplerate = lulusSamplerate;

		SetingRekam hasil = new SetingRekam();
		hasil.filename = U.getNamafileRekamanBaru();
		// File type, CBR mode and quality 0 are fixed here; the bitrate, buffer multiplier,
		// wakelock type and minimum space come from preferences.
		hasil.filetype = SetingRekam.FILETYPE_mp3;
		hasil.mode = SetingRekam.MODE_cbr;
		hasil.bitrate = Integer.parseInt(Preferences.getString(getString(R.string.pref_bitrate_key), getString(R.string.pref_bitrate_default)));
		hasil.quality = 0;
		hasil.samplerate = overrideSamplerate;
		hasil.minSpaceMb = Integer.parseInt(Preferences.getString(getString(R.string.pref_minSpace_key), getString(R.string.pref_minSpace_default)));
		hasil.alternateIcon = Preferences.getBoolean(getString(R.string.pref_alternateIcon_key), getResources().getBoolean(R.bool.pref_alternateIcon_default));
		// 600 seconds, i.e. ten minutes, when the build limits recording time; 0 otherwise.
		hasil.maxTrialRecordSeconds = abc.limit_time? 600: 0;
		hasil.wakelockType = SetingRekam.wakelockType_toInt(Preferences.getString(getString(R.string.pref_wakelockType_key), getString(R.string.pref_wakelockType_default)));
		hasil.bufferSizeMult = Integer.parseInt(Preferences.getString(getString(R.string.pref_bufferSize_key), getString(R.string.pref_bufferSize_default)));

		// Gain is kept in decibels in preferences and converted to a multiplier only here.
		hasil.gainMult = U.dbToMult(gainDb);
		hasil.audioSource = audioSourcePref;

		return hasil;
	}

	// CONFIG RENAME
	private void tawarkanRename(String filename) {
		RenameDialog.show(this, new File(filename), new RenameDialog.OnRenameListener() {
			@Override public void onRename(final DialogInterface dialog, final int which, final File originalFile, final File to) {
				if (originalFile != null && to != null) {
					// The file-name label is renamed only if it still shows the original name, so
					// a label already showing a newer recording is left alone.
					if (originalFile.getName().contentEquals(lNamafile.getText())) {
						lNamafile.setText(to.getName());
					}
				}
				if (Preferences.getBoolean(getString(R.string.pref_scanMediaEnabled_key), true)) {
					U.scanMedia(getApplicationContext(), to.getAbsolutePath());
				}
			}

			@Override public void onNotRenamed(final DialogInterface dialog, final int which, final File original, final boolean markedAsAlreadyRenamed) {
				if (Preferences.getBoolean(getString(R.string.pref_scanMediaEnabled_key), true)) {
					U.scanMedia(getApplicationContext(), original.getAbsolutePath());
				}
			}
		});
	}

	// CONFIG SHOWDIALOG
	private void showFreeTrialDialog() {
		new AlertDialog.Builder(this)
		.setTitle(R.string.free_trial_title)
		.setMessage(R.string.you_can_only_record_up_to_10_minutes_in_this_trial_version_do_you_want_to_get_the_full_version)
		.setPositiveButton(R.string.get_full_version_v, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				S.bukaMarketFull(RekamActivity.this);
			}
		})
		.setNegativeButton(R.string.later, null)
		.show();
	}

	private void showUninstallLiteDialog() {
		if ("package:yuku.luyinji.lite".charAt(1) != 'a') {
			finish();
		}

		// When dismissed, the dialog opens the system uninstall screen for the trial package and
		// closes this activity.
		new AlertDialog.Builder(this)
		.setTitle(R.string.uninstall_trial_version_title)
		.setMessage(R.string.thank_you_for_purchasing_the_full_version_please_uninstall_the_trial_version_first)
		.setPositiveButton(R.string.ok, null)
		.show()
		.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface dialog) {
				// Open delete dialog for lite version
				Intent intent = new Intent(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:yuku.luyinji.lite"));
				startActivity(intent);
				finish();
			}
		})
		;
	}

	// CONFIG HELPER
	private StatusRekam hentikanRekaman() {
		StatusRekam statusRekam = null;
		if (rekamService != null) {
			try {
				// Status is read before berhentiRekam so it still describes the recording being
				// stopped, including its filename.
				statusRekam = rekamService.getStatusRekam();
				rekamService.berhentiRekam();
				// Stops the service that bRekam_click started, so it does not stay alive after the
				// recording ends.
				stopService(S.getRekamServiceIntent());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return statusRekam;
	}

	private void terapkanPengaturanYangLangsungBerlaku() {
		// Called from startup and after returning from settings.
		if (Preferences.getBoolean(getString(R.string.pref_alwaysPortrait_key), getResources().getBoolean(R.bool.pref_alwaysPortrait_default))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	private void startup() {
		terapkanPengaturanYangLangsungBerlaku();

		AppBuildConfig abc = AppBuildConfig.get(this);
		// The trial notice is shown on every startup while the build limits recording time.
		if (abc.limit_time) {
			showFreeTrialDialog();
		}

		// When the full package finds the trial installed, only the uninstall dialog runs and the
		// licence check is skipped; debug builds also skip the licence check.
		if (U.equals("yuku.luyinji.full", getPackageName()) && S.isLiteInstalled()) {
			showUninstallLiteDialog();
		} else {
			if (AppFlags.debug) {
				for (int i = 0; i < 10; i++) {
					Log.d(TAG, "@@@@@@@ D.EBUG MODE!!!!! @@@@@@@"); //$NON-NLS-1$
				}
			} else {
				new LicenseGate(this).checkLicense();
			}
		}
	}

	// CONFIG UI
	public void updateDisplay() {
		// Null until the first successful fetch from the service, so early calls change nothing.
		if (rekamDisplay_ == null) return;

		RekamDisplay d = rekamDisplay_;

		bRekam.setEnabled(d.bRekam_ev);
		// Record and pause are hidden (GONE) when unavailable, while stop is only disabled and
		// stays visible.
		bRekam.setVisibility(d.bRekam_ev ? View.VISIBLE : View.GONE);

		bPause.setEnabled(d.bPause_ev);
		bPause.setVisibility(d.bPause_ev ? View.VISIBLE : View.GONE);
	
		bStop.setEnabled(d.bStop_enabled);
	
		Object tagObject = bPause.getTag(R.id.TAG_drawable);
		if (d.bPause_on) {
			// Comparing against the tag avoids resetting the same image on every poll; the image
			// changes only when the pause state flips.
			if (tagObject == null || tagObject != drawable_pause_on) {
				if (drawable_pause_on == null) drawable_pause_on = getResources().getDrawable(R.drawable.btn_pause_on);
				bPause.setImageDrawable(drawable_pause_on);
				bPause.setTag(R.id.TAG_drawable, drawable_pause_on);
			}
		} else { // !on
			if (tagObject == null || tagObject != drawable_pause_off) {
				if (drawable_pause_off == null) drawable_pause_off = getResources().getDrawable(R.drawable.btn_pause_off);
				bPause.setImageDrawable(drawable_pause_off);
				bPause.setTag(R.id.TAG_drawable, drawable_pause_off);
			}
		}

		meteran.update(d.peak);
		
		// A size of -1 clears the label, and a free space of -1 below shows the
		// no-external-storage text.
		lUkuran.setText(d.currentRecordingSize == -1? "": getString(R.string.current_recording_size, U.formatUkuranOutput(d.currentRecordingSize)));
		lNamafile.setText(U.formatNamafile(d.recordingFilename));
		// Whole seconds are passed on, e.g. 61500 ms becomes 61.
		lWaktu.setText(U.formatWaktu(d.timeMs / 1000));
		
		if (d.diskSpaceRemaining == -1) {
			lSisaKosong.setText(R.string.no_external_storage_title);
		} else {
			lSisaKosong.setText(getString(R.string.free_space_size, U.formatDiskSpaceRemaining(d.diskSpaceRemaining)));
		}

		// dialog nonce!
		if (d.dialogNonce != 0 && !shownDialogNonces.get(d.dialogNonce, false) && rekamService != null) {
			try {
				rekamService.removeDialogByNonce(d.dialogNonce);
				shownDialogNonces.append(d.dialogNonce, true);
				new AlertDialog.Builder(this)
				.setMessage(d.dialogMessage)
				.setPositiveButton("OK", null)
				.show();
			} catch (RemoteException e) {
				Log.e(TAG, "removeDialogByNonce remote ex", e);
			}
		}
	}
}
