/*
 * Builds a settings screen out of headers loaded from an XML resource, with the nested fragments
 * below supplying the pages. The recording and troubleshooting pages inflate their own preference
 * XML, attach handlers from PengaturanCommonUtil, and write each looked-up Preference back into
 * the matching field of the hosting PengaturanCommonActivity, so the shared activity code can
 * reach them. Every fragment that does this casts its host to PengaturanCommonActivity, and that
 * cast throws if the fragment is shown in any other activity.
 */
package yuku.moon.ac;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import yuku.luyinji.full.R;
import yuku.moon.U;
import yuku.moon.dialog.AboutDialog;
import yuku.moon.util.PengaturanCommonUtil;

public class PengaturanV11Activity extends PengaturanCommonActivity {
	public static final String TAG = PengaturanV11Activity.class.getSimpleName();

	/**
	 * The raw List parameter overrides the framework method by erasure, which is why the rawtypes
	 * warning is suppressed.
	 */
	@Override @SuppressWarnings("rawtypes")
	public void onBuildHeaders(final List target) {
		loadHeadersFromResource(R.xml.pengaturan_headers, target);
	}

	public static class AboutFragment extends Fragment {
		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			// No preference XML here; the page is the same view the about dialog builds, created
			// with the host activity as context.
			return AboutDialog.getAboutView(getActivity());
		}
	}

	public static class InterfaceFragment extends PreferenceFragment {
		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pengaturan_interface);
		}
	}

	public static class RecordingFragment extends PreferenceFragment {
		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pengaturan_recording);

			final Preference pref_storageDir = findPreference(getString(R.string.pref_storageDir_key));
			if (pref_storageDir != null) {
				// The summary shows the absolute path of the current recording directory, and the
				// click handler receives REQCODE_chooseFolder so the chooser can report back to
				// the activity.
				pref_storageDir.setSummary(U.getDirRekaman().getAbsolutePath());
				pref_storageDir.setOnPreferenceClickListener(PengaturanCommonUtil.getStorageDir_click(getActivity(), REQCODE_chooseFolder));
			}
			((PengaturanCommonActivity) getActivity()).pref_storageDir = pref_storageDir;

			// The cast throws ClassCastException if the key resolves to a preference that is not a
			// checkbox.
			final CheckBoxPreference pref_scanMediaEnabled = (CheckBoxPreference) findPreference(getString(R.string.pref_scanMediaEnabled_key));
			if (pref_scanMediaEnabled != null) {
				pref_scanMediaEnabled.setOnPreferenceChangeListener(PengaturanCommonUtil.getScanMediaEnabled_change(getActivity()));
			}
			((PengaturanCommonActivity) getActivity()).pref_scanMediaEnabled = pref_scanMediaEnabled;
		}
	}

	public static class TroubleshootingFragment extends PreferenceFragment {
		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.pengaturan_troubleshooting);

			final Preference pref_overrideSampleRate = findPreference(getString(R.string.pref_overrideSampleRate_key));
			if (pref_overrideSampleRate != null) {
				// Unlike the other handlers, this one needs the host cast to
				// PengaturanCommonActivity, not just an Activity.
				pref_overrideSampleRate.setOnPreferenceClickListener(PengaturanCommonUtil.getOverrideSampleRate_click((PengaturanCommonActivity) getActivity()));
			}
			((PengaturanCommonActivity) getActivity()).pref_overrideSampleRate = pref_overrideSampleRate;

			final Preference pref_sendDeviceInfo = findPreference(getString(R.string.pref_sendDeviceInfo_key));
			if (pref_sendDeviceInfo != null) {
				pref_sendDeviceInfo.setOnPreferenceClickListener(PengaturanCommonUtil.getSendDeviceInfo_click(getActivity()));
			}
			((PengaturanCommonActivity) getActivity()).pref_sendDeviceInfo = pref_sendDeviceInfo;
		}
	}
}
