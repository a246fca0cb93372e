/*
 * Edits input gain with a SeekBar whose progress 0 to 30 stands for MIN_DB to MAX_DB, shifted by
 * MIN_DB. The dialog loads the persisted float rounded to whole dB, and only OK persists the new
 * value and updates the summary.
 */
package yuku.moon.widget;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import yuku.luyinji.full.R;

/**
 * Input gain in whole dB from MIN_DB to MAX_DB, stored as a float.
 */
public class GainPreference extends DialogPreference {
	static final int MIN_DB = -10;
	static final int MAX_DB = 20;

	private SeekBar seekbar;

	public GainPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.dialog_gain_preference);
	}

	private String label(float db) {
		return getContext().getString(R.string.gain_db, db);
	}

	@Override protected void onAttachedToActivity() {
		super.onAttachedToActivity();
		// An unset gain reads as 0 dB.
		setSummary(label(getPersistedFloat(0)));
	}

	@Override protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		final TextView lGain = (TextView) view.findViewById(R.id.lGain);
		seekbar = (SeekBar) view.findViewById(R.id.seekbar);
		seekbar.setMax(MAX_DB - MIN_DB);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				lGain.setText(label(progress + MIN_DB));
			}
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		// A stored 5.6 rounds to 6 and sets progress 16; ProgressBar clamps any value outside 0 to
		// 30.
		seekbar.setProgress(Math.round(getPersistedFloat(0)) - MIN_DB);
		// Needed because setProgress does not call the listener when the progress is unchanged.
		lGain.setText(label(seekbar.getProgress() + MIN_DB));
	}

	@Override protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			float db = seekbar.getProgress() + MIN_DB;
			persistFloat(db);
			setSummary(label(db));
		}
	}
}
