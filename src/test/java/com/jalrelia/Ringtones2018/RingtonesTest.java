/*
 * Drives the app under Robolectric as a user would: taps grid rows and player buttons, moves the
 * main looper's clock, and checks the MediaPlayer, the marked row, the time label and button
 * backgrounds. Each test starts in openApp, which gives every clip a 5000 ms length through
 * StartApp.mediaHost before MainActivity is built, so clock moves in the tests line up with clip
 * ends. Helpers look the fragment, player and views up afresh on each call, since several actions
 * replace the fragment or its player. The timer and quick action tests play the other screen's
 * part by hand and feed its result back.
 */
package com.jalrelia.Ringtones2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrelia.Ringtones2018.activities.MainActivity;
import com.jalrelia.Ringtones2018.activities.TimerItemsActivity;
import com.jalrelia.Ringtones2018.fragments.PlayerFragment;
import com.jalrelia.Ringtones2018.utils.QuickAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openApp() {
        // Must run before the activity is built so players made during setup already get the test
        // durations.
        StartApp.mediaHost(5000);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private PlayerFragment fragment() {
        return (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private MediaPlayer player() {
        return fragment().getM_player();
    }

    private GridView grid() {
        return activity.findViewById(R.id.grid);
    }

    private View row(int position) {
        // Scrolling to the position makes the grid lay that row out; idle runs the layout pass
        // before the child is read.
        grid().setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible row, hence the offset.
        return grid().getChildAt(position - grid().getFirstVisiblePosition());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String time() {
        return ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString();
    }

    private int background(int id) {
        // Compares resource ids the drawables were made from, since drawable objects themselves
        // are not comparable.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void assertPlaying(int resourceId) {
        assertTrue(player().isPlaying());
        assertEquals(resourceId, shadowOf(player()).getSourceResId());
    }

    /** Only the row at position shows the playing background and text colour. */
    private void assertMarked(int position) {
        for (int i = 0; i < grid().getCount(); i++) {
            // A null row makes getView inflate a fresh row each time, so the check reads the
            // data's marking and not a recycled view.
            View row = grid().getAdapter().getView(i, null, grid());
            assertEquals(i == position ? R.drawable.eq10 : R.drawable.ic_empty,
                    shadowOf(row.findViewById(R.id.is_playing).getBackground()).getCreatedFromResId());
            assertEquals(activity.getColor(i == position ? R.color.music_playing_text : R.color.music_not_playing_text),
                    ((TextView) row.findViewById(R.id.textview1)).getCurrentTextColor());
        }
    }

    @Test
    public void openingTheAppShowsThePlayerWithItsClipsAndTime() throws Exception {
        assertNotNull(fragment());
        // 41 clips, positions 0 to 40, which the wrap tests rely on.
        assertEquals(41, grid().getCount());
        assertEquals("Tone 1", ((TextView) row(0).findViewById(R.id.textview1)).getText().toString());
        assertEquals("00:00", time());
        // writeObject throws if Clip, or anything it holds, cannot be serialized, which fails the
        // test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(fragment().getClip_data()[0]);
    }

    @Test
    public void settingsShowsThePlayerAfresh() {
        PlayerFragment before = fragment();
        row(3).performClick();
        MediaPlayer playing = player();
        click(R.id.settings);
        // Two seconds of looper time let the replacement finish before the new fragment is read.
        idle(2000);
        assertNotSame(before, fragment());
        assertEquals(41, grid().getCount());
        // The player that was playing must reach END, so the old fragment's sound is released
        // along with it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void tapPlaysItsClipAndMarksOnlyItsRow() {
        row(3).performClick();
        assertPlaying(R.raw.ringtone3);
        // The play button shows pause while a clip plays.
        assertEquals(R.drawable.pause, background(R.id.ButtonPlayStop));
        assertMarked(3);
        row(7).performClick();
        assertPlaying(R.raw.ringtone7);
        assertMarked(7);
    }

    @Test
    public void playButtonPausesAndResumes() {
        row(3).performClick();
        idle(2000);
        click(R.id.ButtonPlayStop);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.play, background(R.id.ButtonPlayStop));
        // Another two seconds while paused must leave the position at 2000, so pausing freezes
        // playback.
        idle(2000);
        assertEquals(2000, player().getCurrentPosition());
        click(R.id.ButtonPlayStop);
        assertPlaying(R.raw.ringtone3);
        click(R.id.ButtonPlayStop);
        MediaPlayer paused = player();
        row(7).performClick();
        // Tapping another row while paused must still end the paused player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
    }

    @Test
    public void stopRewinds() {
        row(3).performClick();
        idle(2000);
        click(R.id.media_stop);
        // idle(0) runs tasks the stop posted without moving the clock, so the label and bar read
        // their reset values.
        idle(0);
        assertFalse(player().isPlaying());
        assertEquals(0, player().getCurrentPosition());
        assertEquals("00:00", time());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void draggingTheSeekBarMovesThePlayer() {
        row(3).performClick();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setProgress(3000);
        // An ACTION_UP ends the drag as a lifted finger would, and idle(0) then runs anything the
        // fragment posted before the position is read.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(0);
        assertEquals(3000, player().getCurrentPosition());
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() {
        row(0).performClick();
        // Previous from position 0 wraps to 40, the last clip; the two nexts then wrap to 0 and
        // step on to 1.
        click(R.id.buttonprevious);
        assertPlaying(R.raw.ringtone40);
        assertMarked(40);
        click(R.id.buttonnext);
        assertPlaying(R.raw.ringtone0);
        click(R.id.buttonnext);
        assertPlaying(R.raw.ringtone1);
        assertMarked(1);
    }

    @Test
    public void repeatModeDecidesWhatPlaysWhenAClipEnds() {
        row(5).performClick();
        // 6500 ms passes the 5000 ms clip end; with no repeat the clip stops and rests at position
        // 0.
        idle(6500);
        assertFalse(player().isPlaying());
        assertEquals(0, player().getCurrentPosition());

        click(R.id.buttonrepeat);
        assertEquals(R.drawable.repeat_all, background(R.id.buttonrepeat));
        row(0).performClick();
        click(R.id.buttonprevious);
        // Previous moves to clip 40; 5500 ms runs it out, and repeat all steps on and wraps to 0.
        idle(5500);
        assertPlaying(R.raw.ringtone0);
        assertMarked(0);

        click(R.id.buttonrepeat);
        assertEquals(R.drawable.repeat_one, background(R.id.buttonrepeat));
        MediaPlayer first = player();
        // A full 5000 ms ends the clip; repeat one replays the same sound on a new player.
        idle(5000);
        assertNotSame(first, player());
        assertPlaying(R.raw.ringtone0);

        click(R.id.buttonrepeat);
        assertEquals(R.drawable.shuffle, background(R.id.buttonrepeat));
        first = player();
        // Shuffle picks at random, so only that something new is playing can be asserted.
        idle(5000);
        assertNotSame(first, player());
        assertTrue(player().isPlaying());

        click(R.id.buttonrepeat);
        // A fourth press brings the button back to no repeat, so the modes cycle in four steps.
        assertEquals(R.drawable.no_repeat, background(R.id.buttonrepeat));
    }

    /** Opens the timer list from the timer button, picks a choice (or Back, -1), and hands the result back. */
    private void chooseTimer(int choice) {
        click(R.id.button_set_timer);
        // The timer screen is not launched by itself, so the test takes the intent MainActivity
        // started and builds TimerItemsActivity from it.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        TimerItemsActivity timer = Robolectric.buildActivity(TimerItemsActivity.class, intent).setup().get();
        if (choice < 0) {
            // Back finishes the screen without setResult, so the default cancelled code and no
            // data go back.
            timer.onBackPressed();
        } else {
            timer.getListView().performItemClick(null, choice, choice);
        }
        assertTrue(timer.isFinishing());
        // Hands the timer screen's result code and intent to MainActivity as if it had returned.
        shadowOf(activity).receiveResult(intent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
    }

    @Test
    public void timerCountsDownThenStopsTheClip() {
        // A 600000 ms clip outlasts the five-minute timer, so only the timer can stop it.
        StartApp.mediaHost(600000);
        row(3).performClick();
        chooseTimer(2);
        assertEquals("05:00", time());
        assertEquals(R.drawable.timer_actif, background(R.id.button_set_timer));
        idle(2000);
        assertEquals("04:58", time());
        // 2000 plus 300000 ms passes the 300000 ms countdown, so the clip must be stopped and the
        // button back to inactive.
        idle(300000);
        assertFalse(player().isPlaying());
        assertEquals("00:00", time());
        assertEquals(R.drawable.timer_inactif, background(R.id.button_set_timer));
    }

    @Test
    public void backNoCountdownAndNoTimer() {
        // Cancelling must leave the label at 00:00 and the timer button inactive.
        chooseTimer(-1);
        assertEquals("00:00", time());
        assertEquals(R.drawable.timer_inactif, background(R.id.button_set_timer));
        chooseTimer(7);
        // After a minute, choice 7 must still show --:-- instead of a counting time.
        idle(60000);
        assertEquals("--:--", time());
        chooseTimer(8);
        assertEquals("00:00", time());
    }

    /** Opens the row's quick action and chooses the action with the given id. */
    private void setAs(int position, int actionId) {
        row(position).findViewById(R.id.more_options).performClick();
        // Reads the popup the adapter keeps from this options tap.
        QuickAction quickAction = fragment().adapter.quickAction;
        ((ViewGroup) quickAction.getContentView()).getChildAt(actionId - 1).performClick();
        // isOn at 0 shows the button press closed the popup.
        assertEquals(0, quickAction.isOn);
    }

    @Test
    public void quickActionMakesTheClipTheDefaultSoundOfItsKind() throws Exception {
        // Starting insert ids at 1 makes the three inserts' uris end in 1, 2 and 3.
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        Uri first = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1);
        // Inserts' writes to the first uri land in written, so the copied bytes can be counted.
        shadowOf(activity.getContentResolver()).registerOutputStream(first, written);
        setAs(5, PlayerFragment.ID_RINGTONE);
        assertEquals(first, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Tone 6", values.getAsString(MediaStore.Audio.Media.TITLE));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The byte count must equal the raw sound's full length, so the whole sound was copied.
        assertEquals(activity.getResources().openRawResource(R.raw.ringtone5).available(), written.size());

        setAs(9, PlayerFragment.ID_ALARM);
        setAs(2, PlayerFragment.ID_NOTIFICATION);
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM);
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION);
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2), alarm);
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3), notification);
        values = shadowOf(activity.getContentResolver()).getInsertStatements().get(1).getContentValues();
        assertEquals("Tone 10", values.getAsString(MediaStore.Audio.Media.TITLE));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().get(2).getContentValues()
                .getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        // Setting an alarm and a notification must leave the ringtone default untouched.
        assertEquals(first, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void withoutTheGrantTheGrantScreenOpensAndNothingIsSet() {
        // Refusing the write-settings operation makes Settings.System.canWrite report false.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        setAs(5, PlayerFragment.ID_RINGTONE);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // No default ringtone may be set when the grant is missing.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void pausingClosesAnOpenQuickAction() {
        row(5).findViewById(R.id.more_options).performClick();
        QuickAction quickAction = fragment().adapter.quickAction;
        assertEquals(1, quickAction.isOn);
        assertTrue(quickAction.isShowing());
        // Pausing the activity must close the open popup and reset isOn.
        controller.pause();
        assertEquals(0, quickAction.isOn);
        assertFalse(quickAction.isShowing());
    }
}
