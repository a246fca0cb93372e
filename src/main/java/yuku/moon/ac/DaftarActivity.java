/*
 * Lists the mp3 files in the recordings folder, newest first, and plays one at a time through a
 * single shared MediaPlayer. onCreate has the adapter scan the folder, and the adapter builds one
 * Entri per file and starts a DurasiTask that reads durations in the background and asks the list
 * to redraw. lagiJalan holds the entry loaded in the player, and each Entri's state decides how
 * getView draws that row's inline play/pause button. A Handler polls the player every 200 ms to
 * move the seek bar and the position label, and bolehSetProgress keeps those updates off the bar
 * while the user drags it. Before renaming, deleting, sharing or opening a file, the context menu
 * stops playback if that file is the loaded one.
 */
package yuku.moon.ac;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yuku.contextmenu.IconContextMenu;
import yuku.contextmenu.OnIconContextItemSelectedListener;
import yuku.luyinji.full.R;
import yuku.moon.App;
import yuku.moon.U;
import yuku.moon.ac.base.BaseActivity;
import yuku.moon.dialog.RenameDialog;
import yuku.moon.storage.Preferences;
import yuku.moon.storage.Prefkey;

/**
 * Acts as the listener for the icon context menu, so each menu choice arrives in
 * onIconContextItemSelected with the row position as info.
 */
public class DaftarActivity extends BaseActivity implements OnIconContextItemSelectedListener {
	private static final String TAG = DaftarActivity.class.getSimpleName();
	
	ImageButton bPlay;
	ImageButton bStop;
	TextView lPosisi;
	SeekBar geseran;
	ListView lsRekaman;
	DaftarRekamanAdapter adapter;
	TextView lGaAdaRekaman;
	View panelWarning;
	View bClose;
	
	/**
	 * One player is reused for every entry: play resets it before each load, and onDestroy
	 * releases it.
	 */
	MediaPlayer player = new MediaPlayer();
	/**
	 * The entry loaded in the player, or null when nothing is loaded; whenever it is cleared by a
	 * stop, completion or destroy, its state is first set back to STATE_kosong so its row hides
	 * the inline button.
	 */
	Entri lagiJalan;
	
	/**
	 * Created and started by adapter.init, and cancelled in onDestroy.
	 */
	DurasiTask durasiTask;
	IconContextMenu contextMenu;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daftar);
		
		///////////////////////////////////////////////////////////// Init
		
		bPlay = (ImageButton) findViewById(R.id.bPlay);
		bStop = (ImageButton) findViewById(R.id.bStop);
		lPosisi = (TextView) findViewById(R.id.lPosisi);
		geseran = (SeekBar) findViewById(R.id.geseran);
		lsRekaman = (ListView) findViewById(R.id.lsRekaman);
		lGaAdaRekaman = (TextView) findViewById(R.id.lGaAdaRekaman);
		panelWarning = findViewById(R.id.panelWarning);
		bClose = findViewById(R.id.bClose);
		
		///////////////////////////////////////////////////////////// Isi isi
		
		adapter = new DaftarRekamanAdapter(this);
		// init returns 0 when it found mp3 files, 1 when the folder could be listed but held none,
		// and 2 when listing failed.
		final int result = adapter.init();
		final boolean dirDefault = U.isDirRekamanDefault();
		final String fname = U.getDirRekaman().getAbsolutePath();
		// For a nonzero result the list is hidden and the empty label explains why, naming the
		// folder only when it is not the default one.
		if (result != 0) {
			lsRekaman.setVisibility(View.GONE);
			lGaAdaRekaman.setVisibility(View.VISIBLE);
			// tulis text
			if (result == 1) {
				if (dirDefault) {
					lGaAdaRekaman.setText(R.string.no_recordings_yet_in_the_recordings_folder_in_the_external_storage_sd_card);
				} else {
					lGaAdaRekaman.setText(getString(R.string.no_recordings_yet_in_dir, fname));
				}
			}
			if (result == 2) {
				if (dirDefault) {
					lGaAdaRekaman.setText(R.string.external_storage_sd_card_is_not_available);
				} else {
					lGaAdaRekaman.setText(getString(R.string.chosen_folder_dir_is_not_available, fname));
				}
			}
		}
		if (dirDefault) {
			setTitle(R.string.files_in_recordings_folder_in_memory_card_title);
		} else {
			setTitle(getString(R.string.files_in_dir_folder, fname));
		}
		
		lsRekaman.setAdapter(adapter);
		lsRekaman.setItemsCanFocus(true);
		lsRekaman.setOnItemClickListener(lsRekaman_itemClick);
		lsRekaman.setOnItemLongClickListener(lsRekaman_itemLongClick);
		
		// Completion resets the loaded entry and moves the bar to its end.
		player.setOnCompletionListener(player_completion);
		
		// Bar units are tenths of a second, because play sets the maximum to duration / 100, so
		// one key press moves 5 units, half a second.
		geseran.setKeyProgressIncrement(5);
		geseran.setOnSeekBarChangeListener(geseran_seekBarChange);
		
		// Starts the polling loop; updatePosisi posts itself again on every run, so it keeps
		// running until onDestroy removes it.
		handler.postDelayed(updatePosisi, 200);
		
		///////////////////////////////////////////////////////////// Warnings
		
		bClose.setOnClickListener(bClose_click);
		
		// warning
		if (!Preferences.getBoolean(Prefkey.peringatkanSuaraOutputJelek, true)) {
			panelWarning.setVisibility(View.GONE);
		}
	}
	
	@Override protected void onDestroy() {
		super.onDestroy();
		
		// cancel(false) lets the file being read finish; the task checks isCancelled after each
		// file and releases its own player.
		if (durasiTask != null) {
			durasiTask.cancel(false);
		}
		
		handler.removeCallbacks(updatePosisi);
		player.release();
		
		if (lagiJalan != null) {
			lagiJalan.state = Entri.STATE_kosong;
		}
	}
	
	/**
	 * The preference is stored before the animation, so the panel stays hidden next time even if
	 * the fade never ends; GONE is set only when the fade ends, so the fade stays visible.
	 */
	private View.OnClickListener bClose_click = new View.OnClickListener() {
		@Override public void onClick(View v) {
			Preferences.setBoolean(Prefkey.peringatkanSuaraOutputJelek, false);
			
			{ // animate close!
				Animation a = AnimationUtils.loadAnimation(DaftarActivity.this, android.R.anim.fade_out);
				a.setAnimationListener(new Animation.AnimationListener() {
					@Override public void onAnimationStart(Animation animation) { }
					@Override public void onAnimationRepeat(Animation animation) { }
					@Override public void onAnimationEnd(Animation animation) {
						panelWarning.setVisibility(View.GONE);
					}
				});
				panelWarning.startAnimation(a);
			}
		}
	};
	
	private SeekBar.OnSeekBarChangeListener geseran_seekBarChange = new SeekBar.OnSeekBarChangeListener() {
		// Holds the last position the user dragged to; -1 means the touch moved nothing, so
		// releasing it does not seek.
		int pendingProgress = -1;
		@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser) pendingProgress = progress;
		}
		@Override public void onStartTrackingTouch(SeekBar seekBar) {
			pendingProgress = -1;
			// While this is false, play, stop, completion and the polling loop leave the thumb
			// alone, so they cannot pull it away from the user's finger.
			bolehSetProgress = false;
		}
		@Override public void onStopTrackingTouch(SeekBar seekBar) {
			if (pendingProgress != -1) {
				if (lagiJalan != null) {
					// Progress is in tenths of a second, so 47 seeks to 4700 ms; nothing seeks
					// when no entry is loaded.
					player.seekTo(pendingProgress * 100);
				}
			}
			bolehSetProgress = true;
		}
	};
	
	boolean bolehSetProgress = true;
	
	private AdapterView.OnItemClickListener lsRekaman_itemClick = new AdapterView.OnItemClickListener() {
		@Override public void onItemClick(AdapterView parent, View view, int position, long id) {
			// The preference decides whether a tap plays at once or opens the same context menu as
			// a long press.
			boolean singleClickPlay = Preferences.getBoolean(getString(R.string.pref_singleClickPlay_key), getResources().getBoolean(R.bool.pref_singleClickPlay_default));
			
			if (singleClickPlay) {
				Entri entri = (Entri) parent.getAdapter().getItem(position);
				
				// Stopping first puts the old entry back to STATE_kosong; play resets the player
				// but never touches the previous entry's state.
				if (lagiJalan != null) {
					berhentikanYangLagiJalan();
				}
				
				play(entri);
			} else {
				siapkanIconContextMenu();
				// The position travels as the menu info and is read back as an Integer in
				// onIconContextItemSelected.
				contextMenu.setInfo(position);
				contextMenu.show();
			}
		}
	};

	/**
	 * Callers must check that lagiJalan is not null first. The bar's maximum drops to 0 and
	 * lagiJalan is cleared, so onStopTrackingTouch will not seek.
	 */
	final void berhentikanYangLagiJalan() {
		player.reset();
		lagiJalan.state = Entri.STATE_kosong;
		adapter.notifyDataSetChanged();
		//# reset geseran dan posisi
		geseran.setMax(0);
		if (bolehSetProgress) {
			geseran.setProgress(0);
		}
		lPosisi.setText(U.formatWaktu(0)); //$NON-NLS-1$
		lagiJalan = null;
	}

	private AdapterView.OnItemLongClickListener lsRekaman_itemLongClick = new AdapterView.OnItemLongClickListener() {
		@Override public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
			siapkanIconContextMenu();
			contextMenu.setInfo(position);
			contextMenu.show();
			
			return true;
		}
	};
	
	/**
	 * lagiJalan is set before prepare, and the catch clears it again, so a file that fails to load
	 * leaves nothing marked as loaded and the player is never started. The duration is in ms:
	 * 65432 gives 65 seconds for the row and a bar maximum of 654 tenths, replacing any value
	 * DurasiTask read.
	 */
	final void play(Entri entri) {
		player.reset();
		try {
			player.setDataSource(entri.file.getAbsolutePath());
			lagiJalan = entri;
			player.prepare();
			int duration = player.getDuration();
			entri.durasiDalamDetik = duration / 1000;
			entri.state = Entri.STATE_berjalan;
			//# setel max geseran
			geseran.setMax(duration / 100); // berupa 10 kali jumlah detik
			//# setel geseran ke posisi awal
			if (bolehSetProgress) {
				geseran.setProgress(0);
			}
		} catch (Exception e) {
			Toast.makeText(DaftarActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			Log.e(TAG, "play", e); //$NON-NLS-1$
			lagiJalan = null; // nothing is loaded, so nothing to start
			return;
		}
		adapter.notifyDataSetChanged();
		player.start();
		
		// After playback starts, a muted music stream gets a toast, and a null AudioManager is
		// reported through App.getPengirimFidbek().
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioManager == null) {
			App.getPengirimFidbek().addFeedback("[TEMBAK] AudioManager is null :( so strange!"); //$NON-NLS-1$
			App.getPengirimFidbek().send();
		} else {
			int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume == 0) {
				Toast.makeText(DaftarActivity.this, R.string.warning_music_volume_is_muted_please_use_the_volume_adjustment_buttons_to_increase_the_volume, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds the menu once, on first use, and reuses it for later taps and long presses.
	 */
	final void siapkanIconContextMenu() {
		if (contextMenu == null) {
			contextMenu = new IconContextMenu(this, R.menu.context_daftar);
			contextMenu.setOnIconContextItemSelectedListener(this);
		}
	}
	
	
	/**
	 * Public because the adapter attaches it to every row's button, whose tag holds that row's
	 * Entri. It only acts on the loaded entry, switching between pause and resume and changing
	 * both the icon and the entry's state.
	 */
	public View.OnClickListener bPlay_click = new View.OnClickListener() {
		@Override public void onClick(View v) {
			Entri entri = (Entri) v.getTag();
			if (entri == lagiJalan) {
				ImageButton b = (ImageButton) v;
				
				if (entri.state == Entri.STATE_berjalan) {
					// pause
					player.pause();
					b.setImageResource(R.drawable.btn_inline_play);
					entri.state = Entri.STATE_dipause;
					adapter.notifyDataSetChanged();
				} else if (entri.state == Entri.STATE_dipause) {
					// play
					player.start();
					b.setImageResource(R.drawable.btn_inline_pause);
					entri.state = Entri.STATE_berjalan;
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	Handler handler = new Handler();
	
	/**
	 * Updates only while playing, so a paused entry keeps its last position. A position of 83456
	 * ms shows 83 seconds and puts the thumb at 834.
	 */
	Runnable updatePosisi = new Runnable() {
		@Override public void run() {
			if (player.isPlaying()) {
				int pos = player.getCurrentPosition();
				String text = U.formatWaktu(pos / 1000); //$NON-NLS-1$
				lPosisi.setText(text);
				if (bolehSetProgress) {
					geseran.setProgress(pos / 100);
				}
			}
			
			// jadwalkan sendiri lagi ;)
			handler.postDelayed(updatePosisi, 200);
		}
	};
	
	/**
	 * The bar is moved to its maximum and the label to max / 10 seconds, so the display ends on
	 * the full length even if the last poll came earlier: a max of 654 shows 65. Clearing
	 * lagiJalan means the next play needs no stop first.
	 */
	private MediaPlayer.OnCompletionListener player_completion = new MediaPlayer.OnCompletionListener() {
		@Override public void onCompletion(MediaPlayer mp) {
			if (lagiJalan != null) {
				lagiJalan.state = Entri.STATE_kosong;
				adapter.notifyDataSetChanged();
				int max = geseran.getMax();
				if (bolehSetProgress) {
					geseran.setProgress(max);
				}
				lPosisi.setText(U.formatWaktu(max / 10)); //$NON-NLS-1$
				
				lagiJalan = null;
			}
		}
	};
	
	
	
	/////////////////////////////////////////////// utilities

	@Override public void onIconContextItemSelected(MenuItem item, Object info) {
		int itemId = item.getItemId();
		// The info is the Integer position set by setInfo before the menu was shown.
		int position = (Integer) info;
		final Entri entri = adapter.getItem(position);
		
		if (itemId == R.id.menuPlay) {
			if (lagiJalan != null) {
				berhentikanYangLagiJalan();
			}
			play(entri);
		} else if (itemId == R.id.menuRename) {
			// berhentikan dting
			if (lagiJalan == entri) {
				berhentikanYangLagiJalan();
			}
			
			RenameDialog.show(this, entri.file, new RenameDialog.OnRenameListener() {
				@Override public void onNotRenamed(DialogInterface dialog, int which, File file, boolean onlyExtensionReplacedEmpty) {
				}
				
				@Override public void onRename(DialogInterface dialog, int which, File file, File renamedTo) {
					// A null renamedTo leaves the entry pointing at its old file.
					if (renamedTo != null) {
						entri.file = renamedTo;
					}
					
					// update list nama file nya
					adapter.notifyDataSetChanged();
					
					// scan file
					if (Preferences.getBoolean(getString(R.string.pref_scanMediaEnabled_key), true)) {
						U.scanMedia(getApplicationContext(), renamedTo.getAbsolutePath());
					}
				}
			});
		} else if (itemId == R.id.menuDelete) {
			// berhentikan dting
			if (lagiJalan == entri) {
				berhentikanYangLagiJalan();
			}
			
			new AlertDialog.Builder(this).setTitle(R.string.delete_title)
			.setMessage(getString(R.string.are_you_sure_you_want_to_delete_filename, entri.file.getName()))
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					// The entry leaves the list only when the delete succeeded; on failure a
					// dialog asks the user to delete the file by hand.
					boolean success = entri.file.delete();
					
					if (success) { // nice
						Toast.makeText(DaftarActivity.this, R.string.recording_has_been_deleted, Toast.LENGTH_SHORT).show();
						adapter.buang(entri);
						adapter.notifyDataSetChanged();
					} else { // bad
						new AlertDialog.Builder(DaftarActivity.this).setTitle(R.string.warning_title)
						.setMessage(getString(R.string.failed_to_delete_filename_please_delete_it_manually, entri.file.getName()))
						.setPositiveButton(R.string.ok, null)
						.show();
					}
				}
			}).setNegativeButton(R.string.no, null).show();
		} else if (itemId == R.id.menuShare) {
			// berhentikan dting
			if (lagiJalan == entri) {
				berhentikanYangLagiJalan();
			}
			
			// Sends the file as an EXTRA_STREAM Uri through a chooser; when no app can take it,
			// the toast replaces the ActivityNotFoundException.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("audio/mpeg"); //$NON-NLS-1$
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(entri.file));
			
			try {
				startActivity(Intent.createChooser(intent, getString(R.string.send_recording_to_title)));
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, "no activity for open with", e); //$NON-NLS-1$
				Toast.makeText(this, R.string.no_applications_found_to_share_this_file, Toast.LENGTH_SHORT).show();
			}
		} else if (itemId == R.id.menuOpenWith) {
			// berhentikan dting
			if (lagiJalan == entri) {
				berhentikanYangLagiJalan();
			}
			
			// Asks another app to view the file, catching the case where no app can handle it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(entri.file), "audio/mp3"); //$NON-NLS-1$
			
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, "no activity for open with", e); //$NON-NLS-1$
				Toast.makeText(this, R.string.no_applications_found_to_open_this_file, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/////////////////////////////////////////////// 
	
	static class Entri {
		/**
		 * State values: STATE_kosong hides the row's button, while STATE_berjalan and
		 * STATE_dipause show it with a pause or play icon.
		 */
		static final int STATE_kosong = 1;
		static final int STATE_berjalan = 2;
		static final int STATE_dipause = 3;
		
		File file;
		Date date;
		/**
		 * Whole seconds, or -1 until known; rows show two dashes for -1, and that stays for files
		 * that fail to load.
		 */
		int durasiDalamDetik;
		long ukuran;
		int state = STATE_kosong; // 1 = kosong, 2 = sedang berjalan, 3 = sedang di-pause
	}
	
	/**
	 * Reads each file's duration with its own MediaPlayer, separate from the playback player.
	 * xfile and the copied list stay index-aligned even after buang removes an entry from the
	 * adapter, and the file equality check skips entries renamed in the meantime.
	 */
	static class DurasiTask extends AsyncTask<Void, Void, Void> {
		final DaftarActivity activity;
		MediaPlayer mp = new MediaPlayer();
		
		private final File[] xfile;
		private final ArrayList<Entri> xrekaman;
		
		public DurasiTask(DaftarActivity activity, File[] xfile, ArrayList<Entri> xrekaman) {
			this.activity = activity;
			this.xfile = xfile;
			this.xrekaman = new ArrayList<Entri>(xrekaman);
		}

		/**
		 * pending counts durations read since the last redraw. The first one publishes at once and
		 * later ones wait until more than 600 ms have passed, so the list redraws a few times a
		 * second at most. The 80 ms sleep comes after each file, and a final publish flushes
		 * whatever is left.
		 */
		@Override protected Void doInBackground(Void... params) {
			int pending = 0;
			long lastpublish = 0;
			for (int i = 0; i < xfile.length; i++) {
				File file = xfile[i];
				Entri rekaman = xrekaman.get(i);
				if (file.equals(rekaman.file)) {
					try {
						mp.reset();
						mp.setDataSource(file.getAbsolutePath());
						mp.prepare();
						rekaman.durasiDalamDetik = mp.getDuration() / 1000;
						pending++;
					} catch (Exception e) {
						// file yang gagal dibaca dilewati
					}
				}
				
				if (pending > 0) {
					long now = SystemClock.uptimeMillis();
					if (lastpublish == 0 || now - lastpublish > 600) {
						publishProgress();
						lastpublish = now;
						pending = 0;
					}
				}
				
				if (isCancelled()) {
					mp.release();
					return null;
				}
				
				// jeda sebentar antar file
				SystemClock.sleep(80);
			}
			
			if (pending > 0) {
				publishProgress();
			}
			
			mp.release();
			return null;
		}
		
		/**
		 * Runs on the UI thread and redraws every row so new durations appear.
		 */
		@Override protected void onProgressUpdate(Void... values) {
			activity.adapter.notifyDataSetChanged();
		}
	}
	
	/////////////////////////////////////////////// adapter
	
	public static class DaftarRekamanAdapter extends BaseAdapter {
		final DaftarActivity activity;
		/**
		 * Matches names of the form recording-, eight digits, dash, six digits, .mp3; such rows
		 * show a formatted date and time, and other rows show the file name. The matcher is reset
		 * for each row.
		 */
		private Matcher matcherAsli = Pattern.compile("recording-[0-9]{8}-[0-9]{6}\\.mp3").matcher(""); //$NON-NLS-1$ //$NON-NLS-2$
		
		ArrayList<Entri> xrekaman = new ArrayList<Entri>();
		
		public DaftarRekamanAdapter(DaftarActivity activity) {
			this.activity = activity;
		}
		
		private boolean formatterInitted = false;
		private DateFormat formatTanggal = null;
		private DateFormat formatJam = null;
		private String tanggalHariIni = null;
		
		/**
		 * Runs once, on the first getView. Korean always uses an English long date with a 12- or
		 * 24-hour time as the system sets it, and Indonesian does so only up to GINGERBREAD_MR1;
		 * everything else uses the system formats. tanggalHariIni is the date when this first ran,
		 * and the today label compares against it.
		 */
		private synchronized void initFormatter() {
			if (!formatterInitted) {
				formatterInitted = true;
				
				String lang = Locale.getDefault().getLanguage().toLowerCase();
				// kalo bahasa Korea, selalu tampilkan tanggal dan jam pakai bhs Inggris
				// kalo bahasa Indonesia, tampilkan tanggal dan jam pakai bhs Inggris hanya pada versi Gingerbread ke bawah.
				if (U.equals(lang, "ko") //$NON-NLS-1$
				|| (U.equals(lang, "in") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)) { //$NON-NLS-1$
					formatTanggal = DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH);
					boolean is24 = android.text.format.DateFormat.is24HourFormat(activity);
					if (is24) {
						formatJam = new SimpleDateFormat("HH:mm"); //$NON-NLS-1$
					} else {
						formatJam = new SimpleDateFormat("h:mm a"); //$NON-NLS-1$
					}
				} else {
					formatTanggal = android.text.format.DateFormat.getLongDateFormat(activity);
					formatJam = android.text.format.DateFormat.getTimeFormat(activity);
				}
				tanggalHariIni = formatTanggal.format(new Date());
			}
		}
		
		/**
		 * Keeps only names ending in .mp3, ignoring case. listFiles returns null when the folder
		 * cannot be listed, which gives result 2.
		 */
		public int init() {
			final File dir = U.getDirRekaman();
			File[] files = dir.listFiles(new FilenameFilter() {
				@Override public boolean accept(File dir, String filename) {
					return filename.toLowerCase().endsWith(".mp3"); //$NON-NLS-1$
				}
			});
			
			if (files != null) {
				// urutkan dari yang terbaru
				Arrays.sort(files, new Comparator<File>() {
					@Override public int compare(File object1, File object2) {
						// Compares by sign rather than casting the long difference to int, which
						// could overflow and flip the order; newer files come first.
						long diff = object2.lastModified() - object1.lastModified();
						return diff > 0? 1: (diff < 0? -1: 0);
					}
				});
				
				// The list is rebuilt from scratch, and the duration task starts even when the
				// folder is empty.
				xrekaman.clear();
				for (File file: files) {
					Entri r = new Entri();
					r.file = file;
					r.date = new Date(file.lastModified());
					r.durasiDalamDetik = -1; // belom diitung
					r.ukuran = file.length();
					xrekaman.add(r);
				}
				
				activity.durasiTask = new DurasiTask(activity, files, xrekaman);
				activity.durasiTask.execute();
				
				// Ten files give 0, and an empty folder gives 1.
				return files.length == 0? 1: 0;
			} else {
				return 2;
			}
		}
		
		public void buang(Entri entri) {
			xrekaman.remove(entri);
		}
		
		@Override public int getCount() {
			return xrekaman.size();
		}
		
		@Override public Entri getItem(int position) {
			return xrekaman.get(position);
		}
		
		@Override public long getItemId(int position) {
			// Ids are positions, so an id changes when an earlier row is removed.
			return position;
		}
		
		@Override public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses the recycled row when there is one and inflates a new one only otherwise.
			if (v == null) {
				v = LayoutInflater.from(activity).inflate(R.layout.item_rekaman, null);
			}
			
			// terlambat inisialisasi :)
			initFormatter();
			
			TextView lTanggal = (TextView) v.findViewById(R.id.lTanggal);
			TextView lJam = (TextView) v.findViewById(R.id.lJam);
			TextView lDurasi = (TextView) v.findViewById(R.id.lDurasi);
			TextView lUkuran = (TextView) v.findViewById(R.id.lUkuran);
			ImageButton bPlay = (ImageButton) v.findViewById(R.id.bPlay);
			
			Entri entri = getItem(position);
			
			{ // tanggal dan jam
				// apakah pakai tanggal dan jam asli?
				matcherAsli.reset(entri.file.getName());
				if (matcherAsli.matches()) { // pakai format bagus :)
					String tanggalS = formatTanggal.format(entri.date);
					
					// A row dated the same day as tanggalHariIni gets the extra today text.
					if (tanggalS.equals(tanggalHariIni)) {
						lTanggal.setText(tanggalS + " " + activity.getString(R.string.today_additional_info)); //$NON-NLS-1$
					} else {
						lTanggal.setText(tanggalS);
					}
					
					lJam.setText(activity.getString(R.string.at_time, formatJam.format(entri.date)));
				} else { // pakai apa aja yang disediakan
					lTanggal.setText(entri.file.getName());
					lJam.setText(activity.getString(R.string.date_at_time, formatTanggal.format(entri.date), formatJam.format(entri.date)));
				}
			}
			
			if (entri.durasiDalamDetik != -1) {
				lDurasi.setText(U.formatWaktu(entri.durasiDalamDetik));
			} else {
				lDurasi.setText("\u2013\u2013");
			}
			
			lUkuran.setText(U.formatUkuranOutput(entri.ukuran));
			
			// The tag links the button to its entry for bPlay_click, and making it non-focusable
			// keeps the row itself clickable.
			bPlay.setTag(entri);
			bPlay.setFocusable(false);
			bPlay.setOnClickListener(activity.bPlay_click);
			
			// Only the loaded entry ever has a state other than STATE_kosong, so at most one row
			// shows the button.
			if (entri.state == Entri.STATE_kosong) {
				bPlay.setVisibility(View.INVISIBLE);
			} else if (entri.state == Entri.STATE_berjalan) {
				bPlay.setVisibility(View.VISIBLE);
				bPlay.setImageResource(R.drawable.btn_inline_pause);
			} else if (entri.state == Entri.STATE_dipause) {
				bPlay.setVisibility(View.VISIBLE);
				bPlay.setImageResource(R.drawable.btn_inline_play);
			}
			
			return v;
		}
	}
}
