/*
 * Records mono 16-bit PCM from an AudioRecord on one thread and encodes it to an MP3 file with
 * LameLib on a second thread, passing pooled blocks through a bounded queue. init() must succeed
 * before start(), because SedotThread.init creates the pool, the queue and the read length that
 * EnkodThread.run uses. start() takes the semaBebas_ permit and launches both threads, and
 * tungguBeres blocks until EnkodThread gives it back. Stopping is signalled by flags: the capture
 * thread then enqueues a FLAG_last sentinel, and the encoder drains every block ahead of it,
 * flushes, closes the file and reports to the listener. Counters such as peak_, sampleDibaca_ and
 * outputSize_ are written by the threads and read by callers.
 */
package yuku.moon.sv;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Semaphore;

import yuku.contextkey.ContextKey;
import yuku.lamelib.LameLib;
import yuku.luyinji.full.R;
import yuku.moon.App;
import yuku.moon.U;
import yuku.moon.model.SetingRekam;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;
import yuku.moon.util.Block;
import yuku.moon.util.BlockArrayPool;
import yuku.moon.util.ErrorCodes;
import yuku.moon.util.FreeSpace;

public class RekamThreadGroup {
	public static final String TAG = RekamThreadGroup.class.getSimpleName();
	public static final boolean DEBUGTAHAP = false;
	
	/**
	 * Set by setPaused and read by SedotThread on each loop pass; combined with stopRequested_
	 * into the buttonStops value there.
	 */
	boolean paused_ = false;
	boolean stopRequested_ = false;
	/**
	 * Has one permit, which setPaused(true) holds for the whole pause; SedotThread blocks taking
	 * it and returns it at once, so it resumes only after setPaused(false) or requestStop releases
	 * it.
	 */
	Semaphore pauseSema_ = new Semaphore(1); // for pausing
	
	// OUT
	long eror_ = 0;
	/**
	 * Latest block peak after gain, at most Short.MAX_VALUE; set to 0 when the encoder reaches the
	 * sentinel.
	 */
	int peak_;
	/**
	 * Running total of bytes returned by lame.encode, passed to onRecordingStop as the file size.
	 */
	long outputSize_;
	/**
	 * Total samples read from the recorder; getTimeMs turns it into milliseconds.
	 */
	long sampleDibaca_;
	
	// HELPER
	BlockArrayPool blockPool_ = null;
	/**
	 * Capacity is set in SedotThread.init, so offer fails once it is full and that block is
	 * dropped rather than waiting.
	 */
	ArrayBlockingQueue<Block> blockQueue_ = null;
	long trc_delta_ = 0; // delta duration in ms of samples read in this session. This is periodically written to the trc preference, and then this is reset to 0.
	SedotThread sedotThread_ = null;
	EnkodThread enkodThread_ = null;
	/**
	 * start() takes this permit before the threads run and EnkodThread gives it back when it exits,
	 * so tungguBeres waits for the whole session.
	 */
	Semaphore semaBebas_ = new Semaphore(1);
	SetingRekam setingRekam_;
	RekamEventListener listener_;
	
	// OUTPUT khusus
	boolean stoppedSuddenly_ = false;
	boolean phoneCallDetected_ = false;
	
	// DI WAKTU MEREKAM
	Date startTime_;
	/**
	 * Samples per read and per pooled block, chosen in SedotThread.init; EnkodThread sizes its MP3
	 * buffer from it.
	 */
	int sedotLenDalamShort_;
	
	public RekamThreadGroup(SetingRekam setingRekam_, RekamEventListener listener_) {
		this.setingRekam_ = setingRekam_;
		this.listener_ = listener_;
	}
	
	/**
	 * The encoder is set up first so that its output file exists; if the recorder then fails,
	 * batalkanEncoder closes the encoder and deletes that file. On false, eror_ holds the error
	 * code.
	 */
	public boolean init() {
		enkodThread_ = new EnkodThread(this);
		if (!enkodThread_.init()) return false;
		
		sedotThread_ = new SedotThread(this);
		if (!sedotThread_.init()) {
			enkodThread_.batalkanEncoder(); // because we fail!
			return false;
		}
		
		return true;
	}
	
	public void notifyPhoneCall() {
		this.phoneCallDetected_ = true;
	}
	
	/**
	 * normal stop
	 */
	public void requestStop() {
		stopRequested_ = true;
		// A paused capture thread is blocked on pauseSema_, so releasing the permit lets it wake
		// and see the stop flag; paused_ itself stays true.
		if (paused_) pauseSema_.release();
	}
	
	/**
	 * Asks the RekamThreadGroup to pause/continue recording according to the given state.
	 * @param state true means pause, false means continue recording
	 * @return whether the new state has been applied. If the given state is the same as the current state, this method returns false.
	 */
	public boolean setPaused(boolean state) {
		// Nothing happens when the state is unchanged, so pauseSema_ is never acquired twice or
		// released without being held.
		boolean ret = paused_ != state;
		
		if (ret) {
			if (state) {
				paused_ = true;
				// Holding the only permit is what pauses capture; if SedotThread is briefly
				// holding it, this waits for it to be returned.
				pauseSema_.acquireUninterruptibly();
			} else {
				paused_ = false;
				pauseSema_.release();
			}
			
			return true; // paused is now state
		} else {
			return false; // paused remains the same.
		}
	}
	
	public void start() {
		listener_.onRecordingStart();
		// Taken before the threads run, so a tungguBeres call made after start() waits until
		// EnkodThread releases it.
		semaBebas_.acquireUninterruptibly();
		sedotThread_.start();
		enkodThread_.start();
	}
	
	/**
	 * Takes and returns the permit at once, so it only waits for the session to end; the
	 * listener's onRecordingStop runs after the release, so it may not have run yet when this
	 * returns.
	 */
	public void tungguBeres() {
		semaBebas_.acquireUninterruptibly();
		semaBebas_.release();
	}

	public int getTimeMs() {
		// Example: 88200 samples at 44100 Hz give 88200 * 1000 / 44100 = 2000 ms; a sample rate of
		// 0 yields 0.
		return (setingRekam_.samplerate == 0)? 0: (int) (sampleDibaca_ * 1000 / setingRekam_.samplerate);
	}
	
	/**
	 * Helper method for calculating max peak amplitude from a pcm block. 
	 * @param buffer PCM block.
	 * @param bufferLen buffer content length as how many shorts.
	 * @return the max peak amplitude as shorts.
	 */
	public static short hitungPeak(short[] buffer, int bufferLen) {
		// Starting from 0, only positive samples can raise the result, so an empty or all-negative
		// buffer gives 0.
		short ret = 0;
		
		// only every 7th sample is examined.
		for (int i = 0; i < bufferLen; i += 7) {
			if (buffer[i] > ret) {
				ret = buffer[i];
			}
		}
		
		return ret;
	}

	/**
	 * Errors are only logged; if the requested priority is negative and setting it fails, -1 is
	 * tried as a fallback.
	 */
	public static void setThreadPriorityAbaikanException(int prio) {
		try {
			Process.setThreadPriority(prio);
		} catch (Exception e) {
			Log.w(TAG, "setThreadPriorityAbaikanException kena exception (1)", e);
			
			try {
				if (prio < 0) {
					Process.setThreadPriority(-1);
				}
			} catch (Exception e2) {
				Log.w(TAG, "setThreadPriorityAbaikanException kena exception (2)", e2);
			}
		}
	}

	public static int wakelockTypeToFlags(int wakelockType) {
		switch (wakelockType) {
		case SetingRekam.WAKELOCKTYPE_partial:
			return PowerManager.PARTIAL_WAKE_LOCK;
		case SetingRekam.WAKELOCKTYPE_screenDim:
			return PowerManager.SCREEN_DIM_WAKE_LOCK;
		case SetingRekam.WAKELOCKTYPE_screenBright:
			return PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
		// An unknown type is reported through the feedback sender with a settings dump, and a
		// partial wake lock is used instead.
		default:
			App.getPengirimFidbek().addFeedback("[TEMBAK] wakelockTypeToFlags returns weird value. wakelockType=" + wakelockType + "\n\n" + U.dumpPengaturanKecualiUniqueId());
			App.getPengirimFidbek().send();
			return PowerManager.PARTIAL_WAKE_LOCK;
		}
	}

	/**
	 * Callbacks run on the recording threads: onRecordingStart on the caller of start(),
	 * onRecordingInterrupted on either thread, onRecordingStop on EnkodThread as its last step.
	 */
	public interface RekamEventListener {
		void onRecordingStart();
		void onRecordingInterrupted(String reason, boolean phoneCall);
		void onRecordingStop(long timeMs, long fileSize, String filename, boolean stoppedSuddenly);
	}

	/**
	 * Capture thread: reads the recorder into pooled blocks, queues them for encoding, updates
	 * peak and time, checks free space, and ends the session with a sentinel block.
	 */
	public static class SedotThread extends Thread {
		final RekamThreadGroup owner;
	
		private static final String TAG = SedotThread.class.getSimpleName();
		private AudioRecord recorder;
	
		/**
		 * Built inside init(), so every new session starts with these shared counters and the
		 * phone-call flag at zero.
		 */
		public SedotThread(RekamThreadGroup owner) {
			this.owner = owner;
			// inisialisasi
			owner.eror_ = 0;
			owner.peak_ = 0;
			owner.outputSize_ = 0;
			owner.sampleDibaca_ = 0;
			owner.phoneCallDetected_ = false;
		}
	
		/**
		 * Sizes the recorder buffer, the read length, the pool and the queue, then starts
		 * recording; on any failure it sets eror_, frees the recorder and returns false.
		 */
		public boolean init() {
			Log.d(TAG, "### init ###");
			final int minBufferSize = AudioRecord.getMinBufferSize(owner.setingRekam_.samplerate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			Log.d(TAG, "minBufferSize = " + minBufferSize);
			if (minBufferSize < 0) {
				owner.eror_ = U.errorCode(ErrorCodes.ERROR_minBufferSize, minBufferSize);
				return false;
			}
			int bufferSize;
			// Auto mode uses samplerate bytes, which is half a second of 16-bit mono audio, but
			// never less than the platform minimum.
			if (owner.setingRekam_.bufferSizeMult == 0) { // auto
				bufferSize = owner.setingRekam_.samplerate;
				Log.d(TAG, "byteDalamSetengahDetik = " + bufferSize);
				if (bufferSize < minBufferSize) {
					bufferSize = minBufferSize;
					Log.d(TAG, "bufferSize dijadikan sama dengan minBufferSize");
				}
			} else {
				bufferSize = minBufferSize * owner.setingRekam_.bufferSizeMult;
			}
			Log.d(TAG, "bufferSize = " + bufferSize);
			// Bytes divided by 2 give samples; example: 44100 bytes at 44100 Hz is 0.5 s.
			final float secsEncodingBuffer = ((float) bufferSize) / 2 / owner.setingRekam_.samplerate;
			Log.d(TAG, "with sample rate of " + owner.setingRekam_.samplerate + " means buffer duration is: " + secsEncodingBuffer + "s");
			if (secsEncodingBuffer > 0.25) {
				// default sedotBufferLen calculation!
				// We shall read it about 5 times a second. So it's samplerate / 5
				owner.sedotLenDalamShort_ = (int) (owner.setingRekam_.samplerate * 0.2f) & ~15; // multiple of 16
			} else {
				// that buffer is small enough (less than 0.25 seconds), so the whole buffer is read each time
				owner.sedotLenDalamShort_ = bufferSize / 2;
			}
			final float secsNormalSedotBuffer = 1f * owner.sedotLenDalamShort_ / owner.setingRekam_.samplerate;
			Log.d(TAG, "sedotLenDalamShort = " + owner.sedotLenDalamShort_ + " (" + (owner.sedotLenDalamShort_ * 2) + " bytes)");
			Log.d(TAG, "sedotDuration = " + secsNormalSedotBuffer);
			owner.blockPool_ = new BlockArrayPool(owner.sedotLenDalamShort_);
			// Sized to hold about six seconds of blocks; example: 8816 samples at 44100 Hz last
			// about 0.2 s, giving 6 / 0.2 = 30 slots. Reads of 2 s or longer get 4 slots.
			final int queueCapacity = (secsNormalSedotBuffer >= 2.0f) ? 4 : ((int) (6.0f / secsNormalSedotBuffer));
			owner.blockQueue_ = new ArrayBlockingQueue<Block>(queueCapacity);
			Log.d(TAG, "encoding buffer capacity: " + queueCapacity);
			AudioRecord recorder = null;
			boolean started = false;
			try {
				Log.d(TAG, "new AudioRecord: " + owner.setingRekam_);
				recorder = new AudioRecord(
					owner.setingRekam_.audioSource,
					owner.setingRekam_.samplerate,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					bufferSize
				);
				final int state = recorder.getState();
				// Both state checks return false from inside the try, so the finally below
				// releases the recorder on those paths as well.
				if (state != AudioRecord.STATE_INITIALIZED) {
					Log.e(TAG, "AudioRecord state not initialized. State = " + state);
					owner.eror_ = U.errorCode(ErrorCodes.ERROR_audioRecord_state, state);
					return false;
				}
				recorder.startRecording();
				final int recordState = recorder.getRecordingState();
				if (recordState != AudioRecord.RECORDSTATE_RECORDING) {
					Log.e(TAG, "AudioRecord recordState not recording. recordState = " + recordState);
					owner.eror_ = U.errorCode(ErrorCodes.ERROR_audioRecord_recordState, recordState);
					return false;
				}
				started = true;
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "IllegalArgumentException at new AudioRecord", e);
				owner.eror_ = U.errorCode(ErrorCodes.ERROR_audioRecord_ctor_illegalArgument, 0);
				return false;
			} finally {
				// the recorder is kept only when it is recording
				if (!started && recorder != null) recorder.release();
			}
			this.recorder = recorder;
			return true;
		}
	
		private int blockId = 0;
	
		@Override public void run() {
			Log.d(TAG, "### run ###");
			RekamThreadGroup.setThreadPriorityAbaikanException(Process.THREAD_PRIORITY_AUDIO);
			owner.startTime_ = new Date();
			final PowerManager pm = (PowerManager) App.context.getSystemService(Context.POWER_SERVICE);
			final int flags = RekamThreadGroup.wakelockTypeToFlags(owner.setingRekam_.wakelockType);
			ContextKey.get(App.context).hashCode();
			final String sharedPrefsPre = ContextKey.get(App.context);
			final PowerManager.WakeLock wakelock;
			try {
				wakelock = pm.newWakeLock(flags, TAG);
				// Not reference counted, so the single release in the finally frees the lock
				// however often acquire was called.
				wakelock.setReferenceCounted(false);
				wakelock.acquire();
			} catch (Exception e) {
				throw new RuntimeException("exception in getting wakelock flags=" + flags);
			}
			if (owner.setingRekam_.maxTrialRecordSeconds != 0) {
				final long maxTrialRecordSamples = (long) owner.setingRekam_.maxTrialRecordSeconds * owner.setingRekam_.samplerate;
			}
			try {
				for (;;) {
					Log.d(TAG, "Main loop of SedotThread. stopRequested_ = " + owner.stopRequested_ + ", paused_ = " + owner.paused_);
					// Encodes the flags as stop * 2 + pause: 0 records, 1 only pauses, 2 and 3
					// both end the loop.
					final int buttonStops = ((owner.stopRequested_ ? 2 : 0) + (owner.paused_ ? 1 : 0));
					if (buttonStops == 1) { // cuman pause
						Log.d(TAG, "waiting on pauseSema");
						// Blocks until the pausing caller gives the permit back, then returns it
						// at once so the next pause can take it.
						owner.pauseSema_.acquireUninterruptibly();
						owner.pauseSema_.release();
						Log.d(TAG, "passed through pauseSema");
					} else if (buttonStops == 0) {
						// ini normal loop. baca dari recorder dan simpen di ringbuffer
						// Ask for enough block to hold a short buffer
						final Block block = owner.blockPool_.acquire(++blockId);
						boolean putted = false;
						try {
							// READ from audiorecord
							block.len = recorder.read(block.data, 0, block.data.length);
							if (block.len < 0) {
								Log.d(TAG, "AudioRecord read error: " + block.len);
								owner.eror_ = U.errorCode(ErrorCodes.ERROR_read, block.len);
								owner.listener_.onRecordingInterrupted("AudioRecord read error: 0x" + Long.toHexString(owner.eror_), false);
								owner.stopRequested_ = true;
								owner.stoppedSuddenly_ = true;
								// The next pass sees the stop flag and sends the sentinel; this
								// block is returned to the pool by the finally because putted is
								// still false.
								continue;
							}
							block.flag = Block.FLAG_normal; // block with audio data
							// Added per block with truncation; example: 8816 samples at 44100 Hz
							// add 199 ms.
							owner.trc_delta_ += (long) (block.len * 1000.0 / owner.setingRekam_.samplerate);
							owner.sampleDibaca_ += block.len;
							// Once queued, the block belongs to EnkodThread, which returns it to
							// the pool; a block that does not fit is dropped and released here.
							final boolean ada_ruang_buat_nulis = owner.blockQueue_.offer(block);
							if (ada_ruang_buat_nulis) {
								putted = true;
								int peak = (int) (RekamThreadGroup.hitungPeak(block.data, block.len) * owner.setingRekam_.gainMult);
								// Example: a peak of 20000 with gainMult 2.0 gives 40000, which is
								// capped at 32767.
								if (peak > Short.MAX_VALUE) peak = Short.MAX_VALUE;
								owner.peak_ = peak;
							} else {
								Log.w(TAG, "Audio block " + blockId + " is discarded (not encoded)! Buffer overflow.");
							}
						} finally {
							if (!putted) {
								owner.blockPool_.release(block);
							}
						}
						// cek free space
						if (blockId % 25 == 24) { // this will make it check once every 25 iterations.
							// Shifting by 20 turns bytes into megabytes; any value from -1048576
							// to -1 becomes -1, which selects the storage-unavailable message.
							final long freeSpace = FreeSpace.getFreeSpace(U.getDirRekaman().getAbsolutePath()) >> 20;
							if (freeSpace < owner.setingRekam_.minSpaceMb) {
								String message = App.context.getString(R.string.free_space_is_now_below_number_mb_recording_has_been_stopped, owner.setingRekam_.minSpaceMb);
								if (freeSpace == -1) {
									message = App.context.getString(R.string.external_storage_sd_card_is_no_longer_available);
								}
								owner.listener_.onRecordingInterrupted(message, false);
								owner.stopRequested_ = true;
								owner.stoppedSuddenly_ = true;
								// Jumps back to the loop top, which now sees the stop flag,
								// skipping the trc update for this pass.
								continue;
							}
							// include into trc
							final long trcTotal = Preferences.getLong(Prefkey.trc, 0) + owner.trc_delta_;
							Preferences.setLong(Prefkey.trc, trcTotal);
							owner.trc_delta_ = 0;
							(sharedPrefsPre + "h").hashCode();
							// The phone-call flag is only looked at during these periodic checks,
							// so a stop can trail the call by up to 25 reads.
							if (owner.phoneCallDetected_) {
								owner.listener_.onRecordingInterrupted(App.context.getString(R.string.recording_stopped_due_to_phone_calling), true);
								owner.stopRequested_ = true;
								owner.stoppedSuddenly_ = true;
							}
						}
					} else if ((buttonStops == 2) || (buttonStops == 3)) { // artinya stop only, atau stop dan paus.
						// Break the loop!
						final Block block = owner.blockPool_.acquire(++blockId);
						block.flag = Block.FLAG_last; // sentinel block
						// Try to put indefinitely until putted.
						boolean putted = false;
						// put waits for queue space, so the sentinel always lands after every
						// block already queued, and the encoder finishes those first.
						while (putted == false) {
							try {
								owner.blockQueue_.put(block);
								putted = true;
							} catch (InterruptedException e) {
								Log.w(TAG, "InterruptedException when putting sentinel block. Trying again!");
							}
						}
						break;
					}
				}
			} finally {
				// Runs on normal exit and on exceptions, so the recorder and wake lock are always
				// freed once the loop has been entered.
				recorder.stop();
				recorder.release();
				recorder = null;
				wakelock.release();
				Log.d(TAG, "finally-nya beres deh.");
			}
			Log.d(TAG, "### run selesai ###");
		}
	}

	/**
	 * Encoder thread: takes blocks from the queue, applies gain, encodes them with LameLib and
	 * appends the bytes to the output file until the sentinel arrives.
	 */
	public static class EnkodThread extends Thread {
		private static final String TAG = EnkodThread.class.getSimpleName();
		final RekamThreadGroup owner;
		private File file;
		private FileOutputStream os;
		private LameLib lame;
	
		public EnkodThread(RekamThreadGroup owner) {
			this.owner = owner;
		}
	
		/**
		 * Used when capture setup fails after this encoder's init succeeded; it closes the encoder
		 * and stream and deletes the partly created file.
		 */
		public void batalkanEncoder() {
			Log.d(TAG, "### batalkanEncoder ###");
			try {
				lame.close();
				lame = null;
				os.close();
				os = null;
				file.delete();
				file = null;
			} catch (IOException e) {
				Log.w(TAG, "batalkanEncoder", e);
			} 
		}
	
		/**
		 * Opens the output file and sets up a mono encoder at the session's sample rate and
		 * bitrate; results are stored in the fields only on success.
		 */
		public boolean init() {
			Log.d(TAG, "### init ###");
			FileOutputStream os = null;
			LameLib lame = null;
			File file;
			try {
				file = new File(owner.setingRekam_.filename);
				os = new FileOutputStream(file);
				lame = new LameLib();
				lame.setNumChannels(1);
				lame.setInSampleRate(owner.setingRekam_.samplerate);
				lame.setBitrate(owner.setingRekam_.bitrate);
				final int r = lame.initParams();
				Log.d("lame", "init_params ret=" + r); //$NON-NLS-1$
				// A nonzero initParams result leaves nothing open: the encoder and stream are
				// closed and the empty file is deleted.
				if (r != 0) {
					owner.eror_ = U.errorCode(ErrorCodes.ERROR_lame_initParams, r);
					lame.close();
					os.close();
					file.delete();
					return false;
				}
			} catch (IOException e) {
				Log.e(TAG, "eror di init: IOException", e);
				owner.eror_ = U.errorCode(ErrorCodes.ERROR_init_ioException, 0);
				return false;
			}
			this.lame = lame;
			this.os = os;
			this.file = file;
			return true;
		}
	
		@Override public void run() {
			Log.d(TAG, "### run ###");
			RekamThreadGroup.setThreadPriorityAbaikanException(Process.THREAD_PRIORITY_DEFAULT + Process.THREAD_PRIORITY_MORE_FAVORABLE);
			// Sized from the read length so that the output of encoding one block fits in it.
			final byte[] mp3buffer = new byte[10000 + 2 * owner.sedotLenDalamShort_]; // buffer bocorannya
			// Gain in fixed point with 256 meaning 1.0; example: gainMult 1.5 gives 384.
			final int gainMultiplier256 = Math.round(owner.setingRekam_.gainMult * 256);
			Log.d(TAG, "Gain multiplier is: " + gainMultiplier256 + "/256");
			try {
				while (true) {
					Log.d(TAG, "Main loop of EnkodThread. queue size = " + owner.blockQueue_.size());
					if (owner.stopRequested_) {
						Log.d(TAG, "sudah stop requested, tapi masih enkod untuk ngabisin queue sebesar " + owner.blockQueue_.size());
					}
					Block block = null;
					// take waits for a block and is retried after an interrupt, so this loop never
					// goes on without a block.
					while (block == null) {
						try {
							block = owner.blockQueue_.take();
						} catch (InterruptedException e) {
							Log.w(TAG, "queue take interrupted, coba lagi");
						}
					}
					if (block.flag == Block.FLAG_last) { // sentinel block
						Log.d(TAG, "Going out of EnkodThread main loop.");
						owner.peak_ = 0;
						// bagian ini gak perlu difinally statement krn kl eksepsi berarti beres juga
						final int outByteCount = lame.flush(mp3buffer, mp3buffer.length);
						lame.close();
						try {
							if (outByteCount >= 0) os.write(mp3buffer, 0, outByteCount);
							os.close();
						} catch (IOException e) {
							Log.w(TAG, "IOException when writing encoded data", e);
							// Reports only the first interruption, so a session already stopped by
							// another cause is not reported twice.
							if (!owner.stoppedSuddenly_) owner.listener_.onRecordingInterrupted("IOException when writing encoded data: " + e.getMessage(), false);
							owner.stoppedSuddenly_ = true;
						}
						// Sets the file's modified time to when capture began rather than when
						// encoding ended.
						file.setLastModified(owner.startTime_.getTime()); // sama tanggalnya dari sist buat dan startTime (agar sama dengan di file listview)
						break;
					} else if (block.flag != Block.FLAG_normal) { // block with audio data
						throw new RuntimeException("Invalid block flag at block id " + block.id + ": " + block.flag);
					}
					// Skipped at exactly 1.0 gain, so the samples pass through unchanged.
					if (gainMultiplier256 != 256) {
						final short[] blockData = block.data;
						final int blockLen = block.len;
						int val;
						for (int i = 0; i < blockLen; i++) {
							// Example: sample 30000 times 384, shifted right by 8, gives 45000,
							// which is clamped to 32767.
							val = (blockData[i] * gainMultiplier256) >> 8; // gain multiplier
							if (val > Short.MAX_VALUE) {
								val = Short.MAX_VALUE;
							} else if (val < Short.MIN_VALUE) {
								val = Short.MIN_VALUE;
							}
							blockData[i] = (short) val;
						}
					}
					// The same array is passed for both channel arguments; a negative result is
					// not written.
					final int outByteCount = lame.encode(block.data, block.data, block.len, mp3buffer, mp3buffer.length);
					owner.outputSize_ += outByteCount;
					if (outByteCount >= 0) {
						try {
							os.write(mp3buffer, 0, outByteCount); // write the stuff into the file
						} catch (IOException e) {
							Log.w(TAG, "IOException when writing encoded data", e);
							if (!owner.stoppedSuddenly_) owner.listener_.onRecordingInterrupted("IOException when writing encoded data: " + e.getMessage(), false);
							// Sets the stop flag so the capture thread ends with a sentinel, while
							// this loop keeps draining until that sentinel arrives.
							owner.requestStop();
							owner.stoppedSuddenly_ = true;
						}
					}
					// Returns the block to the pool after encoding, ending the ownership handed
					// over when it was queued.
					if (block != null) {
						owner.blockPool_.release(block);
					}
				}
			} finally {
				// Released even when the loop throws, so tungguBeres cannot wait forever.
				owner.semaBebas_.release(); // PENTING release this permit! otherwise tungguBeres will be held if this throws
			}
			Log.d(TAG, "### run selesai ###");
			// Media scanning runs only for sessions flagged stoppedSuddenly_ and only when the
			// preference, true by default, allows it.
			if (owner.stoppedSuddenly_) {
				if (Preferences.getBoolean(App.context.getString(R.string.pref_scanMediaEnabled_key), true)) {
					U.scanMedia(App.context, owner.setingRekam_.filename);
				}
			}
			// Called after semaBebas_ has been released, with the duration from sampleDibaca_ and
			// the summed encoder output size.
			owner.listener_.onRecordingStop(owner.getTimeMs(), owner.outputSize_, owner.setingRekam_.filename, owner.stoppedSuddenly_);
		}
	}
}
