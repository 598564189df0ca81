package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.R;
import com.renratro.Utils.OnItemClickListener;

import java.util.List;

/**
 * Offer cards for the offer grids and lists. A card shows the offer's picture, titles, clinic and
 * prices, and a heart that likes or unlikes the offer through the host screen. Every other tap on
 * a card is the grid's own item click, which the host handles.
 */
public class HomeOffersGridAdapter extends BaseAdapter {

    /**
     * True while the offer lists show one card a row. Shared by every instance.
     */
    public static boolean isNotGridView;
    private final Context context;
    private final boolean showLike;
    private final List offers;
    private final Fragment host;
    private boolean isGrid;

    /**
     * state, listType ("latestoffers", "bestseller", "drvisit", "specialoffer", "favouriates", "" or
     * a category name) and listener are not needed by the cards: the host handles the taps.
     */
    public HomeOffersGridAdapter(Context context, boolean showLike, int state, List offers, Fragment host, String listType, boolean isGrid, OnItemClickListener listener) {
        this.context = context;
        this.showLike = showLike;
        this.offers = offers;
        this.host = host;
        this.isGrid = isGrid;
    }

    public void changeGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((DModelHomeOffers) offers.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.lay_item_home_offers, parent, false);
        DModelHomeOffers offer = (DModelHomeOffers) offers.get(position);
        ImageView imvOffer = view.findViewById(R.id.lay_itm_home_offr_imv);
        TextView txvTitle = view.findViewById(R.id.lay_itm_home_offr_txv_title);
        TextView txvClinic = view.findViewById(R.id.lay_itm_home_offr_txv_clinic);
        TextView txvOldPrice = view.findViewById(R.id.lay_itm_home_offr_txv_old_price);
        TextView txvNewPrice = view.findViewById(R.id.lay_itm_home_offr_txv_new_price);
        ImageView imvLike = view.findViewById(R.id.lay_itm_home_offr_imv_like);

        Glide.with(context).load(offer.getImage()).placeholder(R.drawable.placeholder).into(imvOffer);
        txvTitle.setText(offer.getBold_title() != null ? offer.getBold_title() : offer.getTitle());
        txvClinic.setText(offer.getHospitalName());
        txvOldPrice.setText(context.getString(R.string.lay_itm_home_offr_price, offer.getOldPrice()));
        txvOldPrice.setPaintFlags(txvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txvNewPrice.setText(context.getString(R.string.lay_itm_home_offr_price, offer.getNewPrice()));
        // the list form shows the clinic under the title; the two-column grid has no room for it
        txvClinic.setVisibility(isGrid && !isNotGridView ? View.GONE : View.VISIBLE);
        imvLike.setVisibility(showLike ? View.VISIBLE : View.GONE);
        imvLike.setImageResource(offer.getIsLikeByMe() ? R.drawable.ic_heart_filled : R.drawable.ic_heart_empty);
        imvLike.setOnClickListener(new HomeOffersGridClickListener(this, position, 3));
        return view;
    }

    /**
     * A tap on a card opens the offer as the grid's own item click does.
     */
    public static void onGridItemClick(HomeOffersGridAdapter adapter, int position, View view) {
        View card = view;
        while (card.getParent() instanceof View && !(card.getParent() instanceof AdapterView)) {
            card = (View) card.getParent();
        }
        if (card.getParent() instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) card.getParent();
            grid.performItemClick(card, position, adapter.getItemId(position));
        }
    }

    public static void onGridItemLongClick(HomeOffersGridAdapter adapter, int position, View view) {
        onGridItemClick(adapter, position, view);
    }

    public static void onGridSectionClick(HomeOffersGridAdapter adapter, int position, View view) {
        onGridItemClick(adapter, position, view);
    }

    /**
     * The heart: a liked offer is unliked, any other is liked, through the host screen, which checks
     * the user and keeps the row to update when the answer comes.
     */
    public static void onGridFavoriteClick(HomeOffersGridAdapter adapter, int position, View view) {
        DModelHomeOffers offer = (DModelHomeOffers) adapter.offers.get(position);
        Fragment host = adapter.host;
        if (host instanceof TgSpecialOffersFragment) {
            if (offer.getIsLikeByMe()) {
                ((TgSpecialOffersFragment) host).requestUnlike(position, offer.getId());
            } else {
                ((TgSpecialOffersFragment) host).requestLike(position, offer.getId());
            }
        } else if (host instanceof HomeOffersFragment) {
            if (offer.getIsLikeByMe()) {
                ((HomeOffersFragment) host).requestUnlike(position, offer.getId());
            } else {
                ((HomeOffersFragment) host).requestLike(position, offer.getId());
            }
        } else if (host instanceof HomeOffersNearestClinicFragment) {
            if (offer.getIsLikeByMe()) {
                ((HomeOffersNearestClinicFragment) host).requestUnlike(position, offer.getId());
            } else {
                ((HomeOffersNearestClinicFragment) host).requestLike(position, offer.getId());
            }
        } else if (host instanceof SearchFragmentNew) {
            if (offer.getIsLikeByMe()) {
                ((SearchFragmentNew) host).requestUnlike(position, offer.getId());
            } else {
                ((SearchFragmentNew) host).requestLike(position, offer.getId());
            }
        } else if (host instanceof SearchByOfferIdFragment) {
            if (offer.getIsLikeByMe()) {
                ((SearchByOfferIdFragment) host).requestUnlike(position, offer.getId());
            } else {
                ((SearchByOfferIdFragment) host).requestLike(position, offer.getId());
            }
        } else if (host instanceof SpecialistDetailFragment) {
            if (offer.getIsLikeByMe()) {
                ((SpecialistDetailFragment) host).requestUnlike(position, offer.getId());
            } else {
                ((SpecialistDetailFragment) host).requestLike(position, offer.getId());
            }
        }
    }

    public static void onGridCartClick(HomeOffersGridAdapter adapter, int position, View view) {
        onGridItemClick(adapter, position, view);
    }

    public static void onGridShareClick(HomeOffersGridAdapter adapter, int position, View view) {
        onGridItemClick(adapter, position, view);
    }

    public static void onGridDefaultClick(HomeOffersGridAdapter adapter, int position, View view) {
        onGridItemClick(adapter, position, view);
    }
}
