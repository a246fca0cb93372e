package yuku.moon.sv;

/**
 * onRecordingStart runs on the thread calling start. The other two callbacks run on the recording
 * threads.
 */
public interface RekamThreadGroup$RekamEventListener {
  void onRecordingStart();
  void onRecordingInterrupted(String reason, boolean phoneCall);
  void onRecordingStop(long timeMs, long fileSize, String filename, boolean stoppedSuddenly);
}
