package com.renratro.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renratro.R;

/**
 * The instalment provider's "learn more" page for the given price, in a WebView. It closes only
 * through its close button, which reports to the caller's callback.
 */
public class TabbyLearnMoreDialog extends Dialog {

    private final String price;
    private final String url;
    private final IAdapterCallback iAdapterCallback;

    public TabbyLearnMoreDialog(Context context, String price, String url, IAdapterCallback iAdapterCallback) {
        super(context);
        this.price = price;
        this.url = url;
        this.iAdapterCallback = iAdapterCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tabby_learn_more);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView txvPrice = findViewById(R.id.dlg_tabby_learn_more_txv_price);
        txvPrice.setText(getContext().getString(R.string.dlg_tabby_learn_more_price, price));
        WebView webView = findViewById(R.id.dlg_tabby_learn_more_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(R.id.dlg_tabby_learn_more_txv_close).setOnClickListener(v -> iAdapterCallback.onAdapterEventFired(0, 0));
    }
}
