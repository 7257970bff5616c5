package com.sydetix.mymusic.model;

import java.util.ArrayList;

/**
 * A group of the navigation drawer: its name and its rows.
 */
public class NavGroupItem {

    private String name;
    private ArrayList<NavChildtem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<NavChildtem> getItems() {
        return items;
    }

    public void setItems(ArrayList<NavChildtem> items) {
        this.items = items;
    }
}
