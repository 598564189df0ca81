/*
 * Shows the home screen: a TabLayout with new-arrivals and special-offers tabs that swaps the
 * matching fragment into frg_home_frame_layout, with new arrivals shown first. Both on view
 * creation and whenever the fragment is shown again, it sets the host activity's toolbar through
 * IBadgeUpdateListener and returns to the first tab. The transactions go through the activity's
 * fragment manager, not a child manager, and none of them is added to the back stack.
 */
package com.renratro.ParentFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.HomeAuxiliaries.NewArrivalsFragment;
import com.renratro.HomeAuxiliaries.TgSpecialOffersFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment extends Fragment {


    public IBadgeUpdateListener badgeListener;
    /**
     * One constant is passed to switchToolbarState both at creation and when the fragment is shown
     * again, so the two calls agree.
     */
    private final byte STATE_TLBR_SEARCH_CITY = 9;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        try {
            badgeListener = (IBadgeUpdateListener) this.requireActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        badgeListener.switchToolbarState(STATE_TLBR_SEARCH_CITY);
        badgeListener.setHeaderTitle("");
        // Sets the shared app state to 1 for home; AppointmentsFragment writes 3 to the same
        // field.
        AppConfig.getInstance().mStateApp = 1;
        tabLayout = (TabLayout) root.findViewById(R.id.simpleTabLayout);
        // TabLayout selects the first tab added to an empty layout, but setTabs attaches its
        // listener after adding the tabs, so no transaction fires. setFirstFragment then loads new
        // arrivals explicitly.
        setTabs();
        setFirstFragment();

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            try {
                badgeListener.switchToolbarState(STATE_TLBR_SEARCH_CITY);
                badgeListener.setBackButtonVisibility(View.GONE);
                badgeListener.showHeaderTitle(View.VISIBLE);
                badgeListener.setHeaderTitle("");
                badgeListener.setBottomTabVisiblity(View.VISIBLE);
                // Selecting a different tab fires onTabSelected, which loads new arrivals.
                // Selecting tab 0 when it is already selected would only fire onTabReselected,
                // which is empty, so in that case the fragment is loaded directly.
                if (tabLayout.getSelectedTabPosition() != 0) {
                    tabLayout.getTabAt(0).select();
                } else {
                    setFirstFragment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    // adds the two tabs and swaps the content fragment when one is selected
    private void setTabs() {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.act_main_new_arrivals));
        tabLayout.addTab(tab);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getResources().getString(R.string.act_main_special_offers));
        tabLayout.addTab(tab1);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener can fire while the fragment is detached; in that case it does
                // nothing.
                if (getActivity() != null) {
                    Fragment fragment = null;
                    switch (tab.getPosition()) {
                        case 0:
                            fragment = new NewArrivalsFragment();
                            break;
                        case 1:
                            fragment = new TgSpecialOffersFragment();
                            break;
                    }
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // A position above 1 leaves fragment null, and the transaction then commits
                    // with only a transition, so nothing changes.
                    if (fragment != null) {
                        transaction.replace(R.id.frg_home_frame_layout, fragment);
                    }
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //default first fragment to open
    private void setFirstFragment() {
        if (getActivity() != null) {
            Fragment fragment = new NewArrivalsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frg_home_frame_layout, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

}
