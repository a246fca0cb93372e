package yuku.moon.sv;

import android.os.PowerManager;
import android.os.Process;
import android.util.Log;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Semaphore;

import yuku.moon.App;
import yuku.moon.U;
import yuku.moon.model.SetingRekam;
import yuku.moon.util.BlockArrayPool;

/**
 * Runs one recording session as two threads. SedotThread reads PCM blocks into blockQueue_, and
 * EnkodThread encodes them to MP3 until it takes a sentinel block.
 */
public class RekamThreadGroup {
	public static final String TAG = RekamThreadGroup.class.getSimpleName();
	public static final boolean DEBUGTAHAP = false;
	
	boolean paused_ = false;
	boolean stopRequested_ = false;
	/**
	 * Single permit. setPaused(true) holds it so SedotThread blocks on its next pause check.
	 * Resuming or stopping releases it.
	 */
	Semaphore pauseSema_ = new Semaphore(1); // for pausing
	
	// OUT
	long eror_ = 0;
	int peak_;
	long outputSize_;
	long sampleDibaca_;
	
	// HelPeR
	BlockArrayPool blockPool_ = null;
	ArrayBlockingQueue blockQueue_ = null;
	long trc_delta_ = 0; // delta duration in ms of samples read in this session. This is periodically written to the trc preference, and then this is reset to 0.
	RekamThreadGroup$SedotThread sedotThread_ = null;
	RekamThreadGroup$EnkodThread enkodThread_ = null;
	/**
	 * start() takes this permit before the threads run and EnkodThread gives it back when it exits,
	 * so tungguBeres waits for the whole session.
	 */
	Semaphore semaBebas_ = new Semaphore(1);
	SetingRekam setingRekam_;
	RekamThreadGroup$RekamEventListener listener_;
	
	// OUTPUT khusus
	boolean stoppedSuddenly_ = false;
	boolean phoneCallDetected_ = false;
	
	// DI WaKtu MERekaM
	Date startTime_;
	int sedotLenDalamShort_;
	
	public RekamThreadGroup(SetingRekam setingRekam_, RekamThreadGroup$RekamEventListener listener_) {
		this.setingRekam_ = setingRekam_;
		this.listener_ = listener_;
	}
	
	/**
	 * The encoder is set up before the recorder. If the recorder fails, the already opened encoder
	 * and output file are torn down.
	 */
	public boolean init() {
		enkodThread_ = new RekamThreadGroup$EnkodThread(this);
		if (!enkodThread_.init()) return false;
		
		sedotThread_ = new RekamThreadGroup$SedotThread(this);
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
		// Wakes a paused SedotThread so it sees the stop flag and queues the sentinel.
		if (paused_) pauseSema_.release();
	}
	
	/**
	 * Asks the RekamThreadGroup to pause/continue recording according to the given state.
	 * @param state true means pause, false means continue recording
	 * @return whether the new state has been applied. If the given state is the same as the current state, this method returns false.
	 */
	public boolean setPaused(boolean state) {
		boolean ret = paused_ != state;
		
		if (ret) {
			if (state) {
				paused_ = true;
				// Blocks only if the permit is held elsewhere. Once taken, SedotThread stalls
				// until setPaused(false) or requestStop releases it.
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
		semaBebas_.acquireUninterruptibly();
		sedotThread_.start();
		enkodThread_.start();
	}
	
	public void tungguBeres() {
		// Returns at once if the session was never started, because the permit is still free.
		semaBebas_.acquireUninterruptibly();
		semaBebas_.release();
	}

	public int getTimeMs() {
		// A samplerate of 0 yields 0 instead of dividing by zero.
		return (setingRekam_.samplerate == 0)? 0: (int) (sampleDibaca_ * 1000 / setingRekam_.samplerate);
	}
	
	/**
	 * Helper method for calculating max peak amplitude from a pcm block. 
	 * @param buffer PCM block.
	 * @param bufferLen buffer content length as how many shorts.
	 * @return the max peak amplitude as shorts.
	 */
	public static short hitungPeak(short[] buffer, int bufferLen) {
		short ret = 0;
		
		// only every 7th sample is examined.
		for (int i = 0; i < bufferLen; i += 7) {
			if (buffer[i] > ret) {
				ret = buffer[i];
			}
		}
		
		return ret;
	}

	public static void setThreadPriorityAbaikanException(int prio) {
		try {
			Process.setThreadPriority(prio);
		} catch (Exception e) {
			Log.w(TAG, "setThreadPriorityAbaikanException kena exception (1)", e);
			
			try {
				// If the requested priority fails and is negative, it falls back to -1.
				// Non-negative requests are left unchanged.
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
		case 1:
			return PowerManager.PARTIAL_WAKE_LOCK;
		case 2:
			return PowerManager.SCREEN_DIM_WAKE_LOCK;
		case 3:
			return PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
		// Unknown types are reported through feedback and then treated as a partial wake lock.
		default:
			App.getPengirimFidbek().addFeedback("[TEMBAK] wakelockTypeToFlags returns weird value. wakelockType=" + wakelockType + "\n\n" + U.dumpPengaturanKecualiUniqueId());
			App.getPengirimFidbek().send();
			return PowerManager.PARTIAL_WAKE_LOCK;
		}
	}

}
