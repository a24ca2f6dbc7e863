package com.braritor.topviewclips.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One group row per inner list ("group: " + index) and one child row per string in it. Rows are
 * the framework's single-line item, so no app layout is needed.
 */
public class PrivateExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<List<String>> mData;

    public PrivateExpandableListAdapter(Context context, List<List<String>> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = obtainRow(convertView, parent);
        textView.setText("group: " + groupPosition);
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = obtainRow(convertView, parent);
        textView.setText((String) getChild(groupPosition, childPosition));
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The list keeps group and child rows apart when recycling, so a convertView here is always
     * a row of the same kind.
     */
    private TextView obtainRow(View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        // simple_expandable_list_item_1 is a TextView indented past the group indicator.
        return (TextView) LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
    }
}
