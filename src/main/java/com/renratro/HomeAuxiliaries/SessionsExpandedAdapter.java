/*
 * A RecyclerView adapter shows a flat list in which parent rows (type 0) expand by inserting their
 * child rows (type 1) directly after them and collapse by removing those rows again. Binding
 * attaches click listeners built with this adapter, the item and its position; the static
 * on...Click methods forward to private actions that toggle expansion, toggle one child's check or
 * toggle every child under a parent. Check state lives on each child's itemChild and is drawn with
 * one of two drawables. When all children under a parent are checked, an AppConfig flag matching
 * the children's childType is set.
 */
package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import java.util.List;

public class SessionsExpandedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list itself, so expandRow and collapseRow insert and
     * remove entries in that list, and every row after the change shifts position. Children always
     * sit in one run directly after their parent.
     */
    private final List<ExpandableItemsModel> itemModelList;
    private final Context context;
    /**
     * Set for the length of an expand or collapse and cleared afterwards. The work runs
     * synchronously, so this only stops a second expand or collapse that starts while one is still
     * running.
     */
    private boolean actionLock = false;



    public SessionsExpandedAdapter(Context context, List<ExpandableItemsModel> itemModelList) {
        this.context = context;
        this.itemModelList = itemModelList;

    }

    public Context getContext() {
        return context;
    }

    public List<ExpandableItemsModel> getItemModelList() {
        return itemModelList;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used as the view type: 0 for a parent row and 1 for a child row.
        // onCreateViewHolder rejects any other value with IllegalArgumentException.
        return itemModelList.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case 0:
                View parentView = inflater.inflate(R.layout.expandable_parent_item, parent, false);
                return new ParentViewHolder(parentView);
            case 1:
                View childView = inflater.inflate(R.layout.expandable_child_item, parent, false);
                return new ChildViewHolder(childView);
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpandableItemsModel item = itemModelList.get(position);

        switch (item.type) {
            case 0:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;

                parentViewHolder.parentName.setText(item.itemParent.name);
                // Exactly one of the two arrows is visible: up while expanded, close while
                // collapsed. The last-row check below can then hide the up arrow as well.
                int openArrow = item.isExpanded ? View.VISIBLE : View.GONE;
                parentViewHolder.upArrow.setVisibility(openArrow);
                int closeArrow = item.isExpanded ? View.GONE : View.VISIBLE;
                parentViewHolder.closeArrow.setVisibility(closeArrow);
                int lastItemIndex = itemModelList.size() - 1;
                // The last row gets no divider and no up arrow; other rows keep the up arrow's
                // visibility set from isExpanded above.
                if (position == lastItemIndex) {
                    parentViewHolder.divider.setVisibility(View.GONE);
                    parentViewHolder.upArrow.setVisibility(View.GONE);
                } else {
                    parentViewHolder.divider.setVisibility(View.VISIBLE);
                    parentViewHolder.upArrow.setVisibility(openArrow);
                }

                // Each listener captures the position at bind time. The notifyDataSetChanged calls
                // after each change rebind all rows, which refreshes these captured positions.
                parentViewHolder.itemView.setOnClickListener(new SessionsItemClickListener(this,item,position, SessionsItemClickListener.PARENT_MAIN_VIEW));
                parentViewHolder.closeArrow.setOnClickListener(new SessionsItemClickListener(this,item,position,SessionsItemClickListener.OPEN_ARROW));
                parentViewHolder.upArrow.setOnClickListener(new SessionsItemClickListener(this,item,position,SessionsItemClickListener.CLOSE_ARROW));


                break;
            case 1:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                // Only the first child after a parent shows the select-all layout. For example, in
                // [P, C1, C2, P2], row 1 follows P and shows it, while row 2 follows C1 and hides
                // it.
                boolean showSelectAll = (isFirstChildUnderParent(position));
                showSelectedAllLayout(showSelectAll,childViewHolder.selectAllLayout);
                if (showSelectAll){
                    // Besides returning the state, this call may set an AppConfig flag, so merely
                    // binding a fully checked group sets that flag.
                    Boolean allChildrenSelected = areAllChildrenSelected(position);
                    setIvSelectedBackground(childViewHolder.parentSelectedImage, allChildrenSelected);
                    childViewHolder.parentSelectedImage.setOnClickListener(new AdapterClickListener(this,position,childViewHolder, AdapterClickListener.PARENT_MAIN_VIEW));
                }

                childViewHolder.childSelectedImage.setOnClickListener(new ItemActionClickListener(this,item,childViewHolder,position,ItemActionClickListener.CHILD_MAIN_VIEW));
                setIvSelectedBackground(childViewHolder.childSelectedImage, item.itemChild.isChecked());
                String name = item.itemChild.name;
                childViewHolder.childName.setText(name);

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return itemModelList.size();
    }

    /**
     * For a parent at 3 with two childs, new rows go to 4 and 5, and the insert is reported as
     * notifyItemRangeInserted(4, 2). Nothing here checks isExpanded, so callers decide between
     * expanding and collapsing. A row that is not a parent is left unchanged.
     */
    private void expandRow(int position) {
        ExpandableItemsModel parentItem = itemModelList.get(position);
        if (parentItem.type == 0) {
            int startIndex = position + 1;
            int currentIndex = startIndex;

            for (ExpandableItemsModel.ItemChild child : parentItem.itemParent.childs) {
                ExpandableItemsModel childItem = new ExpandableItemsModel(1, null, child);
                itemModelList.add(currentIndex, childItem);
                currentIndex++;
            }

            parentItem.isExpanded = true;
            notifyItemRangeInserted(startIndex, currentIndex - startIndex); // Notify adapter about inserted range
            notifyItemChanged(position); // Notify adapter about changed item
            // The full refresh after the range notices rebinds every row, which updates last-row
            // dividers and the positions held by listeners.
            notifyDataSetChanged();
        }
    }

    /**
     * Children are found by scanning forward while rows are type 1, so the run ends at the next
     * parent or at the end of the list. For example, collapsing 0 in [P0, C, C, P1] stops at 3,
     * clears rows 1 to 2 and reports two removed. On a collapsed parent the run is empty and
     * nothing is removed.
     */
    private void collapseRow(int position) {
        ExpandableItemsModel parentItem = itemModelList.get(position);
        if (parentItem.type == 0) {
            int startIndex = position + 1;
            int endIndex = startIndex;
            while (endIndex < itemModelList.size() && itemModelList.get(endIndex).type == 1) {
                endIndex++;
            }
            List<ExpandableItemsModel> subList = itemModelList.subList(startIndex, endIndex);
            // Clearing the subList view removes those entries from itemModelList itself.
            subList.clear();

            parentItem.isExpanded = false;
            notifyItemRangeRemoved(startIndex, endIndex - startIndex);
            notifyItemChanged(position);
            notifyDataSetChanged();
        }
    }

    public static class ParentViewHolder extends RecyclerView.ViewHolder {

        public final TextView parentName;
        public final ImageView upArrow,closeArrow;
        public final View divider;


        public ParentViewHolder(View view) {
            super(view);
            ConstraintLayout cl_country_item_parent = view.findViewById(R.id.country_item_parent_container);
            parentName = view.findViewById(R.id.parent_item_name);
            closeArrow = view.findViewById(R.id.close_arrow);
            upArrow = view.findViewById(R.id.up_arrow);
            divider = view.findViewById(R.id.view3);



        }
    }


    public  static class ChildViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout selectAllLayout;
        public final TextView childName;
        public final ImageView parentSelectedImage,childSelectedImage;

        public ChildViewHolder(View v) {
            super(v);
            ConstraintLayout childLayout = v.findViewById(R.id.country_item_child_container);
            childName = v.findViewById(R.id.child_name);
            childSelectedImage = v.findViewById(R.id.child_image_selected);
            TextView selectAll = v.findViewById(R.id.select_all);
            parentSelectedImage = v.findViewById(R.id.parent_image_selected);
            selectAllLayout = v.findViewById(R.id.cl_select_all);





        }
    }

    /**
     * The index must be a child row, because childType is read from its itemChild after the loop.
     * The scan stops at the next parent. For example, in [P, C1 checked, C2 checked, P2], index 1
     * checks rows 1 and 2, stops at 3 and returns true. Each flag is only ever set to true here,
     * and an unknown childType sets none but still returns true.
     */
    private boolean areAllChildrenSelected(int index) {

        for (int i = index; i < itemModelList.size(); i++) {
            ExpandableItemsModel item = itemModelList.get(i);
            if (item.type == 0) {
                break;
            }
            if (item.type == 1 && !item.itemChild.isChecked()) {
                return false;
            }
        }
        switch (itemModelList.get(index).itemChild.childType){
            case "machines":
                AppConfig.getInstance().selectAllMachines = true;
                break;
            case "services":
                AppConfig.getInstance().selectAllServices = true;
                break;
            case "sessions":
                AppConfig.getInstance().selectAllSessions = true;
                break;

        }
        return true;
    }

    private boolean isFirstChildUnderParent(int index) {
        // Row 0 has no row before it, so it is never treated as a first child.
        if (index == 0) {
            return false;
        } else {
            ExpandableItemsModel previousItem = itemModelList.get(index - 1);
            return previousItem.type == 0;
        }
    }


    public void setIvSelectedBackground(ImageView ivSelected, Boolean isSelected) {
        // The Boolean is unboxed to pick the drawable: a checked dot when true, a hollow grey dot
        // when false.
        Drawable drawable = isSelected ? context.getDrawable(R.drawable.ic_radio_checked) : context.getDrawable(R.drawable.ic_hollow_dot_grey);
        ivSelected.setImageDrawable(drawable);
    }


    private void showSelectedAllLayout(boolean show,ConstraintLayout viewToToggle){
        if (show) {
            viewToToggle.setVisibility(View.VISIBLE);
        } else {
            viewToToggle.setVisibility(View.GONE);
        }
    }

    /**
     * The scan begins at the given index and stops at the first parent row, so it expects the
     * first child's position, as selectAllChildrenAction passes. Started at a parent row, it
     * breaks at once and changes nothing.
     */
    public final void setAllChildrenChecked(int parentPosition, boolean isChecked) {
        for (int i = parentPosition; i < itemModelList.size(); i++) {
            ExpandableItemsModel item = itemModelList.get(i);

            if (item.type == 0) {
                break;
            }

            if (item.type == 1) {
                item.itemChild.setChecked(isChecked);
                notifyItemChanged(i);
            }
            // This runs inside the loop, so the full refresh is requested once for each child
            // visited.
            notifyDataSetChanged();
        }
    }

    // Static entry points used by the click listeners to reach the private actions
    public static void onCloseArrowClick(SessionsExpandedAdapter adapter, ExpandableItemsModel item, int position, View view) {
        // These entry points let listener classes reach the private actions below.
        adapter.toggleParentArrowAction(item, position, view);
    }

    public static void onSelectAllClick(SessionsExpandedAdapter adapter, int index, ChildViewHolder childViewHolder, View view) {
        adapter.selectAllChildrenAction(index, childViewHolder, view);
    }

    public static void onParentRowClick(SessionsExpandedAdapter adapter, ExpandableItemsModel item, int position, View view) {
        adapter.toggleParentRowAction(item, position, view);
    }

    public static void onChildSelectedClick(SessionsExpandedAdapter adapter, ExpandableItemsModel item, ChildViewHolder childViewHolder, int position,
            View view) {
        adapter.toggleChildCheckedAction(item, childViewHolder, position, view);
    }

    public static void onUpArrowClick(SessionsExpandedAdapter adapter, ExpandableItemsModel item, int position, View view) {
        adapter.collapseParentRowAction(item, position, view);
    }

    private void toggleParentRowAction(ExpandableItemsModel expandableItemsModel, int position, View v) {
        // The current isExpanded value picks collapse or expand, and the lock is released once the
        // rows have been inserted or removed.
        if (!actionLock) {
            actionLock = true;

            if (expandableItemsModel.isExpanded) {
                collapseRow(position);
            } else {
                expandRow(position);
            }

            actionLock = false;
        }
    }

    private void toggleParentArrowAction(ExpandableItemsModel expandableItemsModel, int position, View v) {
        if (!actionLock) {
            actionLock = true;

            if (expandableItemsModel.isExpanded) {
                collapseRow(position);
            } else {
                expandRow(position);
            }

            actionLock = false;
        }
    }

    private void collapseParentRowAction(ExpandableItemsModel expandableItemsModel, int position, View v) {
        // Acts only on an expanded row, so an up-arrow tap on a collapsed parent does nothing.
        if (!actionLock && expandableItemsModel.isExpanded) {
            actionLock = true;
            collapseRow(position);
            actionLock = false;
        }
    }

    private void selectAllChildrenAction(int index, ChildViewHolder childViewHolder, View view) {
        // Inverts the group as a whole. If all children are checked they are all cleared;
        // otherwise all are checked. For example, with C1 checked and C2 not, select is true and
        // both become checked. Checking the state first can itself set the AppConfig flag.
        boolean select = !areAllChildrenSelected(index);
        setAllChildrenChecked(index, select);
        setIvSelectedBackground(childViewHolder.parentSelectedImage,select);
    }

    private void toggleChildCheckedAction(ExpandableItemsModel item, ChildViewHolder childViewHolder, int position, View view) {
        // The icon changes at once, and the later rebind redraws the group's select-all icon from
        // the new states.
        boolean isSelected = !item.itemChild.isChecked();
        setIvSelectedBackground(childViewHolder.childSelectedImage, isSelected);
        item.itemChild.setChecked(isSelected);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

}
