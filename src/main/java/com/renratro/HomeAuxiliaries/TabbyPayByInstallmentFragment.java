/*
 * Collects an offer description and price for a pay-by-installments request, validates the price
 * against a 200–5000 range, and calls an init web service before moving on to
 * TabbyPaymentFragment. The price field drives the rest of the screen. Typing enables or disables
 * Next, pressing Done reloads the embedded price snippet, and tapping the overlay opens a
 * learn-more dialog. isValidateField copies the two fields into offerDetail and offerPrice before
 * requestTabbyInit reads them. The web callback then decides between navigating and showing a
 * toast. A per-user disclaimer dialog and a forced Arabic locale are applied whenever the screen
 * is created.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.HomeAuxiliaries.WebServices.TabbyInit_WebHit_Get_TabbyInit;
import com.renratro.MyApplication;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.TabbyLearnMoreDialog;
import com.google.android.gms.analytics.HitBuilders;

import java.util.Locale;

public class TabbyPayByInstallmentFragment extends Fragment implements View.OnClickListener {

    /**
     * Toolbar state passed to switchToolbarState both on creation and whenever the fragment is
     * shown again.
     */
    private final byte STATE_TLBR_NONE = 0;
    /**
     * Holds the host activity cast to IBadgeUpdateListener; the cast is repeated in
     * onHiddenChanged, so it always refers to the current activity.
     */
    public IBadgeUpdateListener toolbarListener;

    private RelativeLayout rlLearnMore, rlOverLay;
    private EditText edtOfferDetail, edtPrice;
    private Button btnNext;
    private WebView webView;

    private String doctorName;
    private Dialog progressDialog;
    /**
     * Snapshot of the trimmed fields, set only after validation passes, and sent both to the init
     * request and to the next fragment.
     */
    private String offerDetail;
    private String offerPrice;

    private String doctorId;
    private  ProgressBar lMProgressBar;
    private TabbyLearnMoreDialog tabbyLearnMoreDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabby_pay_by_installment, container, false);
        // The locale is switched before the header title is read, so getString resolves against
        // the "ar" configuration set by setLocale.
        swithToLocal();
        try {
            // If the activity does not implement IBadgeUpdateListener, the ClassCastException is
            // caught and logged, the toolbar is left unchanged, and the view is still returned.
            toolbarListener = (IBadgeUpdateListener) requireActivity();
            toolbarListener.switchToolbarState(STATE_TLBR_NONE);
            toolbarListener.setOfferListingVisibility(View.GONE);
            toolbarListener.setBackButtonVisibility(View.VISIBLE);
            toolbarListener.setChatVisibility(View.GONE);
            toolbarListener.setBottomTabVisiblity(View.GONE);
            toolbarListener.setHeaderTitle(requireActivity().getResources().getString(R.string.frg_pay_by_installment));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init must run before bindViews, because bindViews reads doctorName to fill the name
        // label.
        init();
        bindViews(view);

        // The disclaimer appears only when the accepted flag is false and the stored number
        // differs from the current user's. On a first run the flag is false and the stored number
        // is "", so it shows. A saved true flag or a matching number suppresses it.
        if (!getDisclaimerBoolean() && (!getDisclaimerPhone().equalsIgnoreCase(AppConfig.getInstance().mUser.MobNum))) {
            showTabbyDisclaimerDialog();
        }

        // Preloads the snippet at the minimum allowed price; String.valueOf(200.0) yields "200.0"
        // in the query.
        TabbyLearnMoreWebView(String.valueOf(200.0));

        AppConfig.getInstance().requestScreenEvents(getActivity(), "Payment by installments Screen", "", "", "");

        try {
            AppConfig.getInstance().mTracker.setScreenName("Payment by installments Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Payment by installments Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                swithToLocal();
                toolbarListener = (IBadgeUpdateListener) requireActivity();
                toolbarListener.switchToolbarState(STATE_TLBR_NONE);
                toolbarListener.setOfferListingVisibility(View.GONE);
                toolbarListener.setBackButtonVisibility(View.VISIBLE);
                toolbarListener.setChatVisibility(View.GONE);
                toolbarListener.setBottomTabVisiblity(View.GONE);
                toolbarListener.setHeaderTitle(requireActivity().getResources().getString(R.string.frg_pay_by_installment));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Extract data from arguments
    private void init() {
        // Without arguments doctorName and doctorId stay null; the label then keeps its layout
        // text, and a null doctorId is forwarded to the request and the next fragment.
        Bundle bundle = getArguments();
        if (bundle != null) {
            doctorName = bundle.getString("doctor_name");
            doctorId = bundle.getString("doctor_id");
        }
    }
    /**
     * Builds the snippet URL from the server base URL with the given price, Arabic language and
     * SAR currency, then shows the overlay, container, spinner and web view. History and cache are
     * cleared so a snippet for an earlier price is not reused.
     */
    private void TabbyLearnMoreWebView(String Price) {
        String strUri = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "tabby_payments/tabby_snippet?price=" + Price + "&lang=ar&currency=SAR";
        Log.d("TG_Price", "price: "+strUri);

        rlOverLay.setVisibility(View.VISIBLE);
        rlLearnMore.setVisibility(View.VISIBLE);
        lMProgressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        // JavaScript is enabled above so the page's ClickFunction can be invoked once loading
        // finishes. The spinner is hidden only if progress has reached 100 at that moment.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("TG_Price", "Finished loading URL: " +url);
                view.loadUrl("javascript:ClickFunction()");
                if (view.getProgress() == 100){
                    if (lMProgressBar!=null)
                        lMProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("TG_Price", "Processing webview url");
                return true;
            }

        });
        webView.loadUrl(strUri);

    }
    // Bind views and add listeners
    private void bindViews(View view) {
        TextView txvDoctorName = view.findViewById(R.id.frg_pymnt_instll_edt_doctor_name);
        Button btnLearnMore = view.findViewById(R.id.frg_pymnt_instll_btn_learn_more);
        btnNext = view.findViewById(R.id.frg_pymnt_instll_btn_next);
        edtOfferDetail = view.findViewById(R.id.frg_pymnt_instll_edt_offer_detail);
        edtPrice = view.findViewById(R.id.frg_pymnt_instll_edt_offer_price);
        rlLearnMore = view.findViewById(R.id.frg_tabby_rl_learn_more);
        rlOverLay = view.findViewById(R.id.webview_overlay);
        webView = view.findViewById(R.id.frg_tabby_learn_more_webview);
        lMProgressBar = view.findViewById(R.id.progress_bar);

        // Next starts with no click listener; only nextButtonEnabled attaches one, so it cannot
        // submit until a price in range is seen.
        nextButtonDisabled();
        btnLearnMore.setOnClickListener(this);
        // Overlay taps reach onClick, which opens the learn-more dialog only for a non-empty,
        // in-range price.
        rlOverLay.setOnClickListener(this);

        btnNext.setText(requireActivity().getResources().getString(R.string.pay));

        if (doctorName != null && !doctorName.equalsIgnoreCase("")) {
            txvDoctorName.setText(doctorName);
        }

        edtOfferDetail.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edtPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done on the keyboard is handled by onPriceEditorAction, which is the only path that
        // reloads the snippet with a typed price.
        edtPrice.setOnEditorActionListener(this::onPriceEditorAction);
        edtPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.toString().trim().length() > 0 && !s.toString().trim().equalsIgnoreCase("0") && !s.toString().trim().equalsIgnoreCase("0.0") && !s.toString().trim().equalsIgnoreCase(".")) {
                        String priceText = edtPrice.getText().toString().trim();

                        double price =  Double.parseDouble(edtPrice.getText().toString());
                        if (price >= 200 && price <= 5000){
                            nextButtonEnabled();
                        }else {
                            lMProgressBar.setVisibility(View.GONE);
                            nextButtonDisabled();
                        }

                        // Allow at most two digits after the decimal point
                        if (priceText.contains(".")){
                            if (s.charAt(s.length() -1) != '.'){
                                int DECIMAL_DIGITS = 2;
                                if (priceText.indexOf(".") + DECIMAL_DIGITS+1 <= priceText.length() - 1){
                                    priceText = priceText.substring(0, priceText.indexOf(".") + DECIMAL_DIGITS + 1);
                                    edtPrice.setText(priceText);
                                    edtPrice.setSelection(priceText.length());
                                    CustomToast.showToastMessage(getContext(), "\u064a\u0633\u0645\u062d \u0631\u0642\u0645\u0627\u0646 \u0641\u0642\u0637 \u0628\u0639\u062f \u0627\u0644\u0639\u0644\u0627\u0645\u0629 \u0627\u0644\u0639\u0634\u0631\u064a\u0629",0,0);
                                }
                            }
                        }
                    } else {
                        // Only fully empty text reloads the snippet at the default 200; "0", "0.0"
                        // and "." leave the current page in place.
                        if (s.toString().trim().isEmpty())
                            TabbyLearnMoreWebView(String.valueOf(200.0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
    }

    // Hide keyboard
    private void hideMyKeyboard() {
        try {
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(edtPrice.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show keyboard
    private void showKeyboard() {
        try {
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(edtPrice, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_pymnt_instll_btn_learn_more:
                break;
            case R.id.frg_pymnt_instll_btn_next:
                isValidateField();
                break;
            case R.id.webview_overlay:
                if (edtPrice.getText().toString().trim().isEmpty()){
                    Log.d("TAG", "onClick: Not show dialog");
                }else
                    learnMoreDialog();
                break;
        }
    }

    /**
     * On Done, an in-range price reloads the snippet with the text exactly as typed and enables
     * Next; an out-of-range price shows a toast and leaves the button unchanged. Other actions
     * reopen the keyboard. Returning false lets the editor's default action handling continue.
     */
    boolean onPriceEditorAction(TextView view, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideMyKeyboard();
            try {

                if (view.toString().trim().length() > 0 && !view.toString().trim().equalsIgnoreCase("0") && !view.toString().trim().equalsIgnoreCase("0.0") && !view.toString().trim().equalsIgnoreCase(".")) {
                    double price =  Double.parseDouble(edtPrice.getText().toString());
                    if (price >= 200 && price <= 5000){
                        TabbyLearnMoreWebView(edtPrice.getText().toString());
                        nextButtonEnabled();
                    }else {
                        CustomToast.showToastMessage(getContext(), "\u0633\u0639\u0631 \u0627\u0644\u0639\u0631\u0636 \u064a\u062c\u0628 \u0627\u0646 \u064a\u0643\u0648\u0646 \u0628\u064a\u0646 200 \u0627\u0644\u0649 5000 \u0631\u064a\u0627\u0644 \u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u0623\u0643\u062f \u0627\u0646 \u0633\u0639\u0631 \u0627\u0644\u0639\u0631\u0636 \u0627\u0644\u0645\u0643\u062a\u0648\u0628 \u0645\u0637\u0627\u0628\u0642 \u0644\u0644\u0633\u0639\u0631 \u0627\u0644\u0645\u0648\u0636\u062d",0,0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showKeyboard();
        }
        return false;
    }

    /**
     * Parse failure, such as for "." or empty text, returns silently. The dialog opens only for
     * 200 to 5000 inclusive, so "199.99" shows nothing.
     */
    private void learnMoreDialog(){
        double price;
        try {
            price = Double.parseDouble(edtPrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            Log.d("TAG", "learnMoreDialog: Not show dialog");
            return;
        }
        if (price >= 200 && price <= 5000){
            showLearnMoreDialog();
        }else {
            Log.d("TAG", "learnMoreDialog: Not show dialog");
        }

    }
    // Disable button
    private void nextButtonDisabled() {
        // Clearing the listener is what actually disables Next; the gray background is only
        // visual. This needs an attached activity, since getActivity() is dereferenced directly.
        btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.gray_rounded_corner_light_checkout));
        btnNext.setOnClickListener(null);
    }

    // Enable button
    private void nextButtonEnabled() {
        btnNext.setBackground(getActivity().getResources().getDrawable(R.drawable.shp_button_rounded_royal_blue));
        btnNext.setOnClickListener(this);
    }

    // Validate fields
    private void isValidateField() {
        if (edtOfferDetail.getText().toString().trim().length() > 0) {
            if (edtPrice.getText().toString().trim().length() > 0 && !edtPrice.getText().toString().trim().equalsIgnoreCase(".")) {
                double price =  Double.parseDouble(edtPrice.getText().toString());
                if (price >= 200 && price <= 5000){
                    offerDetail = edtOfferDetail.getText().toString().trim();
                    offerPrice = edtPrice.getText().toString().trim();

                    requestTabbyInit(); //calling Webhit
                }else {
                    CustomToast.showToastMessage(getContext(), "\u0633\u0639\u0631 \u0627\u0644\u0639\u0631\u0636 \u064a\u062c\u0628 \u0627\u0646 \u064a\u0643\u0648\u0646 \u0628\u064a\u0646 200 \u0627\u0644\u0649 5000 \u0631\u064a\u0627\u0644 \u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u0623\u0643\u062f \u0627\u0646 \u0633\u0639\u0631 \u0627\u0644\u0639\u0631\u0636 \u0627\u0644\u0645\u0643\u062a\u0648\u0628 \u0645\u0637\u0627\u0628\u0642 \u0644\u0644\u0633\u0639\u0631 \u0627\u0644\u0645\u0648\u0636\u062d",0,0);
                }
            } else {
                CustomToast.showToastMessage(getContext(), "\u064a\u062c\u0628 \u0643\u062a\u0627\u0628\u0629 \u0633\u0639\u0631 \u0627\u0644\u0639\u0631\u0636", 0, 0);
            }
        } else {
            CustomToast.showToastMessage(getContext(), "\u064a\u062c\u0628 \u0643\u062a\u0627\u0628\u0629 \u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0639\u0631\u0636", 0, 0);
        }
    }

    // Navigate to TabbyPaymentFragment
    public void navToTabbayPaymentsFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("doctor_id", doctorId);
        bundle.putString("body", offerDetail);
        bundle.putString("offer_price", offerPrice);

        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment tabbyPaymentFragment = new TabbyPaymentFragment();
            tabbyPaymentFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.act_main_content_frg, tabbyPaymentFragment, "TabbyPaymentFragment");
            fragmentTransaction.addToBackStack("TabbyPaymentFragment");
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }

    // Check if disclaimer dialog has been accepted in shared preferences
    public boolean getDisclaimerBoolean() {
        SharedPreferences sharedPref = requireContext().getSharedPreferences(" pref_tabby_disclaimer ", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("key_disclaimer_dialog", false);
    }

    /**
     * An unset number reads as an empty string, which never equals a real user number, so the
     * disclaimer check treats it as a different user.
     */
    public String getDisclaimerPhone() {
        SharedPreferences sharedPref = requireContext().getSharedPreferences(" pref_tabby_disclaimer ", Context.MODE_PRIVATE);
        return sharedPref.getString("key_phone_number", "");
    }

    // Set disclaimer dialog acceptance to shared preferences
    public void saveDisclaimerBoolean(boolean value) {
        SharedPreferences.Editor editor = requireContext().getSharedPreferences(" pref_tabby_disclaimer ", Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_disclaimer_dialog", value);
        editor.putString("key_phone_number",AppConfig.getInstance().mUser.MobNum);
        editor.apply();
    }

    // Show disclaimer dialog
    public void showTabbyDisclaimerDialog() {

        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity());
            if (dialog.getWindow() != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_tabby_disclaimer);
                dialog.setCancelable(false);

                TextView txvHeader = dialog.findViewById(R.id.dlg_tabby_txv_header);
                TextView txvDescription = dialog.findViewById(R.id.dlg_tabby_txv_description);
                LinearLayout llDone = dialog.findViewById(R.id.dlg_ordercomplete_ll_done);
                TextView txvOk = dialog.findViewById(R.id.dlg_txv_agreed);

                txvHeader.setText(R.string.tanvia);
                txvDescription.setText(R.string.tabby_disclaimer_text);
                txvOk.setText(R.string.dlg_set_alarm);

                llDone.setOnClickListener(v -> {
                    saveDisclaimerBoolean(true);
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }


    // Show progress dialog
    private void showProgDialog() {
        progressDialog = new Dialog(getActivity(), R.style.AppTheme);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // Request Tabby Init
    private void requestTabbyInit() {
        showProgDialog();
        TabbyInit_WebHit_Get_TabbyInit tabbyInit = new TabbyInit_WebHit_Get_TabbyInit();
        tabbyInit.getTabbyInit(getContext(), doctorId, offerDetail, offerPrice, true, new IWebCallback() {
            @Override
            public void onWebException(Exception e) {
                showTabbyInitResult(false, e.toString());
            }

            @Override
            public void onWebResult(boolean IsSuccess, String Message) {
                showTabbyInitResult(IsSuccess, Message);
            }

            @Override
            public void onWebLogout() {
            }
        });
    }

    // Show Tabby Init result
    private void showTabbyInitResult(boolean IsSuccess, String Message) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (IsSuccess) {
            navToTabbayPaymentsFragment();
        } else {
            CustomToast.showToastMessage(getContext(), Message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Applies the application-wide switchToCzLocale, then forces this activity's resources to
     * Arabic.
     */
    private void swithToLocal() {
        MyApplication.getApplication().switchToCzLocale();
        setLocale(getActivity(), "ar");
    }

    /**
     * Sets the JVM default locale and pushes a fresh Configuration holding only that locale into
     * the context's resources. Any exception is caught and logged, leaving the previous
     * configuration in place.
     */
    public static void setLocale(Context context, String languageCode) {
        try {

            Locale myLocale = new Locale(languageCode);
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            Resources res = context.getResources();
            res.updateConfiguration(config, res.getDisplayMetrics());

            Log.d("LOG_CATCH", "called");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog is built from the trimmed price text, and its callback dismisses it through the
     * field. learnMoreDialog checks the range before this is called.
     */
    private void showLearnMoreDialog(){
        String price = edtPrice.getText().toString().trim();
        tabbyLearnMoreDialog = new TabbyLearnMoreDialog(requireContext(), price,
                "https://checkout.tabby.ai/promos/product-page/installments/ar/?price=" + price + "&currency=SAR",
                (event, position) -> tabbyLearnMoreDialog.dismiss());
        tabbyLearnMoreDialog.show();
    }

}
