/*
 * Holds one clip's Android resource ids (title string, audio resource, icon) plus a PlayClip that
 * sets how its row looks while playing. The class is Serializable, so the pc field only serializes
 * because PlayClip is Serializable too. getTitle and getM_title return the same field, as do
 * getResourceId and getM_resourceId.
 */
package com.jalrelia.Ringtones2018.models;

import android.content.Context;

import java.io.Serializable;

public class Clip implements Serializable {


    /**
     * m_title is a string resource id, not text; getClip_name turns such an id into a string.
     */
    private int id, m_title,m_resourceId;
    public int icon;
    public PlayClip pc;

    public Clip(int i, int titleResource, int resourceId, int mIcon, PlayClip playClip) {
        id = i;
        icon = mIcon;
        m_title = titleResource;
        m_resourceId= resourceId;
        pc=playClip;

    }

    /**
     * Ids stay 0, but pc gets a default PlayClip, so getPc is non-null after this constructor.
     */
    public Clip() {
        id = 0;
        icon = 0;
        m_title = 0;
        m_resourceId=0;
        pc= new PlayClip();
    }

    public int getResourceId() {
        return m_resourceId;
    }

    public int getTitle() {
        return m_title;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getM_title() {
        return m_title;
    }

    public void setM_title(int m_title) {
        this.m_title = m_title;
    }

    public int getM_resourceId() {
        return m_resourceId;
    }

    public void setM_resourceId(int m_resourceId) {
        this.m_resourceId = m_resourceId;
    }


    public void setIcon(int icon) {
        this.icon = icon;
    }

    public PlayClip getPc() {
        return pc;
    }

    public void setPc(PlayClip pc) {
        this.pc = pc;
    }

    /**
     * Uses only the id argument, not this clip's fields, as in getClip_name(c, clip.getTitle());
     * an id of 0 makes getString throw Resources.NotFoundException.
     */
    public String getClip_name(Context c, int id) {

        return c.getResources().getString(id);
    }

}
