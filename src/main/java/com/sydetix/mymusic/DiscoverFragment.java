/*
 * Hosts a ViewPager of discover tabs with a TabPageIndicator bound to it. The tab titles, icons
 * and count all come from Config1 arrays, and the inner adapter turns each tab's label into a
 * child fragment. When Config1.isDiscoverBundle or isPushDiscover is set, the pager opens on the
 * tab index passed in the fragment's arguments.
 */
package com.sydetix.mymusic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydetix.mymusic.tabs.AllAlbumFragment;
import com.sydetix.mymusic.tabs.lib.IconPagerAdapter;
import com.sydetix.mymusic.tabs.lib.TabPageIndicator;

public class DiscoverFragment extends Fragment {
    public Handler mHandler = new Handler();
    public ViewPager pager;
    public FragmentPagerAdapter adapter;
    public TabPageIndicator indicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_layout = inflater.inflate(R.layout.discover_layout, container, false);
        // setInformation is called only when OCID or myVersion is still empty, before the adapter
        // starts reading Config1.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());
        }
        pager = (ViewPager) root_layout.findViewById(R.id.pager);
        indicator = (TabPageIndicator) root_layout.findViewById(R.id.indicator);
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        adapter = new GoogleMusicAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        pager.setOffscreenPageLimit(2);
        indicator.setViewPager(pager);

        Bundle bundle = getArguments();
        // Only isDiscoverBundle is cleared here; isPushDiscover stays set. The fragment must have
        // arguments in this case. getInt returns 0 when "index" is missing.
        if (Config1.isDiscoverBundle || Config1.isPushDiscover) {
            Config1.isDiscoverBundle = false;
            int index = bundle.getInt("index");
            pager.setCurrentItem(index);
        }

        return root_layout;

    }

    public class GoogleMusicAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is taken modulo the array length, so with 4 labels position 5 reads
            // label 1. The title is shown in upper case.
            return Config1.DISCOVER_CONTENT[position % Config1.DISCOVER_CONTENT.length].toUpperCase();
        }

        @Override
        public int getIconResId(int index) {
            // DISCOVER_ICONS is indexed directly, so it needs an entry for every tab up to
            // DISCOVER_CONTENT_LENGTH.
            return Config1.DISCOVER_ICONS[index];
        }

        @Override
        public int getCount() {
            return Config1.DISCOVER_CONTENT_LENGTH;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;

            // The trimmed label is matched ignoring case. Only "Albums" creates a fragment; every
            // other label leaves f as null.
            if (Config1.DISCOVER_CONTENT[position].trim().equalsIgnoreCase("Albums")) {
                f = AllAlbumFragment.newInstance();
            } else if (Config1.DISCOVER_CONTENT[position].trim()
                    .equalsIgnoreCase("Artists") || Config1.DISCOVER_CONTENT[position].trim()
            .equalsIgnoreCase("Playlists")) {
            } else if (Config1.DISCOVER_CONTENT[position].trim()
                    .equalsIgnoreCase("Genre")) {
            }
            return f;
        }
    }
}
