package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.R;
import com.renratro.Utils.IAdapterCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's best sellers strip. A tap on a card reports its position through the callback,
 * which opens the offer; the heart likes or unlikes it through the home screen.
 */
public class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.ViewHolder> {

    private final Context context;
    private final boolean showLike;
    private final NewArrivalsFragment fragment;
    /**
     * Passed back with each like so the home screen knows which list the row is in.
     */
    private final String listType;
    private List offers;
    private final IAdapterCallback callback;

    public BestSellerAdapter(Context context, boolean showLike, NewArrivalsFragment fragment, String listType, ArrayList offers, IAdapterCallback callback) {
        this.context = context;
        this.showLike = showLike;
        this.fragment = fragment;
        this.listType = listType;
        this.offers = offers;
        this.callback = callback;
    }

    public void submitList(List offers) {
        this.offers = offers;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imvOffer, imvLike;
        public final TextView txvTitle, txvClinic, txvOldPrice, txvNewPrice;

        public ViewHolder(View view) {
            super(view);
            imvOffer = view.findViewById(R.id.lay_itm_bst_sllr_imv);
            imvLike = view.findViewById(R.id.lay_itm_bst_sllr_imv_like);
            txvTitle = view.findViewById(R.id.lay_itm_bst_sllr_txv_title);
            txvClinic = view.findViewById(R.id.lay_itm_bst_sllr_txv_clinic);
            txvOldPrice = view.findViewById(R.id.lay_itm_bst_sllr_txv_old_price);
            txvNewPrice = view.findViewById(R.id.lay_itm_bst_sllr_txv_new_price);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_best_seller, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DModelHomeOffers offer = (DModelHomeOffers) offers.get(position);
        Glide.with(context).load(offer.getImage()).placeholder(R.drawable.placeholder).into(holder.imvOffer);
        holder.txvTitle.setText(offer.getBold_title() != null ? offer.getBold_title() : offer.getTitle());
        holder.txvClinic.setText(offer.getHospitalName());
        holder.txvOldPrice.setText(context.getString(R.string.lay_itm_home_offr_price, offer.getOldPrice()));
        holder.txvOldPrice.setPaintFlags(holder.txvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.txvNewPrice.setText(context.getString(R.string.lay_itm_home_offr_price, offer.getNewPrice()));
        holder.imvLike.setVisibility(showLike ? View.VISIBLE : View.GONE);
        holder.imvLike.setImageResource(offer.getIsLikeByMe() ? R.drawable.ic_heart_filled : R.drawable.ic_heart_empty);
        holder.itemView.setOnClickListener(new BestSellerClickListener(this, position, 0));
        holder.imvLike.setOnClickListener(new BestSellerClickListener(this, position, 1));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * A card: the callback opens the offer.
     */
    public static void onItemFirstClick(BestSellerAdapter adapter, int position, View view) {
        adapter.callback.onAdapterEventFired(adapter.offers.size(), position);
    }

    /**
     * The heart: unlikes a liked offer and likes any other.
     */
    public static void onItemSecondClick(BestSellerAdapter adapter, int position, View view) {
        DModelHomeOffers offer = (DModelHomeOffers) adapter.offers.get(position);
        if (offer.getIsLikeByMe()) {
            adapter.fragment.requestUnlike(position, offer.getId(), adapter.listType);
        } else {
            adapter.fragment.requestLike(position, offer.getId(), adapter.listType);
        }
    }
}
