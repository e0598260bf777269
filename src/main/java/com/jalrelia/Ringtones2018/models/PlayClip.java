/*
 * Groups three resource ints for a clip's playing look: a background drawable, an animation and a
 * text colour. It is Serializable, so a Clip holding it can be serialized.
 */
package com.jalrelia.Ringtones2018.models;

import com.jalrelia.Ringtones2018.R;

import java.io.Serializable;

public class PlayClip implements Serializable
{
        int bg,animation,textcolor;

    public PlayClip(int bg, int animation, int textcolor) {
        this.bg = bg;
        this.animation = animation;
        this.textcolor = textcolor;
    }

    public PlayClip() {
        // Animation stays 0, which is never a valid Android resource id, while bg and textcolor
        // get real resources.
        this.bg = R.drawable.ic_empty;
        this.animation = 0;
        this.textcolor = R.color.music_not_playing_text;
    }

    public int getBg() {
        return bg;
    }

    public int getAnimation() {
        return animation;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }
}
