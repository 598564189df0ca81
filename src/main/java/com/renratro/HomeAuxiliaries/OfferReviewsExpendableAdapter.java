/*
 * Feeds an ExpandableListView in which each group is a review comment and its children are the
 * replies mapped to that group object in a HashMap. Group rows show name, date and comment, plus a
 * read-more label when the review's replied flag is "true". That label's text and the indicator
 * image flip with the expansion state. Child rows show each reply's name, comment and time. Both
 * row kinds inflate once and then reuse their views through holder tags.
 */
package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfferReviewsExpendableAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get the inflater service for new rows.
     */
    private final Context mContext;
    ArrayList<DModelOfferReviewComments> groups;
    /**
     * Children are found by calling get with the group object, so a lookup succeeds only when the
     * key is equal to the list entry under DModelOfferReviewComments' own equality.
     */
    private final HashMap<DModelOfferReviewComments, List<DModelOfferReviewComments.DModelDoctorComments>> listMenuChild;
    /**
     * Overwritten from the parent view on every group bind and used only to look up the read-more
     * colour.
     */
    Context parentContext;


    /**
     * The group list and child map are stored as given, so later changes to them show up on the
     * next refresh.
     */
    public OfferReviewsExpendableAdapter(Context context, ArrayList<DModelOfferReviewComments> listDataGroup,
                                         HashMap<DModelOfferReviewComments, List<DModelOfferReviewComments.DModelDoctorComments>> listDataChild,
                                         ExpandableListView expListView) {
        this.mContext = context;
        this.groups = listDataGroup;
        this.listMenuChild = listDataChild;

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // A group with no mapped list yields a boxed 0 rather than a child, but getChildrenCount
        // reports 0 for such a group, so the list view never asks for its children.
        return  (null == this.listMenuChild.get(this.groups.get(groupPosition))) ? 0 :this.listMenuChild.get(this.groups.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        OfferReviewsExpendableAdapter.ChildViewHolder holder;
        // The cast holds only for positions below getChildrenCount for this group.
        DModelOfferReviewComments.DModelDoctorComments modelMenuChild = (DModelOfferReviewComments.DModelDoctorComments) getChild(groupPosition, childPosition);

        if (convertView == null) {
            holder = new OfferReviewsExpendableAdapter.ChildViewHolder();
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_child_offer_reviews, null);
            holder.name = convertView.findViewById(R.id.list_item_child_offr_review_txv_name);
            holder.comment = convertView.findViewById(R.id.list_item_child_offr_review_txv_comments);
            holder.date = convertView.findViewById(R.id.list_item_child_offr_review_txv_date);

            convertView.setTag(holder);
        } else {
            holder = (OfferReviewsExpendableAdapter.ChildViewHolder) convertView.getTag();
        }

        holder.name.setText(modelMenuChild.getDocName());
        holder.comment.setText(modelMenuChild.getDocComment());
        holder.date.setText(modelMenuChild.getDocTime());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<DModelOfferReviewComments.DModelDoctorComments> childList = this.listMenuChild.get(this.groups.get(groupPosition));
        // A missing list and an empty list both count as 0; a group mapped to three replies
        // reports 3.
        return (null == childList || childList.isEmpty()) ? 0 : childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        DModelOfferReviewComments modelMenuGroup = (DModelOfferReviewComments) getGroup(groupPosition);
        parentContext = parent.getContext();
        OfferReviewsExpendableAdapter.GroupViewHolder holder;
        if (convertView == null) {
            holder = new OfferReviewsExpendableAdapter.GroupViewHolder();
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_offer_review_comments, null);
            holder.name = convertView.findViewById(R.id.list_item_rl_txv_name);
            holder.date = convertView.findViewById(R.id.list_item_rl_txv_date);
            holder.comment = convertView.findViewById(R.id.list_item_rl_txv_comments);
            holder.readMore = convertView.findViewById(R.id.list_item_rl_txv_read_more);
            holder.groupIndicator = convertView.findViewById(R.id.imv_group_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.name.setText(modelMenuGroup.getName());
        holder.date.setText(modelMenuGroup.getDate());
        holder.comment.setText(modelMenuGroup.getComment());

        Log.d("isExpanded",isExpanded+""+groupPosition);
        // The flag is a String compared with "true" ignoring case, so "TRUE" shows the label while
        // "yes" or "1" hide it; a null flag throws.
        if (modelMenuGroup.getIsReplied().equalsIgnoreCase("true")) {
            holder.readMore.setVisibility(View.VISIBLE);

        } else {
            holder.readMore.setVisibility(View.GONE);
        }

        // Both branches set the indicator and the label text, so a recycled row never keeps the
        // other state; the text is set even when the label is hidden.
        if (isExpanded) {
            holder.groupIndicator.setImageResource(R.drawable.up);
            holder.readMore.setText("- اخفاء الرد");
        } else {
            // Collapsed groups show no indicator image at all, not a down arrow.
            holder.groupIndicator.setImageDrawable(null);
            holder.readMore.setText("+ مشاهدة الرد");
        }
        // The colour is applied on every bind, so recycled rows always carry it.
        holder.readMore.setTextColor(parentContext.getResources().getColor(R.color.red));

        return convertView;
    }





    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so a given id stays the same only while the group and child
        // lists keep their order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views so findViewById runs only when a row is inflated.
     */
    public static class GroupViewHolder {
        TextView name, date, comment,readMore;
        ImageView groupIndicator;
    }


    /**
     * Caches the child row's three text views in the same way.
     */
    public static class ChildViewHolder {
        TextView name, date, comment;
    }


}
