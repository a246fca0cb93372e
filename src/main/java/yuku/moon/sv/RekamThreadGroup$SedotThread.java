package yuku.moon.sv;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

import yuku.contextkey.ContextKey;
import yuku.luyinji.full.R;
import yuku.moon.App;
import yuku.moon.U;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;
import yuku.moon.util.Block;
import yuku.moon.util.BlockArrayPool;
import yuku.moon.util.FreeSpace;

/**
 * Reads PCM into pooled blocks and offers them without blocking. On stop, it puts a sentinel block
 * that EnkodThread waits for.
 */
public class RekamThreadGroup$SedotThread extends Thread {
  final RekamThreadGroup owner;
  
  private final String TAG;
  private AudioRecord recorder;
  
  public RekamThreadGroup$SedotThread(RekamThreadGroup owner) {
    super();
    TAG = RekamThreadGroup$SedotThread.class.getSimpleName();
    this.owner = owner;
    // inisialisasi
    owner.eror_ = 0;
    owner.peak_ = 0;
    owner.outputSize_ = 0;
    owner.sampleDibaca_ = 0;
    owner.phoneCallDetected_ = false;
  }
  
  public boolean init() {
    Log.d(TAG, "### init ###");
    final int minBufferSize = AudioRecord.getMinBufferSize(owner.setingRekam_.samplerate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    Log.d(TAG, "minBufferSize = " + minBufferSize);
    if (minBufferSize < 0) {
      owner.eror_ = U.errorCode(14, minBufferSize);
      return false;
    }
    int bufferSize;
    // Auto mode uses samplerate bytes, half a second of 16-bit mono, but never less than the
    // minimum.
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
    // Seconds = bytes / 2 / samplerate. For example, 44100 bytes at 44100 Hz is 0.5 s.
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
    // About six seconds of blocks: 0.2 s blocks give 30. Blocks of 2 s or longer get 4.
    final int queueCapacity = (secsNormalSedotBuffer >= 2.0f) ? 4 : ((int) (6.0f / secsNormalSedotBuffer));
    owner.blockQueue_ = new ArrayBlockingQueue(queueCapacity);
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
      if (state != AudioRecord.STATE_INITIALIZED) {
        Log.e(TAG, "AudioRecord state not initialized. State = " + state);
        owner.eror_ = U.errorCode(11, state);
        return false;
      }
      recorder.startRecording();
      final int recordState = recorder.getRecordingState();
      if (recordState != AudioRecord.RECORDSTATE_RECORDING) {
        Log.e(TAG, "AudioRecord recordState not recording. recordState = " + recordState);
        owner.eror_ = U.errorCode(12, recordState);
        return false;
      }
      started = true;
    } catch (IllegalArgumentException e) {
      Log.e(TAG, "IllegalArgumentException at new AudioRecord", e);
      owner.eror_ = U.errorCode(13, 0);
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
      // Not reference counted, so the single release in finally frees it.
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
        // 0 means running, 1 means paused, and 2 or 3 means stop requested. Stop wins over pause.
        final int buttonStops = ((owner.stopRequested_ ? 2 : 0) + (owner.paused_ ? 1 : 0));
        if (buttonStops == 1) { // cuman pause
          Log.d(TAG, "waiting on pauseSema");
          // Waits while setPaused(true) holds the permit, then hands it straight back so a later
          // pause can take it again.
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
              owner.eror_ = U.errorCode(3, block.len);
              owner.listener_.onRecordingInterrupted("AudioRecord read error: 0x" + Long.toHexString(owner.eror_), false);
              owner.stopRequested_ = true;
              owner.stoppedSuddenly_ = true;
              continue;
            }
            block.flag = 1; // block with audio data
            // Milliseconds are truncated per block: 8816 samples at 44100 Hz adds 199.
            owner.trc_delta_ += (long) (block.len * 1000.0 / owner.setingRekam_.samplerate);
            owner.sampleDibaca_ += block.len;
            // offer never blocks. When the queue is full, the block is dropped and returned to the
            // pool, so reading keeps pace with the recorder.
            final boolean ada_ruang_buat_nulis = owner.blockQueue_.offer(block);
            if (ada_ruang_buat_nulis) {
              putted = true;
              int peak = (int) (RekamThreadGroup.hitungPeak(block.data, block.len) * owner.setingRekam_.gainMult);
              if (peak > 32767) peak = 32767;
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
            // Converts bytes to MiB. An arithmetic shift keeps -1 as -1, which is read as storage
            // being gone.
            final long freeSpace = FreeSpace.getFreeSpace(U.getDirRekaman().getAbsolutePath()) >> 20;
            if (freeSpace < owner.setingRekam_.minSpaceMb) {
              String message = App.context.getString(R.string.free_space_is_now_below_number_mb_recording_has_been_stopped, owner.setingRekam_.minSpaceMb);
              if (freeSpace == -1) {
                message = App.context.getString(R.string.external_storage_sd_card_is_no_longer_available);
              }
              owner.listener_.onRecordingInterrupted(message, false);
              owner.stopRequested_ = true;
              owner.stoppedSuddenly_ = true;
              // Skips the trc and phone-call updates. The next pass queues the sentinel.
              continue;
            }
            // include into trc
            final long trcTotal = Preferences.getLong(Prefkey.trc, 0) + owner.trc_delta_;
            Preferences.setLong(Prefkey.trc, trcTotal);
            owner.trc_delta_ = 0;
            (sharedPrefsPre + "h").hashCode();
            // A phone call is noticed only at this 25-block cadence.
            if (owner.phoneCallDetected_) {
              owner.listener_.onRecordingInterrupted(App.context.getString(R.string.recording_stopped_due_to_phone_calling), true);
              owner.stopRequested_ = true;
              owner.stoppedSuddenly_ = true;
            }
          }
        } else if ((buttonStops == 2) || (buttonStops == 3)) { // artinya stop only, atau stop dan paus.
          // Break the loop!
          final Block block = owner.blockPool_.acquire(++blockId);
          block.flag = 2; // sentinel block
          // Try to put indefinitely until putted.
          boolean putted = false;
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
      // Runs even if the loop throws, freeing the recorder and the wake lock.
      recorder.stop();
      recorder.release();
      recorder = null;
      wakelock.release();
      Log.d(TAG, "finally-nya beres deh.");
    }
    Log.d(TAG, "### run selesai ###");
  }
}
