/*
 * Builds the More tab: a menu of account, support, location and legal rows whose visibility and
 * labels depend on the shared AppConfig singleton, mainly on whether the user is logged in.
 * onCreateView sets up the host toolbar through IBadgeUpdateListener, binds the views, starts a
 * cities request and logs the screen view. bindViews fills the points, profits, wallet and
 * unread-message badges, and starts a wallet request for logged-in users. Taps on the menu rows go
 * through onClick, which opens a dialog, launches an external intent, or pushes another fragment
 * while hiding this one. Web results are read from static responseModel fields on the web-hit
 * classes; the callbacks pass only a success flag and a message.
 */
package com.renratro.ParentFragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AnnouncementFragment;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.HomeAuxiliaries.DModelCities;
import com.renratro.HomeAuxiliaries.WebServices.Cities_WebHit_GET_getCities;
import com.renratro.IntroAuxiliaries.WebServices.TermsConditions_WebHit_Get_terms_and_conditions;
import com.renratro.IntroAuxiliaries.WebViewFragment;
import com.renratro.MainActivity;
import com.renratro.MoreAuxiliries.ChoicesFragment;
import com.renratro.MoreAuxiliries.CitiesAdapter;
import com.renratro.MoreAuxiliries.ClinicSubmissionFragment;
import com.renratro.MoreAuxiliries.FaqFragment;
import com.renratro.MoreAuxiliries.MoreWebViewFragment;
import com.renratro.MoreAuxiliries.ProfileFragment;
import com.renratro.MoreAuxiliries.WebServices.Wallet_WebHit_Get_wallet;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.loyalty.LoyaltyDetails_Get;
import com.renratro.loyalty.PointsFragment;
import com.renratro.profits.ProfitsFragment;
import com.renratro.subscription.SubscriptionFragment;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registers itself as the click listener for each menu row, so one switch on the view id handles
 * all of them.
 */
public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Toolbar state value passed to switchToolbarState both on creation and whenever the fragment
     * is shown again after being hidden.
     */
    private final byte STATE_TLBR_NONE = 0;
    private MainActivity mainActivity;

    public RelativeLayout notificationLayout, contactUsLayout, instagramLayout, termsLayout, chatLayout,
            faqLayout, profileLayout, locationLayout , signInLayout , newOfferLayout;

    public RelativeLayout unreadLayout;
    private TextView txvUnreadMessages;
    private TextView txvCredits;
    public TextView txvLocationName , tvLoyaltyPoints , tvProfits;
    public ConstraintLayout walletLayout;
    public ConstraintLayout pointsLayout, profitsLayout;
    /**
     * Host activity cast to the listener in onCreateView. It stays null if that cast throws,
     * because the exception is caught there.
     */
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * Shared by the terms-and-conditions flow and showCitiesResult. Both dismiss whatever dialog
     * it last held.
     */
    private Dialog progressDialog;

    public Dialog dialogCities;
    /**
     * Raw list of DModelCities rebuilt by showCitiesResult. showChangeLocationDialog opens only
     * when the list is non-empty.
     */
    public ArrayList cities;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // The cast and every toolbar call sit in one try block, so a host that does not implement
        // IBadgeUpdateListener skips all of them instead of failing the inflate.
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_more_header));
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
            badgeUpdateListener.setGridButton(View.GONE);
            badgeUpdateListener.setSaveButtonVisibility(View.GONE);
            badgeUpdateListener.setShareButtonVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindViews(view);

        // Records this screen's state value in the shared AppConfig.
        AppConfig.getInstance().mStateApp = 5;
        // The list is created before requestCities, so showCitiesResult has a list to clear and
        // fill when the response arrives.
        cities = new ArrayList();
        requestCities();

        AppConfig.getInstance().requestScreenEvents(getActivity(), "More Screen", "", "", "");
        // Tracker and analytics failures are caught, so they never stop the inflated view from
        // being returned.
        try {
            AppConfig.getInstance().mTracker.setScreenName("More Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "More Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    // Bind XML Views
    private void bindViews(View view) {
        profileLayout = view.findViewById(R.id.frg_more_rl_profile);
        notificationLayout = view.findViewById(R.id.frg_more_rl_notifactn);
        termsLayout = view.findViewById(R.id.frg_more_rl_terms_conditions);
        contactUsLayout = view.findViewById(R.id.frg_more_rl_contact_us);
        instagramLayout = view.findViewById(R.id.frg_more_rl_insta);
        faqLayout = view.findViewById(R.id.frg_more_rl_faq);
        unreadLayout = view.findViewById(R.id.frg_more_rl_unread);
        chatLayout = view.findViewById(R.id.frg_more_rl_chat);
        walletLayout = view.findViewById(R.id.frg_more_rl_wallet);
        txvUnreadMessages = view.findViewById(R.id.frg_more_txv_unread);
        txvCredits = view.findViewById(R.id.frg_more_txv_credit);
        locationLayout = view.findViewById(R.id.frg_more_rl_location);
        ImageView ivArrowPoints = view.findViewById(R.id.iv_arrow_points);
        signInLayout = view.findViewById(R.id.rl_signin);
        newOfferLayout = view.findViewById(R.id.frg_more_rl_new_offr_cntnr);

        pointsLayout = view.findViewById(R.id.cl_points_screen);
        profitsLayout = view.findViewById(R.id.cl_profits_screen);
        tvLoyaltyPoints = view.findViewById(R.id.textView67);
        tvProfits = view.findViewById(R.id.textView81);


        pointsLayout.setOnClickListener(this);
        profitsLayout.setOnClickListener(this);

        newOfferLayout.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        txvLocationName = view.findViewById(R.id.frg_more_txv_lctn);
        // An empty saved city name shows a fixed default label. Otherwise the saved name is
        // appended after the same prefix.
        if(AppConfig.getInstance().loadCityName().isEmpty()){
            txvLocationName.setText("\u0627\u0644\u0645\u062f\u06cc\u0646\u0629 : \u062c\u062f\u0647");
        }
        else{
            txvLocationName.setText("\u0627\u0644\u0645\u062f\u06cc\u0646\u0629 : "+AppConfig.getInstance().loadCityName());
        }

        view.findViewById(R.id.frg_more_rl_tg_prime).setOnClickListener(this);
        // The prime row shows when the stored subscription status is exactly "active". It also
        // shows when a logged-in user has both the prime feature flag and the city flag enabled.
        // For example, a logged-out user with no subscription never sees it.
        if ((AppConfig.getInstance().getSubscription() != null &&
                AppConfig.getInstance().getSubscription().getStatus().equals("active")) ||
                (AppConfig.getInstance().mUser.isLoggedIn && AppConfig.getInstance().tgPrimeEnabled && AppConfig.getInstance().prime_city_enabled)) {
            view.findViewById(R.id.frg_more_rl_tg_prime).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.frg_more_rl_tg_prime).setVisibility(View.GONE);
        }

        faqLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);

        mainActivity = (MainActivity) getActivity();

        // Logged-in users see the points, profits, chat and wallet rows. The unread badge shows
        // the stored count only while isUnreadMessages is set. Logged-out users get all of these
        // rows hidden and no wallet request.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            showLoyaltyPoints(true);
            showProfits(true);
            chatLayout.setVisibility(View.VISIBLE);
            if (AppConfig.getInstance().isUnreadMessages) {
                unreadLayout.setVisibility(View.VISIBLE);
                txvUnreadMessages.setText("" + AppConfig.getInstance().unreadMsgsCount);
            } else {
                unreadLayout.setVisibility(View.GONE);
            }
            walletLayout.setVisibility(View.VISIBLE);

            // The credit text stays as laid out until showWalletResult fills it when this request
            // completes.
            requestWallet();

        } else {
            showLoyaltyPoints(false);
            showProfits(false);
            chatLayout.setVisibility(View.GONE);
            walletLayout.setVisibility(View.GONE);
        }
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The profile, notifications, chat and new-offer rows share one gate. A logged-in user
        // with a password set proceeds, a logged-in user without one gets the set-password dialog,
        // and anyone else is sent to login.
        switch (view.getId()) {
            case R.id.frg_more_rl_profile:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    if (AppConfig.getInstance().mUser.mUserSetPassword) {
                        navToChoicesFragment();
                    } else {
                        badgeUpdateListener.navtoSetPasswordDialog();
                    }
                } else {
                    badgeUpdateListener.navtoLogin();
                }
                break;

            case R.id.frg_more_rl_notifactn:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    if (AppConfig.getInstance().mUser.mUserSetPassword) {
                        navToAnnouncementFragment();
                    } else {
                        badgeUpdateListener.navtoSetPasswordDialog();
                    }
                } else {
                    badgeUpdateListener.navtoLogin();
                }
                break;

            case R.id.frg_more_rl_terms_conditions:
                // The progress dialog is shown before the request and cannot be cancelled, so it
                // stays up until showTrmsConditionsResult dismisses it.
                showProgDialog();
                requestTermsAndConditions();
                AppConfig.getInstance().requestScreenEvents(getActivity(), "Terms and Conditions", "", "", "");
                try {
                    AppConfig.getInstance().mTracker.setScreenName("Terms and Conditions");
                    AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Terms and Conditions");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.frg_more_rl_faq:
                navToFaqFragment();
                break;

            case R.id.frg_more_rl_chat:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    if (AppConfig.getInstance().mUser.mUserSetPassword) {
                        navToLiveChatScreen();
                    } else {
                        badgeUpdateListener.navtoSetPasswordDialog();
                    }
                } else {
                    badgeUpdateListener.navtoLogin();
                }
                break;

            case R.id.frg_more_rl_contact_us:
                showContactUsDialog();
                break;

            case R.id.frg_more_rl_insta:
                // Targets the Instagram app package first. If no activity handles that intent, the
                // catch reopens the profile as a plain web intent that any browser can take.
                WebEngageHelperUtility.Companion.getInstance().socialMediaViewed();
                Uri uri = Uri.parse("http://instagram.com/_u/sampleclinic");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/sampleclinic/")));
                }

                AppConfig.getInstance().requestScreenEvents(getActivity(), "Instagram Button Touched", "", "", "");
                try {
                    AppConfig.getInstance().mTracker.setScreenName("Instagram Button Touched");
                    AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Instagram Button Touched");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.frg_more_rl_location:
                showChangeLocationDialog();
                break;
            // Login is checked inside navToSubscriptionScreen, not here.
            case R.id.frg_more_rl_tg_prime:
                navToSubscriptionScreen();
                break;
            case R.id.frg_more_rl_new_offr_cntnr:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    if (AppConfig.getInstance().mUser.mUserSetPassword) {
                        navToClinicSubmissionFragment();
                    } else {
                        badgeUpdateListener.navtoSetPasswordDialog();
                    }
                } else {
                    badgeUpdateListener.navtoLogin();
                }
                break;
            case R.id.rl_signin:
                // No arguments are passed to MoreWebViewFragment, so the shared moreWebViewUrl
                // field is the only value set here for it, and it must be set before navigating.
                AppConfig.getInstance().moreWebViewUrl = "http://sampleclinic.example/doctors/sign_in";
                navToMoreWebViewFragment();
                AppConfig.getInstance().requestScreenEvents(getActivity(), "Clinic Signin Screen", "", "", "");

                try {
                    AppConfig.getInstance().mTracker.setScreenName("Clinic Signin Screen");
                    AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Clinic Signin Screen");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both ids lead to the points screen.
            case R.id.cl_points_screen:
            case R.id.iv_arrow_points:
                navToPointsFragment();
                break;
            case R.id.cl_profits_screen:
                navToProfitsFragment();
        }
    }

// Navigation Handlers

    private void navToPointsFragment() {
        if(getActivity() != null) {
            PointsFragment pointsFragment = new PointsFragment();
            FragmentTransaction pointsFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            pointsFragmentTransaction.add(R.id.act_main_content_frg, pointsFragment, "PointsFragment");
            pointsFragmentTransaction.addToBackStack("PointsFragment");
            pointsFragmentTransaction.hide(this);
            pointsFragmentTransaction.commit();
        }
    }

    /**
     * Same add, hide and back-stack pattern as navToPointsFragment, for the profits screen.
     */
    private void navToProfitsFragment() {
        if(getActivity() != null) {
            ProfitsFragment profitsFragment = new ProfitsFragment();
            FragmentTransaction profitsFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            profitsFragmentTransaction.add(R.id.act_main_content_frg, profitsFragment, "ProfitsFragment");
            profitsFragmentTransaction.addToBackStack("ProfitsFragment");
            profitsFragmentTransaction.hide(this);
            profitsFragmentTransaction.commit();
        }
    }

    /**
     * Same add, hide and back-stack pattern, reached from the profile row once the login and
     * password gate passes.
     */
    private void navToChoicesFragment() {
        if(getActivity() != null) {
            ChoicesFragment choicesFragment = new ChoicesFragment();
            FragmentTransaction choicesFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            choicesFragmentTransaction.add(R.id.act_main_content_frg, choicesFragment, "ChoicesFragment");
            choicesFragmentTransaction.addToBackStack("ChoicesFragment");
            choicesFragmentTransaction.hide(this);
            choicesFragmentTransaction.commit();
        }
    }

    /**
     * Same add, hide and back-stack pattern, reached from the notifications row after the gate.
     */
    private void navToAnnouncementFragment() {
        if(getActivity() != null) {
            AnnouncementFragment announcementFragment = new AnnouncementFragment();
            FragmentTransaction announcementFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            announcementFragmentTransaction.add(R.id.act_main_content_frg, announcementFragment, "AnnouncementFragment");
            announcementFragmentTransaction.addToBackStack("AnnouncementFragment");
            announcementFragmentTransaction.hide(this);
            announcementFragmentTransaction.commit();
        }
    }

    /**
     * Same pattern for the FAQ row, which has no login gate.
     */
    private void navToFaqFragment() {
        if(getActivity() != null) {
            FaqFragment faqFragment = new FaqFragment();
            FragmentTransaction faqFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            faqFragmentTransaction.add(R.id.act_main_content_frg, faqFragment, "FaqFragment");
            faqFragmentTransaction.addToBackStack("FaqFragment");
            faqFragmentTransaction.hide(this);
            faqFragmentTransaction.commit();
        }
    }

    /**
     * Same pattern for the new-offer row after the login and password gate.
     */
    private void navToClinicSubmissionFragment() {
        if(getActivity() != null) {
            ClinicSubmissionFragment clinicSubmissionFragment = new ClinicSubmissionFragment();
            FragmentTransaction clinicSubmissionFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            clinicSubmissionFragmentTransaction.add(R.id.act_main_content_frg, clinicSubmissionFragment, "ClinicSubmissionFragment");
            clinicSubmissionFragmentTransaction.addToBackStack("ClinicSubmissionFragment");
            clinicSubmissionFragmentTransaction.hide(this);
            clinicSubmissionFragmentTransaction.commit();
        }
    }

    /**
     * Uses replace rather than add, so the fragments currently in the container are removed in
     * this transaction. Popping the back stack restores them.
     */
    private void navToLiveChatScreen() {
        if(getActivity() != null) {
            FragmentTransaction liveFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            liveFragmentTransaction.replace(R.id.act_main_content_frg, new ChatFragment(), "ChatFragment");
            liveFragmentTransaction.addToBackStack("ChatFragment");
            liveFragmentTransaction.hide(this);
            liveFragmentTransaction.commit();
        }
    }

    /**
     * Called only from showTrmsConditionsResult, after it stores the terms URL in moreWebViewUrl.
     */
    private void navToWebViewFragment() {
        if(getActivity() != null) {
            WebViewFragment webViewFragment = new WebViewFragment();
            FragmentTransaction webViewFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            webViewFragmentTransaction.add(R.id.act_main_content_frg, webViewFragment, "WebViewFragment");
            webViewFragmentTransaction.addToBackStack("WebViewFragment");
            webViewFragmentTransaction.hide(this);
            webViewFragmentTransaction.commit();
        }
    }

    private void navToMoreWebViewFragment() {
        if(getActivity() != null) {
            MoreWebViewFragment moreWebViewFragment = new MoreWebViewFragment();
            FragmentTransaction moreWebViewFragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            moreWebViewFragmentTransaction.add(R.id.act_main_content_frg, moreWebViewFragment, "MoreWebViewFragment");
            moreWebViewFragmentTransaction.addToBackStack("MoreWebViewFragment");
            moreWebViewFragmentTransaction.hide(this);
            moreWebViewFragmentTransaction.commit();
        }
    }

    /**
     * Logged-out users are sent to login instead. Unlike the other gated rows, no set-password
     * check is made here.
     */
    private void navToSubscriptionScreen() {
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            if(getActivity() != null) {
                SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
                FragmentTransaction subscriptionFragmentTransaction =
                        getActivity().getSupportFragmentManager().beginTransaction();
                subscriptionFragmentTransaction.replace(R.id.act_main_content_frg,
                        subscriptionFragment, "SubscriptionFragment");
                subscriptionFragmentTransaction.addToBackStack("SubscriptionFragment");
                subscriptionFragmentTransaction.hide(this);
                subscriptionFragmentTransaction.commit();
            }
        } else {
            badgeUpdateListener.navtoLogin();
        }
    }

    /**
     * Success and failure both go to showWalletResult. An exception is turned into its string and
     * reported as a failure. Logout callbacks are ignored.
     */
    public void requestWallet() {
        new Wallet_WebHit_Get_wallet()
                .getWallet(getActivity(), new IWebCallback() {
                    @Override
                    public void onWebResult(boolean isSuccess, String mWebMsg) {
                        showWalletResult(mWebMsg, isSuccess);
                    }

                    @Override
                    public void onWebLogout() {
                        //NA
                    }

                    @Override
                    public void onWebException(Exception e) {
                        String mWebMsg = e.toString();
                        showWalletResult(mWebMsg, false);
                    }
                });
    }

    /**
     * Only the success flag is forwarded. The cities themselves are read by showCitiesResult from
     * the static responseModel.
     */
    private void requestCities() {
        new Cities_WebHit_GET_getCities()
                .getMoreCities(getContext(), new IWebCallback() {
                    @Override
                    public void onWebResult(boolean isSuccess, String mWebMsg) {
                        showCitiesResult(isSuccess);
                    }

                    @Override
                    public void onWebLogout() {
                        //NA
                    }

                    @Override
                    public void onWebException(Exception e) {
                        showCitiesResult(false);
                    }
                });
    }

    /**
     * Passes this fragment to the web hit instead of an IWebCallback.
     */
    private void requestTermsAndConditions() {
        new TermsConditions_WebHit_Get_terms_and_conditions()
                .getTermsAndConditions(getContext(), this);
    }

    //Show Results

    public final void showWalletResult(String mWebMsg, boolean isSuccess) {
        // On success, the amount is parsed from the static response, and a missing or empty amount
        // shows zero instead. Whole values print without decimals: "12.0" parses to 12.0f, which
        // equals (long) 12, so "12" is shown. "12.5" fails that test and prints as "12.50".
        // Locale.US keeps the digits and the decimal point in ASCII.
        if (isSuccess) {
            if (Wallet_WebHit_Get_wallet.responseModel != null && Wallet_WebHit_Get_wallet.responseModel.getData() != null
                    && Wallet_WebHit_Get_wallet.responseModel.getData().getWallet_amount() != null
                    && Wallet_WebHit_Get_wallet.responseModel.getData().getWallet_amount().length() > 0) {
                float amount = Float.parseFloat(Wallet_WebHit_Get_wallet.responseModel.getData().getWallet_amount());
                String result;
                if (amount == (long) amount)
                    result = String.format(Locale.US, "%d", (long) amount);
                else
                    result = String.format(Locale.US, "%.2f", amount);

                txvCredits.setText(result + " ريال");
            } else {
                txvCredits.setText("ريال 0");
            }

        } else {
            // On failure, the web message is shown as a short toast, and the credit text keeps its
            // previous value.
            CustomToast.showToastMessage(getActivity(), mWebMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Dismisses the contact dialog before navigating, then applies the same login and password
     * gate as the chat row.
     */
    public void instantChatContactClick(Dialog dialog, View view) {
        if (dialog != null)
            dialog.dismiss();

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            if (AppConfig.getInstance().mUser.mUserSetPassword) {
                navToLiveChatScreen();
            } else {
                badgeUpdateListener.navtoSetPasswordDialog();
            }
        } else {
            badgeUpdateListener.navtoLogin();
        }
    }

    /**
     * Builds a bottom-anchored, full-width dialog with a transparent background. Clearing
     * FLAG_DIM_BEHIND keeps the screen behind it undimmed.
     */
    public void showContactUsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView((R.layout.dlg_contact_us));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);


        TextView txvInstantChat = (TextView) dialog.findViewById(R.id.txv_instnt_chat);
        TextView txvInstantCall = (TextView) dialog.findViewById(R.id.txv_instnt_call);
        TextView txvEmail = (TextView) dialog.findViewById(R.id.txv_email);

        // Only the chat entry receives the dialog so it can dismiss it. The call and email entries
        // leave it open.
        txvInstantChat.setOnClickListener(v -> instantChatContactClick(dialog, v));
        txvInstantCall.setOnClickListener(v -> phoneContactClick(v));
        txvEmail.setOnClickListener(v -> emailContactClick(v));

        dialog.show();

        // The screen event is logged each time the dialog opens, after it is shown.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Contact Us Screen - More", "", "", "");

        try {
            AppConfig.getInstance().mTracker.setScreenName("Contact Us Screen - More");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Contact Us Screen - More");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the stored number filled in but does not place the call.
     */
    void phoneContactClick(View view) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + AppConfig.getInstance().loadPhoneNo()));
        startActivity(callIntent);
    }

    /**
     * Sends a plain-text ACTION_SEND intent prefilled with the support address, subject and body,
     * through a chooser so the user picks the mail app.
     */
    void emailContactClick(View view) {
        WebEngageHelperUtility.Companion.getInstance().contactInitiated("Email");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@sampleclinic.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "message");
        emailIntent.setType("text/plain");
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
    }

    /**
     * Each call creates a new full-theme dialog and overwrites progressDialog. Setting it
     * non-cancelable means back presses cannot close it.
     */
    private void showProgDialog() {
        progressDialog = new Dialog(getActivity(), R.style.AppTheme);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses the progress dialog first, whatever the outcome. On success, the terms URL from
     * the static response is stored in moreWebViewUrl before navToWebViewFragment runs. On
     * failure, mWebMsg is shown as a toast.
     */
    public void showTrmsConditionsResult(boolean isSuccess, String mWebMsg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (isSuccess) {
            AppConfig.getInstance().moreWebViewUrl = TermsConditions_WebHit_Get_terms_and_conditions.responseModel.getData().getTermsAndConditions();
            navToWebViewFragment();
        } else {
            CustomToast.showToastMessage(getContext(), mWebMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    public void showCitiesResult(boolean isSuccess) {
        // Also dismisses the shared progress dialog, but only if one is currently showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // On success, the list is cleared and rebuilt from the response in order, with every city
        // starting unselected. On failure, the previous list is kept unchanged, so an earlier
        // successful load still backs the dialog.
        if (isSuccess) {
            if (cities.size() > 0)
                cities.clear();
            for (int i = 0; i < Cities_WebHit_GET_getCities.responseModel.getData().getCities().size(); i++) {
                DModelCities modelCities = new DModelCities();
                modelCities.setId(Cities_WebHit_GET_getCities.responseModel.getData().getCities().get(i).getId());
                modelCities.setCityName(Cities_WebHit_GET_getCities.responseModel.getData().getCities().get(i).getName());
                modelCities.setSelected(false);
                cities.add(modelCities);
            }
        }
    }

    /**
     * With no cities loaded, a tap starts another request instead of showing anything. The user
     * must tap again once the list has filled.
     */
    private void showChangeLocationDialog() {
        if (cities.size() > 0) {
            dialogCities = new Dialog(getContext());
            dialogCities.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogCities.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogCities.setContentView((R.layout.dialog_cities));

            // Same bottom, full-width, undimmed window setup as the contact dialog.
            Window window = dialogCities.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);

            ListView listCities = (ListView) dialogCities.findViewById(R.id.list_cities);
            // The adapter receives the dialog, the activity and this fragment along with the list.
            CitiesAdapter citiesAdapter = new CitiesAdapter(getContext(), cities, dialogCities, (MainActivity) getActivity(), this);
            listCities.setAdapter(citiesAdapter);

            dialogCities.show();

        } else {
            requestCities();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(AppConfig.getInstance().mUser.isLoggedIn) showProfits(true);
        if (!hidden) {
            try {
                badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_more_header));
                badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
                badgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
                AppConfig.getInstance().setDefLanguage(requireActivity());

                if (AppConfig.getInstance().isUnreadMessages) {
                    unreadLayout.setVisibility(View.VISIBLE);
                    txvUnreadMessages.setText("" + AppConfig.getInstance().unreadMsgsCount);
                } else {
                    unreadLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When shown, points are rounded to the nearest integer: 7.6 becomes 8 and 7.4 becomes 7. A
     * null points value shows 0, as does a missing response or data.
     */
    private void showLoyaltyPoints(Boolean bool) {
        if (bool) {
            pointsLayout.setVisibility(View.VISIBLE);
            if(LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) {
                Double doublePoints;
                int intPoints;
                doublePoints = LoyaltyDetails_Get.responseModel.getData().getUser_points();
                if(doublePoints != null) intPoints = (int) Math.round(doublePoints);
                else intPoints = 0;

                tvLoyaltyPoints.setText(intPoints + " نقطة");
            }
            else{
                tvLoyaltyPoints.setText("0 نقطة");
            }
        } else {
            pointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When shown, the active profit revenue is rounded the same way, so 149.5 becomes 150. A
     * missing response or data shows 0. The row is hidden when the argument is false.
     */
    private void showProfits(Boolean bool) {
        if(bool) {
            profitsLayout.setVisibility(View.VISIBLE);
            if(LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) {
                int profit_revenue;
                profit_revenue = (int) Math.round(LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue());

                tvProfits.setText(profit_revenue + " ريال");
            }
            else{
                tvProfits.setText("ريال 0");
            }
        }
        else {
            profitsLayout.setVisibility(View.GONE);
        }
    }
}
