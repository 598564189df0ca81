/*
 * Shows a search screen with two tabs whose content is a child fragment swapped into one
 * container. The doctors tab is loaded directly at creation, and later tab selections replace it.
 * onCreateView configures the host activity's toolbar, bottom tabs and header through
 * IBadgeUpdateListener, and onHiddenChanged applies the same settings again when this fragment is
 * shown after being hidden. It also records navigation flags and a default search filter in the
 * shared AppConfig singleton and logs a screen view. navToHomeOffersNearestClinic opens a clinic
 * screen over this one on the activity's back stack.
 */
package com.renratro.HomeAuxiliaries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    private final byte STATE_TLBR_NONE = 0;
    /**
     * The host activity cast to the listener interface, reassigned in onCreateView and
     * onHiddenChanged; if the cast fails, the exception is caught and the old value stays.
     */
    public IBadgeUpdateListener badgeListener;
    /**
     * Starts empty in initData and is handed to the grid adapter built in onCreateView.
     */
    public ArrayList offers;
    public TabLayout tabLayout;

    /**
     * Must run before setTabs, which dereferences tabLayout.
     */
    private void bindViews(View view) {
        this.tabLayout = view.findViewById(R.id.frg_search_tablayout);
    }

    private void initData() {
        this.offers = new ArrayList();
        new ArrayList();
        new ArrayList();
        // Both flags are set on the shared AppConfig instance, so they stay set after this
        // fragment is gone.
        AppConfig.getInstance().isComingFromHome = true;
        AppConfig.getInstance().isComingFromSearch = true;
    }

    /**
     * The tab listener is attached only after both tabs already exist, so it does not load the
     * first tab's content; this call fills the container for it.
     */
    private void setFirstFragment() {
        Fragment frg = new NearestClinicListingFragment();
        FragmentTransaction txn = getChildFragmentManager().beginTransaction();
        txn.replace(R.id.frg_search_frm_layout, frg);
        // Uses the same transition value as the tab switches in setTabs so the first load and
        // later switches animate alike.
        txn.setTransition(4097);
        txn.commit();
    }

    /**
     * Tabs are added in order, giving the doctors tab position 0 and the offer-id tab position 1,
     * which the switch below relies on.
     */
    private void setTabs() {
        TabLayout.Tab tabName = this.tabLayout.newTab();
        tabName.setText(getResources().getString(R.string.frg_search_doctors));
        tabLayout.addTab(tabName);
        TabLayout.Tab tabNameNew = this.tabLayout.newTab();
        tabNameNew.setText(getResources().getString(R.string.frg_search_offers_id));
        tabLayout.addTab(tabNameNew);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment frg = null;
                // Maps the tab position to a new child fragment; any other position leaves frg
                // null and nothing is replaced.
                switch (tab.getPosition()) {
                    case 0:
                        frg = new NearestClinicListingFragment();
                        break;
                    case 1:
                        frg = new SearchByOfferIdFragment();
                        break;
                }
                if (frg != null) {
                    // A fresh fragment is built on each selection and replace drops the previous
                    // one, so returning to a tab does not restore its earlier instance.
                    FragmentTransaction txn = getChildFragmentManager().beginTransaction();
                    txn.replace(R.id.frg_search_frm_layout, frg);
                    txn.setTransition(4097);
                    txn.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab keeps the child fragment as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Opens the clinic offers screen with the name and id passed as arguments. It is added to the
     * activity's container and this fragment is hidden rather than removed, with a back-stack
     * entry, so popping it shows this fragment again and triggers onHiddenChanged. If the fragment
     * is detached, nothing happens.
     */
    public void navToHomeOffersNearestClinic(String clinicName, String clinicId) {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("nearest_clinic_title", clinicName);
            bundle.putString("key_doc_id", clinicId);
            Fragment frg = new HomeOffersNearestClinicFragment();
            frg.setArguments(bundle);
            FragmentTransaction txn = getActivity().getSupportFragmentManager().beginTransaction();
            txn.add(R.id.act_main_content_frg, frg, "HomeOffersNearestClinicFragment");
            txn.addToBackStack("HomeOffersNearestClinicFragment");
            txn.hide(this);
            txn.commit();
        }
    }

    @Override
    public void onClick(View view) {
        // The home button on the empty-result layout leaves this screen by popping the activity's
        // back stack.
        if (view.getId() == R.id.lay_no_search_btn_home && getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fagment_search, container, false);
        try {
            // Any exception in the toolbar setup, including a host activity that does not
            // implement the interface, is caught here so the view is still built.
            this.badgeListener = (IBadgeUpdateListener) requireActivity();
            this.badgeListener.switchToolbarState(0);
            this.badgeListener.setBackButtonVisibility(View.VISIBLE);
            this.badgeListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
            this.badgeListener.setChatVisibility(View.GONE);
            this.badgeListener.setBottomTabVisiblity(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initData must come before the adapter below reads offers, and bindViews before setTabs.
        initData();
        bindViews(view);
        setTabs();
        setFirstFragment();
        // The default filter is set on every view creation, matching the doctors tab that is shown
        // first.
        AppConfig.getInstance().saveSearchFilter("By Doctor");
        if (getActivity() != null)
            ((MainActivity) getActivity()).updateSearchHintTexts();

        new HomeOffersGridAdapter(getActivity(), true, 0, this.offers, SearchFragment.this, "favouriates", false, this);
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Search Screen", "", "", "");
        // Analytics failures are caught so the inflated view is still returned.
        try {
            AppConfig.getInstance().mTracker.setScreenName("Search Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Search Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after hide() does not run onCreateView, so the toolbar state that
        // another screen may have changed is restored here.
        if (!hidden) {
            try {
                this.badgeListener = (IBadgeUpdateListener) requireActivity();
                this.badgeListener.switchToolbarState(0);
                this.badgeListener.setBackButtonVisibility(View.VISIBLE);
                this.badgeListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
                this.badgeListener.setChatVisibility(View.GONE);
                this.badgeListener.setBottomTabVisiblity(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(int position, Object object) {
    }
}
