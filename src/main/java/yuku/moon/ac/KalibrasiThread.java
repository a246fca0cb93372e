package yuku.moon.ac;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import yuku.feedback.FeedbackSender;
import yuku.lamelib.LameLib;
import yuku.luyinji.full.R;
import yuku.moon.App;
import yuku.moon.U;
import yuku.moon.config.AppBuildConfig;

public class KalibrasiThread extends Thread {
	final KalibrasiActivity activity;	

	// //////////////////////////////////////////////////////////// VARIABLES
	private final String TAG = KalibrasiThread.class.getSimpleName();
	private volatile boolean lanjut = true; // false kalau misal diberhentikan
	private volatile boolean gaAdaActivityLagi = false; // true kalau activity sudah stopped

	// //////////////////////////////////////////////////////////// METHODS
	public KalibrasiThread(KalibrasiActivity activity) {
		this.activity = activity;
	}

	/**
	 * LameLib setup calls return 0 on success. Any other value aborts this rate with a
	 * RuntimeException caught in run().
	 */
	private void cekSalah(int ret, String where) {
		// jika ternyata ada error
		if (ret != 0) {
			Log.e(TAG, "cekSalah: " + where + " " + ret);
			throw new RuntimeException(activity.getString(R.string.error_in_location_code, where, ret));
		}
	}

	private int lakukanEnkod(int sampleRate) {
		// lakukan
		LameLib lib = new LameLib();

		try {
			cekSalah(lib.setNumChannels(1), "set_num_channels");
		
			cekSalah(lib.setInSampleRate(sampleRate), "set_in_samplerate");
		
			cekSalah(lib.setBitrate(128), "set_brate"); // ambil 128kbps aja
			cekSalah(lib.initParams(), "init_params");
		
			// siapin buffer. warning: 1 detik tuh 88k byte, alias 88kb
			short[] buffer = new short[sampleRate];
		
			// isi buffer pake data yang tergantung pada urutan dalam buffer
			short random = 2;
			for (int i = 0; i < sampleRate; i++) {
				buffer[i] = random;
				// random += i is narrowed back to short, so the values wrap around silently instead of
				// failing.
				random += i;
			}
		
			// siapin buffer output; kita siapkan paling gede, berjaga-jaga untuk semua kemungkinan.
			// ga usah take-care tentang panjang file lagu, biar encoder yang nentuin.
			byte[] outputBuffer = new byte[1000 + sampleRate * 2];
		
			// mulai lakukan enkodding sebanyak 5x dan catat waktunya
			long i_start = SystemClock.uptimeMillis();
		
			for (int geser = 0; geser < 5; geser++) {
				// encode pcm into buffer
				int encoded_size = lib.encode(
					buffer, buffer, sampleRate,        // pcm and size
					outputBuffer, outputBuffer.length  // output and output max size
				);

				if (encoded_size < 0) {
					pastiSalah(encoded_size, "encode_buffer");
				}
			
				// if terminated
				if (!lanjut) terganggu();
			
				// report progress
				final int persen = geser * 100 / 5;
				// persen steps through 0, 20, 40, 60 and 80. The first pass prints the label instead,
				// and 100 is never shown.
				activity.runOnUiThread(new Runnable() {
					@Override public void run() {
						if (persen == 0) {
							activity.log(activity.getString(R.string.encoding_status) + " ");
						} else {
							activity.log(persen + "% ");
						}
					}
				});
			}
		
			return (int) (SystemClock.uptimeMillis() - i_start);
		} finally {
			// Also on a failed setup call, a failed encode and a stop, which all throw.
			lib.close();
		}
	}

	private void lakukanRekam(final int sampleRate, final int channel) {
		final int minBufferSize;

		{
			int channelConfig;
			if (channel == 1) channelConfig = AudioFormat.CHANNEL_IN_MONO;
			else              channelConfig = AudioFormat.CHANNEL_IN_STEREO;

			// params: sampleRatenya, apakah di-record sebagai mono atau stereo, resolusi bit data
			minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
			
			Log.d(TAG, "minBufferSize = " + minBufferSize);
			
			// A negative minimum means the platform rejects this rate or format.
			if (minBufferSize < 0) {
				pastiSalah(minBufferSize, "MinBufferSize not supported");
			}
		}

		// tiap kali baca 1/5 detik
		final int sekali_baca = (sampleRate / 5) & (~3); // selalu kelipatan 4 agar lgsg ke processor di 4 byte bounded
		
		// ini ukuran buffer sedetik, kita buat besar biar aman
		final int byteDalamSedetik = sampleRate * 2;
		
		Log.d(TAG, "byteDalamSedetik = " + byteDalamSedetik);
		
		// Takes the larger of one second of 16-bit mono (sampleRate * 2, 88200 bytes at 44100 Hz)
		// and the platform minimum.
		final int bufferSize;
		if (byteDalamSedetik < minBufferSize) {
			Log.d(TAG, "bufferSize dijadikan sama dengan minBufferSize");
			bufferSize = minBufferSize;
		} else {
			bufferSize = byteDalamSedetik;
		}

		AudioRecord recorder = null;

		try {
			recorder = new AudioRecord(
				MediaRecorder.AudioSource.MIC, // source
				sampleRate,                    // sampleRate dalam Hz
				channel,                       // channel config
				AudioFormat.ENCODING_PCM_16BIT,// resolusi 16bit
				bufferSize                     // sebesar ini
			);

			final int state = recorder.getState();
			if (state != AudioRecord.STATE_INITIALIZED) {
				pastiSalah(state, "AudioRecord state not initialized");
			}

			recorder.startRecording();

			// paranoid check
			final int recordState = recorder.getRecordingState();
			if (recordState != AudioRecord.RECORDSTATE_RECORDING) {
				pastiSalah(recordState, "AudioRecord recordState not recording");
			}

			activity.runOnUiThread(new Runnable() {
				@Override public void run() {
					activity.log(activity.getString(R.string.recording_frequency_hz_started_status, sampleRate) + "\n");
				}
			});

			// Each read asks for sekali_baca shorts, a fifth of a second rounded down to a
			// multiple of 4: 8820 at 44100 Hz, 4408 at 22050 Hz. Ten reads cover about two
			// seconds.
			int total_baca = 0;
			
			// create buffer
			final short[] buffer = new short[sekali_baca];
			
			// run loop 10 kali
			for (int i = 0; i < 10; i++) {
				int baca = recorder.read(buffer, 0, buffer.length); // frames. kalau 1 frame 1 short
				
				// masukkin jumlahbaca ke total
				total_baca += baca;
				
				final int total_baca_final = total_baca;
				
				// report progress
				activity.runOnUiThread(new Runnable() {
					@Override public void run() {
						activity.log(total_baca_final + " ");
					}
				});
				
				// if terminated
				if (!lanjut) terganggu();
			}

			// report progress
			activity.runOnUiThread(new Runnable() {
				@Override public void run() {
					activity.log(activity.getString(R.string.read_status) + "\n");
				}
			});
			
			// stop recording
			recorder.stop();

		} catch (IllegalArgumentException e) {
			// Only IllegalArgumentException is converted here. Other RuntimeExceptions pass
			// straight to run().
			pastiSalah(0, "IAE at new AudioRecord: " + e.getMessage());
		} finally {
			// Runs on every path, including the exceptions thrown by pastiSalah and terganggu.
			if (recorder != null) recorder.release();
		}
	}
	
	/**
	 * Always throws, so code after a call never runs on failure.
	 */
	private void pastiSalah(int ret, String where) {
		Log.e(TAG, "pastiSalah: " + where + " " + ret);
		throw new RuntimeException(activity.getString(R.string.error_in_location_code, where, ret));
	}
	
	/**
	 * Raised only at the checks after each encode pass and each read, so stopping waits for the
	 * current blocking read or encode to return.
	 */
	private void terganggu() {
		// pasti sih codenya anggep aja 2.
		throw new TergangguException(activity);
	}

	public void berhenti() {
		lanjut = false;
	}
	
	/**
	 * Suppresses only the failure dialog. The feedback step still runs.
	 */
	public void onActivityStopped() {
		gaAdaActivityLagi = true;
	}
	
	// //////////////////////////////////////////////////////////// OVERRIDDEN METHODS
	@Override public void run() {
		// diam beberapa saat sebelum mulai
		SystemClock.sleep(DateUtils.SECOND_IN_MILLIS * 2);

		// coba rekam dulu di 44.1 kHz, diusahain dulu
		// kalau waktunya lebih dari 4.5 detik, coba 22050. kalau masih
		// gagal, bilang ga lulus.
		boolean diganggu = false;
		try {
			int sampleRate = 44100;
			lakukanRekam(sampleRate, 1);
			
			final int waktu = lakukanEnkod(sampleRate);
			// The buffer holds one second of audio and is encoded five times, so this passes only
			// when five seconds of audio encode in under 4.5 s, faster than real time.
			if (waktu < 4500) {
				// asign variables
				activity.hasil = KalibrasiActivity.LULUS;
				activity.maxSampleRateLulus = 44100;

				// report progress
				activity.runOnUiThread(new Runnable() {
					@Override public void run() {
						activity.log(activity.getString(R.string.encoding_44100_hz_finished_in_duration_ms, waktu) + "\n");
						activity.log(activity.getString(R.string.passed_click_the_continue_button));
						activity.lHasil.setText(R.string.passed_bold);
						activity.bLanjut.setText(R.string.continue_v);
					}
				});
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override public void run() {
						activity.log(activity.getString(R.string.encoding_44100_hz_finished_in_duration_ms, waktu) + "\n");
					}
				});
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "44100 RuntimeException ketangkep. " + e.getMessage());
			// Only an interruption sets GAGAL and skips 22050 Hz. Errors from cekSalah or
			// pastiSalah are just logged and leave hasil unchanged, so 22050 Hz is still tried.
			if (e instanceof TergangguException) {
				activity.hasil = KalibrasiActivity.GAGAL;
				diganggu = true;
			}
		}
		
		// coba di 44100 hz gagal (dan tidak diganggu), test lagi di 22050 hz
		if (!diganggu && activity.hasil != KalibrasiActivity.LULUS) { try {
			// Reached when 44100 Hz was too slow or failed with an error other than an
			// interruption.
			SystemClock.sleep(DateUtils.SECOND_IN_MILLIS); // diam dulu sebelum ajalan lagi
			int sampleRate = 22050;
			lakukanRekam(sampleRate, 1);
			
			final int waktu = lakukanEnkod(sampleRate);
			if (waktu < 4500) {
				// asign variables
				activity.hasil = KalibrasiActivity.LULUS;
				activity.maxSampleRateLulus = 22050;

				// report progress
				activity.runOnUiThread(new Runnable() {
					@Override public void run() {
						activity.log(activity.getString(R.string.encoding_22050_hz_finished_in_duration_ms, waktu) + "\n");
						activity.log(activity.getString(R.string.passed_click_the_continue_button));
						activity.lHasil.setText(R.string.passed_bold);
						activity.bLanjut.setText(R.string.continue_v);
					}
				});
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override public void run() {
						activity.log(activity.getString(R.string.encoding_22050_hz_finished_in_duration_ms, waktu) + "\n");
					}
				});
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "22050 RuntimeException ketangkep. " + e.getMessage());
			if (e instanceof TergangguException) {
				activity.hasil = KalibrasiActivity.GAGAL;
			}
		}
		} // end of 'if'
		
		// aktifkan lagi tombol-tombolnya
		activity.runOnUiThread(new Runnable() {
			// Re-enabled after every outcome, including an interruption.
			@Override public void run() {
				activity.bUlang.setEnabled(true);
				activity.bLanjut.setEnabled(true);
			}
		});
		
		// kalau masih hasil gagal padahal activity masih di depan, lha.
		if (activity.hasil != KalibrasiActivity.LULUS && !gaAdaActivityLagi) {
			// The failure text and dialog appear only while the activity is not stopped. Setting
			// GAGAL here also covers the case where both rates were too slow and hasil stayed 0.
			activity.runOnUiThread(new Runnable() {
				@Override public void run() {
					activity.log(activity.getString(R.string.the_device_cpu_is_too_slow_for_mp3_encoding_we_are_sorry_but_this_application_cannot_be_run_here));
					activity.log("device: " + Build.DEVICE);
					activity.hasil = KalibrasiActivity.GAGAL;
					activity.lHasil.setText(R.string.failed_bold);
					activity.bLanjut.setText(R.string.close_v);
					
					new AlertDialog.Builder(activity)
					.setTitle(R.string.test_failed_title)
					.setMessage(R.string.we_try_to_accomodate_different_kinds_of_devices)
					.setPositiveButton(R.string.ok, null)
					.setNegativeButton(R.string.uninstall_v, new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_DELETE);
							intent.setData(Uri.parse("package:" + activity.getPackageName()));
							activity.startActivity(intent);
							activity.finish();
						}
					})
					.show();
				}
			});
		}
		
		// feedback sender
		if (AppBuildConfig.get(activity.getApplicationContext()).feedback_calibration) {
			// do it on ui thread
			activity.runOnUiThread(new Runnable() {
				// Runs whatever the outcome, even after the activity stopped, and sends the whole
				// log text.
				@Override public void run() {
					// send feedback
					String pesankesalahan = "[PerekamMp3-Kalibrasi]\n" + activity.tLog.getText().toString() + "\n\n" + U.getBuildAndVersion();
					FeedbackSender pengirim = App.getPengirimFidbek();
					pengirim.addFeedback(pesankesalahan);
					pengirim.send();
				}
			});
		}
	}
}
