package com.sydetix.mymusic.tabs.lib;

/**
 * A pager adapter whose pages also have an icon.
 */
public interface IconPagerAdapter {

	int getIconResId(int index);

	int getCount();
}
