package com.sydetix.mymusic.model;

/**
 * The value type of Config1.tabHash. Nothing in the app reads or writes a member of it yet.
 */
public class TabsMetaData {
}
