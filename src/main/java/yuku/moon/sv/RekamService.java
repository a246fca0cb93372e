/*
 * Runs one audio recording at a time through a RekamThreadGroup and exposes start, stop, pause and
 * status queries to clients through a binder stub. mulaiRekam creates and starts the group.
 * berhentiRekam stops it, waits for it and clears the field. The group calls back into this
 * service to enter or leave the foreground with a notification, to store a summary of the finished
 * recording, and to queue interruption messages. Those messages are read one at a time by
 * getRekamDisplay and dropped by removeDialogByNonce. When the phone goes off-hook, the active
 * group is notified.
 */
package yuku.moon.sv;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import yuku.luyinji.full.R;
import yuku.moon.App;
import yuku.moon.RekamActivity;
import yuku.moon.U;
import yuku.moon.model.RekamDisplay;
import yuku.moon.model.SetingRekam;
import yuku.moon.model.StatusRekam;
import yuku.moon.util.FreeSpace;

public class RekamService extends Service implements RekamThreadGroup.RekamEventListener {
	public static final String TAG = RekamService.class.getSimpleName();
	
	/**
	 * Each method has its own result codes, so the same number means different things per method;
	 * for example, 1 is the success code for start, stop and pause.
	 */
	public static final int RESULT_mulaiRekam_ok = 1;
	public static final int RESULT_mulaiRekam_sedangRekam = 2;
	
	public static final int RESULT_berhentiRekam_ok = 1;
	public static final int RESULT_berhentiRekam_belumRekam = 2;
	
	public static final int RESULT_merekam_tidak = 1;
	public static final int RESULT_merekam_pause = 2;
	public static final int RESULT_merekam_ya = 3;
	
	public static final int RESULT_setPauseState_ok = 1;
	public static final int RESULT_setPauseState_sudahBegitu = 2;
	public static final int RESULT_setPauseState_belumRekam = 3;
	
	/**
	 * Kept after a stop, so getStatusRekam still reports the last filename and sample rate.
	 */
	SetingRekam setingRekam_;
	/**
	 * Non-null while a recording is active or paused; mulaiRekam uses this field alone to decide
	 * whether a new recording is accepted.
	 */
	RekamThreadGroup rekamThreadGroup_;
	
	/**
	 * Set when a recording stops and cleared on the next successful start, so getRekamDisplay can
	 * keep showing the finished recording's size, name and time.
	 */
	LastRecordingState lastRecordingState_;
	
	/**
	 * Keyed by a rising counter; SparseArray keeps keys sorted, so keyAt(0) is the oldest message
	 * still queued.
	 */
	SparseArray<String> queuedDialogMessages = new SparseArray<String>();
	int queuedDialogCounter = 0;
	Object queuedDialogLock = new Object();
	
	/**
	 * Created when the service is constructed, on the main thread, so toasts requested from
	 * recording callbacks are shown there.
	 */
	Handler toastHandler = new Handler();
	
	private static final int NOTIFY_ID = 1;
	private static final int REQUEST_CODE = 1;
	
	// yang ini supaya ditangkap untuk ditampilkan sebagai notification kalau misalnya sedang merekam pertama kali
	Notification notification_;
	
	public PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				if (rekamThreadGroup_ != null) {
					rekamThreadGroup_.notifyPhoneCall();
				}
			}
		};
	};
	
	/**
	 * Call-state listening lasts for the service's lifetime and is switched off in onDestroy.
	 */
	@Override public void onCreate() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override public void onDestroy() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		// Control happens only through binding, so a killed service is not recreated.
		return START_NOT_STICKY;
	}

	@Override public IBinder onBind(Intent intent) {
		return new IRekamServiceImpl();
	}
	
	// rekam
	
	public long mulaiRekam(SetingRekam seting) {
		// A second start while recording returns sedangRekam and leaves the current recording
		// untouched.
		if (rekamThreadGroup_ != null) {
			return RESULT_mulaiRekam_sedangRekam;
		} 
		
		setingRekam_ = seting;
		rekamThreadGroup_ = new RekamThreadGroup(seting, this);
		
		// On init failure, the group's eror_ value is returned as the result and the field is
		// reset so a later call can retry. lastRecordingState_ survives a failed start.
		if (rekamThreadGroup_.init()) {
			rekamThreadGroup_.start();
			lastRecordingState_ = null;
			return RESULT_mulaiRekam_ok;
		} else {
			long res = rekamThreadGroup_.eror_; 
			rekamThreadGroup_ = null;
			return res;
		}
	}
	
	public int berhentiRekam() {
		RekamThreadGroup rtg = rekamThreadGroup_;
		if (rtg == null) {
			return RESULT_berhentiRekam_belumRekam;
		}
		
		// The field is cleared only after tungguBeres returns, so a mulaiRekam arriving in between
		// is refused.
		rtg.requestStop();
		rtg.tungguBeres();
		rekamThreadGroup_ = null;
		
		return RESULT_berhentiRekam_ok;
	}
	
	public int getMerekam() {
		RekamThreadGroup rtg = rekamThreadGroup_;
		if (rtg == null) {
			return RESULT_merekam_tidak;
		}
		
		return rtg.paused_? RESULT_merekam_pause: RESULT_merekam_ya;
	}
	
	public int setPauseState(boolean pause) {
		RekamThreadGroup rtg = rekamThreadGroup_;
		if (rtg == null) {
			return RESULT_setPauseState_belumRekam;
		}
		
		// setPaused reports whether the state actually changed; the notification is swapped only
		// then, so a repeated pause returns sudahBegitu with no new notification.
		boolean res = rtg.setPaused(pause);
		
		if (res) {
			// perubahan, ubah notifikasi!
			if (pause) {
				showNotification(true);
			} else {
				showNotification(false);
			}
		}
		
		return res? RESULT_setPauseState_ok: RESULT_setPauseState_sudahBegitu;
	}
	
	public RekamDisplay getRekamDisplay() {
		RekamDisplay res = new RekamDisplay();
		RekamThreadGroup rtg = rekamThreadGroup_; // read once: a stop on another thread may clear the field
		
		if (rtg == null) {
			res.bRekam_ev = true;
			res.bPause_ev = false;
			res.bPause_on = false;
			res.bStop_enabled = false;
		} else if (rtg.paused_) {
			res.bRekam_ev = false;
			res.bPause_ev = true;
			res.bPause_on = true;
			res.bStop_enabled = true;
		} else {
			res.bRekam_ev = false;
			res.bPause_ev = true;
			res.bPause_on = false;
			res.bStop_enabled = true;
		}
		
		// Free space is read on every call, whether or not a recording is active.
		res.diskSpaceRemaining = FreeSpace.getFreeSpace(U.getDirRekaman().getAbsolutePath());
		if (rtg == null) {
			// Before any recording has finished, the size is -1 and the filename is empty.
			if (lastRecordingState_ == null) {
				res.peak = 0;
				res.currentRecordingSize = -1;
				res.recordingFilename = "";
				res.timeMs = 0L;
			} else {
				res.peak = 0;
				res.currentRecordingSize = lastRecordingState_.outputSize;
				res.recordingFilename = lastRecordingState_.filename;
				res.timeMs = lastRecordingState_.timeMs;
			}
		} else {
			if (rtg.paused_) {
				// Peak is -1 while paused, which separates it from the 0 shown when idle.
				res.peak = -1;
			} else {
				res.peak = rtg.peak_;
			}
			res.currentRecordingSize = rtg.outputSize_;
			res.recordingFilename = rtg.setingRekam_.filename;
			res.timeMs = rtg.getTimeMs();
		}

		// Only the oldest message is reported, and it stays until the client removes it by nonce.
		// With nonces 1 and 2 queued, every poll returns 1 until removeDialogByNonce(1), then 2.
		synchronized (queuedDialogLock) {
			if (queuedDialogMessages.size() > 0) {
				int n = queuedDialogMessages.keyAt(0);
				String message = queuedDialogMessages.valueAt(0);
				res.dialogNonce = n;
				res.dialogMessage = message;
			}
		}
		return res;
	}
	
	/**
	 * Unlike getRekamDisplay, this keeps no last-recording data: counts drop to 0 once the group
	 * is cleared.
	 */
	public StatusRekam getStatusRekam() {
		StatusRekam res = new StatusRekam();
		
		SetingRekam s = setingRekam_;
		RekamThreadGroup rtg = rekamThreadGroup_;
		if (rtg != null) {
			res.sampleDibaca = rtg.sampleDibaca_;
			res.ukuranOutput = rtg.outputSize_;
		} else {
			res.sampleDibaca = 0L;
			res.ukuranOutput = 0L;
		}
		
		res.filename = s == null? null: s.filename;
		res.samplerate = s == null? 0: s.samplerate;
		
		return res;
	}
	
	@Override public void onRecordingInterrupted(final String message, boolean showToast) {
		Log.d(TAG, "@@onRecordingInterrupted");
		
		synchronized (queuedDialogLock) {
			// Pre-increment makes the first nonce 1, and the ascending keys let append add at the
			// end.
			queuedDialogCounter++;
			queuedDialogMessages.append(queuedDialogCounter, message);
		}
		
		if (showToast) {
			// The toast is built and shown on toastHandler's thread, not on the caller's thread.
			toastHandler.post(new Runnable() {
				@Override public void run() {
					SpannableStringBuilder s = new SpannableStringBuilder();
					String bold = getString(R.string.app_name_branding);
					s.append(bold);
					// Only the app name is bold; the message follows after a blank line.
					s.setSpan(new StyleSpan(Typeface.BOLD), 0, bold.length(), 0);
					s.append("\n\n");
					s.append(message);
					
					Toast.makeText(App.context, s, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	public void removeDialogByNonce(int nonce) {
		synchronized (queuedDialogLock) {
			queuedDialogMessages.remove(nonce);
		}
	}

	@Override
	public void onRecordingStart() {
		Log.d(TAG, "@@onRecordingStart");
		// Entering the foreground here ties the notification's lifetime to the recording.
		showNotification(false);
	}
	
	@Override public void onRecordingStop(long timeMs, long outputSize, String filename, boolean stoppedSuddenly) {
		Log.d(TAG, "@@onRecordingStop");
		// stopForeground(true) also removes the notification; notification_ marks whether
		// foreground was entered.
		if (notification_ != null) {
			stopForeground(true);
			notification_ = null;
		}
		
		lastRecordingState_ = new LastRecordingState(timeMs, outputSize, filename);
		
		// A sudden stop (interruption or error) was not asked for through berhentiRekam, so the
		// thread group is released here, and a new mulaiRekam is accepted.
		if (stoppedSuddenly) {
			berhentiRekam();
		}
	}
	
	private void showNotification(boolean paused) {
		Intent i = new Intent(App.context, RekamActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		final PendingIntent contentIntent = PendingIntent.getActivity(this, REQUEST_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// alternateIcon picks the other icon set and strings; paused picks the pause or record
		// variant, giving four combinations.
		if (setingRekam_ != null && setingRekam_.alternateIcon) {
			if (!paused) {
				notification_ = new Notification(R.drawable.ic_stat_ketupat_rekam, getString(R.string.recording_started_status_ticker_alt), System.currentTimeMillis());
				notification_.setLatestEventInfo(this, getString(R.string.app_name_alt), getString(R.string.recording_started_status_content_alt), contentIntent);
			} else {
				notification_ = new Notification(R.drawable.ic_stat_ketupat_pause, getString(R.string.recording_paused_status_ticker_alt), System.currentTimeMillis());
				notification_.setLatestEventInfo(this, getString(R.string.app_name_alt), getString(R.string.recording_paused_status_content_alt), contentIntent);
			}
		} else {
			if (!paused) {
				notification_ = new Notification(R.drawable.ic_stat_bulat_rekam, getString(R.string.recording_started_status_ticker), System.currentTimeMillis());
				notification_.setLatestEventInfo(this, getString(R.string.app_name_branding), getString(R.string.recording_started_status_content), contentIntent);
			} else {
				notification_ = new Notification(R.drawable.ic_stat_bulat_pause, getString(R.string.recording_paused_status_ticker), System.currentTimeMillis());
				notification_.setLatestEventInfo(this, getString(R.string.app_name_branding), getString(R.string.recording_paused_status_content), contentIntent);
			}
		}
		
		// Reusing NOTIFY_ID makes a pause or resume replace the shown notification instead of
		// adding one.
		startForeground(NOTIFY_ID, notification_);
	}

	/**
	 * Each binder call forwards directly to the service method of the same name.
	 */
	public class IRekamServiceImpl extends IRekamService.Stub {
		@Override public long mulaiRekam(SetingRekam seting) {
			return RekamService.this.mulaiRekam(seting);
		}

		@Override public int berhentiRekam() {
			return RekamService.this.berhentiRekam();
		}

		@Override public int getMerekam() {
			return RekamService.this.getMerekam();
		}
		
		@Override public int setPauseState(boolean pause) {
			return RekamService.this.setPauseState(pause);
		}
		
		@Override public RekamDisplay getRekamDisplay() {
			return RekamService.this.getRekamDisplay();
		}

		@Override public StatusRekam getStatusRekam() {
			return RekamService.this.getStatusRekam();
		}
		
		@Override public void removeDialogByNonce(int nonce) {
			RekamService.this.removeDialogByNonce(nonce);
		}
	}

	/**
	 * A snapshot of the last stopped recording, used only for display after the thread group is
	 * gone.
	 */
	static class LastRecordingState {
		long timeMs;
		long outputSize;
		String filename;
		
		public LastRecordingState(long timeMs, long outputSize, String filename) {
			this.timeMs = timeMs;
			this.outputSize = outputSize;
			this.filename = filename;
		}
	}

}
