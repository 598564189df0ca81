package com.renratro.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;

import java.util.List;
import java.util.Locale;

/**
 * The prime subscription's plans; tapping one chooses it.
 */
public class AdapterSubscriptionPlans extends RecyclerView.Adapter<AdapterSubscriptionPlans.ViewHolder> {

    private final List<Subscription_Webhit_Get.ResponseModel.Plan> plans;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public AdapterSubscriptionPlans(List<Subscription_Webhit_Get.ResponseModel.Plan> plans) {
        this.plans = plans;
    }

    public static void onPlanClick(AdapterSubscriptionPlans adapter, ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }

    /** The chosen plan, or null. */
    public Subscription_Webhit_Get.ResponseModel.Plan getSelectedPlan() {
        return selectedPosition == RecyclerView.NO_POSITION ? null : plans.get(selectedPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_subscription_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Subscription_Webhit_Get.ResponseModel.Plan plan = plans.get(position);
        double price = plan.getPrice();
        holder.txvName.setText(plan.getName());
        holder.txvPrice.setText(holder.itemView.getContext().getString(R.string.frg_subscription_plan_price,
                price == (long) price ? String.format(Locale.US, "%d", (long) price) : String.format(Locale.US, "%.2f", price)));
        holder.itemView.setBackgroundResource(position == selectedPosition
                ? R.drawable.bg_rectangle_rounded_corners_purple_white_solid : R.drawable.bg_rectangle_rounded_corners_gray1);
        holder.itemView.setOnClickListener(v -> onPlanClick(this, holder, v));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView txvName, txvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            txvName = itemView.findViewById(R.id.items_sbscrptn_txv_name);
            txvPrice = itemView.findViewById(R.id.items_sbscrptn_txv_price);
        }
    }
}
