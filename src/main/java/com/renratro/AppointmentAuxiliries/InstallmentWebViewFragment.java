package com.renratro.AppointmentAuxiliries;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Bill_Payment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.wenengage.WebEngageHelperUtility;

/**
 * The instalment provider's checkout page (arg "webViewUrl"). When the page sends the user on
 * to its success address, the bill is recorded as paid, which the server accepts only when the
 * provider has it as paid; a cancelled or failed checkout is recorded as failed and the screen
 * closes.
 */
public class InstallmentWebViewFragment extends Fragment {

    public IBadgeUpdateListener badgeUpdateListener;
    private WebView webView;
    private RelativeLayout rlProgressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installment_webview, container, false);
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_chs_apntmnt_paymnt));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
            badgeUpdateListener.setChatVisibility(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        webView = view.findViewById(R.id.frg_tabby_payment_webview);
        rlProgressBar = view.findViewById(R.id.rl_progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onCheckoutAddress(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rlProgressBar.setVisibility(View.GONE);
            }
        });
        if (getArguments() != null) {
            webView.loadUrl(getArguments().getString("webViewUrl"));
        }
        return view;
    }

    /**
     * True for the provider's result addresses, which the app handles instead of loading.
     */
    private boolean onCheckoutAddress(String url) {
        if (url.contains("payment_success")) {
            recordPayment("paid");
            return true;
        } else if (url.contains("payment_cancelled") || url.contains("payment_failed")) {
            recordPayment("failed");
            return true;
        }
        return false;
    }

    private void recordPayment(String status) {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new Cart_Webhit_Put_Bill_Payment().putBillPayment(status, "", new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                showPaymentResult(status.equals("paid") && isSuccess, strMsg);
            }

            @Override
            public void onWebException(Exception ex) {
                showPaymentResult(false, ex.getMessage());
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        });
    }

    private void showPaymentResult(boolean isPaid, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        if (isPaid) {
            WebEngageHelperUtility.trackPaymentCompleted(null, AppConfig.getInstance().dModelCartInvoice.getPayment_Method());
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            for (int i = 0; i < count; ++i) {
                fm.popBackStackImmediate();
            }
            fm.beginTransaction().replace(R.id.act_main_content_frg, new ClaimOfferAllDoneFragment(), "ClaimOfferAllDoneFragment").commit();
        } else {
            WebEngageHelperUtility.trackPaymentFailed(message);
            CustomToast.showToastMessage(getContext(), message == null || message.isEmpty()
                    ? getResources().getString(R.string.frg_installment_payment_failed) : message, Toast.LENGTH_LONG, 0);
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredFragmentRunnable(this, 1), 200);
        }
    }

    /**
     * Closes the checkout page, back to the choice of provider.
     */
    public static void runDeferredWebViewTask(InstallmentWebViewFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
