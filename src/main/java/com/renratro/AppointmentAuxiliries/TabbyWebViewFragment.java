/*
 * Shows terms-and-conditions HTML in a web view, taken from the static responseObject of
 * Tabby_Webhit_Terms_and_Conditions, which must already be filled when the view is created. If the
 * object, its data or the text is null, the web view stays empty. Creation also sets the activity
 * locale to "ar" and configures the activity's header through IBadgeUpdateListener.
 */
package com.renratro.AppointmentAuxiliries;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.WebServices.Tabby_Webhit_Terms_and_Conditions;
import com.renratro.MyApplication;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class TabbyWebViewFragment extends Fragment {


    public WebView webView;

    public IBadgeUpdateListener badgeUpdateListener;

    public TabbyWebViewFragment() {
        // Required empty public constructor
    }

    /**
     * Static entry used by LongClickDispatcher case 0; it returns onWebViewLongClick's result,
     * always true, so the long click counts as consumed.
     */
    public static boolean consumeLongClick(View view) {
        return onWebViewLongClick(view);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        Log.e("TAG", "onCreateView: tabby coming " );
        MyApplication.getApplication().switchToCzLocale();
        AppConfig.getInstance().setLocale(requireActivity(), "ar");

        try {

            // If the activity does not implement IBadgeUpdateListener the exception is printed and
            // the web view is still bound and filled.
            badgeUpdateListener = (IBadgeUpdateListener) getActivity();
            String title = getResources().getString(R.string.frg_signup_terms_conditions);
            badgeUpdateListener.setHeaderTitle(title);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        bindViews(view);
        Tabby_Webhit_Terms_and_Conditions.ResponseModel responseObject = Tabby_Webhit_Terms_and_Conditions.responseObject;

        if (responseObject != null && responseObject.getData() != null && Tabby_Webhit_Terms_and_Conditions.responseObject.getData().getTermsAndConditions() != null) {

            String data = Tabby_Webhit_Terms_and_Conditions.responseObject.getData().getTermsAndConditions();

            webView.loadDataWithBaseURL("", data,
                    "text/html", "UTF-8", "");
            // The listener and flags are set only when content was loaded; with no content the web
            // view keeps its default long-click behaviour.
            webView.setOnLongClickListener(new LongClickDispatcher(0));
            webView.setLongClickable(false);
            webView.setHapticFeedbackEnabled(false);
        }

        return view;
    }

    private void bindViews(View view) {

     webView = view.findViewById(R.id.frg_web_view);
    }

    // Consumes long clicks so the web content cannot be selected
    private static boolean onWebViewLongClick(View view) {
        return true;
    }

}
