package com.renratro.AppointmentAuxiliries;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * The SADAD bill of the current payment (AppConfig's reference number), shown in a web view.
 */
public class SadadWebViewFragment extends Fragment {

    public IBadgeUpdateListener badgeUpdateListener;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installment_webview, container, false);
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_sadad_title));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        WebView webView = view.findViewById(R.id.frg_tabby_payment_webview);
        RelativeLayout rlProgressBar = view.findViewById(R.id.rl_progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                rlProgressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(AppConfig.getInstance().serverUrlModel.getBaseUrl() + "sadad/bill?number=" + AppConfig.getInstance().sadadReferenceNumber);
        return view;
    }
}
