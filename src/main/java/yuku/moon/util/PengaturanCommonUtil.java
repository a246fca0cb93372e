/*
 * Builds preference listeners for the settings screen. One offers a sample-rate override: it
 * probes the microphone at a few rates on a background task and lists only the rates that worked.
 * Others show a note when media scanning is turned off, email device and mount diagnostics, and
 * open a folder chooser over storage roots that exist. Each factory returns an anonymous listener
 * that captures the given activity and uses it for dialogs, strings and starting activities.
 * Chosen values are written through Preferences under keys taken from string resources.
 */
package yuku.moon.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.Preference;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import yuku.filechooser.FolderChooserActivity;
import yuku.filechooser.FolderChooserConfig;
import yuku.luyinji.full.R;
import yuku.moon.App;
import yuku.moon.U;
import yuku.moon.ac.PengaturanCommonActivity;
import yuku.moon.ac.base.BasePreferenceActivity;
import yuku.moon.storage.Preferences;
import yuku.moon.sv.IRekamService;
import yuku.moon.sv.RekamService;

public abstract class PengaturanCommonUtil extends BasePreferenceActivity {
	static final String TAG = PengaturanCommonUtil.class.getSimpleName();
	
	
	/**
	 * The warning and the sample-rate test run only when getMerekam says not recording. Any other value
	 * shows the cannot-change dialog, and a null service does nothing.
	 */
	public static Preference.OnPreferenceClickListener getOverrideSampleRate_click(final PengaturanCommonActivity activity) {
		return new Preference.OnPreferenceClickListener() {
			@Override public boolean onPreferenceClick(Preference preference) {
				IRekamService rekamService = activity.getRekamService();
				if (rekamService != null) {
					int merekam = RekamServiceHelper.getMerekam(rekamService);
					if (merekam == RekamService.RESULT_merekam_tidak) {
						new AlertDialog.Builder(activity)
						.setMessage(R.string.do_not_change_this_setting_except_when_you_encounter_problems)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								// The indeterminate, non-cancelable dialog blocks the screen while
								// the probes run; onPostExecute dismisses it.
								final ProgressDialog pd = ProgressDialog.show(activity, null, activity.getString(R.string.testing_titik3), true, false);
								new AsyncTask<Void, Void, Void>() {
									// Parallel lists, so index i of one matches index i of the
									// other; doInBackground fills them and onPostExecute reads
									// them on the UI thread after the task finishes.
									List<Integer> option_values = new ArrayList<Integer>();
									List<String> option_labels = new ArrayList<String>();
									
		
									// A rate and its label are added only when tesRekam returns 0,
									// so a rate failing any check is left out of the dialog.
									private void coba(int sampleRateInHzToTry, String labelToAdd) {
										int tesRekam = tesRekam(sampleRateInHzToTry);
										Log.d(TAG, "tesRekam " + sampleRateInHzToTry + " menghasilkan " + tesRekam); //$NON-NLS-1$ //$NON-NLS-2$
										if (tesRekam == 0) {
											option_values.add(sampleRateInHzToTry);
											option_labels.add(labelToAdd);
										}
									}
									
									/**
									 * @return
									 * 0 kalau sukses.<br>
									 * 1 - minBufferSize <= 0.<br>
									 * 2 - audioRecord plese dibuat.<br> 
									 * 3 - audioRecord.startRecording tidak menghasilkan state == recording.<br>
									 * 4 - IllegalArgumentException.<br> 
									 */
									private int tesRekam(int sampleRateInHzToTry) {
										Log.d(TAG, "tesRekam " + sampleRateInHzToTry); //$NON-NLS-1$
										int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHzToTry, AudioFormat.CHANNEL_CONFIGURATION_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
										if (minBufferSize <= 0) return 1;
										Log.d(TAG, "minBufferSize = " + minBufferSize); //$NON-NLS-1$
										
										// 16-bit samples take 2 bytes, so this is one second of
										// single-channel audio; for example, 44100 Hz gives 88200
										// bytes, raised to minBufferSize only if that is larger.
										int bufferSize = 2 * sampleRateInHzToTry;
										Log.d(TAG, "byteDalamSedetik = " + bufferSize); //$NON-NLS-1$
										if (bufferSize < minBufferSize) {
											bufferSize = minBufferSize;
											Log.d(TAG, "bufferSize dijadikan sama dengan minBufferSize"); //$NON-NLS-1$
										}
										
										AudioRecord audioRecord = null;
										try {
											audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHzToTry, AudioFormat.CHANNEL_CONFIGURATION_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

											// The constructor can leave the recorder uninitialized
											// without throwing; returning here still runs the
											// finally block.
											if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
												return 2;
											}

											audioRecord.startRecording();
											if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
												return 3;
											}

											// bufferSize counts bytes and the array counts shorts,
											// so 88200 bytes becomes 44100 shorts.
											short[] buffer = new short[bufferSize / 2]; // halve, because of 16-bit
											audioRecord.read(buffer, 0, buffer.length);
											
											audioRecord.stop();
											
										} catch (IllegalArgumentException e) {
											return 4;
										} finally {
											// The native recorder is released on every return
											// path, including early returns 2 and 3 and the
											// exception case.
											if (audioRecord != null) {
												audioRecord.release();
											}
										}
										
										return 0;
									}
									
									@Override protected Void doInBackground(Void... params) {
										// Option 0 with the default label is always first, so the
										// list is never empty even if every probe fails.
										option_values.add(0);
										option_labels.add(activity.getString(R.string.default_option));
										
										// The call order fixes the order of the choices in the
										// dialog.
										coba(44100, "44 kHz"); //$NON-NLS-1$
										coba(48000, "48 kHz"); //$NON-NLS-1$
										coba(22050, "22 kHz"); //$NON-NLS-1$
										
										return null;
									}
									
									@Override protected void onPostExecute(Void result) {
										pd.dismiss();
										
										int selected = -1;
										// The stored default of 0 matches the first, default
										// entry.
										int keyResult = Preferences.getInt(activity.getString(R.string.pref_overrideSampleRate_key), 0);
										// If the stored rate is not in the list, for example one
										// that failed this time, selected stays -1 and no item is
										// checked.
										for (int i = 0, len = option_values.size(); i < len; i++) {
											// Unboxed compare, since keyResult is an int.
											if (option_values.get(i) == keyResult) {
												selected = i;
												break;
											}
										}
										
										new AlertDialog.Builder(activity)
										.setTitle(R.string.sample_rate_title)
										.setSingleChoiceItems(option_labels.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
											@Override public void onClick(DialogInterface dialog, int which) {
												// Stores the value at the chosen index, which has
												// the same index as the label shown.
												if (which >= 0) {
													Preferences.setInt(activity.getString(R.string.pref_overrideSampleRate_key), option_values.get(which));
													dialog.dismiss();
												}
											}
										})
										.setNegativeButton(R.string.cancel, null)
										.show();
									}
								}.execute();
							};
						}).show();
					} else {
						// Any result other than not recording lands here, and the setting is left
						// unchanged.
						new AlertDialog.Builder(activity)
						.setTitle(R.string.cant_change_setting)
						.setMessage(R.string.you_cant_change_this_setting_while_recording)
						.setPositiveButton(R.string.ok, null)
						.show();
					}
				}
				// The click counts as handled even when the service is null and nothing is shown.
				return true;
			}
		};
	}
	
	
	public static Preference.OnPreferenceChangeListener getScanMediaEnabled_change(final Activity activity) {
		return new Preference.OnPreferenceChangeListener() {
			@Override public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Only a Boolean switching to false shows the notice; any other value passes
				// through silently.
				if (newValue instanceof Boolean) {
					if (!(Boolean) newValue) {
						new AlertDialog.Builder(activity)
						.setMessage(R.string.even_though_adding_recordings_to_music_library_is_disabled)
						.setPositiveButton(R.string.ok, null)
						.show();
					}
				}
				// Returning true always lets the new value be saved.
				return true;
			}
		};
	}
	
	
	public static Preference.OnPreferenceClickListener getSendDeviceInfo_click(final Activity activity) {
		return new Preference.OnPreferenceClickListener() {
			@Override public boolean onPreferenceClick(Preference preference) {
				// The body is fixed text, then build and version, the settings dump and the mount
				// and environment dump, each separated by a ruler line.
				StringBuilder sbBody = new StringBuilder();
				sbBody.append(activity.getString(R.string.deviceinfo_email_body_main_1));
				sbBody.append(activity.getString(R.string.deviceinfo_email_body_main_2));
				sbBody.append(activity.getString(R.string.deviceinfo_email_body_main_3));
				sbBody.append(activity.getString(R.string.deviceinfo_email_body_main_4));
				sbBody.append(activity.getString(R.string.deviceinfo_email_body_main_5));
				sbBody.append(activity.getString(R.string.deviceinfo_email_body_main_6));
				sbBody.append("=======================\n"); //$NON-NLS-1$
				sbBody.append(activity.getString(R.string.deviceinfo_email_body_dump_1));
				sbBody.append("-----------------------\n"); //$NON-NLS-1$
				sbBody.append(U.getBuildAndVersion());
				sbBody.append("-----------------------\n"); //$NON-NLS-1$
				sbBody.append(U.dumpPengaturanKecualiUniqueId());
				sbBody.append("-----------------------\n"); //$NON-NLS-1$
				sbBody.append(dumpMountAndEnvironment());
				sbBody.append("=======================\n"); //$NON-NLS-1$
				
				try {
					// ACTION_SENDTO with a mailto data URI limits the chooser to apps that handle
					// email.
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.deviceinfo_email_subject));
					intent.setData(Uri.parse("mailto:feedback%2Bdeviceinfo@mail.example"));
					intent.putExtra(Intent.EXTRA_TEXT, sbBody.toString());
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, R.string.no_email_client_installed_on_the_device, Toast.LENGTH_SHORT).show();
				}
				
				return true;
			}

			// Each section catches its own exceptions, so a failure appends a failed line and the
			// next section still runs.
			private String dumpMountAndEnvironment() {
				StringBuilder sb = new StringBuilder();
				sb.append("ext state = ").append(Environment.getExternalStorageState()).append('\n');
				sb.append("data dir = ").append(Environment.getDataDirectory()).append('\n');
				sb.append("ext dir = ").append(Environment.getExternalStorageDirectory()).append('\n');
				sb.append("root dir = ").append(Environment.getRootDirectory()).append('\n');
				
				try {
					BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/mounts"), "utf-8"));
					String line;
					while ((line = input.readLine()) != null) {
						// Lines containing /asec/ are skipped here and in the df output below.
						if (!line.contains("/asec/")) sb.append(line).append('\n');
					}
					input.close();
				} catch (Exception e) {
					sb.append("failed: " + e.getMessage()).append('\n');
				}
				
				try {
					// Merging stderr puts df error messages in the dump too; waitFor runs only
					// after all output is read, so the process cannot block on a full pipe.
					Process run = new ProcessBuilder("df").redirectErrorStream(true).start();
					BufferedReader input = new BufferedReader(new InputStreamReader(run.getInputStream()));
					String line;
					while ((line = input.readLine()) != null) {
						if (!line.contains("/asec/")) sb.append(line).append('\n');
					}
					input.close();
					run.waitFor();
				} catch (Exception e) {
					sb.append("failed: " + e.getMessage()).append('\n');
				}
				
				return sb.toString();
			}
		};
	}

	
	/**
	 * The chosen folder comes back to the activity's onActivityResult under requestPickDirectory.
	 */
	public static Preference.OnPreferenceClickListener getStorageDir_click(final Activity activity, final int requestPickDirectory) {
		return new Preference.OnPreferenceClickListener() {
			@Override public boolean onPreferenceClick(Preference preference) {
				new AlertDialog.Builder(activity)
				.setTitle(R.string.change_recording_storage_folder)
				.setMessage(R.string.your_recordings_will_be_stored_in_the_folder_you_choose_on_the_following_screen)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					// Adds only paths that exist at the moment OK is pressed.
					private void tryAddRoot(List<String> rootsToUse, String possibleRoot) {
						File root = new File(possibleRoot);
						if (root.exists()) {
							rootsToUse.add(possibleRoot);
						}
					}
					
					@Override public void onClick(DialogInterface dialog, int which) {
						FolderChooserConfig config = new FolderChooserConfig();
						config.showHidden = false;
						config.title = activity.getString(R.string.choose_folder_long_press_for_new_folder);
						config.roots = new ArrayList<String>();
						config.mustBeWritable = true;
						
						// The primary external storage directory is always the first root and is
						// added without an existence check.
						String def = Environment.getExternalStorageDirectory().getAbsolutePath();
						config.roots.add(def);
						
						// tambah beberapa kemungkinan sdcard lain
						tryAddRoot(config.roots, def + "/external_sd");
						tryAddRoot(config.roots, def + "/sd");
						tryAddRoot(config.roots, "/sdcard2");
						tryAddRoot(config.roots, "/mnt/emmc");
						tryAddRoot(config.roots, "/mnt/sdcard-ext");
						tryAddRoot(config.roots, "/mnt/external1");
						tryAddRoot(config.roots, "/mnt/sdcard2");
						tryAddRoot(config.roots, "/mnt/extSdCard");

						// tambah root kalau emg disetel
						if (Preferences.getBoolean(activity.getString(R.string.pref_rahasia_rootDirSelectable_key), false)) {
							tryAddRoot(config.roots, "/");
						}
						
						// The intent is built with the application context, but started from the
						// activity so the result returns to it.
						Intent intent = FolderChooserActivity.createIntent(App.context, config);
						activity.startActivityForResult(intent, requestPickDirectory);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
				return true;
			}
		};
	}
	
}
