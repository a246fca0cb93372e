package yuku.moon.sv;

import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yuku.lamelib.LameLib;
import yuku.luyinji.full.R;
import yuku.moon.App;
import yuku.moon.U;
import yuku.moon.storage.Preferences;
import yuku.moon.util.Block;

/**
 * Takes blocks from the owner's queue, applies gain, and encodes them as mono MP3 into
 * setingRekam_.filename. Audio blocks go back to the pool.
 */
public class RekamThreadGroup$EnkodThread extends Thread {
  private final String TAG;
  final RekamThreadGroup owner;
  private File file;
  private FileOutputStream os;
  private LameLib lame;
  
  public RekamThreadGroup$EnkodThread(RekamThreadGroup owner) {
    super();
    TAG = RekamThreadGroup$EnkodThread.class.getSimpleName();
    this.owner = owner;
  }
  
  /**
   * Undoes a successful init, so lame, os and file must already be set.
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
   * Fields are assigned only after every step succeeds. On failure, owner.eror_ holds the code.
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
      if (r != 0) {
        owner.eror_ = U.errorCode(2, r);
        lame.close();
        os.close();
        file.delete();
        return false;
      }
    } catch (IOException e) {
      Log.e(TAG, "eror di init: IOException", e);
      owner.eror_ = U.errorCode(99, 0);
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
    // 10000 bytes plus two per sample of a block. For example, 8816 shorts gives 27632 bytes.
    final byte[] mp3buffer = new byte[10000 + 2 * owner.sedotLenDalamShort_]; // buffer bocorannya
    // Gain in 1/256 units: gainMult 1.5 gives 384. A value of 256 means unity and skips the
    // scaling loop.
    final int gainMultiplier256 = Math.round(owner.setingRekam_.gainMult * 256);
    Log.d(TAG, "Gain multiplier is: " + gainMultiplier256 + "/256");
    try {
      while (true) {
        Log.d(TAG, "Main loop of EnkodThread. queue size = " + owner.blockQueue_.size());
        // A stop request does not end this loop. It drains the queue until the sentinel, so queued
        // audio is still encoded.
        if (owner.stopRequested_) {
          Log.d(TAG, "sudah stop requested, tapi masih enkod untuk ngabisin queue sebesar " + owner.blockQueue_.size());
        }
        Block block = null;
        while (block == null) {
          try {
            block = (Block) owner.blockQueue_.take();
          } catch (InterruptedException e) {
            Log.w(TAG, "queue take interrupted, coba lagi");
          }
        }
        // The sentinel flushes the remaining MP3 frames, closes the file, and stamps it with
        // startTime_.
        if (block.flag == 2) { // sentinel block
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
            if (!owner.stoppedSuddenly_) owner.listener_.onRecordingInterrupted("IOException when writing encoded data: " + e.getMessage(), false);
            owner.stoppedSuddenly_ = true;
          }
          file.setLastModified(owner.startTime_.getTime()); // sama tanggalnya dari sist buat dan startTime (agar sama dengan di file listview)
          break;
        } else if (block.flag != 1) { // 1: block with audio data
          // Ends the thread. The finally block still releases semaBebas_.
          throw new RuntimeException("Invalid block flag at block id " + block.id + ": " + block.flag);
        }
        if (gainMultiplier256 != 256) {
          final short[] blockData = block.data;
          final int blockLen = block.len;
          int val;
          for (int i = 0; i < blockLen; i++) {
            // For example, sample 30000 at gain 384 gives 45000, which is clamped to 32767.
            val = (blockData[i] * gainMultiplier256) >> 8; // gain multiplier
            if (val > 32767) {
              val = 32767;
            } else if (val < -32768) {
              val = -32768;
            }
            blockData[i] = (short) val;
          }
        }
        final int outByteCount = lame.encode(block.data, block.data, block.len, mp3buffer, mp3buffer.length);
        owner.outputSize_ += outByteCount;
        if (outByteCount >= 0) {
          try {
            os.write(mp3buffer, 0, outByteCount); // write the stuff into the file
          } catch (IOException e) {
            Log.w(TAG, "IOException when writing encoded data", e);
            if (!owner.stoppedSuddenly_) owner.listener_.onRecordingInterrupted("IOException when writing encoded data: " + e.getMessage(), false);
            owner.requestStop();
            owner.stoppedSuddenly_ = true;
          }
        }
        if (block != null) {
          owner.blockPool_.release(block);
        }
      }
    } finally {
      owner.semaBebas_.release(); // PENTING release this permit! otherwise tungguBeres will be held if this throws
    }
    Log.d(TAG, "### run selesai ###");
    // The media scan here runs only after an error, low space or a phone call ended the recording.
    if (owner.stoppedSuddenly_) {
      if (Preferences.getBoolean(App.context.getString(R.string.pref_scanMediaEnabled_key), true)) {
        U.scanMedia(App.context, owner.setingRekam_.filename);
      }
    }
    // Runs after semaBebas_ is released, so tungguBeres can return before this callback.
    owner.listener_.onRecordingStop(owner.getTimeMs(), owner.outputSize_, owner.setingRekam_.filename, owner.stoppedSuddenly_);
  }
}
