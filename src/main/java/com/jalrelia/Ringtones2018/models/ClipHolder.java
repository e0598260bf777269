/*
 * Bundles the six views of one clip row: an icon, an options image, the row layout, two text views
 * and a playing indicator layout. The fields are package-private, so classes in this package can
 * reach them directly as well as through the getters and setters. changeBg reads the PlayClip of a
 * given Clip and applies its background to the is_playing view. It needs both is_playing and the
 * clip's PlayClip to be non-null, or it throws NullPointerException.
 */
package com.jalrelia.Ringtones2018.models;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ClipHolder
{
    ImageView imgIcon, more_options;
    RelativeLayout musiclayout;
    TextView textview1,music_playing;
    LinearLayout is_playing;

    public ClipHolder(ImageView imgIcon, ImageView more_options, RelativeLayout musiclayout, TextView textview1,
                      TextView music_playing, LinearLayout is_playing) {
        this.imgIcon = imgIcon;
        this.more_options = more_options;
        this.musiclayout = musiclayout;
        this.textview1 = textview1;
        this.music_playing = music_playing;
        this.is_playing = is_playing;
    }

    public ImageView getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(ImageView imgIcon) {
        this.imgIcon = imgIcon;
    }

    public ImageView getMore_options() {
        return more_options;
    }

    public void setMore_options(ImageView more_options) {
        this.more_options = more_options;
    }

    public RelativeLayout getMusiclayout() {
        return musiclayout;
    }

    public void setMusiclayout(RelativeLayout musiclayout) {
        this.musiclayout = musiclayout;
    }

    public TextView getTextview1() {
        return textview1;
    }

    public void setTextview1(TextView textview1) {
        this.textview1 = textview1;
    }

    public TextView getMusic_playing() {
        return music_playing;
    }

    public void setMusic_playing(TextView music_playing) {
        this.music_playing = music_playing;
    }

    public LinearLayout getIs_playing() {
        return is_playing;
    }

    public void setIs_playing(LinearLayout is_playing) {
        this.is_playing = is_playing;
    }



    /**
     * Sets the background that the clip's PlayClip holds on is_playing.
     */
    public void changeBg(Clip c)
    {

        // getBg is a drawable resource id; for a Clip built with the no-argument constructor this
        // applies R.drawable.ic_empty.
        is_playing.setBackgroundResource(c.getPc().getBg());

    }


}
