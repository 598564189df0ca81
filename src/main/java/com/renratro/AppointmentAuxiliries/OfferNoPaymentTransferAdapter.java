package com.renratro.AppointmentAuxiliries;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;

import java.util.ArrayList;

/**
 * The offer numbers added to a bank-transfer report; each row's cross deletes it.
 */
public class OfferNoPaymentTransferAdapter extends RecyclerView.Adapter<OfferNoPaymentTransferAdapter.OfferHolder> {

    private final PaymentTransferDetailFragment fragment;
    private final ArrayList<DModelOfferNoPaymentTransfer> offers;

    public OfferNoPaymentTransferAdapter(PaymentTransferDetailFragment fragment, ArrayList<DModelOfferNoPaymentTransfer> offers) {
        this.fragment = fragment;
        this.offers = offers;
    }

    @NonNull
    @Override
    public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_itm_offer_no_transfer, parent, false);
        return new OfferHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferHolder holder, int position) {
        holder.txvName.setText(offers.get(position).getStrOfferName());
        holder.txvOfferNo.setText(offers.get(position).getStrOffers());
    }

    @Override
    public int getItemCount() {
        return offers != null ? offers.size() : 0;
    }

    public static class OfferHolder extends RecyclerView.ViewHolder {
        public final OfferNoPaymentTransferAdapter adapter;
        public final TextView txvName, txvOfferNo;
        public final ImageView imvDelete;

        public OfferHolder(OfferNoPaymentTransferAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            txvName = view.findViewById(R.id.lay_itm_offer_no_txv_name);
            txvOfferNo = view.findViewById(R.id.lay_itm_offer_no_txv_offer);
            imvDelete = view.findViewById(R.id.lay_itm_offer_no_imv_delete);
            imvDelete.setOnClickListener(new GenericClickListener(this, 1));
        }

        /** The cross: the fragment deletes the row's offer number. */
        public static void onHolderClicked(OfferHolder holder, View view) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                holder.adapter.fragment.deleteOffers(position);
            }
        }
    }
}
