/*
 * Runs a microphone and MP3-encoding calibration on a background KalibrasiThread. The thread
 * starts when the screen is created and again on each retry. While it runs, both buttons stay
 * disabled. The thread writes the hasil and maxSampleRateLulus fields directly and posts its
 * progress to tLog and lHasil on the UI thread. The continue button saves the passing sample rate
 * only when hasil is LULUS. onStop tells the running thread to stop.
 */
package yuku.moon.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import yuku.luyinji.full.R;
import yuku.moon.ac.base.BaseActivity;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;

public class KalibrasiActivity extends BaseActivity {
	static final int GAGAL = 2;
	static final int LULUS = 1;
	
	Button bLanjut;
	Button bUlang;
	EditText tLog;
	TextView lHasil;
	int hasil = 0; // 0: belum ada, 1: lulus, 2: gagal
	/**
	 * Set by KalibrasiThread to 44100 or 22050 when a rate passes, and saved to preferences only
	 * together with a LULUS result.
	 */
	int maxSampleRateLulus = 0;
	KalibrasiThread kalibrasiThread;

	// //////////////////////////////////////////////////////////// METHODS

	final void log(String msg) {
		// append teksnya
		tLog.append(msg);
		
		// set selection ke kanan
		final int len = tLog.getText().length();
		// Putting the cursor at the end of the text keeps the newest log output in view as lines
		// are appended.
		tLog.setSelection(len);
	}
	
	private void mulaiKalibrasi() {
		hasil = 0;
		// The buttons are enabled again only by the runnable the thread posts at the end of run(),
		// so a retry cannot start a second thread while one is still running.
		bUlang.setEnabled(false);
		bLanjut.setEnabled(false);
		
		// bersihkan log buffer
		tLog.setText(getString(R.string.please_wait) + "\n");
		
		// A new thread is made on each run because a Thread object can be started only once.
		kalibrasiThread = new KalibrasiThread(this);
		kalibrasiThread.start();
	}
	
	// //////////////////////////////////////////////////////////// PROTECTED METHODS
	protected void bLanjut_click(View v) {
		if (hasil == LULUS) {
			Preferences.setInt(Prefkey.lulus_samplerate, maxSampleRateLulus);
			Preferences.setBoolean(Prefkey.lulus_rekam, true);
			finish();
		} else {
			finish();
		}
	}

	protected void bUlang_click(View v) {
		mulaiKalibrasi();
	}

	// //////////////////////////////////////////////////////////// OVERRIDDEN METHODS
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kalibrasi);
		
		tLog = (EditText) findViewById(R.id.tLog);
		lHasil = (TextView) findViewById(R.id.lHasil);
		bUlang = (Button) findViewById(R.id.bUlang);
		bLanjut = (Button) findViewById(R.id.bLanjut);
		
		// mulai kalibrasi sampai dia memutuskan lulus/tidak
		mulaiKalibrasi();
		
		bUlang.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				bUlang_click(v);
			}
		});
		
		bLanjut.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				bLanjut_click(v);
			}
		});
	}
	
	@Override protected void onStop() {
		super.onStop();
		
		// KalibrasiThread
		if (kalibrasiThread != null) {
			// berhenti makes the thread's loops throw TergangguException at their next check.
			// onActivityStopped stops the failure dialog from being shown. Only the most recently
			// started thread gets these calls.
			kalibrasiThread.berhenti();
			kalibrasiThread.onActivityStopped();
		}
	}
}
