package com.sydetix.mymusic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.adapter.CustomList;
import com.sydetix.mymusic.tabs.AllAlbumFragment;
import com.sydetix.mymusic.tabs.lib.TabPageIndicator;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen (BaseFragmentActivity's default content): one tab per entry of
 * Config1.tabsArrayList, the "tabs" of the config reply that SplashActivity saved. A tab lists its
 * containers; each container is loaded with evt 202 and shown as tiles by CustomList, whose taps
 * route by itemTypeId. A container's title opens its full list (AllAlbumFragment).
 */
public class HomeActivityNew extends Fragment {
    public ViewPager pager;
    public TabPageIndicator indicator;
    public Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch prompts: rate the app, and the update reminder.
        AppRater.app_launched(getActivity());
        if (Config1.isShowingUpdateBanner) {
            AppUpdatePopup.app_launched(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_layout = inflater.inflate(R.layout.home_fragment, container, false);
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(getActivity());
        }
        // After the process was restarted the static list is empty; the tabs SplashActivity saved
        // in the "TabData" prefs are read back.
        if (Config1.tabsArrayList.size() == 0) {
            Config1.getTabData(getActivity());
        }
        pager = (ViewPager) root_layout.findViewById(R.id.home_pager);
        indicator = (TabPageIndicator) root_layout.findViewById(R.id.home_indicator);
        pager.setAdapter(new HomeTabsAdapter());
        indicator.setViewPager(pager);

        // A HOME_TAB push opens the tab given by the launching extra "index", once.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null && extras.containsKey("index")) {
            try {
                pager.setCurrentItem(Integer.parseInt(String.valueOf(extras.get("index"))));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            getActivity().getIntent().removeExtra("index");
        }

        // A radio push (isPushRadioPlay) hands over the launching extras with "rid": the radio is
        // played as a radio tile would be, once.
        Bundle args = getArguments();
        if (args != null && args.getString("rid") != null) {
            try {
                JSONObject radio = new JSONObject();
                radio.put("itemTypeId", "6");
                radio.put("resourceId", args.getString("rid"));
                radio.put("resourceTitle", args.getString("Name", ""));
                radio.put("resourceImageUrl", args.getString("ITEM_URL", ""));
                JSONArray array = new JSONArray();
                array.put(radio);
                Config1.homeClickListener(getActivity(), "Home", array, 0, "6", "radio", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            args.remove("rid");
        }
        return root_layout;
    }

    /**
     * Adds a container's section to a tab page and loads its items (evt 202, first page).
     */
    public void addContainer(LinearLayout page, final String id, final String title) {
        View section = LayoutInflater.from(getActivity()).inflate(R.layout.home_container, page, false);
        TextView titleView = (TextView) section.findViewById(R.id.home_container_title);
        final ProgressBar progress = (ProgressBar) section.findViewById(R.id.home_container_progress);
        final LinearLayout tiles = (LinearLayout) section.findViewById(R.id.home_container_tiles);
        if (title.equals("")) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AllAlbumFragment loads a container (evt 202) when TYPE is its id and it has
                    // a containerTitle.
                    Bundle args = new Bundle();
                    args.putString("TYPE", id);
                    args.putString("containerTitle", title);
                    AllAlbumFragment fragment = new AllAlbumFragment();
                    fragment.setArguments(args);
                    Config1.changeFragment(getActivity(), fragment);
                }
            });
        }
        page.addView(section);

        Map<String, String> map = CreateRequestClass.CreateMapRequest("202");
        map.put("id", id);
        map.put("iformat", "jpg");
        map.put("size", Config1.size);
        map.put("network", Config1.NetworkType);
        map.put("start", "0");
        map.put("limit", "31");
        VolleyRequest.RequestJsonToServer(getActivity(), map, "HomeActivityNew", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (getActivity() == null) {
                    return;
                }
                progress.setVisibility(View.GONE);
                try {
                    if (object.getInt("code") == 0) {
                        JSONArray list = object.getJSONArray("containerItemList");
                        ArrayList<JSONObject> items = new ArrayList<JSONObject>();
                        // The 31st item only tells that there are more; the full list has them.
                        for (int i = 0; i < list.length() && i < 30; i++) {
                            items.add(list.getJSONObject(i));
                        }
                        CustomList customList = new CustomList(getActivity(), getActivity(), mHandler, items, null);
                        tiles.removeAllViews();
                        for (int row = 0; row < customList.getCount(); row++) {
                            tiles.addView(customList.getView(row, null, tiles));
                        }
                    } else {
                        Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), getString(R.string.unknownMsg), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getActivity() != null) {
                    progress.setVisibility(View.GONE);
                    // A short toast, not a dialog, since every section of the tab may fail at once.
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public class HomeTabsAdapter extends PagerAdapter {
        // A copy: a splash started over this screen (a push, a link) clears and refills the
        // static list, and the pager must keep the tabs it was given.
        private final ArrayList<JSONObject> tabs = new ArrayList<JSONObject>(Config1.tabsArrayList);

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).optString("name");
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScrollView scrollView = new ScrollView(getActivity());
            LinearLayout page = new LinearLayout(getActivity());
            page.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(page);
            JSONObject tab = tabs.get(position);
            // A tab lists its containers.
            JSONArray containers = tab.optJSONArray("containers");
            for (int i = 0; i < containers.length(); i++) {
                JSONObject item = containers.optJSONObject(i);
                addContainer(page, item.optString("id"), item.optString("title"));
            }
            container.addView(scrollView);
            return scrollView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
