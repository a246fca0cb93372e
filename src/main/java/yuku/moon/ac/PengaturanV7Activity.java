/*
 * Settings screen that puts every preference from a single XML resource directly into the
 * activity, then fills the four preference fields inherited from PengaturanCommonActivity and
 * wires the same PengaturanCommonUtil handlers the fragment pages use.
 */
package yuku.moon.ac;

import android.os.Bundle;
import android.preference.CheckBoxPreference;

import yuku.luyinji.full.R;
import yuku.moon.U;
import yuku.moon.util.PengaturanCommonUtil;

public class PengaturanV7Activity extends PengaturanCommonActivity {
	public static final String TAG = PengaturanV7Activity.class.getSimpleName();

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.pengaturan);
		
		// The fields are filled before the handlers are attached, and any of them may be null if
		// the XML lacks that key.
		pref_storageDir = findPreference(getString(R.string.pref_storageDir_key));
		pref_overrideSampleRate = findPreference(getString(R.string.pref_overrideSampleRate_key));
		pref_scanMediaEnabled = (CheckBoxPreference) findPreference(getString(R.string.pref_scanMediaEnabled_key));
		pref_sendDeviceInfo = findPreference(getString(R.string.pref_sendDeviceInfo_key));
		
		if (pref_storageDir != null) {
			pref_storageDir.setSummary(U.getDirRekaman().getAbsolutePath());
			// The request code passed to the handler identifies the folder chooser's result.
			pref_storageDir.setOnPreferenceClickListener(PengaturanCommonUtil.getStorageDir_click(this, REQCODE_chooseFolder));
		}
		
		if (pref_overrideSampleRate != null) {
			pref_overrideSampleRate.setOnPreferenceClickListener(PengaturanCommonUtil.getOverrideSampleRate_click(this));
		}
		
		if (pref_scanMediaEnabled != null) {
			pref_scanMediaEnabled.setOnPreferenceChangeListener(PengaturanCommonUtil.getScanMediaEnabled_change(this));
		}
		
		if (pref_sendDeviceInfo != null) {
			pref_sendDeviceInfo.setOnPreferenceClickListener(PengaturanCommonUtil.getSendDeviceInfo_click(this));
		}
	}
}
