/*
 * Shows a grid of bundled ringtone clips and plays the chosen one through a single MediaPlayer,
 * with a seek bar, play/pause, stop, next/previous, a repeat-mode button and an optional sleep
 * timer. onCreateView builds the clip table and passes it, along with this fragment, to
 * ClipAdapter, which handles next and previous. play swaps in a fresh player for each clip and
 * starts a one-second loop that moves the seek bar; buttonClick toggles pause and records in
 * is_pause_stop how that loop treats a player that is not playing. The timer button opens
 * TimerItemsActivity, and its result in onActivityResult sets a duration for a new CounterClass
 * countdown, which shows the time left and calls stop when it ends. onDestroyView removes pending
 * updates, cancels the countdown and releases the player.
 */
package com.jalrelia.Ringtones2018.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalrelia.Ringtones2018.R;
import com.jalrelia.Ringtones2018.activities.MainActivity;
import com.jalrelia.Ringtones2018.activities.TimerItemsActivity;
import com.jalrelia.Ringtones2018.adapters.ClipAdapter;
import com.jalrelia.Ringtones2018.models.Clip;
import com.jalrelia.Ringtones2018.models.PlayClip;
import com.jalrelia.Ringtones2018.utils.QuickAction;

import java.util.concurrent.TimeUnit;

/**
 * Fragment holding the player state shared by the grid adapter, the transport buttons and the
 * countdown; m_player, seekBar, buttonPlayStop and TimeTextView are read by several callbacks, so
 * each must be set up in onCreateView before any of them fires.
 */
@SuppressLint("New Api")
@TargetApi(9)
public class PlayerFragment extends Fragment {

	

	/**
	 * Static, so its value outlives any one fragment instance; onCreateView sets it to 1.
	 */
	private static int countAd = 0;



	/**
	 * Value written to MainActivity.TIMER just before the timer picker opens.
	 */
	public static final int ENTREE = 0;
	/**
	 * Request code for the timer picker; it is also written to MainActivity.TIMER once a result
	 * has been handled.
	 */
	public static final int TIME_REQUEST = 1;

	/**
	 * Static and public; onCreateView sets it to 40, the id of the last entry in clip_data.
	 */
	public static int MAX_ID = 0;


	/**
	 * Constants numbered 1 to 3, one for each kind of sound.
	 */
	public static final int ID_RINGTONE = 1;
	public static final int ID_NOTIFICATION = 2;
	public static final int ID_ALARM = 3;
	private MediaPlayer m_player;
	private View view;
	private String time;
	private GridView m_grid;

	public ClipAdapter adapter;
	public int currentFragment;
	public Button settings;
	public Button stop;
	private GridView gridView;
	private String mTimes[];
	/**
	 * Field initializers run in declaration order, so millisInFuture is still 0 here; this first
	 * timer has zero length until onActivityResult replaces it.
	 */
	CounterClass timer = new CounterClass(this.millisInFuture, 1000);
	private TextView TimeTextView;
	private long millisInFuture;
	public Button button_next;
	public Button button_previous;
	public Button button_repeat;
	public SeekBar seekBar;
	private Button m_contextMenuCaller;
	public Button buttonPlayStop;
	private final Handler handler = new Handler();
	int resourceId;
	ImageView music_playing;
	/**
	 * Repeat mode, cycled 0 to 3 by button_repeat; public so other classes can read it.
	 */
	public int STATUS_REPEAT_BUTTON;
	QuickAction quickAction;
	/**
	 * Either "stop" or "pause"; startPlayProgressUpdater reads it to decide whether a player that
	 * is not playing should rewind or keep its position.
	 */
	String is_pause_stop = "stop";
	Clip[] clip_data;
	public Button button_set_timer;
	PlayClip [] pc;
	NumberPicker np;
	
	private CountDownTimer mCountDownTimer;
    private Button cancel;
    int result_timer;



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// full screen
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// coordonné sur le xml
		view = inflater.inflate(R.layout.fragment_player, container, false);
		
		  // One PlayClip per slot; each Clip built below takes the PlayClip at the same index as
		  // its id.
		  pc = new PlayClip[104];
		for (int i = 0; i < pc.length; i++) {
			pc[i] = new PlayClip();
	}
		

		// Les clips par leurs nom et id
		clip_data = new Clip[] {
				new Clip(0, R.string.clip1, R.raw.ringtone0,
						R.drawable.note2,pc[0]),
				new Clip(1, R.string.clip2, R.raw.ringtone1,
						R.drawable.note1,pc[1]),
				new Clip(2, R.string.clip3, R.raw.ringtone2,
						R.drawable.note2,pc[2]),
				new Clip(3, R.string.clip4, R.raw.ringtone3,
						R.drawable.note1,pc[3]),
				new Clip(4, R.string.clip5, R.raw.ringtone4,
						R.drawable.note2,pc[4]),
				new Clip(5, R.string.clip6, R.raw.ringtone5,
						R.drawable.note1,pc[5]),
				new Clip(6, R.string.clip7, R.raw.ringtone6,
						R.drawable.note2,pc[6]),
				new Clip(7, R.string.clip8, R.raw.ringtone7,
						R.drawable.note1,pc[7]),
				new Clip(8, R.string.clip9, R.raw.ringtone8,
						R.drawable.note2,pc[8]),
				new Clip(9, R.string.clip10, R.raw.ringtone9,
						R.drawable.note1,pc[9]),

				new Clip(10, R.string.clip11, R.raw.ringtone10,
						R.drawable.note2,pc[10]),
				new Clip(11, R.string.clip12, R.raw.ringtone11,
						R.drawable.note1,pc[11]),
				new Clip(12, R.string.clip13,
						R.raw.ringtone12, R.drawable.note2,pc[12]),
				new Clip(13, R.string.clip14,
						R.raw.ringtone13, R.drawable.note1,pc[13]),
				new Clip(14, R.string.clip15,
						R.raw.ringtone14, R.drawable.note2,pc[14]),
				new Clip(15, R.string.clip16,
						R.raw.ringtone15, R.drawable.note1,pc[15]),
				new Clip(16, R.string.clip17,
						R.raw.ringtone16, R.drawable.note2,pc[16]),
				new Clip(17, R.string.clip18,
						R.raw.ringtone17, R.drawable.note1,pc[17]),
				new Clip(18, R.string.clip19,
						R.raw.ringtone18, R.drawable.note2,pc[18]),
				new Clip(19, R.string.clip20,
						R.raw.ringtone19, R.drawable.note1,pc[19]),

				new Clip(20, R.string.clip21,
						R.raw.ringtone20, R.drawable.note2,pc[20]),
				new Clip(21, R.string.clip22,
						R.raw.ringtone21, R.drawable.note1,pc[21]),
				new Clip(22, R.string.clip23,
						R.raw.ringtone22, R.drawable.note2,pc[22]),
				new Clip(23, R.string.clip24,
						R.raw.ringtone23, R.drawable.note1,pc[23]),
				new Clip(24, R.string.clip25,
						R.raw.ringtone24, R.drawable.note2,pc[24]),
				new Clip(25, R.string.clip26,
						R.raw.ringtone25, R.drawable.note1,pc[25]),
				new Clip(26, R.string.clip27,
						R.raw.ringtone26, R.drawable.note2,pc[26]),
				new Clip(27, R.string.clip28,
						R.raw.ringtone27, R.drawable.note1,pc[27]),
				new Clip(28, R.string.clip29,
						R.raw.ringtone28, R.drawable.note2,pc[28]),
				new Clip(29, R.string.clip30,
						R.raw.ringtone29, R.drawable.note1,pc[29]),
						
				new Clip(30, R.string.clip31,
						R.raw.ringtone30, R.drawable.note2,pc[30]),
				new Clip(31, R.string.clip32,
						R.raw.ringtone31, R.drawable.note1,pc[31]),
				new Clip(32, R.string.clip33,
						R.raw.ringtone32, R.drawable.note2,pc[32]),
				new Clip(33, R.string.clip34,
						R.raw.ringtone33, R.drawable.note1,pc[33]),
				new Clip(34, R.string.clip35,
						R.raw.ringtone34, R.drawable.note2,pc[34]),
				new Clip(35, R.string.clip36,
						R.raw.ringtone35, R.drawable.note1,pc[35]),
				new Clip(36, R.string.clip37,
						R.raw.ringtone36, R.drawable.note2,pc[36]),
				new Clip(37, R.string.clip38,
						R.raw.ringtone37, R.drawable.note1,pc[37]),
				new Clip(38, R.string.clip39,
						R.raw.ringtone38, R.drawable.note2,pc[38]),
				new Clip(39, R.string.clip40,
						R.raw.ringtone39, R.drawable.note1,pc[39]),

				new Clip(40, R.string.clip41,
						R.raw.ringtone40, R.drawable.note2,pc[40]) };
		
		
		
		// Highest clip id in the table above, 0 to 40, so 41 clips in all.
		MAX_ID = 40;

	
		// Pour afficher les infos les sons dans le Gridview
		adapter = new ClipAdapter(getActivity(), R.layout.row, clip_data, this,
				(MainActivity) getActivity());

		// Each findViewById below searches the view inflated above, so these lookups must come
		// after the inflate call.
		settings = (Button)view.findViewById(R.id.settings);

		// Ajout une Publicite dans le xml par ID
		AdView mAdView = (AdView) view.findViewById(R.id.adView);
		// Chargement de cette publicite
		AdRequest adRequest = new AdRequest.Builder().build();
		// Requests an ad with a default request as soon as the view is created.
		mAdView.loadAd(adRequest);
		// Gridview
		gridView = (GridView) view.findViewById(R.id.grid);

		// The grid shows clip_data in the order it was built, so grid positions match clip ids.
		gridView.setAdapter(adapter);

		// Player du son
		m_player = new MediaPlayer();

		// font in text_view
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/digital_7.ttf");

		// Le compteur player

		TimeTextView = (TextView) view.findViewById(R.id.TimeTextView);

		// Resets playback and the countdown without releasing the player.
		stop = (Button) view.findViewById(R.id.media_stop);

		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stop();
			}
		});

		// Starting text for the countdown display, before any timer has been chosen.
		TimeTextView.setText("00:00");
		TimeTextView.setTypeface(tf); // Add custom font

		// A value of 0 means no timer; onActivityResult uses the same value for the "no timer"
		// result.
		millisInFuture = 0;

		// Declaration du button 'Set_timer'
		button_set_timer = (Button) view.findViewById(R.id.button_set_timer);
		button_next = (Button) view.findViewById(R.id.buttonnext);
		button_previous = (Button) view.findViewById(R.id.buttonprevious);
		button_repeat = (Button) view.findViewById(R.id.buttonrepeat);
		music_playing = (ImageView) view.findViewById(R.id.is_playing);

		button_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Step +1 moves to the next clip; the adapter chooses which one.
				adapter.playNext(1);
			}
		});
		button_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Step -1 moves back one clip.
				adapter.playNext(-1);
			}
		});
		
		// Marks the activity as entering timer selection, then opens the picker, whose choice
		// arrives later in onActivityResult.
		button_set_timer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				((MainActivity) getActivity()).TIMER = ENTREE;
				getmodal();

			}
		});
		
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				((MainActivity) getActivity()).backFragment(0);
			}
		});

		countAd = 1;
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer.start();
		}

		// Must run after m_player is created, because it sets the seek bar's maximum from that
		// player's duration.
		initViews(); // initialize all UI controls

		// Every new view starts in no-repeat mode and resets any mode kept from an earlier view.
		STATUS_REPEAT_BUTTON = 0;

		// cycles: no repeat -> repeat all -> repeat one -> shuffle
		button_repeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Wraps around after the last mode; for example, pressing at 3 (shuffle) gives 0
				// (no repeat), and pressing at 1 gives 2 (repeat one).
				if (STATUS_REPEAT_BUTTON == 3) {
					STATUS_REPEAT_BUTTON = 0;
				} else {
					STATUS_REPEAT_BUTTON = STATUS_REPEAT_BUTTON + 1;
				}
				if (STATUS_REPEAT_BUTTON == 0) {
					button_repeat.setBackgroundResource(R.drawable.no_repeat);

				}
				if (STATUS_REPEAT_BUTTON == 1) {
					button_repeat.setBackgroundResource(R.drawable.repeat_all);

				}
				if (STATUS_REPEAT_BUTTON == 2) {
					button_repeat.setBackgroundResource(R.drawable.repeat_one);

				}
				if (STATUS_REPEAT_BUTTON == 3) {
					button_repeat.setBackgroundResource(R.drawable.shuffle);

				}

				System.out.println("STATUS_REPEAT_BUTTON : "
						+ STATUS_REPEAT_BUTTON);
			}
		});

		
		 // A NumberPicker bound to the activity, stored in np.
		 np = new NumberPicker(getActivity());

		return view;
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Closes the adapter's quick-action popup if its isOn flag is 1; any exception raised
		// while doing so, for example when the adapter or popup is not set up, is caught and
		// ignored.
		try {
			if (adapter.quickAction.isOn == 1) {
				adapter.quickAction.dismiss();
			}
		
			 }catch(Exception e){}
		  
		
	}

	/**
	 * Returns whichever player play() created most recently, since play() replaces the field each
	 * time.
	 */
	public MediaPlayer getM_player() {
		return m_player;
	}

	private void initViews() {

		// Play/pause button starts with the play image; its click handler is attached in play().
		buttonPlayStop = (Button) view.findViewById(R.id.ButtonPlayStop);
		buttonPlayStop.setBackgroundResource(R.drawable.button_selector_play);
		seekBar = (SeekBar) view.findViewById(R.id.seekBar);
		// set seek bar max value to player's duration
		seekBar.setMax(m_player.getDuration());
		// set on touch listener
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the SeekBar handle the touch as usual, so the thumb still
				// moves while the player follows it.
				seekChange(v);
				return false;
			}
		});
	}

	public Clip[] getClip_data() {
		return clip_data;
	}

	/**
	 * Records "pause" when the user pauses and "stop" when playback resumes, so the progress loop
	 * can tell a user pause from the clip reaching its end.
	 */
	private void buttonClick() {//toggles between pause and play, restarting the seekbar updates on play
		if (m_player.isPlaying()) {
			m_player.pause();	// pause
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			is_pause_stop = "pause";
		} else if (!m_player.isPlaying()) {

			m_player.start(); // start
			// Restarts the one-second progress loop, which stops rescheduling itself while the
			// player is paused.
			startPlayProgressUpdater();
			buttonPlayStop.setBackgroundResource(R.drawable.pause);
			is_pause_stop = "stop";

			
		}
	}

	private void seekChange(View v) {
		// Seeking only happens during playback; touches while paused move the bar but not the
		// player.
		if (m_player.isPlaying()) {// if player is playing and here is seekBar if he moved the media player will was moved also
			SeekBar sb = (SeekBar) v;		//seekBar
			m_player.seekTo(sb.getProgress());// set the progressbar to player
		}
	}

	/**
	 * Copies the player position into the seek bar, then posts itself again after one second as
	 * long as the player is playing, so the bar advances each second until playback stops.
	 */
	public void startPlayProgressUpdater() {

		seekBar.setProgress(m_player.getCurrentPosition());
		// while the player is playing, update the current position
		// again after each second
		if (m_player.isPlaying()) {
			Runnable notification = new Runnable() {
				@Override
				public void run() {
					// call the current method to update progres
					startPlayProgressUpdater();

				}
			};
			// run again after one second
			handler.postDelayed(
					notification,
					1000);

		}

		// The clip ended on its own (no user pause), so the player is rewound to 0 and the bar
		// reset, ready to play again from the start.
		if (!m_player.isPlaying() && is_pause_stop == "stop") {
			m_player.pause();
			m_player.seekTo(0);
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			seekBar.setProgress(0);

			System.out.println("TEST 1");
		}

		// A user pause keeps the current position and only shows the play image again.
		if (!m_player.isPlaying() && is_pause_stop == "pause") {
			m_player.pause();
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			seekBar.setProgress(m_player.getCurrentPosition());

			System.out.println("TEST 2");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TIME_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {

				// Index of the chosen timer option, 0 to 8, with 0 when the extra is missing; each
				// case below cancels the running countdown first so two timers never run at once.
				result_timer = data.getIntExtra("time", 0);
				switch (result_timer) {

				// Option 0: 30 seconds, or 30000 ms, shown as "00:30".
				case 0:
					timer.cancel();
					TimeTextView.setText("00:30");
					millisInFuture = 30000;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);
					// 30 sec
					break;

				case 1: // 60 sec
					timer.cancel();
					TimeTextView.setText("01:00");
					millisInFuture = 60000;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);

					break;
				case 2: // 5-minins
					timer.cancel();
					TimeTextView.setText("05:00");
					millisInFuture = 300000;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);
					break;
				case 3: // 10-minuts
					timer.cancel();
					TimeTextView.setText("10:00");
					millisInFuture = 600000;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);

					break;
				case 4: // 15-minuts
					timer.cancel();
					TimeTextView.setText("15:00");
					millisInFuture = 900000;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);
					break;

				case 5: // 30-minuts
					timer.cancel();
					TimeTextView.setText("30:00");
					millisInFuture = 1800000;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);
					break;
				case 6: // 1-heurs
					timer.cancel();
					TimeTextView.setText("60:00");
					millisInFuture = 3600000;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);
					break;

				
				case 7: // no countdown
					timer.cancel();
					TimeTextView.setText("--:--");
					// The value 1 marks a "no countdown" option: it stays distinct from 0 (timer
					// off), and the check below skips starting a timer for it.
					millisInFuture = 1;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);
					break;

				// Option 8 turns the timer off and shows the inactive timer image.
				case 8: // no timer
					timer.cancel();
					TimeTextView.setText("00:00");
					millisInFuture = 0;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_inactif);
					break;
				// Any other index also gives 0 ms, but keeps the active timer image.
				default:
					timer.cancel();
					TimeTextView.setText("00:00");
					millisInFuture = 0;
					button_set_timer
							.setBackgroundResource(R.drawable.timer_actif);
					break;
				}// switch
				
				
				if (m_player != null) {
					// A new countdown is built because a CountDownTimer's length is fixed when it
					// is constructed; for example, option 2 gives 300000 ms, which onTick first
					// shows as about "05:00".
					timer = new CounterClass(millisInFuture, 1000);
					// With no timer the player is also set not to loop.
					if (millisInFuture == 0) {

						m_player.setLooping(false);

					}else if (millisInFuture == 1) {

						timer.cancel();
						TimeTextView.setText("--:--");
						
						
		
					} else{
						// Starts ticking each 1000 ms; when it finishes, onFinish calls stop().
						timer.start();
						
					}
				}else if(m_player == null){
					Toast.makeText(getActivity(), "No mediaplayer", Toast.LENGTH_SHORT).show();
				}
				
				((MainActivity) getActivity()).TIMER = TIME_REQUEST;
				
			}//RESULT_ok
		}//TIME_REQUEST
	}//onActivityResult
	
	private void getmodal() {

		// The picker opens only when a player exists; its choice comes back through
		// onActivityResult with TIME_REQUEST.
		if (m_player != null) {
			Intent intent = new Intent(getActivity(), TimerItemsActivity.class);
			startActivityForResult(intent, TIME_REQUEST);

		}
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View viewChild = inflater.inflate(R.layout.cities_layout, null);

		final TextView textView = (TextView) viewChild
				.findViewById(R.id.country_name);
	};

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view's player goes with it, with its seek bar updates and its sleep timer.
		handler.removeCallbacksAndMessages(null);
		timer.cancel();
		m_player.release();
	}

	@Override
	public void onStop() {
		super.onStop();

		
	}
	


/**
 * Pauses and rewinds rather than calling MediaPlayer.stop, so the same player can be started again
 * without being prepared again; it also cancels the countdown and resets the display, seek bar and
 * looping.
 */
public void stop() {

	m_player.pause();
	m_player.seekTo(0);

	timer.cancel();
	TimeTextView.setText("00:00");
	seekBar.setProgress(0);
	m_player.setLooping(false);
	buttonPlayStop.setBackgroundResource(R.drawable.play);
}

	/**
	 * Stops and releases the current player, then creates and starts a new one for the given raw
	 * resource. It sets the seek bar to the new clip's duration, restarts the progress loop, and
	 * rebinds the seek and play/pause listeners so they act on the new player.
	 */
	public void play(int resourceId) {
		this.resourceId = resourceId;

		if (m_player.isPlaying()) {
			m_player.stop();
		}
		m_player.release(); // release mediaplayer object

		// MediaPlayer.create returns a player that is already prepared, so start() can follow at
		// once.
		m_player = MediaPlayer.create(getActivity(), resourceId);
		m_player.start(); // start play
		seekBar.setMax(m_player.getDuration());
		startPlayProgressUpdater();
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekChange(v);
				return false;
			}
		});
		buttonPlayStop.setBackgroundResource(R.drawable.pause);
		buttonPlayStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonClick();
			}
		});

	}

	/**
	 * Shows the text in a plain alert dialog with no buttons.
	 */
	private void showMessage(String message) {
		new AlertDialog.Builder(getActivity()).setMessage(message).show();
	}

	/**
	 * Countdown that shows the time left as minutes and seconds in TimeTextView and stops playback
	 * when it ends; it must be rebuilt for each new duration.
	 */
	@SuppressLint("New Api")
	@TargetApi(9)
	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@SuppressLint("New Api")
		@TargetApi(9)
		@Override
		public void onTick(long millisUntilFinished) {

			// Minutes and seconds are each taken modulo 60, with whole hours dropped; for example,
			// 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05", and 3700000
			// ms gives 61 - 60 = 1 minute and 3700 - 3660 = 40 seconds, shown as "01:40".
			String hms = String.format(
					"%02d:%02d",

					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millisUntilFinished)),

					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millisUntilFinished)));

			TimeTextView.setText(hms);
		}

		@Override
		public void onFinish() {
			// Display is reset before stop(), which also sets it to "00:00" and pauses and rewinds
			// the player.
			TimeTextView.setText("00:00");
			stop();

			// Shows the inactive timer image once the countdown has ended.
			button_set_timer
					.setBackgroundResource(R.drawable.timer_inactif);
		}
	}
}
