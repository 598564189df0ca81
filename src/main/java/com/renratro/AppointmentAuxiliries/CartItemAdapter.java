/*
 * Binds each cart entry from the cart-items response to a reused list row: offer title, doctor,
 * price, appointment time or availability, installment flag, partial amounts and prime markers.
 * getView inflates a row once and caches its child views in a ViewHolder stored as the row's tag.
 * It then rebinds the fields on each call, so a reused row is refilled for the current item.
 * Prices and partial amounts come from the item and are recomputed or struck through when a cart
 * discount or prime discount applies. Taps on the row's controls become numbered events sent back
 * through the IAdapterCallback with the row position.
 */
package com.renratro.AppointmentAuxiliries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Get_cart_items;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IAdapterCallback;

import java.util.ArrayList;
import java.util.Locale;

public class CartItemAdapter extends BaseAdapter {

    /**
     * Raw list holding the items passed to the constructor, so every read casts back to the cart
     * item type. Its size drives getCount and the last-row test for the info panel.
     */
    public final ArrayList cartItems;
    public Context context;
    /**
     * Created only when the constructor gets a non-null context. getView inflates with it, so the
     * adapter must be built with a context.
     */
    private LayoutInflater inflater;
    private final IAdapterCallback iAdapterCallback;
    /**
     * Text for the info panel under the last row. It is not the ViewHolder field of the same name,
     * which is the TextView this text goes into.
     */
    private String tgInfoText;

    public CartItemAdapter(ArrayList<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> list, Context context,
            IAdapterCallback iAdapterCallback, String infoText) {
        this.cartItems = list;
        this.context = context;
        if (context != null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tgInfoText = infoText;
        this.iAdapterCallback = iAdapterCallback;

    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        // When the parent has no context nothing is bound, and the incoming view, possibly null,
        // is returned unchanged.
        if (viewGroup.getContext() != null) {
            // Context is refreshed from the parent on each bind and used below for string and
            // resource lookups.
            context = viewGroup.getContext();
            ViewHolder viewHolder = null;
            if (rowView == null) {
                viewHolder = new ViewHolder();
                // Inflated with no parent, so the list does not supply layout params for the row's
                // root.
                rowView = inflater.inflate(R.layout.lay_itm_cart, null);
                viewHolder.btnUpdateItem = rowView.findViewById(R.id.lay_itm_cart_btn_update_itm);

                viewHolder.btnViewOfferDtl = rowView.findViewById(R.id.lay_itm_cart_btn_view_offer_dtl);
                ConstraintLayout clTabbyOffer = rowView.findViewById(R.id.frg_cart_tabby_offer);

                viewHolder.txvOfferTitle = rowView.findViewById(R.id.lay_itm_cart_txv_offer_title);
                viewHolder.txvOfferPrice = rowView.findViewById(R.id.lay_itm_cart_txv_offer_price);
                viewHolder.txvClinic = rowView.findViewById(R.id.lay_itm_cart_txv_clinic);
                viewHolder.txvPartialAmount = rowView.findViewById(R.id.lay_itm_cart_txv_partial_amnt);
                viewHolder.txvPartialAmountDiscounted = rowView.findViewById(R.id.lay_itm_cart_txv_partial_amnt_discounted);
                viewHolder.txvApntmntDate = rowView.findViewById(R.id.lay_itm_cart_txv_apntmnt_date);
                viewHolder.txvDelete = rowView.findViewById(R.id.lay_itm_cart_txv_delete);

                viewHolder.txvOfferType = rowView.findViewById(R.id.txv_offer_type);
                viewHolder.imvTypeImage = rowView.findViewById(R.id.img_offer_type);


                viewHolder.primeImage = rowView.findViewById(R.id.imv_prime);
                viewHolder.primeDiscountText = rowView.findViewById(R.id.textview_prime_discount);
                viewHolder.primeDiscountLabelText = rowView.findViewById(R.id.textview_prime_discount_l);
                viewHolder.clTgInfo = rowView.findViewById(R.id.cl_tg_info);
                viewHolder.tgInfoText = rowView.findViewById(R.id.tv_tg_info);
                viewHolder.subscribeLayout = rowView.findViewById(R.id.llsubscribe);
                viewHolder.txvApntmntLabel = rowView.findViewById(R.id.textView17);



                // The tag holds the holder, so a recycled row skips the findViewById lookups in
                // the else branch.
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
            viewHolder.txvOfferTitle
                    .setText(((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getOffer_title());
            viewHolder.txvClinic
                    .setText(((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getDoctor_name());
            // Default price text is the currency unit, a space and the new price. The discount
            // branches below overwrite it when a cart discount applies.
            viewHolder.txvOfferPrice.setText(context.getString(R.string.frg_select_payment_amount_unit) + " " + ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getNew_price());
            // Shows "time - date". The branches below may hide this or replace it with the
            // availability text.
            viewHolder.txvApntmntDate.setText(((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getReserved_time() + " - " + ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getReserved_date());


            // Three cases decide the appointment area. With no reserved time and availability
            // check "false", the update button shows and the date and label hide. With no time and
            // check "true", the patient's availability text goes in the date slot. Any other case
            // shows the date line and hides the button. Every branch sets all three views, so a
            // recycled row cannot keep the previous item's state here.
            if (((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getReserved_time() == null && ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPatient_availability_check().equalsIgnoreCase("false")) {

                viewHolder.txvApntmntDate.setVisibility(View.GONE);
                viewHolder.txvApntmntLabel.setVisibility(View.GONE);
                viewHolder.btnUpdateItem.setVisibility(View.VISIBLE);

            } else if ((((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getReserved_time() == null && ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPatient_availability_check().equalsIgnoreCase("true"))) {

                viewHolder.btnUpdateItem.setVisibility(View.GONE);

                viewHolder.txvApntmntDate.setVisibility(View.VISIBLE);
                viewHolder.txvApntmntLabel.setVisibility(View.VISIBLE);
                viewHolder.txvApntmntDate.setText(((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPatient_availability());
            }
            else
            {
                viewHolder.txvApntmntDate.setVisibility(View.VISIBLE);
                viewHolder.txvApntmntLabel.setVisibility(View.VISIBLE);
                viewHolder.btnUpdateItem.setVisibility(View.GONE);
            }





            // The info panel shows only when both prime flags in AppConfig are on and the user has
            // no subscription, or one whose status is "inactive" or "expired". Even then only the
            // last row shows it, e.g. with 3 items only position 2. Every other case hides it.
            if (AppConfig.getInstance().tgPrimeEnabled && AppConfig.getInstance().prime_city_enabled && (AppConfig.getInstance().getSubscription() == null || AppConfig.getInstance().getSubscription().getStatus().equals("inactive") || AppConfig.getInstance().getSubscription().getStatus().equals("expired"))) {


                // show only for the last item in the cart
                if (i == (cartItems.size() - 1)) {
                    viewHolder.tgInfoText.setText(tgInfoText);

                    viewHolder.clTgInfo.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.clTgInfo.setVisibility(View.GONE);
                }
            } else {
                viewHolder.clTgInfo.setVisibility(View.GONE);
            }

            // Installment-accepting offers get the installment text and green tick, others the
            // non-installment text and cross. The discount handling inside both branches is the
            // same.
            if (((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getIs_offer_accept_installment()) {
                viewHolder.txvOfferType.setText(context.getResources().getString(R.string.frg_crt_tabby_text));
                viewHolder.imvTypeImage.setImageResource(R.drawable.ic_tick_green);
                if (((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).isCartDiscountApplicable()) {
                    viewHolder.txvPartialAmountDiscounted.setVisibility(View.VISIBLE);
                    // Formatted with Locale.US and two decimals, so 80 becomes "80.00" with a dot
                    // separator whatever the device locale.
                    viewHolder.txvPartialAmountDiscounted.setText(context.getString(R.string.frg_select_payment_amount_unit) + " " + String.format(Locale.US,"%.2f",((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPartial_amount_discounted()));

                    // The original partial amount is struck through while the discounted one is
                    // shown beside it.
                    viewHolder.txvPartialAmount.setBackgroundResource(R.drawable.bg_strike_thru_red);

                    // Discount is the partial amount minus its discounted value, e.g. 100 minus 80
                    // gives 20. The next line joins it with the new price in the price text.
                    float discount = ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPartial_amount() - ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPartial_amount_discounted();

                    viewHolder.txvOfferPrice.setText(context.getString(R.string.frg_select_payment_amount_unit) + " " + (((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getNew_price() + discount));
                } else {
                    // Clearing the background removes a strike-through left by an earlier item on
                    // a recycled row.
                    viewHolder.txvPartialAmount.setBackgroundDrawable(null);
                    viewHolder.txvPartialAmountDiscounted.setVisibility(View.GONE);
                }
            } else {
                viewHolder.txvOfferType.setText(context.getResources().getString(R.string.frg_crt_non_tabby_text));
                viewHolder.imvTypeImage.setImageResource(R.drawable.ic_cross);
                if (((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).isCartDiscountApplicable()) {
                    viewHolder.txvPartialAmountDiscounted.setVisibility(View.VISIBLE);
                    viewHolder.txvPartialAmountDiscounted.setText(context.getString(R.string.frg_select_payment_amount_unit) + " " + String.format(Locale.US,"%.2f",((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPartial_amount_discounted()));

                    viewHolder.txvPartialAmount.setBackgroundResource(R.drawable.bg_strike_thru_red);

                    float discount = ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPartial_amount() - ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPartial_amount_discounted();

                    viewHolder.txvOfferPrice.setText(context.getString(R.string.frg_select_payment_amount_unit) + " " + (((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getNew_price() + discount));
                } else {
                    viewHolder.txvPartialAmount.setBackgroundDrawable(null);
                    viewHolder.txvPartialAmountDiscounted.setVisibility(View.GONE);
                }
            }
            // Set after both branches, so the undiscounted partial amount always shows, struck
            // through or not.
            viewHolder.txvPartialAmount.setText(context.getString(R.string.frg_select_payment_amount_unit) + " " + String.format(Locale.US,"%.2f",((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPartial_amount()));
            // The prime discount label and value appear when the item reports the prime discount
            // as availed. The value shown is the discount object's toString.
            if (((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).isIs_prime_discount_availed()) {
                viewHolder.primeDiscountLabelText.setVisibility(View.VISIBLE);
                viewHolder.primeDiscountText.setVisibility(View.VISIBLE);
                viewHolder.primeDiscountText.setText(((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getDiscount().toString());
            } else {
                viewHolder.primeDiscountLabelText.setVisibility(View.GONE);
                viewHolder.primeDiscountText.setVisibility(View.GONE);
            }

            if (((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i))
                    .isIs_prime_offer()) {
                viewHolder.primeImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift between prime and non-prime items.
                viewHolder.primeImage.setVisibility(View.INVISIBLE);
            }



            // Runs after the blocks above and overrides them for a prime discount availed with a
            // subscription whose status is anything but "inactive". The discounted text switches
            // to the discounted price instead of the discounted partial amount, the partial amount
            // is struck through and the discounted text is made visible. Only a null subscription
            // or status "inactive" skips it.
            if (AppConfig.getInstance().getSubscription() != null && (!AppConfig.getInstance().getSubscription().getStatus().equals("inactive")) && ((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).isIs_prime_discount_availed()) {
                viewHolder.primeDiscountLabelText.setVisibility(View.VISIBLE);
                viewHolder.primeDiscountText.setVisibility(View.VISIBLE);
                viewHolder.primeDiscountText.setText(((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getDiscount().toString());

                viewHolder.txvPartialAmount.setText(context.getString(R.string.frg_select_payment_amount_unit)+ " " +String.format(Locale.US,"%.2f",((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getPartial_amount()));
                viewHolder.txvPartialAmountDiscounted.setText(context.getString(R.string.frg_select_payment_amount_unit) + " " +String.format(Locale.US,"%.2f",((Cart_Webhit_Get_cart_items.ResponseModel.Cart_items) cartItems.get(i)).getDiscounted_price()));
                viewHolder.txvPartialAmount.setBackgroundResource(R.drawable.bg_strike_thru_red);
                viewHolder.txvPartialAmountDiscounted.setBackgroundDrawable(null);

                viewHolder.txvPartialAmountDiscounted.setVisibility(View.VISIBLE);


            }

            // Listeners are reattached on every bind, so each one captures the current position i
            // rather than the one the recycled row first showed.
            viewHolder.txvDelete.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyEventOne(i, view);
                }
            });

            viewHolder.btnUpdateItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyEventTwo(i, view);
                }
            });

            viewHolder.btnViewOfferDtl.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyEventThree(i, view);
                }
            });

            viewHolder.subscribeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyEventFour(i, view);
                }
            });

        }
        return rowView;
    }

    /**
     * Code 1 comes from the delete view. Only the code and position reach the callback; the view
     * argument is not forwarded.
     */
    void notifyEventOne(int Position, View view) {
        iAdapterCallback.onAdapterEventFired(1, Position);

    }

    /**
     * Code 2 comes from the update button, which is visible only for items with no reserved time
     * and availability check "false".
     */
    void notifyEventTwo(int Position, View view) {
        iAdapterCallback.onAdapterEventFired(2, Position);

    }

    /**
     * Code 3 comes from the view-offer-details button.
     */
    void notifyEventThree(int Position, View view) {
        iAdapterCallback.onAdapterEventFired(3, Position);

    }

    /**
     * Code 4 comes from a tap on the subscribe layout.
     */
    void notifyEventFour(int Position, View view) {
        iAdapterCallback.onAdapterEventFired(4, Position);

    }

    /**
     * Caches the row's child views. txvDelete is a ConstraintLayout used as the delete click area,
     * and tgInfoText here is the TextView, not the adapter's string.
     */
    public static class ViewHolder {
        public Button btnUpdateItem, btnViewOfferDtl;
        public ConstraintLayout clTgInfo, txvDelete;
        public TextView txvOfferTitle, txvOfferPrice, txvClinic, txvPartialAmount, txvPartialAmountDiscounted, txvApntmntLabel,
                txvApntmntDate, txvOfferType, tgInfoText,primeDiscountText,primeDiscountLabelText;
        public ImageView imvTypeImage,primeImage;
        public LinearLayout subscribeLayout;
    }
}
