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

import java.util.List;

/**
 * The machines (and services) of the offer list's filters tab: parent rows (type 0) that expand
 * into their child rows (type 1), each child with a check mark and the first one with a select-all
 * mark. Expanding inserts the children after the parent and collapsing removes them.
 */
public class ExpandedViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ExpandableItemsModel> itemModelList;

    public ExpandedViewAdapter(Context context, List<ExpandableItemsModel> itemModelList) {
        this.context = context;
        this.itemModelList = itemModelList;
    }

    public static class ParentViewHolder extends RecyclerView.ViewHolder {
        public final TextView parentName;
        public final ImageView closeArrow, upArrow;
        public final View divider;

        public ParentViewHolder(View view) {
            super(view);
            parentName = view.findViewById(R.id.parent_item_name);
            closeArrow = view.findViewById(R.id.close_arrow);
            upArrow = view.findViewById(R.id.up_arrow);
            divider = view.findViewById(R.id.view3);
        }
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public final TextView childName;
        public final ImageView childSelected, selectAllImage;
        public final ConstraintLayout selectAllLayout;

        public ChildViewHolder(View view) {
            super(view);
            childName = view.findViewById(R.id.child_name);
            childSelected = view.findViewById(R.id.child_image_selected);
            selectAllImage = view.findViewById(R.id.parent_image_selected);
            selectAllLayout = view.findViewById(R.id.cl_select_all);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemModelList.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new ParentViewHolder(inflater.inflate(R.layout.expandable_parent_item, parent, false));
        }
        return new ChildViewHolder(inflater.inflate(R.layout.expandable_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpandableItemsModel item = itemModelList.get(position);
        if (item.type == 0) {
            ParentViewHolder parentHolder = (ParentViewHolder) holder;
            parentHolder.parentName.setText(item.itemParent.name);
            parentHolder.upArrow.setVisibility(item.isExpanded ? View.VISIBLE : View.GONE);
            parentHolder.closeArrow.setVisibility(item.isExpanded ? View.GONE : View.VISIBLE);
            parentHolder.divider.setVisibility(position == itemModelList.size() - 1 ? View.GONE : View.VISIBLE);
            parentHolder.itemView.setOnClickListener(new ExpandedItemClickListener(this, item, position, 0));
            parentHolder.upArrow.setOnClickListener(new ExpandedItemClickListener(this, item, position, 1));
            parentHolder.closeArrow.setOnClickListener(new ExpandedItemClickListener(this, item, position, 2));
        } else {
            ChildViewHolder childHolder = (ChildViewHolder) holder;
            boolean firstChild = position > 0 && itemModelList.get(position - 1).type == 0;
            childHolder.selectAllLayout.setVisibility(firstChild ? View.VISIBLE : View.GONE);
            if (firstChild) {
                setIvSelectedBackground(childHolder.selectAllImage, areAllChildrenSelected(position));
                childHolder.selectAllImage.setOnClickListener(v -> handleChildClick(this, position, childHolder, v));
            }
            childHolder.childName.setText(item.itemChild.name);
            setIvSelectedBackground(childHolder.childSelected, item.itemChild.isChecked());
            childHolder.childSelected.setOnClickListener(v -> onExpandedChildClick(this, item, childHolder, position, v));
        }
    }

    @Override
    public int getItemCount() {
        return itemModelList.size();
    }

    /**
     * Checks or clears every child from parentPosition (the first child row) to the next parent.
     */
    public final void setAllChildrenChecked(int parentPosition, boolean isChecked) {
        for (int i = parentPosition; i < itemModelList.size() && itemModelList.get(i).type == 1; i++) {
            itemModelList.get(i).itemChild.setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Whether every child from index to the next parent is checked; when they are, the select-all
     * flag of their kind is set in AppConfig.
     */
    private boolean areAllChildrenSelected(int index) {
        for (int i = index; i < itemModelList.size() && itemModelList.get(i).type == 1; i++) {
            if (!itemModelList.get(i).itemChild.isChecked()) {
                return false;
            }
        }
        switch (itemModelList.get(index).itemChild.childType) {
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

    private void setIvSelectedBackground(ImageView imageView, boolean isSelected) {
        imageView.setImageResource(isSelected ? R.drawable.ic_radio_checked : R.drawable.ic_hollow_dot_grey);
    }

    private void expandRow(int position) {
        ExpandableItemsModel parentItem = itemModelList.get(position);
        int index = position + 1;
        for (ExpandableItemsModel.ItemChild child : parentItem.itemParent.childs) {
            itemModelList.add(index++, new ExpandableItemsModel(1, null, child));
        }
        parentItem.isExpanded = true;
        notifyDataSetChanged();
    }

    private void collapseRow(int position) {
        int end = position + 1;
        while (end < itemModelList.size() && itemModelList.get(end).type == 1) {
            end++;
        }
        itemModelList.subList(position + 1, end).clear();
        itemModelList.get(position).isExpanded = false;
        notifyDataSetChanged();
    }

    /**
     * The select-all mark: clears the children when all are checked, checks them all otherwise.
     */
    public static void handleChildClick(ExpandedViewAdapter adapter, int position, ChildViewHolder childViewHolder, View view) {
        boolean select = !adapter.areAllChildrenSelected(position);
        adapter.setAllChildrenChecked(position, select);
        adapter.setIvSelectedBackground(childViewHolder.selectAllImage, select);
    }

    public static void onRowClick(ExpandedViewAdapter adapter, ExpandableItemsModel item, int position, View view) {
        if (item.isExpanded) {
            adapter.collapseRow(position);
        } else {
            adapter.expandRow(position);
        }
    }

    /**
     * The up arrow only collapses.
     */
    public static void onRowCollapseClick(ExpandedViewAdapter adapter, ExpandableItemsModel item, int position, View view) {
        if (item.isExpanded) {
            adapter.collapseRow(position);
        }
    }

    public static void onRowArrowClick(ExpandedViewAdapter adapter, ExpandableItemsModel item, int position, View view) {
        onRowClick(adapter, item, position, view);
    }

    public static void onExpandedChildClick(ExpandedViewAdapter adapter, ExpandableItemsModel item, ChildViewHolder childViewHolder, int position, View view) {
        item.itemChild.setChecked(!item.itemChild.isChecked());
        adapter.notifyDataSetChanged();
    }
}
