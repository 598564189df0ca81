/*
 * Shows HTML from AppConfig in a WebView built in code, or a centered text message if building it
 * throws. onCreateView sets the locale, then sets the host activity's toolbar, title, back button
 * and bottom tabs through IBadgeUpdateListener, and then returns the WebView.
 */
package com.renratro.IntroAuxiliaries;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.LongClickDispatcher;
import com.renratro.MyApplication;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;

public class WebViewFragment extends Fragment {

    /**
     * Stays null if the host activity does not implement IBadgeUpdateListener, because that cast
     * failure is caught and only printed.
     */
    public IBadgeUpdateListener badgeUpdateListener;

    public WebView webView;

    // Long clicks are consumed so the page content cannot be selected.
    public static boolean consumeLongClick(View v) {
        return isLongClickHandled(v);
    }

    private void bindViews(View view) {

        this.webView = view.findViewById(R.id.frg_web_view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.fragment_webview, container, false);

        MyApplication.getApplication().switchToCzLocale();
        AppConfig.getInstance().setLocale(getActivity(), "ar");
        // Any failure here only skips the toolbar setup; the web content is still built below.
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.setToolbarVisibility(View.VISIBLE);
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_signup_terms_conditions));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Context appContext = requireContext().getApplicationContext();
            webView = new WebView(appContext);
            webView.getSettings().setJavaScriptEnabled(true);
            // The config value is loaded as the HTML markup itself, not fetched as a URL.
            webView.loadDataWithBaseURL("", AppConfig.getInstance().moreWebViewUrl, "text/html", "UTF-8", "");

            webView.setOnLongClickListener(new LongClickDispatcher(1));
            // setOnLongClickListener makes the view long-clickable, so this call must come after
            // it to turn long clicks back off.
            webView.setLongClickable(false);
            webView.setHapticFeedbackEnabled(false);

        } catch (Throwable t) {
            // Fall back to a plain message when the WebView cannot be created
            TextView fallBack = new TextView(requireContext());
            // Catching Throwable also covers errors, not only exceptions, raised while creating or
            // setting up the WebView.
            fallBack.setText("WebView could not be initialized on this device.");
            fallBack.setGravity(Gravity.CENTER);
            fallBack.setPadding(32, 32, 32, 32);
            return fallBack;
        }
        return webView;
    }

    /**
     * Ignores its argument, so the result never depends on the view.
     */
    private static boolean isLongClickHandled(View v) {
        return true;
    }
}
