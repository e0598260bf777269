package com.jalrelia.Ringtones2018;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrelia.Ringtones2018.activities.MainActivity;
import com.jalrelia.Ringtones2018.models.Clip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/**
 * The host's part: opens the launcher activity as a phone would, saves a picture of the screen to
 * target/screen.png and prints what it shows. Run with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The phone's media part, which Robolectric leaves to its host: a new player reports a
     * duration of 0, and every clip lasts durationMs.
     */
    static void mediaHost(final int durationMs) {
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    @Test
    public void start() throws Exception {
        mediaHost(500);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = activity.findViewById(R.id.grid);
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("clip: " + activity.getString(((Clip) grid.getItemAtPosition(i)).getTitle()));
        }
        System.out.println("time: " + ((TextView) activity.findViewById(R.id.TimeTextView)).getText());
        System.out.println("screen: target/screen.png");
    }
}
