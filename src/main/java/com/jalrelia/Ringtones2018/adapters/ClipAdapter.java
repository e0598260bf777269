/*
 * Binds each clip to a grid row and drives playback across the rows. A row tap goes through
 * playAt, which moves the playing marker (a PlayClip carrying the playing icon and text colour)
 * from the old row to the new one, redraws the grid, asks the fragment to play the clip's sound
 * and listens for its end. playNext and onCompletion also end in playAt, so once anything has
 * played, playing names the one marked row. A row's options button opens a QuickAction whose
 * choice goes to setAsDefault, which copies the sound into the media store and sets it as the
 * phone's ringtone, notification or alarm sound.
 */
package com.jalrelia.Ringtones2018.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrelia.Ringtones2018.R;
import com.jalrelia.Ringtones2018.activities.MainActivity;
import com.jalrelia.Ringtones2018.fragments.PlayerFragment;
import com.jalrelia.Ringtones2018.models.Clip;
import com.jalrelia.Ringtones2018.models.ClipHolder;
import com.jalrelia.Ringtones2018.models.PlayClip;
import com.jalrelia.Ringtones2018.utils.QuickAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * The grid's rows. A tap plays the row's clip and marks it as the playing one; when a clip ends by
 * itself, the fragment's repeat mode decides what plays next.
 */
public class ClipAdapter extends ArrayAdapter<Clip> implements MediaPlayer.OnCompletionListener {

	/**
	 * Public so the fragment and tests can reach the popup opened last; each options tap replaces
	 * it with a new one.
	 */
	public QuickAction quickAction;
	private final int layoutResourceId;
	private final Clip[] data;
	private final PlayerFragment fragment;
	private final MainActivity activity;
	/**
	 * Position of the marked row, -1 until the first play; that is why playAt skips the reset
	 * then, and why playNext(1) from here starts at 0.
	 */
	private int playing = -1;
	/**
	 * One generator for the adapter's life feeds shuffle's picks.
	 */
	private final Random random = new Random();

	public ClipAdapter(Context context, int layoutResourceId, Clip[] data, PlayerFragment fragment,
			MainActivity activity) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.data = data;
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		ClipHolder holder;
		// Recycled rows carry their ClipHolder in the tag, so the view lookups run only for newly
		// inflated rows.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
			holder = new ClipHolder((ImageView) row.findViewById(R.id.imgIcon),
					(ImageView) row.findViewById(R.id.more_options),
					(RelativeLayout) row.findViewById(R.id.musiclayout),
					(TextView) row.findViewById(R.id.textview1),
					(TextView) row.findViewById(R.id.music_playing),
					(LinearLayout) row.findViewById(R.id.is_playing));
			row.setTag(holder);
		} else {
			holder = (ClipHolder) row.getTag();
		}
		// Every bind sets text, colour, background and fresh listeners, because a recycled row may
		// last have shown another clip.
		final Clip clip = data[position];
		holder.getImgIcon().setImageResource(clip.getIcon());
		holder.getTextview1().setText(clip.getClip_name(getContext(), clip.getTitle()));
		holder.getTextview1().setTextColor(getContext().getResources().getColor(clip.getPc().getTextcolor()));
		holder.changeBg(clip);
		// The listener closes over this bind's position, so a recycled row plays the clip it shows
		// now.
		holder.getMusiclayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playAt(position);
			}
		});
		holder.getMore_options().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row's clip, so the popup's choice applies to the row
				// whose button was tapped.
				quickAction = new QuickAction(activity, new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(int actionId) {
						setAsDefault(clip, actionId);
					}
				});
				// Buttons appear in the order added, and each returns its own id to setAsDefault.
				quickAction.addActionItem(PlayerFragment.ID_RINGTONE, "Ringtone");
				quickAction.addActionItem(PlayerFragment.ID_NOTIFICATION, "Notification");
				quickAction.addActionItem(PlayerFragment.ID_ALARM, "Alarm");
				quickAction.show(v);
			}
		});
		return row;
	}

	/** Plays the clip step places after (or before) the playing one, wrapping at MAX_ID and 0. */
	public void playNext(int step) {
		// Worked example with MAX_ID at 40: playing 40 and step 1 gives 41, which wraps to 0;
		// playing 0 and step -1 gives -1, which wraps to 40.
		int position = playing + step;
		if (position > PlayerFragment.MAX_ID) {
			position = 0;
		} else if (position < 0) {
			position = PlayerFragment.MAX_ID;
		}
		playAt(position);
	}

	private void playAt(int position) {
		// Resets the old row's PlayClip to the default look so only one row stays marked; skipped
		// at -1, where data[-1] would throw.
		if (playing >= 0) {
			data[playing].setPc(new PlayClip());
		}
		playing = position;
		// When position equals playing, as on repeat one, the reset and re-mark hit the same row
		// and it stays marked.
		data[position].setPc(new PlayClip(R.drawable.eq10, 0, R.color.music_playing_text));
		notifyDataSetChanged();
		// getM_player is read only after play, so the listener goes on whichever player play
		// leaves in the fragment.
		fragment.play(data[position].getResourceId());
		fragment.getM_player().setOnCompletionListener(this);
	}

	/** 0 no repeat: the fragment leaves the clip stopped; 1 repeat all; 2 repeat one; 3 shuffle. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Any other value, 0 included, matches no case, so nothing plays next.
		switch (fragment.STATUS_REPEAT_BUTTON) {
		case 1:
			playNext(1);
			break;
		case 2:
			playAt(playing);
			break;
		case 3:
			// nextInt(MAX_ID + 1) draws from 0 to MAX_ID inclusive, so any clip can come up,
			// including the one that just ended.
			playAt(random.nextInt(PlayerFragment.MAX_ID + 1));
			break;
		}
	}

	/**
	 * Writes the clip's sound into the media store and makes that entry the phone's default sound
	 * of the chosen kind. Without the user's grant to write settings, opens the grant screen.
	 */
	private void setAsDefault(Clip clip, int actionId) {
		// Returns after opening the grant screen, so nothing is written or set until the user
		// grants and chooses again.
		if (!Settings.System.canWrite(activity)) {
			activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
					Uri.parse("package:" + activity.getPackageName())));
			return;
		}
		// Ringtone is the starting choice, so any action id other than notification or alarm sets
		// the ringtone.
		int type = RingtoneManager.TYPE_RINGTONE;
		String kind = MediaStore.Audio.Media.IS_RINGTONE;
		String folder = Environment.DIRECTORY_RINGTONES;
		if (actionId == PlayerFragment.ID_NOTIFICATION) {
			type = RingtoneManager.TYPE_NOTIFICATION;
			kind = MediaStore.Audio.Media.IS_NOTIFICATION;
			folder = Environment.DIRECTORY_NOTIFICATIONS;
		} else if (actionId == PlayerFragment.ID_ALARM) {
			type = RingtoneManager.TYPE_ALARM;
			kind = MediaStore.Audio.Media.IS_ALARM;
			folder = Environment.DIRECTORY_ALARMS;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, clip.getClip_name(activity, clip.getTitle()));
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav");
		// RELATIVE_PATH files the entry under the standard folder for its kind, and the kind flag
		// below marks it as usable for that sound.
		values.put(MediaStore.Audio.Media.RELATIVE_PATH, folder);
		values.put(kind, true);
		// The new entry's uri is both where the bytes are copied next and what becomes the default
		// at the end.
		Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		// try-with-resources closes both streams, also when a read or write throws.
		try (InputStream in = activity.getResources().openRawResource(clip.getResourceId());
				OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop; each pass writes only
			// the n bytes just read.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// On a failed copy the message is shown and the return leaves the default as it was.
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only after the whole copy, so the default points at an entry holding the full
		// sound.
		RingtoneManager.setActualDefaultRingtoneUri(activity, type, uri);
	}
}
