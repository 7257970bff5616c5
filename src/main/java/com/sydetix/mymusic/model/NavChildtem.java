package com.sydetix.mymusic.model;

/**
 * A row of the navigation drawer: its title and icon resource (-1 when none).
 */
public class NavChildtem {

    private String title;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
