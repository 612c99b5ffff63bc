/*
 * Serves FAQ data to an ExpandableListView. Groups are read from the header list by position, and
 * each group's children are looked up in the map under that header's text. Both group rows and
 * child rows are TextViews from textView(); group rows are set bold. Ids are simply positions and
 * hasStableIds is false, so the list does not carry ids across data changes.
 */
package com.syvino.dealer.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * FAQ list: each header is a question, its children are the answers kept under that question.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mListDataHeader;
    /**
     * Keyed by header text, so two equal headers share one answer list. A header with no entry
     * makes get return null, and getChildrenCount and getChild then throw NullPointerException.
     */
    private HashMap<String, List<String>> mListDataChild;

    public ExpandableListAdapter(Context mContext, List<String> mListDataHeader,
                                 HashMap<String, List<String>> mListDataChild) {
        this.mContext = mContext;
        this.mListDataHeader = mListDataHeader;
        this.mListDataChild = mListDataChild;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mListDataChild.get(mListDataHeader.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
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
        TextView textView = textView(convertView);
        // The typeface is set on every bind, since textView() hands back a recycled view as it was
        // left.
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(getGroup(groupPosition));
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = textView(convertView);
        textView.setText(getChild(groupPosition, childPosition));
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Rows are plain padded text views, reused when the list hands one back.
     */
    private TextView textView(View convertView) {
        if (convertView != null) {
            // The cast holds only because every view the list hands back was made here as a
            // TextView.
            return (TextView) convertView;
        }
        TextView textView = new TextView(mContext);
        // 12 dp converted to pixels; at a density of 2.0 that gives 24 px on each side.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
