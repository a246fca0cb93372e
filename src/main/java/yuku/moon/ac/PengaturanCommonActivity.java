/*
 * Base settings screen that binds to the recording service in onStart and unbinds in onStop. The
 * sample-rate override preference is enabled only while the service connection is up. A result
 * from the folder chooser saves the chosen directory and refreshes that preference's summary. The
 * preference fields are not assigned here, so code that uses them must allow for null or for an
 * earlier setup step.
 */
package yuku.moon.ac;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import yuku.filechooser.FolderChooserActivity;
import yuku.filechooser.FolderChooserResult;
import yuku.luyinji.full.R;
import yuku.moon.S;
import yuku.moon.U;
import yuku.moon.ac.base.BasePreferenceActivity;
import yuku.moon.storage.Preferences;
import yuku.moon.sv.IRekamService;

public abstract class PengaturanCommonActivity extends BasePreferenceActivity {
	public static final String TAG = PengaturanCommonActivity.class.getSimpleName();

	// //////////////////////////////////////////////////////////// DEFINES
	/** folder chooser */
	protected static final int REQCODE_chooseFolder = 1;

	CheckBoxPreference pref_scanMediaEnabled;
	Preference pref_storageDir;
	Preference pref_overrideSampleRate;
	Preference pref_sendDeviceInfo;

	// //////////////////////////////////////////////////////////// BIND TO REKAMSERVICE

	IRekamService rekamService;

	private ServiceConnection connection = new ServiceConnection() {
		@Override public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the raw binder as the IRekamService interface so the service can be called
			// through it.
			rekamService = IRekamService.Stub.asInterface(service);

			// The null check lets a connection that arrives before the preference is assigned go
			// through without error.
			if (pref_overrideSampleRate != null) pref_overrideSampleRate.setEnabled(true);
		}

		@Override public void onServiceDisconnected(ComponentName name) {
			rekamService = null;

			if (pref_overrideSampleRate != null) pref_overrideSampleRate.setEnabled(false);
		}

	};

	// //////////////////////////////////////////////////////////// PROPERTIES

	public IRekamService getRekamService() {
		// Null until the asynchronous bind completes, and null again after the service
		// disconnects.
		return rekamService;
	}

	// //////////////////////////////////////////////////////////// OVERRIDDEN METHODS

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQCODE_chooseFolder:
			if (resultCode == RESULT_OK && data != null) { // Note: Result code is -1 (RESULT_OK)
				FolderChooserResult folderChosen = FolderChooserActivity.obtainResult(data);

				// obtainResult can give null, and in that case the stored folder and the summary
				// are left unchanged.
				if (folderChosen != null) {
					Preferences.setString(getString(R.string.pref_storageDir_key), folderChosen.folder);

					// The summary is read back from U.getDirRekaman() after saving, not taken from
					// folder.
					pref_storageDir.setSummary(U.getDirRekaman().getAbsolutePath());
				}
			}
			break;

		default: break;
		}
	}

	/**
	 * Binding here pairs with unbinding in onStop. BIND_AUTO_CREATE starts the service if it is
	 * not already running.
	 */
	@Override protected void onStart() {
		super.onStart();

		// bind to RekamService
		bindService(S.getRekamServiceIntent(), connection, BIND_AUTO_CREATE);
	}

	@Override protected void onStop() {
		super.onStop();

		// unbind from RekamService
		unbindService(connection);
	}
}
