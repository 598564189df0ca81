/*
 * Runs an installment checkout in a WebView. onCreateView reads the offer arguments, binds views
 * and requests a payment session; a reply holding at least one web URL loads the first one, while
 * a failed or empty reply shows a toast and pops the back stack. Links tapped in the page are
 * matched by substring: success swaps the whole back stack for a receipt screen, and cancel or
 * failure shows that page and leaves after 200 ms. The session reply is read from a static field
 * on TabbyInit_WebHit_Get_TabbyInit.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.EReceiptFragment;
import com.renratro.HomeAuxiliaries.WebServices.TabbyInit_WebHit_Get_TabbyInit;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.google.android.gms.analytics.HitBuilders;

public class TabbyPaymentFragment extends Fragment {


    /**
     * The first three come from the arguments body, offer_price and doctor_id; id comes from the
     * init reply and stays null until a reply with a URL arrives.
     */
    private String offerBody, offerPrice, doctorId, id;
    private WebView tabbyPaymentWebView;
    private RelativeLayout rlProgressBar;
    public String paymentUrl;
    public IBadgeUpdateListener activityCallback;

    public TabbyPaymentFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_installment_webview, container, false);
        try {
            // A host activity that does not implement IBadgeUpdateListener is tolerated: the cast
            // throws, is caught, and the toolbar changes are skipped.
            activityCallback = (IBadgeUpdateListener) requireActivity();
            activityCallback.setBackButtonVisibility(View.GONE);
            activityCallback.switchToolbarState(4);
            activityCallback.setBottomTabVisiblity(View.GONE);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        // init must run before requestTabbyInit, which sends the argument values, and bindViews
        // must too, since the request toggles the progress overlay and the WebView.
        init();
        bindViews(view);
        requestTabbyInit();

        AppConfig.getInstance().requestScreenEvents(getActivity(), "Tabby Payment Screen", "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Tabby Payment Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Tabby Payment Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindViews(View view) {
        tabbyPaymentWebView = view.findViewById(R.id.frg_tabby_payment_webview);
        rlProgressBar = view.findViewById(R.id.rl_progressBar);
    }

    private void init() {
        Bundle bundle = getArguments();
        // Without arguments the three values stay null and are sent as null in the init request.
        if (null != bundle) {
            offerBody = bundle.getString("body");
            offerPrice = bundle.getString("offer_price");
            doctorId = bundle.getString("doctor_id");
        }
    }

    private void requestTabbyInit() {
        // The overlay stays up and the WebView hidden until a reply decides what to show; on
        // success the overlay goes only once the page finishes loading.
        rlProgressBar.setVisibility(View.VISIBLE);
        tabbyPaymentWebView.setVisibility(View.GONE);
        new TabbyInit_WebHit_Get_TabbyInit().getTabbyInit(getContext(), doctorId, offerBody, offerPrice, false, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccessful, String message) {
                showTabbyInitResult(isSuccessful, message);
            }

            @Override
            public void onWebException(Exception ex) {
                // An exception takes the same path as an unsuccessful reply, with its text as the
                // toast message.
                String error = ex.toString();
                showTabbyInitResult(false, error);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    private void showTabbyInitResult(boolean isSuccessful, String message) {
        if (isSuccessful) {
            // A reply counts only if the model, its data and a non-empty URL list all exist; a
            // successful call with an empty list still ends in the error path with the server's
            // message.
            if (TabbyInit_WebHit_Get_TabbyInit.responseModel != null
                    && TabbyInit_WebHit_Get_TabbyInit.responseModel.getData() != null
                    && TabbyInit_WebHit_Get_TabbyInit.responseModel.getData().getWeb_url() != null
                    && TabbyInit_WebHit_Get_TabbyInit.responseModel.getData().getWeb_url().size() > 0) {
                tabbyPaymentWebView.setVisibility(View.VISIBLE);
                id = TabbyInit_WebHit_Get_TabbyInit.responseModel.getData().getId();
                showTabbyPaymentWevView();
            } else {
                showErrorMsg(message);
            }
        } else {
            showErrorMsg(message);
        }
    }


    private void showErrorMsg(String message) {
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        rlProgressBar.setVisibility(View.GONE);
        tabbyPaymentWebView.setVisibility(View.GONE);
        // Popping the back stack leaves this screen after the toast; it is skipped when the
        // fragment is no longer attached.
        if (getActivity() != null)
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showTabbyPaymentWevView() {
        // Only the first URL is used, and history and cache are cleared before it is loaded.
        paymentUrl = TabbyInit_WebHit_Get_TabbyInit.responseModel.getData().getWeb_url().get(0);
        tabbyPaymentWebView.clearHistory();
        tabbyPaymentWebView.clearCache(true);
        tabbyPaymentWebView.getSettings().setBuiltInZoomControls(true);
        tabbyPaymentWebView.getSettings().setJavaScriptEnabled(true);
        tabbyPaymentWebView.getSettings().setSupportZoom(true);
        tabbyPaymentWebView.getSettings().setUseWideViewPort(false);
        tabbyPaymentWebView.getSettings().setLoadWithOverviewMode(false);

        tabbyPaymentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                getTabbyWebview(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The overlay is hidden only when the reported progress is 100; a finish callback
                // at any lower value leaves it up.
                if (view.getProgress() == 100) {
                    if (rlProgressBar != null) {
                        rlProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
        tabbyPaymentWebView.loadUrl(paymentUrl);
    }

    private void getTabbyWebview(String new_url) {

        // Checks run in this order, so a URL containing payment_cancelled is treated as a cancel
        // whatever else it holds. Cancel and failure pages are loaded so they show, then
        // delayFunction leaves the screen.
        if (new_url.contains("payment_cancelled")) {
            Log.d("LOG_AS", "cancel");
            tabbyPaymentWebView.loadUrl(new_url);
            delayFunction();

        } else if (new_url.contains("payment_success")) {
            Log.d("LOG_AS", "success");
            navToTabbyReceipt();

        } else if (new_url.contains("payment_failed")) {
            Log.d("LOG_AS", "failure");
            tabbyPaymentWebView.loadUrl(new_url);
            delayFunction();
        }
    }

    private void delayFunction() {
        // Posting to the main looper shows the loaded result page for 200 ms before the back stack
        // is popped on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::AddBackStack, 200);
    }

    void AddBackStack() {
        if (getActivity() != null)
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    private void navToTabbyReceipt() {
        // For an id of 42 the URL is the configured Tabby URL with 42/receipt appended.
        String tabbyReceiptUrl = AppConfig.getInstance().serverUrlModel.getTabbyUrl() + id + "/" + "receipt";
        if(getActivity() == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putBoolean("tabby_receipt", true);
        bundle.putString("tabby_url", tabbyReceiptUrl);
        Fragment fragment = new EReceiptFragment();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // The count is read once, so the loop pops exactly that many entries and empties the back
        // stack before the receipt is shown.
        int count = manager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            manager.popBackStackImmediate();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        fragment.setArguments(bundle);
        // The transaction is not added to the back stack, so Back cannot undo it.
        transaction.replace(R.id.act_main_content_frg, fragment, EReceiptFragment.class.getSimpleName());
        transaction.commit();
    }
}
