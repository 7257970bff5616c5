/*
 * setViewPager must be called before notifyDataSetChanged, which reads the pager and its adapter.
 * The tab views are rebuilt from scratch each time, and the highlighted tab always follows the
 * pager's current item.
 */
package com.sydetix.mymusic.tabs.lib;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling strip of tabs over a ViewPager: one tab per page, titled by the adapter's
 * getPageTitle. Tapping a tab selects its page; the current page's tab is highlighted (selected,
 * bold) and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView {

	/**
	 * The single child of the scroll view; its width wraps its content, so it can be wider than
	 * the strip and scroll.
	 */
	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// Swipes and tab taps both end in onPageSelected, which moves the highlight.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		notifyDataSetChanged();
	}

	// Rebuilds the tabs from the pager's adapter
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// A pager with no adapter yet gets no tabs.
		int count = adapter == null ? 0 : adapter.getCount();
		// 16dp in pixels: at density 2 this is 32 px on the sides and 16 px top and bottom.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// A rebuild fires no page change, so the current item is highlighted here.
		selectTab(viewPager.getCurrentItem());
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == index;
			tab.setSelected(selected);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			if (selected) {
				final View selectedTab = tab;
				// Posted so it runs after layout, when the tab's left and width are measured.
				post(new Runnable() {
					@Override
					public void run() {
						// Centres the tab: left 300, width 100, strip width 400 gives 300 - 150 =
						// 150; the scroll view clamps a negative value to 0.
						smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
					}
				});
			}
		}
	}
}
