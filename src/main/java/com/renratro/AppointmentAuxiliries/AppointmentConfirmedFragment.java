/*
 * Confirmation screen shown after an appointment is booked: it sets up the host activity's
 * toolbar, shows a line with the cart item count, and offers two exits. Its views are found in
 * onCreateView, and both buttons share this fragment's onClick. The confirm-payment button sets a
 * flag on the shared AppConfig singleton, records an add-to-cart event and opens the cart through
 * MainActivity. The continue-shopping button clears the whole back stack before asking
 * MainActivity for the new-arrivals screen.
 */
package com.renratro.AppointmentAuxiliries;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.adjust.AdjustHelperUtility;

public class AppointmentConfirmedFragment extends Fragment implements View.OnClickListener {

    public IBadgeUpdateListener badgeUpdateListener;

    public TextView mainTextView;
    public Button continueShoppingButton;

    /**
     * Swaps a new CartFragment tagged "CartFragment" into the main content frame; no back-stack
     * entry is added, so Back does not return here.
     */
    private void navigateToCartFragment() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.act_main_content_frg, new CartFragment(), "CartFragment");
        fragmentTransaction.commit();
    }

    private void navigateToNewArrivalFragment() {

        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();

        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so Back will not
        // return to earlier screens.
        fragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
        );

        // The home tab holds the new arrivals.
        ((MainActivity) requireActivity()).navtoNewArrivalsFragment();

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.frg_appointment_confirmed_btn_confirm_payment:
                // The flag is set on the shared singleton before navigating, so it is already in
                // place when the cart screen opens.
                AppConfig.getInstance().isComingFromHomeToCart = true;
                AdjustHelperUtility.Companion.getInstance().addToCart();
                ((MainActivity) requireActivity()).navToCartFragment();
                break;
            case R.id.frg_appointment_confirmed_btn_continue_shopping:
                navigateToNewArrivalFragment();
                break;

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_confirmed, null);

        try {
            // If the host activity does not implement the listener, the cast fails, and the
            // exception is caught and printed.
            badgeUpdateListener = (IBadgeUpdateListener) getActivity();
        } catch (ClassCastException c) {
            c.printStackTrace();
        }

        // Every toolbar call sits in one try block, so if the listener is null, the first call
        // throws and all the setup below it is skipped.
        try {
            badgeUpdateListener.switchToolbarState(0);
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_appt_cnfrmd_cntnue_shpng));
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
            badgeUpdateListener.setGridButton(View.GONE);
            badgeUpdateListener.setSaveButtonVisibility(View.GONE);
            badgeUpdateListener.setShareButtonVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainTextView = view.findViewById(R.id.frg_appointment_confirmed_txv_main);
        continueShoppingButton = view.findViewById(R.id.frg_appointment_confirmed_btn_continue_shopping);
        Button confirmButton = view.findViewById(R.id.frg_appointment_confirmed_btn_confirm_payment);

        confirmButton.setOnClickListener(this);
        continueShoppingButton.setOnClickListener(this);

        // Joins the title, a space, the cart count and a fixed Arabic suffix, so a count of 3
        // gives "<title> 3 <suffix>".
        mainTextView.setText(getResources().getString(R.string.appt_cnfrmd_title) +
                " " + AppConfig.getInstance().cartItemsCount + " عروض");

        return view;
    }

    @Override
    public void onStop() {
        // Closes any progress dialog held by AppConfig once this screen stops being visible.
        AppConfig.getInstance().hideProgressDialog();
        super.onStop();
    }
}
