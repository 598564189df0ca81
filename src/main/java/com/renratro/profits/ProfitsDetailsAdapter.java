/*
 * Binds profit entries to rows of items_profits_detail. Each row shows a description, a date
 * rewritten with Arabic month names, a status shown only for bank transfers, and a signed amount.
 * The list is held by reference and only grows through addData, which appends a page and reports
 * just the inserted range, so earlier rows are not rebound.
 */
package com.renratro.profits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;

import java.time.ZonedDateTime;
import java.util.List;

public class ProfitsDetailsAdapter extends RecyclerView.Adapter<ProfitsDetailsAdapter.ViewHolder> {

    private final Context context;
    private final List<Profits_Webhit_Get_ProfitsListing.ResponseModel.Profit> profitsList;


    /**
     * Keeps the caller's list object, so appends made through addData are visible to anyone else
     * holding it.
     */
    public ProfitsDetailsAdapter(Context context, List<Profits_Webhit_Get_ProfitsListing.ResponseModel.Profit> profitsList) {
        this.context = context;
        this.profitsList = profitsList;
    }

    /**
     * Uses the day, month and year as written in the string's own offset, without converting to
     * the device's zone. A string without an offset or zone, or one not in ISO form, makes parse
     * throw DateTimeParseException.
     */
    private String convertToArabicFormat(String isoDate) {
        // Parse ISO date
        ZonedDateTime dateTime = ZonedDateTime.parse(isoDate);

        // Arabic month names
        String[] arabicMonths = {
                "يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو",
                "يوليو", "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر"
        };

        // Extract day, month and year
        int day = dateTime.getDayOfMonth();
        // getMonthValue runs from 1 to 12, so month - 1 indexes the twelve names; month 3 selects
        // the third name.
        int month = dateTime.getMonthValue();
        int year = dateTime.getYear();

        // Construct the Arabic date format
        return day + " " + arabicMonths[month - 1] + " " + year;
    }

    public void addData(List<Profits_Webhit_Get_ProfitsListing.ResponseModel.Profit> newItems) {
        // A null or empty page changes nothing and sends no notification.
        if (newItems != null && !newItems.isEmpty()) {
            // The inserted range starts at the old size: with 20 rows and 10 new items, positions
            // 20 to 29 are reported as inserted.
            int startIndex = profitsList.size();
            profitsList.addAll(newItems);
            notifyItemRangeInserted(startIndex, newItems.size());
        }
    }

    @Override
    public int getItemCount() {
        return profitsList != null ? profitsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Profits_Webhit_Get_ProfitsListing.ResponseModel.Profit profit = profitsList.get(position);
        holder.descriptionText.setText(profit.getDescription());
        // A null creation date shows a dash instead of being parsed.
        holder.dateText.setText(profit.getCreated_at() != null ? convertToArabicFormat(profit.getCreated_at()) : "-");

        // Only these three status values set the status text, colour and dot.
        if (profit.getStatus().equals("in_progress")) {
            holder.statusText.setText("\u0642\u06cc\u062f \u0627\u0644\u062a\u062d\u0648\u06cc\u0644");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.royal_purple));
            holder.statusIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_dot_royal_purple));

        } else if (profit.getStatus().equals("completed")) {
            holder.statusText.setText("\u062a\u0645 \u0627\u0644\u062a\u062d\u0648\u06cc\u0644");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.loyalty_green));
            holder.statusIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_dot_green));
        } else if (profit.getStatus().equals("rejected")) {
            holder.statusText.setText("تم الرفض");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.loyalty_red));
            holder.statusIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_dot_red));
        }

        // The status row is shown only for bank_transfer entries; other entry types hide both the
        // text and the dot.
        if (profit.getEntry_type().equals("bank_transfer")) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }


        // Comparing from the literal treats a null action like any other non-add action, so it is
        // shown as a deduction.
        if ("add".equals(profit.getAction())) {
            holder.amountText.setTextColor(context.getResources().getColor(R.color.loyalty_green));

            holder.amountIcon.setBackground(context.getResources().getDrawable(R.drawable.loyalty_plus));
            holder.amountIcon.setVisibility(View.VISIBLE);
            // The cast drops the fraction, so 49.9 shows as 49.
            holder.amountText.setText((int) profit.getAmount() + " ريال");
        } else {
            holder.amountIcon.setBackground(context.getResources().getDrawable(R.drawable.loyalty_minus));
            // A rejected deduction shows no amount: the text is emptied and the minus icon is
            // hidden.
            if (profit.getStatus().equals("rejected")) {
                holder.amountText.setTextColor(context.getResources().getColor(R.color.white));
                holder.amountText.setText("");

                holder.amountIcon.setVisibility(View.GONE);

            } else {
                holder.amountText.setTextColor(context.getResources().getColor(R.color.loyalty_red));
                holder.amountIcon.setVisibility(View.VISIBLE);
                holder.amountText.setText((int) profit.getAmount() + " ريال");
            }
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.items_profits_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search for them again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionText, dateText, amountText, statusText;
        public final ImageView amountIcon, statusIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            descriptionText = itemView.findViewById(R.id.appCompatTextView9);
            dateText = itemView.findViewById(R.id.appCompatTextView10);
            amountText = itemView.findViewById(R.id.appCompatTextView12);
            amountIcon = itemView.findViewById(R.id.iv_view);
            statusText = itemView.findViewById(R.id.appCompatTextView11);
            statusIcon = itemView.findViewById(R.id.iv_image);
        }
    }
}
