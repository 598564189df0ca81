/*
 * Shows the payment reference number held in AppConfig.sadadReferenceNumber and lets the user copy
 * it to the clipboard. On continue, it records purchase events and replaces the whole back stack
 * with ClaimOfferAllDoneFragment. Building the view marks AppConfig.isSadadPaymentFinished true.
 * The host activity, cast to IBadgeUpdateListener, gets the same header setup in onCreateView,
 * onHiddenChanged and onResume: fixed title, no back button, bottom tab or chat, and the cancel
 * toolbar state.
 */
package com.renratro.AppointmentAuxiliries;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.adjust.AdjustHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

public class RosomReferenceCodeFragment extends Fragment implements View.OnClickListener{

    /**
     * Assigned in onCreateView and again each time the fragment is shown. onResume calls it
     * without a null check, so it relies on that first assignment having succeeded.
     */
    public IBadgeUpdateListener headerListener;

    public TextView copyButton;
    public TextView referenceCodeView;
    public RelativeLayout continueLayout;

    /**
     * Toolbar state passed to switchToolbarState each time the header is configured.
     */
    private final byte STATE_TLBR_CANCEL = 10;


    public RosomReferenceCodeFragment() {
        //Empty constructor
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_sadad_btn_copy_ref_no:
                if (getActivity() != null) {
                    ClipboardManager mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard gets the trimmed reference text under an empty label, while
                    // the toast below shows the untrimmed text.
                    ClipData mClip = ClipData.newPlainText("", referenceCodeView.getText().toString().trim());
                    mClipboard.setPrimaryClip(mClip);
                    CustomToast.showToastMessage(getContext(), getString(R.string.frg_rosom_code_copied) + " " + referenceCodeView.getText().toString(), Toast.LENGTH_SHORT, 1);
                }
                break;

            case R.id.frg_sadad_rl_continue:

                // Purchase is reported with the partial amount after discount, while
                // navToClaimOfferAllDoneFragment reports the aggregate new price, so the two
                // events may carry different amounts.
                AdjustHelperUtility.Companion.getInstance().purchase(AppConfig.getInstance().dModelCartInvoice.get_aggregatePartialAmountAfterDiscount());

                navToClaimOfferAllDoneFragment();
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sadad_reference_code, container, false);

        // If the host does not implement IBadgeUpdateListener, the cast throws; the exception is
        // caught and headerListener stays null.
        try {
            headerListener = ((IBadgeUpdateListener) requireActivity());
            headerListener.setHeaderTitle(getResources().getString(R.string.frg_sadad_title));
            headerListener.setBackButtonVisibility(View.GONE);
            headerListener.setBottomTabVisiblity(View.GONE);
            headerListener.switchToolbarState(STATE_TLBR_CANCEL);
            headerListener.setChatVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bindViews must run before init, because init writes into referenceCodeView.
        bindViews(view);
        init();

        //******************** FireBase Call For Screen Tracking ***********************
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Sadad Rosom Reference Screen","" + AppConfig.getInstance().mOfferDtlId,"","");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Sadad Rosom Reference Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            //******************** Log Firebase Event Call For Screen Tracking ***********************
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(),"Sadad Rosom Reference Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
            //******************** Log Firebase Event Call For Screen Tracking ***********************
        } catch (Exception e) {
            e.printStackTrace();
        }
        //******************** FireBase Call For Screen Tracking ***********************

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs only when the fragment becomes visible; a null reference number leaves the current
        // text in place.
        if (!hidden) {
            headerListener = ((IBadgeUpdateListener) requireActivity());
            headerListener.setHeaderTitle(getResources().getString(R.string.frg_sadad_title));
            headerListener.setBackButtonVisibility(View.GONE);
            headerListener.setBottomTabVisiblity(View.GONE);
            headerListener.switchToolbarState(STATE_TLBR_CANCEL);
            headerListener.setChatVisibility(View.GONE);


            if (AppConfig.getInstance().sadadReferenceNumber != null)
                referenceCodeView.setText(AppConfig.getInstance().sadadReferenceNumber);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        headerListener.setHeaderTitle(getResources().getString(R.string.frg_sadad_title));
        headerListener.setBackButtonVisibility(View.GONE);
        headerListener.setBottomTabVisiblity(View.GONE);
        headerListener.setChatVisibility(View.GONE);
        headerListener.switchToolbarState(STATE_TLBR_CANCEL);

        // equals is called on the field itself, so this expects sadadReferenceNumber to be
        // non-null; an empty value keeps the layout's own text.
        if(!AppConfig.getInstance().sadadReferenceNumber.equals(""))
            referenceCodeView.setText(AppConfig.getInstance().sadadReferenceNumber);
    }

    private void bindViews(View view) {
        TextView nameView = view.findViewById(R.id.frg_sadad_txv_system_symbol);
        TextView discriptionView = view.findViewById(R.id.frg_sadad_txv_biller_name);
        referenceCodeView = view.findViewById(R.id.frg_sadad_txv_reference_code);
        copyButton = view.findViewById(R.id.frg_sadad_btn_copy_ref_no);
        continueLayout = view.findViewById(R.id.frg_sadad_rl_continue);

        copyButton.setOnClickListener(this);
        continueLayout.setOnClickListener(this);

    }

    private void init() {
        // Set as soon as the view is built, before the user presses continue.
        AppConfig.getInstance().isSadadPaymentFinished = true;
        if(!AppConfig.getInstance().sadadReferenceNumber.equals(""))
            referenceCodeView.setText(AppConfig.getInstance().sadadReferenceNumber);
    }

    private void navToClaimOfferAllDoneFragment(){
        // AppsFlyer receives the aggregate new price, converted to a double by way of its string
        // form, plus the user id as a string and the payment method.
        AppConfig.getInstance().addAppsFlyerEvent(Double.parseDouble(String.valueOf(AppConfig.getInstance().dModelCartInvoice.get_aggregateNewPrice())), String.valueOf(AppConfig.getInstance().mUser.User_Id), AppConfig.getInstance().dModelCartInvoice.getPayment_Method());

        ClaimOfferAllDoneFragment claimOfferAllDoneFragment = new ClaimOfferAllDoneFragment();
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;
        // The count is read once, so the loop pops exactly that many entries; for example, 3
        // entries give three pops. Each immediate pop is synchronous, so the stack is empty before
        // the replace below. The replace is not added to the back stack, leaving no entry to go
        // back to.
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            fragmentManager.popBackStackImmediate();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.act_main_content_frg,claimOfferAllDoneFragment,"ClaimOfferAllDoneFragment");
        fragmentTransaction.commit();
    }
}
