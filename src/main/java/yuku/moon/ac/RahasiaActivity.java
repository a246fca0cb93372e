/*
 * Hidden settings screen with three entries: a picker that stores a sample-rate override, a dialog
 * that sets the stored recording-test result and its sample rate, and an entry that crashes the
 * app. Each listener is an instance field, so it is already built by the time onCreate attaches
 * it. A listener is attached only when its key is present in the XML.
 */
package yuku.moon.ac;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;

import java.util.ArrayList;
import java.util.List;

import yuku.luyinji.full.R;
import yuku.moon.ac.base.BasePreferenceActivity;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;

public class RahasiaActivity extends BasePreferenceActivity {
	public static final String TAG = RahasiaActivity.class.getSimpleName();

	private Preference pref_overrideSampleRate;
	private Preference pref_rahasia_gantiKelulusan;
	private Preference pref_rahasia_forceCrash;
	
	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.rahasia);
		
		pref_overrideSampleRate = findPreference(getString(R.string.pref_overrideSampleRate_key));
		pref_rahasia_gantiKelulusan = findPreference(getString(R.string.pref_rahasia_gantiKelulusan_key));
		pref_rahasia_forceCrash = findPreference(getString(R.string.pref_rahasia_forceCrash_key));
		
		if (pref_overrideSampleRate != null) {
			pref_overrideSampleRate.setOnPreferenceClickListener(overrideSampleRate_click);
		}

		if (pref_rahasia_gantiKelulusan != null) {
			pref_rahasia_gantiKelulusan.setOnPreferenceClickListener(rahasia_gantiKelulusan_click);
		}

		if (pref_rahasia_forceCrash != null) {
			pref_rahasia_forceCrash.setOnPreferenceClickListener(rahasia_forceCrash_click);
		}
	}
	
	private Preference.OnPreferenceClickListener overrideSampleRate_click = new Preference.OnPreferenceClickListener() {
		@Override public boolean onPreferenceClick(final Preference preference) {
			// Parallel lists: the same index links a label to the value stored for it, and 0
			// stands for the default option.
			final List<Integer> values = new ArrayList<Integer>();
			final List<String> labels = new ArrayList<String>();
			
			values.add(0);
			labels.add(getString(R.string.default_option));
			
			values.add(44100);
			labels.add("44 kHz");

			values.add(48000);
			labels.add("48 kHz");

			values.add(22050);
			labels.add("22 kHz");
			
			// Looks up which entry is selected; for example, a stored 48000 gives checked = 2,
			// while a stored value not in the list, such as 16000, leaves checked at -1 so no item
			// is preselected.
			int current = Preferences.getInt(getString(R.string.pref_overrideSampleRate_key), 0);
			
			int checked = -1;
			for (int i = 0; i < values.size(); i++) {
				// The Integer is unboxed here, so this compares numbers, not references.
				if (values.get(i) == current) {
					checked = i;
					break;
				}
			}
			
			new AlertDialog.Builder(RahasiaActivity.this)
			.setTitle(R.string.sample_rate_title)
			.setSingleChoiceItems(labels.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
				@Override public void onClick(final DialogInterface dialog, final int which) {
					if (which >= 0) {
						// Tapping "22 kHz" (index 3) stores 22050; the dialog closes only after a
						// choice is stored.
						Preferences.setInt(getString(R.string.pref_overrideSampleRate_key), values.get(which));
						dialog.dismiss();
					}
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.show();
			
			// Returning false reports the click as not handled.
			return false;
		}
	};
	
	private Preference.OnPreferenceClickListener rahasia_gantiKelulusan_click = new Preference.OnPreferenceClickListener() {
		@Override public boolean onPreferenceClick(final Preference preference) {
			new AlertDialog.Builder(RahasiaActivity.this)
			.setItems(new String[] {
				"Not passed",
				"Passed with 22kHz",
				"Passed with 44kHz",
				"Passed with 48kHz",
			}, new DialogInterface.OnClickListener() {
				@Override public void onClick(final DialogInterface dialog, final int which) {
					if (which >= 1) { // apa saja, intinya lulus
						Preferences.setBoolean(Prefkey.lulus_rekam, true);
						// The index-to-rate order here is 22050, 44100, 48000, which differs from
						// the order in the sample-rate picker.
						if (which == 1) Preferences.setInt(Prefkey.lulus_samplerate, 22050); 
						if (which == 2) Preferences.setInt(Prefkey.lulus_samplerate, 44100); 
						if (which == 3) Preferences.setInt(Prefkey.lulus_samplerate, 48000); 
					} else if (which == 0) { // tidak lulus
						// The rate is reset to 0 together with the flag, so an earlier rate does
						// not linger.
						Preferences.setBoolean(Prefkey.lulus_rekam, false);
						Preferences.setInt(Prefkey.lulus_samplerate, 0);
					}
					
					dialog.dismiss();
				}
			})
			.setNegativeButton(R.string.cancel, null)
			.show();
			
			return false;
		}
	};	
	
	private Preference.OnPreferenceClickListener rahasia_forceCrash_click = new Preference.OnPreferenceClickListener() {
		@Override public boolean onPreferenceClick(final Preference preference) {
			// The unchecked exception escapes the click callback on the UI thread and ends the
			// process unless an uncaught-exception handler steps in.
			throw new RuntimeException("Force crash from secret menu.");
		}
	};
}
