package com.renratro.AppointmentAuxiliries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * Shows the invoice of an appointment: the Tabby receipt at its url (arguments tabby_receipt and
 * tabby_url), or else the receipt whose hash is in AppConfig.mReceiptHash.
 */
public class EReceiptFragment extends Fragment {

    public IBadgeUpdateListener badgeListener;
    public WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_e_receipt, container, false);
        badgeListener = (IBadgeUpdateListener) requireActivity();
        setToolbar();

        webView = view.findViewById(R.id.frg_e_receipt_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(receiptUrl());
        return view;
    }

    /** The Tabby receipt's own url, or the receipt of the hash on the server. */
    public String receiptUrl() {
        Bundle args = getArguments();
        if (args != null && args.getBoolean("tabby_receipt")) {
            return args.getString("tabby_url");
        }
        return AppConfig.getInstance().serverUrlModel.getPdfUrl() + AppConfig.getInstance().mReceiptHash;
    }

    private void setToolbar() {
        badgeListener.setHeaderTitle(getResources().getString(R.string.frg_e_receipt_title));
        badgeListener.setBackButtonVisibility(View.VISIBLE);
        badgeListener.setChatVisibility(View.GONE);
        badgeListener.setBottomTabVisiblity(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }
}
