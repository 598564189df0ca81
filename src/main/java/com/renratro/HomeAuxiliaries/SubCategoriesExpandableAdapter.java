/*
 * Shows parent categories and their child options in one RecyclerView backed by a flat list, where
 * type 0 rows are parents and type 1 rows are children placed directly after their parent. Tapping
 * a parent row or its arrows expands it by inserting child rows, or collapses it by removing them.
 * The list is changed in place, so adapter positions are list indices. Each child row has its own
 * checked flag, and the first child of each group also shows a select-all control that checks or
 * clears the whole group. Testing whether a group is fully checked can also set a select-all flag
 * in the shared AppConfig.
 */
package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.OnItemClickListener;

import java.util.List;

public class SubCategoriesExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Flat list of parent and child rows; it is the caller's own list object, so expandRow and
     * collapseRow insert and remove rows in it directly.
     */
    private final List<ExpandableItemsModel> itemModelList;


    /**
     * Receives the parent position, with null as the second argument, just before a collapsed
     * parent is expanded by a tap on its row.
     */
    private final OnItemClickListener listener;
    /**
     * Set while an expand or collapse runs; any of the three row actions that starts while it is
     * set does nothing, so a nested action, such as one started from the listener callback, is
     * skipped.
     */
    private boolean actionLock = false;


    public SubCategoriesExpandableAdapter(Context context, List<ExpandableItemsModel> itemModelList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemModelList = itemModelList;
        this.listener = onItemClickListener;
    }

    /**
     * Holds a parent row's views: its name, the upArrow shown while expanded, the closeArrow shown
     * while collapsed, and its divider.
     */
    public static class ParentViewHolder extends RecyclerView.ViewHolder {
        public final TextView parentName;
        public final ImageView closeArrow;
        public final ImageView upArrow;
        public final View divider;

        public ParentViewHolder(View view) {
            super(view);
            final ConstraintLayout parentContainer = view.findViewById(R.id.country_item_parent_container);
            parentName = view.findViewById(R.id.parent_item_name);
            closeArrow = view.findViewById(R.id.close_arrow);
            upArrow = view.findViewById(R.id.up_arrow);
            divider = view.findViewById(R.id.view3);
        }
    }

    /**
     * Holds a child row's views, including the select-all block that onBindViewHolder shows only
     * on the first child of a group.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public final TextView childName;
        public final ImageView childSelected;
        public final ConstraintLayout selectAllLayout;
        public final ImageView selectAllImage;
        public final View divider;

        public ChildViewHolder(View view) {
            super(view);
            final ConstraintLayout childContainer = view.findViewById(R.id.country_item_child_container);
            childName = view.findViewById(R.id.child_name);
            childSelected = view.findViewById(R.id.child_image_selected);
            final TextView selectAll = view.findViewById(R.id.select_all);
            selectAllImage = view.findViewById(R.id.parent_image_selected);
            selectAllLayout = view.findViewById(R.id.cl_select_all);
            divider = view.findViewById(R.id.view4);
        }
    }


    @Override
    public int getItemCount() {
        return itemModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for parent rows and 1 for child rows; onCreateViewHolder rejects any other
        // value.
        return itemModelList.get(position).type;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpandableItemsModel item = itemModelList.get(position);
        int type = item.type;
        if (type == 0) {
            ParentViewHolder parentHolder = ((ParentViewHolder) holder);
            parentHolder.parentName.setText(item.itemParent.name);
            // The up arrow shows for an expanded parent and the close arrow for a collapsed one,
            // before the two overrides below.
            int vi = item.isExpanded ? View.VISIBLE : View.GONE;
            parentHolder.upArrow.setVisibility(vi);
            int vi2 = item.isExpanded ? View.GONE : View.VISIBLE;
            parentHolder.closeArrow.setVisibility(vi2);

            // The last row of the list gets no divider and no up arrow.
            if (position == itemModelList.size() - 1) {
                parentHolder.divider.setVisibility(View.GONE);
                parentHolder.upArrow.setVisibility(View.GONE);

            } else {
                parentHolder.divider.setVisibility(View.VISIBLE);
            }
            // A parent without children shows neither arrow, though tapping its row still runs
            // parentAction.
            if (itemModelList.get(position).itemParent.childs.size() == 0) {
                parentHolder.closeArrow.setVisibility(View.GONE);
                parentHolder.upArrow.setVisibility(View.GONE);
            }
            // The row tap toggles the parent and notifies the listener on expand, the close arrow
            // only toggles, and the up arrow only collapses; each handler uses this bind's
            // position.
            parentHolder.itemView.setOnClickListener(v -> parentClick(SubCategoriesExpandableAdapter.this, item, position, v));
            parentHolder.closeArrow.setOnClickListener(v -> toggleRowClick(SubCategoriesExpandableAdapter.this, item, position, v));
            parentHolder.upArrow.setOnClickListener(v -> collapseRowClick(SubCategoriesExpandableAdapter.this, item, position, v));
        } else if (type == 1) {
            ChildViewHolder childViewHolder = ((ChildViewHolder) holder);

            try {
                // Steps back to the parent row above this child; the child's index in its group is
                // position - parentPos - 1. Example: a parent at 3 with 4 children puts the last
                // child at 7, and 7 - 3 - 1 = 3 equals the last index, so only that child shows
                // the divider.
                int parentPos = position;
                while (itemModelList.get(parentPos).type != 0) parentPos--;
                List<ExpandableItemsModel.ItemChild> childsList = itemModelList.get(parentPos).itemParent.childs;
                if (childsList != null && !childsList.isEmpty()) {
                    int childsSize = childsList.size() - 1;
                    if (position - parentPos - 1 == childsSize) {
                        childViewHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        childViewHolder.divider.setVisibility(View.GONE);
                    }

                } else {
                    // A parent whose child list is null or empty leaves the divider shown.
                    childViewHolder.divider.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // A failure while locating the parent is printed, and the divider is not changed.
                e.printStackTrace();

            }
            // A child directly after its parent row carries the group's select-all control.
            Boolean isFirstChild = isFirstChildUnderParent(position);
            showSelectedAllLayout(isFirstChild, childViewHolder.selectAllLayout);

            if (isFirstChild) {
                // The select-all image shows whether every child in the group is checked; this
                // test may also set a select-all flag in AppConfig.
                Boolean allChecked = areAllChildrenSelected(position);
                ImageView imageView = childViewHolder.selectAllImage;
                setIvSelectedBackground(imageView, allChecked);
                imageView.setOnClickListener(v -> selectAllChildrenClick(SubCategoriesExpandableAdapter.this, position, childViewHolder, v));
                }
            // Tapping a child's own marker flips only that child.
            childViewHolder.childSelected.setOnClickListener(v -> childCheckClick(this, item, childViewHolder, position, v));
            setIvSelectedBackground(childViewHolder.childSelected, item.itemChild.isChecked());
            String name = item.itemChild.name;
            childViewHolder.childName.setText(name);

        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // View type 0 inflates the parent layout and 1 the child layout; any other value throws.
        switch (viewType) {
            case 0: {
                View view = layoutInflater.inflate(R.layout.expandable_parent_item, parent, false);
                return new ParentViewHolder(view);
            }
            case 1: {
                View view = layoutInflater.inflate(R.layout.expandable_child_item, parent, false);
                return new ChildViewHolder(view);
            }
            default:
                throw new IllegalArgumentException("Invalid view type");
        }

    }

    private boolean isFirstChildUnderParent(int position) {
        // Row 0 has no row above it, so it is never a first child.
        if (position == 0) return false;
        return itemModelList.get(position - 1).type == 0;
    }


    /**
     * Row tap: collapses an expanded parent, or tells the listener and then expands a collapsed
     * one.
     */
    private void parentAction(ExpandableItemsModel item, int pos, View view) {
        if (!actionLock) {
            actionLock = true;
            if (item.isExpanded) {
                collapseRow(pos);
            } else {
                listener.onItemClick(pos, null);
                expandRow(pos);
            }
            actionLock = false;
        }
    }


    /**
     * Same toggle as parentAction but without calling the listener; the close arrow uses it.
     */
    private void toggleRowAction(ExpandableItemsModel item, int pos, View view) {
        if (!actionLock) {
            actionLock = true;
            if (item.isExpanded) {
                collapseRow(pos);
            } else {
                expandRow(pos);
            }
            actionLock = false;
        }
    }


    /**
     * Only collapses, and takes the lock only then; a tap on a collapsed parent does nothing here.
     */
    private void collapseRowAction(ExpandableItemsModel item, int pos, View view) {
        if (!actionLock) {
            if (item.isExpanded) {
                actionLock = true;
                collapseRow(pos);
                actionLock = false;
            }
        }
    }

    /**
     * Sets every child row from childPosition onward to status, stopping at the next parent row or
     * the end of the list; passing the first child's position covers its whole group.
     */
    public void setAllChildrenChecked(int childPosition, boolean status) {

        for (int i = childPosition; i < itemModelList.size(); i++) {
            ExpandableItemsModel item = itemModelList.get(i);
            int type = item.type;
            if (type == 0) {
                break;
            } else if (type == 1) {
                item.itemChild.setChecked(status);
                notifyItemChanged(i);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the checked drawable for true and the grey hollow dot for false, the same as
     * setIvSelectedBackground.
     */
    public void setAllIvSelectedBackground(ImageView imageView, Boolean isStatus) {
        if (isStatus) {
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_radio_checked));
        } else {
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_hollow_dot_grey));
        }
    }


    /**
     * Used both for each child's marker and for the group's select-all image.
     */
    public void setIvSelectedBackground(ImageView imageView, Boolean isStatus) {
        if (isStatus) {
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_radio_checked));
        } else {
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_hollow_dot_grey));
        }
    }


    /**
     * pos is the first child's position, so the whole group changes: if every child is checked all
     * are cleared, otherwise all are checked. Example: with 2 of 3 checked, isChecked is true and
     * all 3 become checked.
     */
    private void selectAllChildrenAction(int pos, ChildViewHolder childViewHolder, View view) {
        Boolean isChecked = !areAllChildrenSelected(pos);
        setAllChildrenChecked(pos, isChecked);
        setIvSelectedBackground(childViewHolder.selectAllImage, isChecked);
    }


    /**
     * Flips one child's checked flag, shows the new image at once, then asks for the row to be
     * rebound.
     */
    private void childCheckAction(ExpandableItemsModel item, final ChildViewHolder childViewHolder, int pos, View view) {
        Boolean isChecked = !item.itemChild.isChecked();
        setIvSelectedBackground(childViewHolder.childSelected, isChecked);
        item.itemChild.setChecked(isChecked);
        notifyItemChanged(pos);
    }


    private void showSelectedAllLayout(Boolean isFirstChild, ConstraintLayout constraintLayout) {
        int vi = isFirstChild ? View.VISIBLE : View.GONE;
        constraintLayout.setVisibility(vi);
    }


    // When every child under the parent is checked, also flags the matching "select all" option in AppConfig
    private boolean areAllChildrenSelected(int childPosition) {
        // Scans from childPosition to the next parent row or the list end and returns false at the
        // first unchecked child, before AppConfig is touched.
        for (int i = childPosition; i < itemModelList.size(); i++) {
            ExpandableItemsModel item = itemModelList.get(i);
            int type = item.type;
            if (type == 0) {
                break;
            } else if (type == 1 && !item.itemChild.isChecked()) {
                return false;
            }
        }
        // The child type is read from the row at childPosition, so that row must be a child row;
        // the first switch maps the type to a number.
        String childType = itemModelList.get(childPosition).itemChild.childType;
        int switchInt = -1;
        switch (childType) {
            case "machines":
                switchInt = 0;
                break;
            case "services":
                switchInt = 1;
                break;
            case "sessions":
                switchInt = 2;
                break;
        }
        // A child type other than the three listed leaves switchInt at -1 and sets no flag; this
        // method only ever sets flags to true.
        switch (switchInt) {
            case 0:
                AppConfig.getInstance().selectAllMachines = true;
                break;
            case 1:
                AppConfig.getInstance().selectAllServices = true;
                break;
            case 2:
                AppConfig.getInstance().selectAllSessions = true;
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Inserts the parent's children as new type 1 rows right after it, in order, each with a null
     * parent; callers check isExpanded first, so a parent is not expanded twice.
     */
    private void expandRow(int position) {
        ExpandableItemsModel item = itemModelList.get(position);

        if (item.type == 0) {
            int nextRowPos = position + 1;

            for (ExpandableItemsModel.ItemChild childItem : item.itemParent.childs) {
                itemModelList.add(nextRowPos, new ExpandableItemsModel(1, null, childItem));
                nextRowPos = nextRowPos + 1;

            }
            item.isExpanded = true;
            // nextRowPos ends one past the last inserted row, so the count equals the number of
            // children. Example: a parent at 2 with 3 children inserts rows 3 to 5, nextRowPos is
            // 6, and 6 - 2 - 1 = 3.
            notifyItemRangeInserted(position + 1, nextRowPos - position - 1);
            notifyItemChanged(position);
            notifyDataSetChanged();
        }
    }

    private void collapseRow(int position) {
        ExpandableItemsModel item = itemModelList.get(position);
        if (item.type == 0) {


            int nextRowPos = position + 1;
            // Advances past each consecutive child row after the parent, stopping at the next
            // parent or the end of the list.
            while (true) {
                if (nextRowPos >= itemModelList.size() || itemModelList.get(nextRowPos).type != 1)
                    break;
                nextRowPos++;
            }
            // Clearing the subList view removes those rows from itemModelList itself. Example: a
            // parent at 2 with children at 3, 4 and 5 and another parent at 6 gives nextRowPos 6,
            // so rows 3 to 5 are removed and 6 - 2 - 1 = 3 rows are reported.
            itemModelList.subList(position + 1, nextRowPos).clear();
            item.isExpanded = false;
            notifyItemRangeRemoved(position + 1, nextRowPos - position - 1);
            notifyItemChanged(position);
            notifyDataSetChanged();
        }
    }

    /**
     * These static helpers pass the click lambdas from onBindViewHolder on to the matching
     * instance actions.
     */
    public static void childCheckClick(SubCategoriesExpandableAdapter subCategoriesExpandableAdapter,ExpandableItemsModel item, ChildViewHolder childViewHolder, int pos, View v) {
        subCategoriesExpandableAdapter.childCheckAction(item,childViewHolder,pos,v);
    }

    public static void selectAllChildrenClick(SubCategoriesExpandableAdapter subCategoriesExpandableAdapter,int pos, ChildViewHolder childViewHolder,View v) {
        subCategoriesExpandableAdapter.selectAllChildrenAction(pos,childViewHolder,v);
    }

    public static void parentClick(SubCategoriesExpandableAdapter subCategoriesExpandableAdapter,ExpandableItemsModel item,int pos, View v) {
        subCategoriesExpandableAdapter.parentAction(item,pos,v);
    }

    public static void toggleRowClick(SubCategoriesExpandableAdapter subCategoriesExpandableAdapter,ExpandableItemsModel item, int pos, View v) {
        subCategoriesExpandableAdapter.toggleRowAction(item,pos,v);
    }

    public static void collapseRowClick(SubCategoriesExpandableAdapter subCategoriesExpandableAdapter,ExpandableItemsModel item, int pos, View v) {
        subCategoriesExpandableAdapter.collapseRowAction(item,pos,v);
    }
}
