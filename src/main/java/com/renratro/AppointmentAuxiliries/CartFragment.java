/*
 * Runs the shopping cart screen: it loads the current cart and its items from the server, prices
 * them with the cart discount rules, lets the user remove, rebook or open items, and starts
 * checkout. A load goes requestBill, loadCart, requestCartItems, then showCartResult, which calls
 * updateCartList to rebuild the list and the running totals. Those totals live in instance fields
 * and createInvoice copies them into the shared AppConfig invoice model just before the promo code
 * screen opens, so updateCartList must have run first. Server replies are read from static
 * response objects on the web-hit classes, and checkout stays disabled while the cart reloads or
 * an item is removed.
 */
package com.renratro.AppointmentAuxiliries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Delete_cart_item;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Get_Bill;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Get_cart_items;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Checkout;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.HomeAuxiliaries.WebServices.Home_Webhit_Get_Cart;
import com.renratro.HomeAuxiliaries.WebServices.Settings_WebHit_Get_settings;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.subscription.SubscriptionFragment;
import com.renratro.subscription.Subscription_Webhit_Get;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the normal checkout button, the installment checkout layout and the continue
 * shopping button through a single onClick.
 */
public class CartFragment extends Fragment implements View.OnClickListener {
    /**
     * Passed to performCheckout on every call; its value is fixed at true.
     */
    public final Boolean defaultCheckoutFlag = true;
    /**
     * Host activity, cast in onResume and used for navigation, header and toolbar changes; it
     * stays null until the first resume.
     */
    public IBadgeUpdateListener badgeListener;
    public SwipeRefreshLayout cartRefreshLayout;
    public ListView cartItemsList;
    public Button checkoutButton;
    public ConstraintLayout tabbyCheckoutLayout;
    public LinearLayout emptyCartView;
    public TextView offersToBuyText;
    public TextView discountInfoText;
    public String primeDiscountMessage;
    public String rivalDiscountMessage;
    public CartItemAdapter cartItemAdapter;
    /**
     * Holds the same item objects as the static item response, in the same order, because
     * updateCartList adds every response item to it. The adapter shows this list, so an adapter
     * position is also an index into the static response list, which runUpdateCartListAction
     * relies on.
     */
    public ArrayList<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> cartItems;
    /**
     * True when any item has no reserved time and its availability check is the text false; both
     * checkout controls refuse to proceed while it is set.
     */
    public Boolean hasUnscheduledItems;
    /**
     * Built once in onCreateView from the stored bill id and the current time.
     */
    public String paymentReference;
    /**
     * Parsed from the stored VAT value in onCreateView; it stays 0 when nothing is stored, which
     * makes the VAT charge 0.
     */
    public float vatPercentage;
    /**
     * Set from the subscription reply; its rounded value fills the prime and rival discount
     * messages.
     */
    public Double primeDiscountPercent;
    /**
     * Running totals that each non-empty updateCartList pass resets and rebuilds, and that
     * createInvoice copies into the invoice; they hold real values only after a successful item
     * load.
     */
    private float _aggregateNewPrice, _aggregateTotalPrice, _aggregatePartialAmount, _aggregateDiscount, _aggregatePartialAmountAfterDiscount, _aggregateRemainingClinicAmount, _totalPriceAfterDiscount, _aggregateVatCharges;
    private float _aggregatePartialAmountAfterDiscountWithoutBookingFee;
    /**
     * The largest positive partial amount in the cart; the first item reaching it pays its partial
     * amount without the cart discount.
     */
    private float _highestPrice, _highestPriceCount;

    /**
     * Copies the totals from updateCartList into the shared invoice model on AppConfig. When the
     * settings enable a booking fee, the fee is added to local copies that go into the invoice,
     * so the fields stay fee-free. The without-fee value is taken before the fee is added.
     */
    private void createInvoice() {
        // Snapshot before the fee. Example: 100 after discount with a fee of 20 stores 100 here
        // and 120 as the invoice's after-discount amount. The invoice's new price, total and total
        // after discount also grow by 20. VAT and the remaining clinic amount do not change.
        _aggregatePartialAmountAfterDiscountWithoutBookingFee = _aggregatePartialAmountAfterDiscount;
        float newPriceWithFee = _aggregateNewPrice;
        float partialAfterDiscountWithFee = _aggregatePartialAmountAfterDiscount;
        float totalAfterDiscountWithFee = _totalPriceAfterDiscount;
        float totalPriceWithFee = _aggregateTotalPrice;
        // Both the settings response and its setting object must be present; without either, no
        // booking fee is applied.
        if (Settings_WebHit_Get_settings.responseObject != null && Settings_WebHit_Get_settings.responseObject.getSetting() != null) {
            if (Settings_WebHit_Get_settings.responseObject.getSetting().isBooking_fee_enabled()) {
                float bookingFee = Settings_WebHit_Get_settings.responseObject.getSetting().getBooking_fee();
                newPriceWithFee += bookingFee;
                partialAfterDiscountWithFee += bookingFee;
                totalAfterDiscountWithFee += bookingFee;
                totalPriceWithFee += bookingFee;
            }
        }
        Log.d("ChkCartInvoice", "_aggregateNewPrice" + _aggregateNewPrice);
        Log.d("ChkCartInvoice", "_aggregatePartialAmount" + _aggregatePartialAmount);
        Log.d("ChkCartInvoice", "_aggregateDiscount" + _aggregateDiscount);
        Log.d("ChkCartInvoice", "_aggregatePartialAmountAfterDiscount" + _aggregatePartialAmountAfterDiscount);
        Log.d("ChkCartInvoice", "_aggregatePartialAmountWithoutBookingFee" + _aggregatePartialAmountAfterDiscountWithoutBookingFee);
        Log.d("ChkCartInvoice", "_aggregateTotalPrice" + _aggregateTotalPrice);
        Log.d("ChkCartInvoice", "_totalPriceAfterDiscount" + _totalPriceAfterDiscount);
        Log.d("ChkCartInvoice", "_aggregateRemainingClinicAmount" + _aggregateRemainingClinicAmount);
        Log.d("ChkCartInvoice", "_aggregateVatCharges" + _aggregateVatCharges);
        // Only the new price, the after-discount partial, the total and the total after discount
        // come from the fee-adjusted locals; partial amount, discount, highest price, remaining
        // clinic amount and VAT are copied unchanged.
        AppConfig.getInstance().dModelCartInvoice.set_aggregateNewPrice(newPriceWithFee);
        AppConfig.getInstance().dModelCartInvoice.set_aggregatePartialAmount(_aggregatePartialAmount);
        AppConfig.getInstance().dModelCartInvoice.set_aggregateDiscount(_aggregateDiscount);
        AppConfig.getInstance().dModelCartInvoice.set_aggregatePartialAmountAfterDiscount(partialAfterDiscountWithFee);
        AppConfig.getInstance().dModelCartInvoice.set_aggregatePartialAmountWithoutBookingFee(_aggregatePartialAmountAfterDiscountWithoutBookingFee);
        AppConfig.getInstance().dModelCartInvoice.set_highestPrice(_highestPrice);
        AppConfig.getInstance().dModelCartInvoice.set_aggregateTotalPrice(totalPriceWithFee);
        AppConfig.getInstance().dModelCartInvoice.set_totalPriceAfterDiscount(totalAfterDiscountWithFee);
        AppConfig.getInstance().dModelCartInvoice.set_aggregateRemainingClinicAmount(_aggregateRemainingClinicAmount);
        AppConfig.getInstance().dModelCartInvoice.set_aggregateVatCharges(_aggregateVatCharges);

        // The invoice's prime flag is true only when a subscription is stored and its status
        // equals active exactly, compared case-sensitively.
        if (AppConfig.getInstance().getSubscription() != null && AppConfig.getInstance().getSubscription().getStatus().equals("active")) {
            AppConfig.getInstance().dModelCartInvoice.setTgPrime(true);
        } else {
            AppConfig.getInstance().dModelCartInvoice.setTgPrime(false);
        }

    }

    /**
     * Closes the progress dialog that AppConfig holds for the activity; the request callbacks call
     * it, as do onPause, onDestroyView and onDestroy.
     */
    private void dismissProgDialog() {
        AppConfig.getInstance().hideProgressDialog();
    }

    /**
     * Joins each item's doctor name with a comma and a space, in list order; two items named A and
     * B give A, B, and an empty list gives an empty string.
     */
    public static String getClinicNameSeparated(List<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> cartItems) {
        ArrayList<String> nameArray = new ArrayList<>();
        for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem : cartItems) {
            nameArray.add(cartItem.getDoctor_name());
        }

        String nameSeparated = TextUtils.join(", ", nameArray);
        return nameSeparated;
    }

    /**
     * Builds one date-and-time entry per item; a missing date or time becomes empty, so an item
     * with only a date gives the date followed by a single space.
     */
    public static String getDateTimeSeparated(List<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> cartItems) {
        ArrayList<String> nameArray = new ArrayList<>();
        for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem : cartItems) {
            String date = "";
            String time = "";
            if (cartItem.getReserved_date() != null) {
                date = cartItem.getReserved_date();
            }
            if (cartItem.getReserved_time() != null) {
                time = cartItem.getReserved_time();
            }
            String dateTimeFormatted = date + " " + time;
            nameArray.add(dateTimeFormatted);
        }

        String nameSeparated = TextUtils.join(", ", nameArray);
        return nameSeparated;
    }

    /**
     * Items missing either partial amount are skipped, so this list can be shorter than the other
     * lists sent with it.
     */
    public static String getDiscountedAmountSeparated(List<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> cartItems) {
        ArrayList<String> nameArray = new ArrayList<>();
        for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem : cartItems) {
            if (cartItem.getPartial_amount() != null) {
                if (cartItem.getPartial_amount_discounted() != null) {
                    // Adds back the partial discount that updateCartList subtracted from the new
                    // price, giving the pre-discount new price: a new price of 300 lowered to 294
                    // by a partial of 60 discounted to 54 gives 6 plus 294, written as 300.0.
                    float discountedAmount = (cartItem.getPartial_amount() - cartItem.getPartial_amount_discounted());
                    float netOfferValue = discountedAmount + cartItem.getNew_price();
                    nameArray.add(String.valueOf(netOfferValue));
                }
            }
        }

        String nameSeparated = TextUtils.join(", ", nameArray);
        return nameSeparated;
    }

    /**
     * Collects doctor names, not addresses, for the items whose patient address is non-empty.
     */
    public static String getLocationSeparated(List<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> cartItems) {
        ArrayList<String> nameArray = new ArrayList<>();
        for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem : cartItems) {
            if (!cartItem.getPatient_address().isEmpty()) {
                nameArray.add(cartItem.getDoctor_name());
            }
        }

        String nameSeparated = TextUtils.join(", ", nameArray);
        return nameSeparated;
    }

    /**
     * A null offer title adds an empty entry instead of being skipped, so entries keep the item
     * order.
     */
    public static String getNameSeparated(List<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> cartItems) {
        ArrayList<String> nameArray = new ArrayList<>();
        for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem : cartItems) {
            String offername = "";
            if (cartItem.getOffer_title() != null) {
                offername = cartItem.getOffer_title();
            }
            nameArray.add(offername);
        }

        String nameSeparated = TextUtils.join(", ", nameArray);
        return nameSeparated;
    }


    /**
     * Joins offer ids written as decimal text.
     */
    public static String getNumberSeparated(List<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> cartItems) {
        ArrayList<String> nameArray = new ArrayList<>();
        for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem : cartItems) {
            nameArray.add(String.valueOf(cartItem.getOffer_id()));
        }

        String nameSeparated = TextUtils.join(", ", nameArray);
        return nameSeparated;
    }

    /**
     * A null discounted partial amount is written as the text null by String.valueOf, so each item
     * always gives one entry.
     */
    public static String getPartialAmountSeparated(List<Cart_Webhit_Get_cart_items.ResponseModel.Cart_items> cartItems) {
        ArrayList<String> nameArray = new ArrayList<>();
        for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem : cartItems) {
            nameArray.add(String.valueOf(cartItem.getPartial_amount_discounted()));
        }

        String nameSeparated = TextUtils.join(", ", nameArray);
        return nameSeparated;
    }

    /**
     * Fetches the user's subscription to learn the prime discount percentage; the reply only
     * updates the two discount messages and refreshes the list, it does not recompute any totals.
     */
    private void getSubscription() {
        Subscription_Webhit_Get getSubscription_webHit = new Subscription_Webhit_Get();
        getSubscription_webHit.getSubscription(requireContext(), new IWebCallback() {
            @Override
            public void onWebException(Exception ex) {
                dismissProgDialog();
                // The toast needs a context, so it is shown only while the fragment is attached.
                if (isAdded())
                    Toast.makeText(requireContext(), "" + ex.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWebResult(boolean isSuccess, String errMsg) {
                // The reply can come after the cart has left the screen (a finished checkout
                // clears the screens above the tabs, which shows the cart again for a moment).
                if (!isAdded()) {
                    dismissProgDialog();
                    return;
                }
                if (isSuccess) {
                    dismissProgDialog();
                    if (Subscription_Webhit_Get.responseModel != null) {
                        if (Subscription_Webhit_Get.responseModel.getData() != null) {
                            primeDiscountPercent = Subscription_Webhit_Get.responseModel.getData().getDiscount();
                            // The percentage is rounded to a whole number for both messages, so a
                            // discount of 12.6 is shown as 13.
                            String rivalPrimeDiscountMessage = getResources().getString(R.string.rival_discount, (int) Math.round(primeDiscountPercent));
                            primeDiscountMessage = getResources().getString(R.string.prime_discount, (int) Math.round(primeDiscountPercent));
                            rivalDiscountMessage = rivalPrimeDiscountMessage;

                            // When the reply arrives before the first list build there is no
                            // adapter yet; the messages are then picked up by the next
                            // updateCartList pass.
                            if (cartItemAdapter != null)
                                cartItemAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // requireContext throws when the fragment is detached; the catch keeps that
                    // from escaping the callback.
                    try {
                        Toast.makeText(requireContext(), errMsg, Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onWebLogout() {
                dismissProgDialog();
            }
        });

    }

    /**
     * Pull-to-refresh handler: shows progress, detaches both checkout listeners and grays the
     * button until updateCartList attaches them again, then reloads through requestBill.
     */
    void runBindViewsAction() {
        showProgDialog();
        checkoutButton.setOnClickListener(null);
        tabbyCheckoutLayout.setOnClickListener(null);
        checkoutButton.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_rounded_corner_light_checkout));
        requestBill();
    }

    static void dismissTabbyDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * @param _idOption {1,2,3,4}
     *                  1-> Delete Item
     *                  2-> Update Item appointment
     *                  3-> Open offer details
     *                  4-> Open subscription
     */
    void runUpdateCartListAction(int _idOption, int _posItem) {

        // Options arrive through the adapter callback set in updateCartList; a value outside 1 to
        // 4 does nothing.
        switch (_idOption) {

            case 1:
                // The item is looked up in the static response by the adapter position, which
                // matches because cartItems is filled from that list in order.
                if (Cart_Webhit_Get_cart_items.responseObject != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {

                    // Captured before the dialog opens and passed to requestRemoveCartItem on
                    // confirmation; the negative choice does nothing.
                    int _itemId = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getCart_item_id();

                    new CustomAlertMessageBox().showCustomAlertDialog(getActivity(),
                            "تنبيه",
                            "هل تريد فعلاً حذف هذا العرض من سلة المشتريات ؟",
                            "نعم", " لا", true, false, false, new CustomDialogueConfirmationInterface() {
                                @Override
                                public void callConfirmationDialogPositive() {
                                    if (Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getOldPrice() == 0) {
                                        Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).setOldPrice(0);
                                    }
                                    // The removal event reports the pre-discount new price: the
                                    // stored new price plus the partial discount that
                                    // updateCartList took off it.
                                    float subtractedPrice = 0;
                                    if (cartItems.get(_posItem).getPartial_amount() != null && cartItems.get(_posItem).getPartial_amount_discounted() != null) {
                                        subtractedPrice = cartItems.get(_posItem).getPartial_amount() - cartItems.get(_posItem).getPartial_amount_discounted();
                                    }
                                    WebEngageHelperUtility.Companion.getInstance().removedFromCart(Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getOffer_title(), Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getOffer_id(), Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getPartial_amount_discounted(), Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getNew_price() + subtractedPrice, Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getDoctor_name(), Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getPatient_address(), Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getReserved_date() + " " + Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getReserved_time());
                                    requestRemoveCartItem(_itemId);
                                }

                                @Override
                                public void callConfirmationDialogNegative() {

                                }
                            }
                    );

                }

                break;

            case 2:
                if (cartItems != null) {
                    if (_posItem < cartItems.size()) {
                        // Tracking runs only when the position is inside cartItems; the navigation
                        // below checks the response list on its own.
                        WebEngageHelperUtility.trackRebookClicked(AppConfig.getInstance().mCategoryName, cartItems.get(_posItem).getDoctor_name());
                    }
                }

                if (Cart_Webhit_Get_cart_items.responseObject != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {

                    // Same correction as for removal: the reported new price is raised back by the
                    // item's partial discount.
                    float subtractedPrice = 0;
                    if (Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getPartial_amount() != null && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getPartial_amount_discounted() != null) {
                        subtractedPrice = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getPartial_amount() - Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getPartial_amount_discounted();
                    }
                    if (cartItems.get(_posItem).getOldPrice() == 0) {
                        cartItems.get(_posItem).setOldPrice(0);
                    }
                    WebEngageHelperUtility.Companion.getInstance().cartAppointmentUpdateInitiated(
                            "",
                            cartItems.get(_posItem).getOffer_title(),
                            cartItems.get(_posItem).getOffer_id(),
                            String.valueOf(cartItems.get(_posItem).getOldPrice()),
                            cartItems.get(_posItem).getNew_price() + subtractedPrice,
                            AppConfig.getInstance().calculateDiscountPercentage(String.valueOf(cartItems.get(_posItem).getOldPrice()), String.valueOf(cartItems.get(_posItem).getNew_price())),
                            Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getDoctor_name(),
                            Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getPatient_address(),
                            Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getRating(),
                            "",
                            Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getReserved_date() + " " + Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getReserved_time()
                    );

                    // The cart item id, offer id and appointment type are handed to the
                    // appointment screen as arguments under these keys.
                    int _itemId = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getCart_item_id();
                    int _offerId = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getOffer_id();

                    Bundle extras = new Bundle();
                    extras.putInt("cart_item_id", _itemId);
                    extras.putInt("cart_offer_id", _offerId);
                    extras.putString("appointment_type", Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(_posItem).getAppointment_type());
                    navToChooseAppointmentFragment(extras);
                }

                break;

            case 3:
                if (Cart_Webhit_Get_cart_items.responseObject != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {

                    // The offer id and the from-cart flag are stored on AppConfig because
                    // navToOffersDetailFragment is called without arguments.
                    AppConfig.getInstance().mOfferDtlId = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items()
                            .get(_posItem).getOffer_id();
                    AppConfig.getInstance().isComingFromCart = true;
                    badgeListener.navToOffersDetailFragment();
                }
                break;

            case 4:
                // Opens the subscription screen with an empty argument bundle.
                Bundle param = new Bundle();
                navToSubscriptionFragment(param);
                break;
        }
    }

    private void navToPromoCodeFragment() {
        // Runs before the password check, so the invoice is refreshed even when the set-password
        // dialog is shown instead of the promo code screen.
        createInvoice();
        if (AppConfig.getInstance().mUser.mUserSetPassword) {
            if (getActivity() != null) {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                PromoCodeFragment frgPromoCode = new PromoCodeFragment();

                // Replaces the content container, records a back-stack entry under the same name
                // as the tag and hides this fragment, so pressing back reverses the change.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.act_main_content_frg, frgPromoCode, "PromoCodeFragment");
                fragmentTransaction.addToBackStack("PromoCodeFragment");
                fragmentTransaction.hide(this);
                fragmentTransaction.commit();
            }
        } else {
            badgeListener.navtoSetPasswordDialog();
        }
    }


    private void navtoLiveChatScreen() {
        if (AppConfig.getInstance().mUser.mUserSetPassword) {
            if (getActivity() != null) {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                ChatFragment frgpayment = new ChatFragment();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.act_main_content_frg, frgpayment, "ChatFragment");
                fragmentTransaction.addToBackStack("ChatFragment");
                fragmentTransaction.hide(this);
                fragmentTransaction.commit();
            }

        } else {
            badgeListener.navtoSetPasswordDialog();
        }
    }

    /**
     * Type 1 comes from the normal checkout button and type 0 from the installment layout; replies
     * and exceptions both go to showCartCheckoutResult with the same type.
     */
    private void performCheckout(int checkoutTypeTgPrime, Boolean defaultCheckoutFlag) {
        showProgDialog();
        Cart_Webhit_Put_Checkout putCheckout = new Cart_Webhit_Put_Checkout();
        putCheckout.putCheckout(checkoutTypeTgPrime, new IWebCallback() {

            @Override
            public void onWebException(Exception ex) {
                // An exception without a message passes null as the error text.
                String errMsg = ex.getMessage();
                showCartCheckoutResult(checkoutTypeTgPrime, false, errMsg);
            }

            @Override
            public void onWebResult(boolean isSuccess, String errMsg) {
                showCartCheckoutResult(checkoutTypeTgPrime, isSuccess, errMsg);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * Requests the bill; this currently reloads the cart.
     */
    private void requestBill() {

        // Shows no progress itself; callers that want the dialog show it first.
        loadCart();
    }

    /**
     * This method requests the cart items of the current cart from the server.
     */
    private void requestCartItems(boolean isShowProgress) {
        // loadCart passes false because its caller already controls the dialog; onClick and
        // onHiddenChanged pass true.
        if (isShowProgress) {
            showProgDialog();
        }
        Cart_Webhit_Get_cart_items getCartItems = new Cart_Webhit_Get_cart_items();
        // Uses the cart id that loadCart stored; the reply is read from the static item response
        // that updateCartList and the other methods use.
        getCartItems.getCartItems(AppConfig.getInstance().getCartId(), new IWebCallback() {

            @Override
            public void onWebException(Exception ex) {
                String errMsg = ex.getMessage();
                showCartResult(false, errMsg);
            }

            @Override
            public void onWebResult(boolean isSuccess, String errMsg) {
                showCartResult(isSuccess, errMsg);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * This function remove the item with the given cartItemId from the cart
     */
    private void requestRemoveCartItem(int cartItemId) {
        // Checkout stays disabled from here until a later successful list build attaches the
        // listeners again; a failed removal leaves it disabled.
        showProgDialog();
        checkoutButton.setOnClickListener(null);
        tabbyCheckoutLayout.setOnClickListener(null);
        checkoutButton.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_rounded_corner_light_checkout));
        Cart_Webhit_Delete_cart_item deleteFromCart = new Cart_Webhit_Delete_cart_item();
        deleteFromCart.deleteFromCart(cartItemId, new IWebCallback() {

            @Override
            public void onWebException(Exception ex) {
                String errMsg = ex.getMessage();
                showRemoveCartItemResult(false, errMsg);
            }

            @Override
            public void onWebResult(boolean isSuccess, String errMsg) {
                showRemoveCartItemResult(isSuccess, errMsg);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * This method shows the result of the cart checkout operation.
     * On success it sets the payment mode and navigates to the promo code screen.
     * On failure it shows the Tabby error dialog for Tabby checkout (type 0), otherwise a toast.
     */
    private void showCartCheckoutResult(int checkoutTypeTgPrime, boolean isSuccess, String errMsg) {
        dismissProgDialog();
        if (isSuccess) {
            if (checkoutTypeTgPrime == 0) {
                // An installment checkout marks the payment as full; onResume and the normal
                // checkout button reset this flag to false.
                AppConfig.getInstance().isFullPayment = true;
                navToPromoCodeFragment();
            } else {
                AppConfig.getInstance().isFullPayment = false;
                // Storing checked_out stops onClick from sending checkout again: later taps go
                // straight to the promo screen unless the stored bill id is empty.
                AppConfig.getInstance().setCartStatus("checked_out");
                navToPromoCodeFragment();
            }
        } else {
            if (checkoutTypeTgPrime == 0) {
                showTabbyErrorDialog(errMsg);
            } else {
                CustomToast.showToastMessage(getContext(), errMsg, Toast.LENGTH_LONG, 0);
            }
        }
    }

    /**
     * This method shows the result of a cart request.
     * If the request was successful, it updates the cart list and shows/hides UI elements accordingly.
     * If the request was unsuccessful, it shows a toast message with the error message and hides/shows UI elements accordingly.
     */
    private void showCartResult(boolean isSuccess, String errMsg) {
        dismissProgDialog();
        // Ends the pull-to-refresh spinner whatever the outcome.
        cartRefreshLayout.setRefreshing(false);
        if (isSuccess) {
            cartRefreshLayout.setVisibility(View.VISIBLE);
            checkoutButton.setVisibility(View.VISIBLE);
            emptyCartView.setVisibility(View.GONE);
            offersToBuyText.setVisibility(View.VISIBLE);
            // A successful reply with no items still ends in the empty view, because
            // updateCartList overrides the visibilities set just above.
            updateCartList();
            updateCartCount();
        } else {
            CustomToast.showToastMessage(getContext(), errMsg, Toast.LENGTH_LONG, 0);
            // On failure the list is hidden and the empty view shown, whatever the cart actually
            // holds.
            cartRefreshLayout.setVisibility(View.GONE);
            offersToBuyText.setVisibility(View.GONE);
            checkoutButton.setVisibility(View.GONE);
            tabbyCheckoutLayout.setVisibility(View.GONE);
            emptyCartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method is used to show a progress dialog in the CartFragment class.
     * It calls the showProgressDialog() method from AppConfig class to display a progress dialog.
     */
    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    /**
     * This function shows the result of the removal of a cart item.
     * If the result is a success, it requests the bill to be displayed.
     * Otherwise, it shows an error message and disables the checkout button.
     */
    private void showRemoveCartItemResult(boolean isSuccess, String errMsg) {
        dismissProgDialog();
        if (!isSuccess) {
            CustomToast.showToastMessage(getContext(), errMsg, Toast.LENGTH_LONG, 0);
            checkoutButton.setOnClickListener(null);
            tabbyCheckoutLayout.setOnClickListener(null);
            checkoutButton.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_rounded_corner_light_checkout));
        } else {
            requestBill();
        }
    }

    /**
     * This method shows the result of a bill request.
     */
    private void showRequestBillResult(boolean isSuccess, String errMsg) {
        cartRefreshLayout.setRefreshing(false);
        if (isSuccess) {
            if (Cart_Webhit_Get_Bill.responseObject != null && Cart_Webhit_Get_Bill.responseObject.getData() != null && Cart_Webhit_Get_Bill.responseObject.getData().getBill() != null && Cart_Webhit_Get_Bill.responseObject.getData().getBill().getStatus() != null) {
                if (Cart_Webhit_Get_Bill.responseObject.getData().getBill().getStatus().equalsIgnoreCase("completed")) {
                    loadCart();
                } else if (Cart_Webhit_Get_Bill.responseObject.getData().getBill().getStatus().equalsIgnoreCase
                        ("processed") || Cart_Webhit_Get_Bill.responseObject.getData().getBill().getStatus()
                        .equalsIgnoreCase("created")) {
                    AppConfig.getInstance().setBillId(Cart_Webhit_Get_Bill.responseObject.getData().getBill().getBill_id());
                    AppConfig.getInstance().setCartId(Cart_Webhit_Get_Bill.responseObject.getData().getBill().getCart_id());
                    if (Cart_Webhit_Get_Bill.responseObject.getData().getBill().getCart() != null && Cart_Webhit_Get_Bill.responseObject.getData().getBill().getCart().getStatus() != null) {
                        AppConfig.getInstance().setCartStatus(Cart_Webhit_Get_Bill.responseObject.getData().getBill().getCart().getStatus());
                    }
                    requestCartItems(false);
                }
            } else {
                requestCartItems(false);
            }
        } else {
            requestCartItems(false);
        }
    }

    /**
     * This function updates the cart count in AppConfig and in the MainActivity tab. If there are no items in the cart, it sets the cart count to 0 and updates the tab in MainActivity.
     */
    private void updateCartCount() {
        if (Cart_Webhit_Get_cart_items.responseObject != null && Cart_Webhit_Get_cart_items.responseObject.getData() != null && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {
            // The badge count is the number of items in the last item response, not the count that
            // loadCart stored in cartItemsCount.
            AppConfig.getInstance().unreadCartCount = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size();
            // The cast requires the host activity to be MainActivity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).updateCartTab();
            }
        } else {
            AppConfig.getInstance().unreadCartCount = 0;
            if (getActivity() != null) {
                ((MainActivity) getActivity()).updateCartTab();
            }
        }
    }

    /**
     * This function updates the cart list with the items fetched from the server.
     * It sets the discount and price information for each item and creates a CartItemAdapter object to display the items in a ListView.
     * If there are no items in the cart, it hides the cartRefreshLayout and offersToBuyText views and displays an empty cart view instead.
     */
    private void updateCartList() {
        // Returns without touching totals or views while the fragment is hidden or detached, so
        // totals from an earlier pass remain.
        if (!isVisible() || !isAdded()) {
            return;
        }
        if (Cart_Webhit_Get_cart_items.responseObject != null
                && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {

            // Totals are reset before the two passes so repeated loads do not accumulate; the VAT
            // charge is not reset here because it is recomputed after the second pass.
            _aggregateNewPrice = 0;
            // _aggregateTotalPrice is initialise to zero again to reset the value and again showing same value when incart screen refreshed
            _aggregateTotalPrice = 0;
            _aggregatePartialAmount = 0;
            _aggregateDiscount = 0;
            _aggregatePartialAmountAfterDiscount = 0;
            _aggregateRemainingClinicAmount = 0;
            _highestPrice = 0;
            _totalPriceAfterDiscount = 0;

            _highestPriceCount = 1;
            // Recomputed on every pass, so scheduling the last open item lifts the checkout block
            // on the next load.
            hasUnscheduledItems = false;

            // Refilled below with the same objects as the response list, keeping positions aligned
            // with the adapter.
            cartItems.clear();

            for (int index = 0; index < Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size(); index++) {
                Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(index);
                // An item counts as unscheduled only when both conditions hold; the availability
                // value is compared as text ignoring case.
                if (cartItem.getReserved_time() == null && cartItem.getPatient_availability_check().equalsIgnoreCase("false")) {
                    hasUnscheduledItems = true;
                }

                Log.d("chkCartItem", index + " | " + cartItem.getPartial_amount());

                // The first pass finds the highest positive partial amount, ignoring null, zero
                // and negative ones: partials 60, 100 and 100 give 100.
                if (cartItem.getPartial_amount() != null && cartItem.getPartial_amount() > 0) {
                    if (cartItem.getPartial_amount() > _highestPrice) {
                        _highestPrice = cartItem.getPartial_amount();
                    } else if (cartItem.getPartial_amount() == _highestPrice) {
                        Log.d("chkCartDiscount", "elseif called");
                        _highestPriceCount++;
                    }
                }

            }
            Log.d("chkCartDiscount", " | price = " + _highestPrice);
            Log.d("chkCartDiscount", " | priceCount = " + _highestPriceCount);
            // discounted amount must be added for only 1 amount at the start.
            boolean isHighestDiscountAdded = false;


            // The second pass prices each item. An item with a prime discount uses the server's
            // discount and discounted price. Otherwise the first item whose partial amount is not
            // below the highest pays its partial in full, and each later item gets the cart
            // discount percentage off its partial, unless some item in the cart has a prime
            // discount, in which case it also pays its partial in full.
            for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem : Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items()) {

                // Items with a null partial amount get no discounted partial and add nothing to
                // the totals, yet are still added to cartItems; onClick refuses checkout while
                // such an item is present.
                if (cartItem.getPartial_amount() != null) {

                    float priceDiff = 0;
                    if (cartItem.isIs_prime_discount_availed()) {
                        _aggregateDiscount += cartItem.getDiscount();
                        _aggregatePartialAmountAfterDiscount += cartItem.getDiscounted_price();
                        cartItem.setPartial_amount_discounted(cartItem.getDiscounted_price().floatValue());
                    } else if (!(cartItem.getPartial_amount() < _highestPrice) && !isHighestDiscountAdded) {
                        cartItem.setPartial_amount_discounted(cartItem.getPartial_amount());
                        cartItem.setCartDiscountApplicable(false);
                        isHighestDiscountAdded = true;
                        _aggregatePartialAmountAfterDiscount += cartItem.getPartial_amount();
                    } else {
                        if (!cartItem.isIs_prime_discount_availed()) {
                            if (cartItem.getPartial_amount() > 0) {
                                boolean chk = true;
                                // Scans the whole cart, this item included, for any prime
                                // discount; finding one means this item keeps its full partial and
                                // adds nothing to the aggregate discount.
                                for (Cart_Webhit_Get_cart_items.ResponseModel.Cart_items offerItem : Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items()) {
                                    if (offerItem.isIs_prime_discount_availed()) {
                                        chk = false;
                                        cartItem.setPartial_amount_discounted(cartItem.getPartial_amount());
                                        discountInfoText.setVisibility(View.VISIBLE);
                                        discountInfoText.setText(primeDiscountMessage);
                                        if (cartItem.isCartDiscountApplicable())
                                            _aggregatePartialAmountAfterDiscount += cartItem.getPartial_amount_discounted();
                                        else
                                            _aggregatePartialAmountAfterDiscount += cartItem.getPartial_amount();
                                        break;
                                    }
                                }

                                if (chk) {

                                    // Worked example at 10 percent: a partial of 60 becomes 54,
                                    // adding 6 to the aggregate discount and 54 to the
                                    // after-discount partial total.
                                    cartItem.setPartial_amount_discounted(cartItem.getPartial_amount() - ((cartItem.getPartial_amount() * AppConfig.getInstance().loadCartDiscountPercentage()) / 100));

                                    if (cartItem.getPartial_amount() > 0) {
                                        cartItem.setCartDiscountApplicable(true);
                                        _aggregateDiscount += (cartItem.getPartial_amount() * AppConfig.getInstance().loadCartDiscountPercentage()) / 100;
                                        _aggregatePartialAmountAfterDiscount += cartItem.getPartial_amount_discounted();
                                    }

                                    // The cart discount note is shown only when the cart has more
                                    // than one item; the text set last replaces the prime message
                                    // set just before it.
                                    if (Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 1) {
                                        discountInfoText.setVisibility(View.VISIBLE);
                                        discountInfoText.setText(primeDiscountMessage);
                                        discountInfoText.setText("مبروك 😍 لقد حصلت على خصم اضافي٪" + AppConfig.getInstance().loadCartDiscountPercentage() + " على المبلغ الجزئي لأي عرض مضاف بعد الأول");
                                    } else {
                                        discountInfoText.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                cartItem.setPartial_amount_discounted(cartItem.getPartial_amount());
                            }
                        } else {
                            cartItem.setPartial_amount_discounted(cartItem.getPartial_amount());
                        }

                        // priceDiff is this item's partial discount, 6 in the example; it is
                        // subtracted from the item's stored new price, which changes the item
                        // object held in the static response.
                        priceDiff = cartItem.getPartial_amount() - cartItem.getPartial_amount_discounted();

                        if (cartItem.getIs_offer_accept_installment()) {
                            cartItem.setNew_price((cartItem.getNew_price()) - priceDiff);
                        } else {
                            cartItem.setNew_price((cartItem.getNew_price()) - priceDiff);
                        }
                    }

                    // The undiscounted partial total takes the server's discounted price for prime
                    // items and the raw partial for all others.
                    if (cartItem.isIs_prime_discount_availed()) {
                        discountInfoText.setVisibility(View.VISIBLE);
                        discountInfoText.setText(primeDiscountMessage);
                        _aggregatePartialAmount += cartItem.getDiscounted_price();
                    } else {
                        _aggregatePartialAmount += cartItem.getPartial_amount();

                    }

                    // Adding priceDiff back makes the new-price total use each item's price before
                    // the cart discount: a new price of 300 stored as 294 contributes 300.
                    // priceDiff is 0 for prime items and the full-price item.
                    _aggregateNewPrice = cartItem.getNew_price() + _aggregateNewPrice + priceDiff;


                    Log.d("ChkInvoice", "PartialAmounts: " + _aggregatePartialAmount);
                    Log.d("ChkInvoice", "PartialAmountsAfterDiscount: " + _aggregatePartialAmountAfterDiscount);
                    Log.d("ChkInvoice", "AggregateDiscount: " + _aggregateDiscount);
                    Log.d("ChkInvoice", "New Price: " + _aggregateNewPrice);
                    Log.d("ChkInvoice", "TotalPrice: " + _aggregateTotalPrice);
                    Log.d("ChkInvoice", "TotalPriceAfterDiscount: " + _totalPriceAfterDiscount);
                    Log.d("ChkInvoice", "Remaining Amount: " + _aggregateRemainingClinicAmount);
                }

                cartItem.setIs_prime_discount_availed(cartItem.isIs_prime_discount_availed());
                cartItem.setDiscounted_price(cartItem.getDiscounted_price());

                cartItems.add(cartItem);
            }


            // When no item carries any partial amount the checkout button gets an alternative
            // label; the label is not reset in other cases.
            if (_aggregatePartialAmount == 0 && _aggregatePartialAmountAfterDiscount == 0) {
                checkoutButton.setText("\u062a\u0623\u0643\u06cc\u062f \u062d\u062c\u0632 \u0627\u0644\u0639\u0631\u0636");
            }


            // Worked example: new prices totalling 500 with VAT 15 give a VAT charge of 75 and a
            // total of 575; a discount of 6 leaves 569, and an after-discount partial total of 154
            // leaves 415 owed at the clinic. VAT is charged on the pre-discount new price.
            _aggregateVatCharges = (_aggregateNewPrice * vatPercentage) / 100;
            _aggregateTotalPrice = _aggregateNewPrice + _aggregateVatCharges;
            _totalPriceAfterDiscount = _aggregateTotalPrice - _aggregateDiscount;
            _aggregateRemainingClinicAmount = _totalPriceAfterDiscount - _aggregatePartialAmountAfterDiscount;
            // The installment layout starts hidden and is shown when any item accepts
            // installments.
            tabbyCheckoutLayout.setVisibility(View.GONE);

            for (int j = 0; j < cartItems.size(); j++) {
                if (cartItems.get(j).getIs_offer_accept_installment()) {
                    tabbyCheckoutLayout.setVisibility(View.VISIBLE);
                }
            }

            // An existing adapter is only refreshed; onResume clears it, so the first pass after a
            // resume builds a new adapter around cartItems that sends item actions to
            // runUpdateCartListAction.
            if (!(cartItemAdapter == null) || !isVisible() || !isAdded()) {
                cartItemAdapter.notifyDataSetChanged();
            } else {
                cartItemAdapter = new CartItemAdapter(cartItems
                        , getActivity(), (option, position) -> runUpdateCartListAction(option, position), rivalDiscountMessage);
                cartItemsList.setAdapter(cartItemAdapter);
            }


            // Attaches both checkout listeners and the active button background again after every
            // pending reload or removal took them away.
            checkoutButton.setOnClickListener(this);
            tabbyCheckoutLayout.setOnClickListener(this);
            Resources resources = requireActivity().getResources();
            checkoutButton.setBackground(
                    ResourcesCompat.getDrawable(resources, R.drawable.shp_button_rounded_royal_blue, null)
            );

            // One-shot flag: it is cleared before the cart-viewed event is sent, so the event goes
            // out once per arrival from home.
            if (AppConfig.getInstance().isComingFromHomeToCart) {
                AppConfig.getInstance().isComingFromHomeToCart = false;
                if (Cart_Webhit_Get_cart_items.responseObject != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {

                    // cartItems and the response list hold the same objects here, so the values
                    // mixed from both lists stay aligned.
                    WebEngageHelperUtility.Companion.getInstance()
                            .cartViewed(getNameSeparated(Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items()),
                                    getNumberSeparated(Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items()),
                                    getPartialAmountSeparated(cartItems),
                                    getDiscountedAmountSeparated(Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items()),
                                    getClinicNameSeparated(Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items()),
                                    getLocationSeparated(Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items()),
                                    getDateTimeSeparated(Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items())
                            );
                }
            }


        } else {
            // An empty or missing item list detaches the adapter and leaves only the empty view
            // visible.
            cartItemsList.setAdapter(null);
            cartRefreshLayout.setVisibility(View.GONE);
            offersToBuyText.setVisibility(View.GONE);
            checkoutButton.setVisibility(View.GONE);
            tabbyCheckoutLayout.setVisibility(View.GONE);
            emptyCartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is a method for loading the cart.
     * It makes a web service call to retrieve the current state of the cart and then requests its items.
     */
    public void loadCart() {
        // Make a web service call to get the cart
        Home_Webhit_Get_Cart getCart = new Home_Webhit_Get_Cart();
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            getCart.getCart(new IWebCallback() {
                @Override
                public void onWebException(Exception ex) {
                    dismissProgDialog();
                    CustomToast.showToastMessage(getContext(), ex.getMessage(), Toast.LENGTH_SHORT, 0);
                }

                @Override
                public void onWebResult(boolean isSuccess, String errMsg) {
                    if (isSuccess) {
                        // Stores the server's cart id as text and clears the bill id; an empty
                        // bill id makes the next checkout tap call performCheckout.
                        AppConfig.getInstance().setCartId(Home_Webhit_Get_Cart.responseObject.getData().getCart().getCart_id() + "");
                        AppConfig.getInstance().setBillId("");
                        // The item count arrives as text; a non-numeric value makes
                        // Integer.parseInt throw inside the callback.
                        int resultCini = Integer.parseInt(Home_Webhit_Get_Cart.responseObject.getData().getCart().getCart_items());
                        AppConfig.getInstance().cartItemsCount = resultCini;
                        // Any progress dialog shown by the caller stays up until showCartResult
                        // closes it.
                        requestCartItems(false);

                    } else {
                        CustomToast.showToastMessage(getContext(), errMsg, Toast.LENGTH_SHORT, 0);
                        dismissProgDialog();
                    }
                }

                @Override
                public void onWebLogout() {

                }
            });
        } else {
            // A guest has no cart to fetch; the pull-to-refresh progress ends here.
            dismissProgDialog();
            cartRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * This method is used to navigate from the CartFragment to the PrefferedDateTimeFragment
     * so the appointment of a cart item can be chosen again.
     */
    public void navToChooseAppointmentFragment(Bundle extras) {

        if (getActivity() != null) {
            AppConfig.getInstance().isComingFromOffer = false;
            Fragment frgPrefferedDateTime = new PrefferedDateTimeFragment();
            frgPrefferedDateTime.setArguments(extras);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Unlike the other screens this one is added instead of replacing the container, so
            // the cart stays in the container, hidden beneath it.
            fragmentTransaction.add(R.id.act_main_content_frg, frgPrefferedDateTime, "ChooseAppointmentFragment");
            fragmentTransaction.addToBackStack("ChooseAppointmentFragment");
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }

    /**
     * This is a method for navigating to the SubscriptionFragment.
     * It first checks if the fragment has an activity, and if so it begins a new fragment transaction.
     * Then it replaces the main content with the SubscriptionFragment,
     * adds the transaction to the backstack, hides the current fragment, and commits the transaction.
     */
    public void navToSubscriptionFragment(Bundle extras) {

        if (getActivity() != null) {
            AppConfig.getInstance().isComingFromOffer = false;
            Fragment frgPrefferedDateTime = new SubscriptionFragment();
            frgPrefferedDateTime.setArguments(extras);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.act_main_content_frg, frgPrefferedDateTime, "SubscriptionFragment");
            fragmentTransaction.addToBackStack("SubscriptionFragment");
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_cart_btn_claim_offer:

                // Normal checkout always starts as a partial payment; only a successful
                // installment checkout sets full payment.
                AppConfig.getInstance().isFullPayment = false;

                // Any unscheduled item blocks checkout with a toast and nothing else happens.
                if (hasUnscheduledItems) {
                    CustomToast.showToastMessage(getContext(), "لديك عرض في سلة الشراء لم يتم تحديد موعده ، الرجاء تحديد موعد لكل العروض المختارة", Toast.LENGTH_SHORT, 0);
                    break;
                }
                // The checkout events are sent only when the static response holds items.
                if (Cart_Webhit_Get_cart_items.responseObject != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {
                    AdjustHelperUtility.Companion.getInstance().checkout();
                    WebEngageHelperUtility.Companion.getInstance().purchaseStarted(
                            getNameSeparated(cartItems),
                            getNumberSeparated(cartItems),
                            getPartialAmountSeparated(cartItems),
                            getDiscountedAmountSeparated(cartItems),
                            getClinicNameSeparated(cartItems),
                            getLocationSeparated(cartItems),
                            getDateTimeSeparated(cartItems)
                    );
                }

                // Rejects the whole checkout when any item lacks a discounted partial amount,
                // which updateCartList leaves unset for items without a partial amount; the button
                // is disabled and the items are reloaded with progress.
                if (Cart_Webhit_Get_cart_items.responseObject != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {
                    for (int i = 0; i < Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size(); i++) {
                        Cart_Webhit_Get_cart_items.ResponseModel.Cart_items cartItem = Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().get(i);
                        if (cartItem.getPartial_amount_discounted() == null) {
                            checkoutButton.setOnClickListener(null);
                            checkoutButton.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_rounded_corner_light_checkout));
                            CustomToast.showToastMessage(getActivity(), "يوجد خطأ في العرض رقم : " + cartItem.getOffer_title() + " \n" + "الرجاء حذفه من السلة واختيار عرض اخر وإكمال عملية الشراء", Toast.LENGTH_LONG, 0);
                            requestCartItems(true);
                            return;
                        }
                    }
                }
                // A single-item cart checks out at once for an active prime subscriber when prime
                // and the prime city are enabled; other users first see the cart-discount prompt,
                // whose negative choice returns them to shopping.
                if (cartItems.size() == 1) {

                    if (AppConfig.getInstance().getSubscription() != null && AppConfig.getInstance().getSubscription().getStatus().equals("active") && AppConfig.getInstance().tgPrimeEnabled && AppConfig.getInstance().prime_city_enabled) {
                        // Checkout is sent only when no bill id is stored or the cart is still
                        // saved; a cart already checked out goes straight to the promo screen.
                        if (AppConfig.getInstance().getBillId().equalsIgnoreCase("") || AppConfig.getInstance().getCartStatus().equalsIgnoreCase("saved")) {
                            performCheckout(1, defaultCheckoutFlag);
                        } else {
                            navToPromoCodeFragment();
                        }
                    } else {
                        new CustomAlertMessageBox().showCustomAlertDialog(getContext(), " خصم " + AppConfig.getInstance().loadCartDiscountPercentage() + "٪", "لديك عرض واحد مضاف بسلة المشتريات ، اضف عروض اخرى واحصل علي خصم اضافي " + AppConfig.getInstance().loadCartDiscountPercentage() + "٪ من المبلغ الجزئي بداية من العرض الثاني", "الإنتقال للدفع", "استمرار التسوق", true, false, false, new CustomDialogueConfirmationInterface() {
                                    @Override
                                    public void callConfirmationDialogPositive() {
                                        if (AppConfig.getInstance().getBillId().equalsIgnoreCase("") || AppConfig.getInstance().getCartStatus().equalsIgnoreCase("saved")) {
                                            performCheckout(1, defaultCheckoutFlag);
                                        } else {
                                            navToPromoCodeFragment();
                                        }
                                    }

                                    @Override
                                    public void callConfirmationDialogNegative() {
                                        ((MainActivity) requireActivity()).navtoNewArrivalsFragment();
                                    }
                                }
                        );

                    }
                } else {
                    // Same bill and status rule as above, for any other item count.
                    if (AppConfig.getInstance().getBillId().equalsIgnoreCase("") || AppConfig.getInstance().getCartStatus().equalsIgnoreCase("saved")) {
                        performCheckout(1, defaultCheckoutFlag);
                    } else {
                        Log.d("LOG_TG", "onClick: last else called");
                        navToPromoCodeFragment();
                    }

                }
                break;

            // Installment checkout does not use the bill and status rule; once nothing is
            // unscheduled it always sends checkout with type 0.
            case R.id.frg_cart_btn_claim_offer_tabby:

                if (hasUnscheduledItems) {
                    CustomToast.showToastMessage(getContext(), "لديك عرض في سلة الشراء لم يتم تحديد موعده ، الرجاء تحديد موعد لكل العروض المختارة", Toast.LENGTH_SHORT, 0);
                    break;
                }
                if (Cart_Webhit_Get_cart_items.responseObject != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                        && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {
                    AdjustHelperUtility.Companion.getInstance().checkout();
                }
                performCheckout(0, defaultCheckoutFlag);
                break;
            case R.id.frg_cart_btn_continue_shopping:
                ((MainActivity) requireActivity()).navtoNewArrivalsFragment();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_cart, null);
        // A fresh list and zeroed totals for this view; createInvoice before the first load would
        // copy zeros.
        cartItems = new ArrayList<>();
        hasUnscheduledItems = false;
        _aggregateNewPrice = 0;
        // _aggregateTotalPrice is initialise to zero again to reset the value and again showing same value when incart screen refreshed
        _aggregateTotalPrice = 0;
        _aggregatePartialAmount = 0;
        _aggregateDiscount = 0;
        _aggregatePartialAmountAfterDiscount = 0;
        _aggregateRemainingClinicAmount = 0;
        _highestPrice = 0;
        _totalPriceAfterDiscount = 0;

        // A stored value that is not a number makes Float.parseFloat throw during view creation.
        if (AppConfig.getInstance().loadVatPercentage() != null && AppConfig.getInstance().loadVatPercentage().length() > 0) {
            vatPercentage = Float.parseFloat(AppConfig.getInstance().loadVatPercentage());
        }

        AppConfig.getInstance().hideProgressDialog();

        cartRefreshLayout = root.findViewById(R.id.frg_cart_srl_cart_items);
        checkoutButton = root.findViewById(R.id.frg_cart_btn_claim_offer);
        tabbyCheckoutLayout = root.findViewById(R.id.frg_cart_btn_claim_offer_tabby);
        Button continueShoppingButton = root.findViewById(R.id.frg_cart_btn_continue_shopping);
        continueShoppingButton.setOnClickListener(this);
        emptyCartView = root.findViewById(R.id.frg_cart_ll_no_data);
        offersToBuyText = root.findViewById(R.id.frg_cart_txv_offers_to_buy);
        discountInfoText = root.findViewById(R.id.frg_cart_txv_discount_info);
        cartItemsList = root.findViewById(R.id.frg_cart_lst_items);
        // Both checkout controls start disabled and grayed until the first successful list build.
        checkoutButton.setOnClickListener(null);
        tabbyCheckoutLayout.setOnClickListener(null);
        tabbyCheckoutLayout.setVisibility(View.GONE);
        checkoutButton.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_rounded_corner_light_checkout));
        // The reference is the stored bill id, a dash and the last four digits of the Unix time in
        // seconds: bill id 42 and a seconds count ending in 1234 give 42-1234.
        paymentReference = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        paymentReference = AppConfig.getInstance().getBillId() + "-" + paymentReference.substring(paymentReference.length() - 4);

        cartRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.thm_blue));
        cartRefreshLayout.setOnRefreshListener(() -> runBindViewsAction());
        AppConfig.getInstance().mStateApp = 6;

        // The dialog was hidden above and requestBill shows none, so this first load runs without
        // a progress dialog.
        requestBill();

        AppConfig.getInstance().requestScreenEvents(getActivity(), "Cart screen", "", "", "");

        // Analytics failures are caught and printed so the view is still returned.
        try {
            AppConfig.getInstance().mTracker.setScreenName("Cart screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Cart screen");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        dismissProgDialog();
        super.onDestroy();
        // Reports cart abandonment when the fragment is destroyed while the static item response
        // still holds items.
        if (Cart_Webhit_Get_cart_items.responseObject != null
                && Cart_Webhit_Get_cart_items.responseObject.getData() != null
                && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items() != null
                && Cart_Webhit_Get_cart_items.responseObject.getData().getCart_items().size() > 0) {
            AdjustHelperUtility.Companion.getInstance().cartAbandonment();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgDialog();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the cart is shown again and the promo flag is set, the flag is consumed, checkout
        // is disabled and items reload with progress; this runs only with a listener, and any
        // exception is printed instead of thrown.
        if (!hidden) {
            try {
                if (badgeListener != null) {
                    badgeListener.setHeaderTitle("سلة الشراء");
                    if (AppConfig.getInstance().isPromoApplied) {
                        AppConfig.getInstance().isPromoApplied = false;
                        checkoutButton.setOnClickListener(null);
                        tabbyCheckoutLayout.setOnClickListener(null);
                        if (getActivity() != null)
                            checkoutButton.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_rounded_corner_light_checkout));
                        requestCartItems(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The host must implement IBadgeUpdateListener; a failed cast is printed, not thrown.
            badgeListener = (IBadgeUpdateListener) requireActivity();
            badgeListener.setHeaderTitle(getResources().getString(R.string.cart));
            badgeListener.setBackButtonVisibility(View.GONE);
            badgeListener.setChatVisibility(View.GONE);
            badgeListener.switchToolbarState(0);
            badgeListener.setToolbarVisibility(View.VISIBLE);
            badgeListener.setBottomTabVisiblity(View.VISIBLE);
            badgeListener.setBackButtonVisibility(View.VISIBLE);
            badgeListener.setShareButtonVisibility(View.GONE);
            badgeListener.setSaveButtonVisibility(View.GONE);
            badgeListener.setGridButton(View.GONE);

        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }

        // Each resume resets the payment mode and fetches the subscription again, so the discount
        // messages follow the current plan.
        AppConfig.getInstance().isFullPayment = false;
        getSubscription();
        badgeListener.setBottomTabVisiblity(View.VISIBLE);
        // Dropping the adapter makes the next updateCartList build a new one with the current
        // rival discount message.
        cartItemAdapter = null;

    }


    /**
     * Builds the error dialog only while attached and only when the dialog has a window; it cannot
     * be cancelled, so the done control is the only way to close it.
     */
    public void showTabbyErrorDialog(String errMsg) {
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            Window window = dialog.getWindow();
            if (window != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_tabby_disclaimer);
                dialog.setCancelable(false);

                final TextView header = dialog.findViewById(R.id.dlg_tabby_txv_header);
                final TextView bodyText = dialog.findViewById(R.id.dlg_tabby_txv_description);
                final LinearLayout doneButton = dialog.findViewById(R.id.dlg_ordercomplete_ll_done);
                final TextView doneText = dialog.findViewById(R.id.dlg_txv_agreed);
                // Header and button labels come from string resources; the body is the checkout
                // error text, which is null when an exception had no message.
                header.setText(R.string.tanbia);
                doneText.setText(R.string.dlg_set_alarm);
                bodyText.setText(errMsg);

                doneButton.setOnClickListener(v -> dismissTabbyDialog(dialog, v));

                dialog.show();
            }
        }
    }


}
