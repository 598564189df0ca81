/*
 * Runs the appointments screen. Two header panels work as tabs that swap a child container between
 * the current and previous appointment lists, and a chat icon opens live chat or login.
 * onCreateMethod picks the list from the arguments and resets shared AppConfig state. It runs when
 * the view is created and again whenever a rating, complaint/refund or change-offer screen reports
 * back through AppointmentCallback. The navigation helpers add other screens over the activity's
 * main content container, hide this fragment and push a back-stack entry, so pressing back shows
 * it again. onResume sets up the host activity's toolbar through IBadgeUpdateListener.
 */
package com.renratro.ParentFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.AppointmentTrackingFragment;
import com.renratro.AppointmentAuxiliries.ChangeOfferFragment;
import com.renratro.AppointmentAuxiliries.CurrentAppointmentFragment;
import com.renratro.AppointmentAuxiliries.EReceiptFragment;
import com.renratro.AppointmentAuxiliries.LocationMapFragment;
import com.renratro.AppointmentAuxiliries.PreviousAppointmentFragment;
import com.renratro.AppointmentAuxiliries.RatingFragment;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.ComplaintRefundFragment;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils.Companion;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.HomeAuxiliaries.NewArrivalsFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;

public class AppointmentsFragment extends Fragment implements View.OnClickListener {

    public ConstraintLayout previousAppointmentLayout, currentAppointmentLayout;
    public TextView previousAppointmentText, currentAppointmentText;
    /**
     * Assigned from the host activity in onResume; onClick also relies on it for the login
     * redirect.
     */
    public IBadgeUpdateListener badgeListener;
    public ImageView chatImage;

    /**
     * These static entry points let AppointmentCallback reach the private result handlers below,
     * each passing the flag on unchanged.
     */
    public static void invokeComplaintRefundResult(AppointmentsFragment fragment, boolean z) {
        fragment.onComplaintRefundResult(z);
    }

    public static void invokeChangeOfferResult(AppointmentsFragment fragment, boolean z) {
        fragment.onChangeOfferResult(z);
    }

    public static void invokeRatingResult(AppointmentsFragment fragment, boolean z) {
        fragment.onRatingResult(z);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must come first, because onCreateMethod recolors the panels through the fields
        // that bindViews assigns.
        View root = inflater.inflate(R.layout.fragment_appointments, container, false);
        bindViews(root);
        onCreateMethod();
        return root;
    }

    private void bindViews(View view) {
        previousAppointmentLayout = view.findViewById(R.id.constraint_previous_appointment);
        currentAppointmentLayout = view.findViewById(R.id.constraintCurrentAppointment);
        previousAppointmentText = view.findViewById(R.id.textViewPreviousAppointment);
        currentAppointmentText = view.findViewById(R.id.textViewCurrentAppointment);
        chatImage = view.findViewById(R.id.iv_chat);

        // The fragment is the click listener for all three views, and onClick tells them apart by
        // view id.
        previousAppointmentLayout.setOnClickListener(this);
        currentAppointmentLayout.setOnClickListener(this);
        chatImage.setOnClickListener(this);
    }

    /**
     * Position 0 shows current appointments and 1 shows previous ones; any other value picks no
     * fragment, so the container is left as it is. The child fragment manager keeps the list
     * inside this fragment's own layout.
     */
    private void changeTab(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new CurrentAppointmentFragment();
                break;
            case 1:
                fragment = new PreviousAppointmentFragment();
                break;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frg_app_frm_layout, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

    /**
     * The flag z is ignored here and in the two handlers below: any result from a child screen
     * simply reruns onCreateMethod.
     */
    private void onChangeOfferResult(boolean z) {
        onCreateMethod();
    }

    private void onComplaintRefundResult(boolean z) {
        onCreateMethod();
    }

    private void onRatingResult(boolean z) {
        onCreateMethod();
    }

    /**
     * With arguments, only a navigation value of "points" does anything, showing the previous list
     * with its panel highlighted; any other value changes nothing. Without arguments, shared state
     * is reset and the current list is shown.
     */
    private void onCreateMethod() {

        if (getArguments() != null) {
            String navigation = getArguments().getString("navigation");
            if (navigation.equals("points")) {
                setPreviousAppointment();
                changeBackgroundColor(0);
            }

        } else {
            // Resets fields on the AppConfig singleton that other screens also read: the web view
            // back state becomes 0, the app state becomes 3, and Companion's status code is
            // cleared.
            AppConfig.getInstance().mWebViewBackState = 0;
            AppConfig.getInstance().mStateApp = 3;
            Companion.Companion.setStatusCode("");
            setFirstFragment();
            changeBackgroundColor(1);

            // This is a one-shot flag. When set, it is cleared and the previous panel is drawn as
            // selected, overriding the colors just applied, while the current list stays in the
            // container.
            if (AppConfig.getInstance().isCurrentAppointment) {
                AppConfig.getInstance().isCurrentAppointment = false;
                previousAppointmentLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.royal_purple));
                previousAppointmentText.setTextColor(getActivity().getResources().getColor(R.color.white));
                currentAppointmentLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                currentAppointmentText.setTextColor(getActivity().getResources().getColor(R.color.black));
            }

            // Reset on every pass through this branch, including after each child-screen result.
            AppConfig.getInstance().mAppointmentId = -1;
        }
    }

    //default first fragment to open
    private void setFirstFragment() {
        Fragment fragment = new CurrentAppointmentFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frg_app_frm_layout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    private void setPreviousAppointment() {
        Fragment fragment = new PreviousAppointmentFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frg_app_frm_layout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * A value of 0 makes the previous panel purple with white text and the current panel white
     * with black text. A value of 1 does the reverse, and any other value changes nothing.
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    public void changeBackgroundColor(int color) {
        switch (color) {
            case 0:
                previousAppointmentLayout.setBackgroundColor(requireActivity().getResources().getColor(R.color.royal_purple));
                previousAppointmentText.setTextColor(requireActivity().getResources().getColor(R.color.white));
                currentAppointmentLayout.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
                currentAppointmentText.setTextColor(requireActivity().getResources().getColor(R.color.black));
                break;

            case 1:
                currentAppointmentLayout.setBackgroundColor(requireActivity().getResources().getColor(R.color.royal_purple));
                currentAppointmentText.setTextColor(requireActivity().getResources().getColor(R.color.white));
                previousAppointmentLayout.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
                previousAppointmentText.setTextColor(requireActivity().getResources().getColor(R.color.black));
                break;
        }

    }

    /**
     * Callback type 0 sends the rating result back to onRatingResult. The screen is added, not
     * replaced, over act_main_content_frg, and this fragment is only hidden. Popping the named
     * back-stack entry reverses both steps and shows this fragment again with its views intact.
     */
    public void navToRatingFragment() {
        RatingFragment ratingFragment = new RatingFragment(new AppointmentCallback(this, 0));
        final FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, ratingFragment, "RatingFragment");
        fragmentTransaction.addToBackStack("RatingFragment");
        fragmentTransaction.hide(AppointmentsFragment.this);
        fragmentTransaction.commit();
    }
    public void navToLocationFragment() {
        LocationMapFragment locationFragment = new LocationMapFragment();
        final FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, locationFragment, "LocationMapFragment");
        fragmentTransaction.addToBackStack("LocationMapFragment");
        fragmentTransaction.hide(AppointmentsFragment.this);
        fragmentTransaction.commit();
    }

    public void navToComplaintRefundFragment(Bundle bundle) {
        ComplaintRefundFragment fragobj = new ComplaintRefundFragment(
                new AppointmentCallback(this, 1));
        final FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // Arguments are set before the commit, since a fragment's arguments cannot be set once its
        // state is saved. Callback type 1 routes the result to onComplaintRefundResult.
        fragobj.setArguments(bundle);
        fragmentTransaction.add(R.id.act_main_content_frg, fragobj, "ComplaintRefundFragment");
        fragmentTransaction.addToBackStack("ComplaintRefundFragment");
        fragmentTransaction.hide(AppointmentsFragment.this);
        fragmentTransaction.commit();

    }

    public void navToChangeOffer(Bundle bundle) {
        ChangeOfferFragment changeOfferFragment = new ChangeOfferFragment(
                new AppointmentCallback(this, 2));
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        changeOfferFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.act_main_content_frg, changeOfferFragment, "ChangeOfferFragment");
        fragmentTransaction.addToBackStack("ChangeOfferFragment");
        fragmentTransaction.hide(AppointmentsFragment.this);
        fragmentTransaction.commit();
    }

    public void navToAppointmentTrackingFragment() {
        AppointmentTrackingFragment changeOfferFragment = new AppointmentTrackingFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, changeOfferFragment, "AppointmentTrackingFragment");
        fragmentTransaction.addToBackStack("AppointmentTrackingFragment");
        fragmentTransaction.hide(AppointmentsFragment.this);
        fragmentTransaction.commit();
    }

    public void navToEReceiptFragment(String url, boolean type) { //type - true if its tabby

        Bundle bundle = new Bundle();
        // EReceiptFragment receives both values through its arguments, under the keys
        // "tabby_receipt" and "tabby_url".
        bundle.putBoolean("tabby_receipt", type);
        bundle.putString("tabby_url", url);

        EReceiptFragment changeOfferFragment = new EReceiptFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        changeOfferFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.act_main_content_frg, changeOfferFragment, "EReceiptFragment");
        fragmentTransaction.addToBackStack("EReceiptFragment");
        fragmentTransaction.hide(AppointmentsFragment.this);
        fragmentTransaction.commit();
    }

    public void navToNewArrivalsFragment() {
        // popBackStack is asynchronous, so the entry count does not drop while this loop runs and
        // the loop queues one pop per entry. With 3 entries it queues three pops. The replace
        // below is queued after them and adds no back-stack entry, so pressing back does not
        // return here.
        for (int i = 0; i < requireActivity().getSupportFragmentManager().getBackStackEntryCount(); ++i) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
        NewArrivalsFragment frag = new NewArrivalsFragment();
        FragmentTransaction mTransaction;
        mTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.act_main_content_frg, frag, "NewArrivalsFragment");
        mTransaction.commit();
    }

    @Override
    public void onResume() {
        try {
            // If the host activity does not implement IBadgeUpdateListener, the cast throws and
            // the catch only prints the exception. The toolbar is then left as it was, and
            // super.onResume still runs below.
            badgeListener = (IBadgeUpdateListener) getActivity();
            if (badgeListener != null) {
                badgeListener = (IBadgeUpdateListener) requireActivity();
                badgeListener.switchToolbarState(0);
                badgeListener.setHeaderTitle(getResources().getString(R.string.act_main_appointments));
                badgeListener.setChatVisibility(View.GONE);
                badgeListener.setBackButtonVisibility(View.VISIBLE);
                badgeListener.setBottomTabVisiblity(View.VISIBLE);
                badgeListener.setGridButton(View.GONE);
                badgeListener.setSaveButtonVisibility(View.GONE);
                badgeListener.setShareButtonVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The indices are inverted between the two methods: the previous list is tab 1 with
            // color 0, and the current list is tab 0 with color 1.
            case R.id.constraint_previous_appointment:
                changeTab(1);
                changeBackgroundColor(0);
                break;

            case R.id.constraintCurrentAppointment:
                changeTab(0);
                changeBackgroundColor(1);
                break;

            case R.id.iv_chat:
                // Logged-in users go straight to chat. Otherwise isCommingFromChat is cleared and
                // the host activity is asked to show login.
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    navtoLiveChatScreen();
                } else {
                    AppConfig.getInstance().isCommingFromChat = false;
                    badgeListener.navtoLogin();
                }
                break;
        }
    }
    public void navtoLiveChatScreen() {
        ChatFragment chatFragment = new ChatFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, chatFragment, "ChatFragment");
        fragmentTransaction.addToBackStack("ChatFragment");
        fragmentTransaction.hide(AppointmentsFragment.this);
        fragmentTransaction.commit();
    }

}
