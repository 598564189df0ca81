/*
 * Lets the user choose between two installment providers, Tabby and Tamara, and start checkout
 * with the chosen one. Picking a provider checks the cart total against that provider's limit from
 * the checkout response, then enables or disables the book button and shows a preview page in an
 * embedded WebView. Booking runs two calls in a row: update the bill, then request checkout. On
 * success it opens InstallmentWebViewFragment with the returned URL. The provider flag, the parsed
 * total and the limits are fields shared by the click handler, the WebView helper and the network
 * callbacks.
 */
package com.renratro.AppointmentAuxiliries;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Installment_Checkout;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Checkout;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Update_Bill;
import com.renratro.AppointmentAuxiliries.WebServices.Tabby_Webhit_Terms_and_Conditions;
import com.renratro.IntroAuxiliaries.WebViewFragment;
import com.renratro.MoreAuxiliries.MoreWebViewFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppHelpers;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.TabbyLearnMoreDialog;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Gets its cart total from AppConfig and its limits from Cart_Webhit_Put_Checkout.responseObject,
 * so the checkout call must have succeeded before this fragment is shown. Every clickable view
 * routes to onClick here.
 */
public class InstallmentPaymentMethodFragment extends Fragment implements View.OnClickListener {
    private TabbyLearnMoreDialog tabbyLearnMoreDialog;
    public Button bookButton;
    public AppCompatRadioButton tabbyRadioButton, tamaraRadioButton;
    /**
     * Chooses which update-bill and checkout chain the book button runs and which preview URLs are
     * built. It starts true from initData, but booking stays off until a provider row is clicked.
     */
    public boolean isTabbySelected;
    /**
     * The total as text, put straight into the preview and learn-more URLs. totalPrice is the
     * parsed number used for the limit checks.
     */
    public String totalPriceText;
    public String tabbyLimitMessage;
    public String tamaraLimitMessage;
    private WebView webView;
    public IBadgeUpdateListener badgeUpdateListener;
    public ViewGroup.LayoutParams layoutParams;
    public RelativeLayout tabbyCheckboxLayout, tamaraCheckboxLayout;
    private RelativeLayout learnMoreLayout, overlayLayout;
    public TextView termsConditionText;
    private ProgressBar learnMoreProgressBar;
    /**
     * The limits stay 0.0 when the response has no limit object, so any positive total counts as
     * over that limit.
     */
    public double tabbyMaxLimit;
    public double tamaraMaxLimit;
    public double totalPrice;
    /**
     * Passed to switchToolbarState both on creation and each time the fragment is shown again.
     */
    private final byte STATE_TLBR_CANCEL = 10;

    /**
     * The locale is forced to "ar" before any strings are read, which matches the lang=ar
     * parameters in the WebView URLs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_installment_payment_methods, container, false);

        AppHelpers.config().setLocale(requireContext(), "ar");

        try {
            // The host activity must implement IBadgeUpdateListener, because every toolbar call
            // below and in onHiddenChanged and onResume goes through this field.
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_chs_apntmnt_paymnt));
        badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        badgeUpdateListener.setChatVisibility(View.VISIBLE);
        badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
        badgeUpdateListener.updateChatMessages();

        // The order matters: initData sets totalPriceText, and bindViews then parses it into
        // totalPrice and reads the limits.
        initData();
        bindViews(view);

        // Analytics use the same screen name plus mOfferDtlId. Tracker and Firebase failures are
        // caught, so they never stop the view from being returned.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Select Payment Method Screen",
                "" + AppConfig.getInstance().mOfferDtlId, "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Select Payment Method Screen" + " - " +
                    AppConfig.getInstance().mOfferDtlId);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(),
                    "Select Payment Method Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Child screens are added on top while this one is only hidden, so returning to it does not
     * recreate the view. The toolbar state is therefore restored here instead of in onCreateView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                badgeUpdateListener.setBottomTabVisiblity(View.GONE);
                badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
                badgeUpdateListener.setChatVisibility(View.VISIBLE);
                badgeUpdateListener.updateChatMessages();
                badgeUpdateListener.changeChatIcon(1);
                // The header title depends on whether the fragment tagged "WebViewFragment" on the
                // back stack is a MoreWebViewFragment. If it is anything else or absent, the
                // payment-method title is used.
                if (returnStackFragment() instanceof MoreWebViewFragment) {
                    badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_chs_apntmnt_paymnt));
                } else {
                    badgeUpdateListener.setHeaderTitle(
                            getResources().getString(R.string.frg_select_payment_method));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the bottom tabs stay hidden even if another screen showed them.
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
    }

    private void bindViews(View view) {
        tabbyCheckboxLayout = view.findViewById(R.id.frg_select_rl_tabby_checkbox);
        tamaraCheckboxLayout = view.findViewById(R.id.frg_select_rl_tamara_checkbox);
        tabbyRadioButton = view.findViewById(R.id.frg_select_tabby_checkbox);
        tamaraRadioButton = view.findViewById(R.id.frg_select_tamara_checkbox);
        bookButton = view.findViewById(R.id.frg_select_payment_btn_book_nw);
        termsConditionText = view.findViewById(R.id.frg_txv_term_condition_line3);

        learnMoreLayout = view.findViewById(R.id.frg_installment_rl_learn_more);
        overlayLayout = view.findViewById(R.id.webView_overlay_installment);
        webView = view.findViewById(R.id.frg_installment_learn_more_webview);
        learnMoreProgressBar = view.findViewById(R.id.progress_bar);

        // The book button starts grey with no listener, so nothing can be booked until a provider
        // row passes its limit check in onClick.
        bookButton.setBackground(
                getActivity().getResources().getDrawable(R.drawable.gray_rounded_corner_light_checkout));

        tabbyCheckboxLayout.setOnClickListener(this);
        tamaraCheckboxLayout.setOnClickListener(this);
        bookButton.setOnClickListener(null);
        overlayLayout.setOnClickListener(this);
        termsConditionText.setOnClickListener(this);

        // Throws NumberFormatException if the aggregate total text is not numeric. For example,
        // "1500.0" becomes 1500.0.
        totalPrice = Double.parseDouble(String.valueOf(totalPriceText));

        // Each limit message is copied only when both the limit object and its message exist.
        // Otherwise the field stays null and the over-limit toast gets null text.
        if (Cart_Webhit_Put_Checkout.responseObject.getData().getTabby_limit() != null
                && Cart_Webhit_Put_Checkout.responseObject.getData().getTabby_limit().getMessage() != null) {
            tabbyLimitMessage = Cart_Webhit_Put_Checkout.responseObject.getData().getTabby_limit()
                    .getMessage();
        }
        if (Cart_Webhit_Put_Checkout.responseObject.getData().getTamara_limit() != null
                && Cart_Webhit_Put_Checkout.responseObject.getData().getTamara_limit().getMessage() != null) {
            tamaraLimitMessage = Cart_Webhit_Put_Checkout.responseObject.getData().getTamara_limit()
                    .getMessage();
        }
        if (Cart_Webhit_Put_Checkout.responseObject.getData().getTabby_limit() != null) {
            tabbyMaxLimit = Cart_Webhit_Put_Checkout.responseObject.getData().getTabby_limit().getMax();
        }
        if (Cart_Webhit_Put_Checkout.responseObject.getData().getTamara_limit() != null) {
            tamaraMaxLimit = Cart_Webhit_Put_Checkout.responseObject.getData().getTamara_limit().getMax();
        }
    }

    /**
     * Sizes and shows the preview area for the selected provider, then loads its page. Tabby uses
     * the server base URL plus tabby_payments/tabby_snippet with a height of 200. Tamara uses a
     * fixed widget URL with a height of 350. Both heights are raw pixels, because LayoutParams
     * takes pixel values. For example, totalPrice "250.0" adds price=250.0 to either URL.
     */
    private void InstallmentLearnMoreWebView(String totalPrice) {

        String mTest;
        layoutParams = learnMoreLayout.getLayoutParams();
        if (isTabbySelected) {
            mTest = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "tabby_payments" +
                    "/tabby_snippet?price=" + totalPrice + "&lang=ar&currency=SAR";
            layoutParams.height = 200;
        } else {
            mTest = "https://cdn.tamara.co/widget/tamara-introduction.html?lang=ar" +
                    "&price=" + totalPrice +
                    "&currency=SAR&colorType=default&countryCode=SA;AE&numberOfInstallments=3&widgetType" +
                    "=installment-plan";
            layoutParams.height = 350;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        learnMoreLayout.setLayoutParams(layoutParams);
        // The overlay is shown along with the preview. Tapping it reaches onClick and opens the
        // full learn-more dialog.
        overlayLayout.setVisibility(View.VISIBLE);
        learnMoreLayout.setVisibility(View.VISIBLE);
        learnMoreProgressBar.setVisibility(View.VISIBLE);
        // History and cache are cleared so that switching providers does not show the other
        // provider's earlier page.
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setUseWideViewPort(false);

        webView.getSettings().setLoadWithOverviewMode(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // Calls a JavaScript function named ClickFunction in the loaded page. The spinner
                // is hidden and the WebView is revealed only once progress reports 100.
                view.loadUrl("javascript:ClickFunction()");
                if (view.getProgress() == 100) {
                    if (learnMoreProgressBar != null) {
                        learnMoreProgressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Links inside the snippet are not followed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        webView.loadUrl(mTest);
    }

    /**
     * The second step of the Tabby chain, reached only after the bill update succeeds. The result
     * and exception paths both end in showTabbyPaymentApiResult, which closes the progress dialog.
     */
    private void callTabbyPaymentApi() {
        new Cart_Webhit_Installment_Checkout().tabbyCheckout(new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                showTabbyPaymentApiResult(result, message);
            }

            @Override
            public void onWebException(Exception e) {
                String exMessage = e.getMessage();
                showTabbyPaymentApiResult(false, exMessage);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }


    private void callTabbySubscriptionApi(int orderId, int pakageId, int bookingId) {
        new Cart_Webhit_Installment_Checkout().tabbySubscriptionCheckout(new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                if (result) {

                    navToInstallmentPaymentFragment(Cart_Webhit_Installment_Checkout.subsciptionResponseModel.data.web_url.get(0));

                } else {
                    Toast.makeText(requireContext(), "" + message, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onWebException(Exception e) {

                Toast.makeText(requireContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onWebLogout() {

            }
        }, orderId, pakageId, bookingId);
    }

    /**
     * The Tamara counterpart of callTabbyPaymentApi. Its result and exception both go to
     * showTamaraPaymentApiResult.
     */
    private void callTamaraPaymentApi() {
        new Cart_Webhit_Installment_Checkout().tamaraCheckout(new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                showTamaraPaymentApiResult(result, message);
            }

            @Override
            public void onWebException(Exception e) {
                String exMessage = e.getMessage();
                showTamaraPaymentApiResult(false, exMessage);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    private void dismissProgDialog() {
        AppConfig.getInstance().hideProgressDialog();
    }

    /**
     * Sets Tabby as the default provider and takes the total from the cart invoice as text. It
     * must run before bindViews.
     */
    private void initData() {
        isTabbySelected = true;
        totalPriceText = "" + AppConfig.getInstance().dModelCartInvoice.get_aggregateTotalPrice();
    }

    /**
     * Matches the callback TabbyLearnMoreDialog expects. The two arguments are ignored, and it
     * closes the dialog.
     */
    void dismissLearnMoreDialog(int position, int grid) {
        closeDialog();
    }

    /**
     * Adds the terms page over this fragment and hides this fragment instead of replacing it. The
     * page reads its URL from AppConfig.moreWebViewUrl, which showTermsConditionsResult sets just
     * before calling this.
     */
    private void navToWebViewFragment() {
        WebViewFragment frg = new WebViewFragment();
        FragmentManager mFragMgr = requireActivity().getSupportFragmentManager();
        FragmentTransaction mFragTrx = mFragMgr.beginTransaction();
        mFragTrx.add(R.id.act_main_content_frg, frg, "WebViewFragment");
        mFragTrx.addToBackStack("WebViewFragment");
        mFragTrx.hide(InstallmentPaymentMethodFragment.this);
        mFragTrx.commit();
    }

    private void requestTabbyTermsAndConditions() {
        new Tabby_Webhit_Terms_and_Conditions().getTabbyTermsAndConditions(new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                showTermsConditionsResult(result, message);
            }

            @Override
            public void onWebException(Exception e) {
                String exMessage = e.getMessage();
                showTermsConditionsResult(false, exMessage);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * Looks up the fragment by the tag "WebViewFragment". This returns null when none has been
     * added.
     */
    private Fragment returnStackFragment() {
        return requireActivity().getSupportFragmentManager().findFragmentByTag("WebViewFragment");
    }

    /**
     * The dialog is not cancelable, so back or outside taps do not close it. Only its callback
     * into dismissLearnMoreDialog and closeDialog does.
     */
    private void showLearnMoreDialog(String totalPriceText, String s) {
        tabbyLearnMoreDialog = new TabbyLearnMoreDialog(requireContext(), totalPriceText, s,
                this::dismissLearnMoreDialog);
        tabbyLearnMoreDialog.setCancelable(false);
        tabbyLearnMoreDialog.show();
    }

    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    /**
     * Closes the progress dialog opened in updateTabbyBill whatever the outcome. On success it
     * opens the first entry of the response's web_url list.
     */
    private void showTabbyPaymentApiResult(boolean result, String message) {
        dismissProgDialog();
        if (result) {
            navToInstallmentPaymentFragment(
                    Cart_Webhit_Installment_Checkout.tabbyResponseModel.getData().getWeb_url().get(0));
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_LONG, 0);
        }
    }

    /**
     * On success the progress dialog stays open while the checkout call runs. It is closed here
     * only on failure, because callTabbyPaymentApi will not run.
     */
    private void showTabbyUpdateBillResult(boolean result, String message) {
        if (result) {
            callTabbyPaymentApi();
        } else {
            dismissProgDialog();
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * On success it opens the checkout_url from the Tamara response. Either way, the progress
     * dialog from updateTamaraBill is closed here.
     */
    private void showTamaraPaymentApiResult(boolean result, String message) {
        dismissProgDialog();
        if (result) {
            navToInstallmentPaymentFragment(
                    Cart_Webhit_Installment_Checkout.tamaraResponseModel.data.checkout_url);
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_LONG, 0);
        }
    }

    /**
     * Works like showTabbyUpdateBillResult. Success leaves the progress dialog to
     * showTamaraPaymentApiResult.
     */
    private void showTamaraUpdateBillResult(boolean result, String message) {
        if (result) {
            callTamaraPaymentApi();
        } else {
            dismissProgDialog();
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * The payment method is written to the shared invoice before the request.
     * navToInstallmentPaymentFragment later reads it back for tracking.
     */
    private void updateTabbyBill() {
        AppConfig.getInstance().dModelCartInvoice.setPayment_Method("Tabby");
        showProgDialog();
        new Cart_Webhit_Put_Update_Bill().putTabbyUpdateBill(new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                showTabbyUpdateBillResult(result, message);
            }

            @Override
            public void onWebException(Exception e) {
                String exMessage = e.getMessage();
                showTabbyUpdateBillResult(false, exMessage);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    private void updateTamaraBill() {
        AppConfig.getInstance().dModelCartInvoice.setPayment_Method("Tamara");
        showProgDialog();
        new Cart_Webhit_Put_Update_Bill().putTamaraUpdateBill(new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                showTamaraUpdateBillResult(result, message);
            }

            @Override
            public void onWebException(Exception e) {
                String exMessage = e.getMessage();
                showTamaraUpdateBillResult(false, exMessage);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * Requires showLearnMoreDialog to have run first, since the dialog field is only set there.
     */
    public void closeDialog() {
        tabbyLearnMoreDialog.dismiss();
    }

    /**
     * Records the payment start with the total, the invoice's payment method and the selected
     * provider name. It then adds InstallmentWebViewFragment with the URL under "webViewUrl". The
     * new fragment is tagged and stacked as "PromoCodeFragment" and this fragment is hidden, so
     * going back returns here through onHiddenChanged.
     */
    public void navToInstallmentPaymentFragment(String s) {
        WebEngageHelperUtility.trackPaymentInitiated((double) totalPrice,
                AppConfig.getInstance().dModelCartInvoice.getPayment_Method() ,
                isTabbySelected ? "Tabby" : "Tamara");
        Bundle bundle = new Bundle();
        bundle.putString("webViewUrl", s);

        FragmentManager mFragMgr = requireActivity().getSupportFragmentManager();
        FragmentTransaction mFragTrx = mFragMgr.beginTransaction();
        Fragment fragment = new InstallmentWebViewFragment();
        fragment.setArguments(bundle);
        mFragTrx.add(R.id.act_main_content_frg, fragment, "PromoCodeFragment");
        mFragTrx.addToBackStack("PromoCodeFragment");
        mFragTrx.hide(InstallmentPaymentMethodFragment.this);
        mFragTrx.commit();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Uses a switch on resource ids, which needs the suppression above, since ids are not
        // compile-time constants in library modules.
        switch (v.getId()) {

            case R.id.frg_select_rl_tabby_checkbox:
                isTabbySelected = true;
                tabbyRadioButton.setChecked(true);
                tamaraRadioButton.setChecked(false);
                // The WebView stays hidden until the new page reports full progress in
                // onPageFinished.
                webView.setVisibility(View.GONE);

                WebEngageHelperUtility.Companion.getInstance().paymentMethodSelected("Tabby");

                // The comparison is strict. With a limit of 1000, a total of 1000 is allowed, but
                // 1000.5 disables the button and shows the limit message.
                if (totalPrice > tabbyMaxLimit) {
                    learnMoreLayout.setVisibility(View.GONE);
                    bookButton.setOnClickListener(null);
                    bookButton.setBackground(getActivity().getResources()
                            .getDrawable(R.drawable.gray_rounded_corner_light_checkout));
                    CustomToast.showToastMessage(getContext(), tabbyLimitMessage, Toast.LENGTH_LONG, 0);
                } else {
                    // This fragment becomes the button's listener only here, and that is the only
                    // way the book case below can run.
                    bookButton.setOnClickListener(this);
                    bookButton.setBackground(getActivity().getResources().getDrawable(R.drawable.shp_button_rounded_royal_blue));
                    InstallmentLearnMoreWebView(totalPriceText);
                }

                break;

            case R.id.frg_select_rl_tamara_checkbox:
                isTabbySelected = false;
                tamaraRadioButton.setChecked(true);
                tabbyRadioButton.setChecked(false);
                webView.setVisibility(View.GONE);

                WebEngageHelperUtility.Companion.getInstance().paymentMethodSelected("Tamara");

                // Uses the same rule as the Tabby branch but with Tamara's limit and message.
                if (totalPrice > tamaraMaxLimit) {
                    learnMoreLayout.setVisibility(View.GONE);
                    bookButton.setOnClickListener(null);
                    bookButton.setBackground(getActivity().getResources()
                            .getDrawable(R.drawable.gray_rounded_corner_light_checkout));
                    CustomToast.showToastMessage(getContext(), tamaraLimitMessage, Toast.LENGTH_LONG, 0);
                } else {
                    bookButton.setOnClickListener(this);
                    bookButton.setBackground(getActivity().getResources().getDrawable(R.drawable.shp_button_rounded_royal_blue));
                    InstallmentLearnMoreWebView(totalPriceText);
                }

                break;
            case R.id.frg_select_payment_btn_book_nw:
                if (isTabbySelected) {
                    // Starts the chain: bill update, then checkout, then the web view. The
                    // provider flag is read only at click time.
                    updateTabbyBill();
                } else {
                    updateTamaraBill();
                }
                break;
            case R.id.frg_txv_term_condition_line3:
                // The progress dialog opened here is closed in showTermsConditionsResult on both
                // outcomes. The Tabby terms are requested whichever provider is selected.
                showProgDialog();
                requestTabbyTermsAndConditions();
                break;
            case R.id.webView_overlay_installment:

                // Only reachable while the preview is shown, since the overlay becomes visible in
                // InstallmentLearnMoreWebView. The dialog URL embeds totalPriceText and fixes the
                // currency to SAR.
                if (isTabbySelected) {
                    showLearnMoreDialog(totalPriceText,
                            "https://checkout.tabby.ai/promos/product-page/installments/ar/?price=" + totalPriceText + "" + "&currency=SAR");
                } else {
                    showLearnMoreDialog(totalPriceText, "https://cdn.tamara.co/widget/tamara-introduction" +
                            ".html?lang=ar" + "&widgetType=product-widget&paymentType=installment&" + "price=" + totalPriceText + "&currency=" + "SAR");
                }

                break;
        }
    }

    /**
     * On success it stores the terms URL in the shared AppConfig.moreWebViewUrl before opening
     * WebViewFragment, which reads it from there. On failure it shows the message as a short
     * toast.
     */
    public void showTermsConditionsResult(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (result) {
            AppConfig.getInstance().moreWebViewUrl = Tabby_Webhit_Terms_and_Conditions.responseObject.getData()
                    .getTermsAndConditions();
            navToWebViewFragment();
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

}
