/*
 * Feeds the drawer's expandable list from a list of NavGroupItem objects. Group rows show the
 * group name, and child rows show each NavChildtem's title and icon. Ids are plain positions, and
 * every child can be selected.
 */
package com.sydetix.mymusic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetix.mymusic.R;
import com.sydetix.mymusic.model.NavChildtem;
import com.sydetix.mymusic.model.NavGroupItem;

import java.util.ArrayList;

/**
 * The drawer: one group per NavGroupItem (its name), one child per NavChildtem (icon and title).
 * A group whose items were never set has no children.
 */
public class NavigationExpandableAdapter extends BaseExpandableListAdapter {

	public ArrayList<NavGroupItem> groups;
	public LayoutInflater mInflater;

	public NavigationExpandableAdapter(Activity activity, ArrayList<NavGroupItem> groups) {
		// The caller's list is kept by reference, so the caller must call notifyDataSetChanged
		// after changing it.
		this.groups = groups;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<NavChildtem> items = groups.get(groupPosition).getItems();
		// A group whose items list is null reports zero children.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// There is no null check here. The list only asks for child positions below
		// getChildrenCount, so a group with null items never reaches this line.
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, for example the first child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Returns false because ids are positions, which do not stay with an item when the lists
		// change.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nav_group_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.nav_group_name)).setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nav_child_row, parent, false);
		}
		NavChildtem item = groups.get(groupPosition).getItems().get(childPosition);
		((TextView) convertView.findViewById(R.id.nav_child_title)).setText(item.getTitle());
		((ImageView) convertView.findViewById(R.id.nav_child_icon)).setImageResource(item.getIcon());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
