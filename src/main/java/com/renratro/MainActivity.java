package com.renratro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * The app's one main screen: the toolbar, the content frame that every screen is added to, and
 * the bottom tabs (home, appointments, cart, more).
 */
public class MainActivity extends AppCompatActivity implements IBadgeUpdateListener {

    public static final int TAB_HOME = 0, TAB_APPOINTMENTS = 1, TAB_CART = 2, TAB_MORE = 3;
    private static final String[] TAB_TAGS = {"HomeFragment", "AppointmentsFragment", "CartFragment", "MoreFragment"};

    private View llToolbar;
    private ImageView imvBack, imvChat;
    private TextView txvTitle;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance().setDefLanguage(this);
        setContentView(R.layout.activity_main);
        llToolbar = findViewById(R.id.act_main_toolbar);
        imvBack = findViewById(R.id.act_main_toolbar_back);
        imvChat = findViewById(R.id.act_main_toolbar_chat);
        txvTitle = findViewById(R.id.act_main_toolbar_title);
        tabLayout = findViewById(R.id.act_main_tabs);
        imvBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        int[] titles = {R.string.act_main_tab_home, R.string.act_main_tab_appointments, R.string.act_main_tab_cart, R.string.act_main_tab_more};
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }
        });
        tabLayout.selectTab(tabLayout.getTabAt(TAB_HOME));
    }

    // the screen of a tab; a tab whose screen is not in the build yet shows an empty frame
    private Fragment newTabFragment(int position) {
        return null;
    }

    /**
     * Clears the screens opened above the tabs and shows the tab's own screen, made once.
     */
    private void showTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();
        for (String tag : TAB_TAGS) {
            Fragment f = fm.findFragmentByTag(tag);
            if (f != null && !f.isHidden()) {
                ft.hide(f);
            }
        }
        Fragment frg = fm.findFragmentByTag(TAB_TAGS[position]);
        if (frg != null) {
            ft.show(frg);
        } else if ((frg = newTabFragment(position)) != null) {
            ft.add(R.id.act_main_content_frg, frg, TAB_TAGS[position]);
        }
        ft.commit();
    }

    public void navtoNewArrivalsFragment() {
        tabLayout.selectTab(tabLayout.getTabAt(TAB_HOME));
    }

    public void navToCartFragment() {
        tabLayout.selectTab(tabLayout.getTabAt(TAB_CART));
    }

    /**
     * The cart tab's badge: the number of items in the cart, none when it is empty.
     */
    public void updateCartTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(TAB_CART);
        if (AppConfig.getInstance().unreadCartCount > 0) {
            tab.getOrCreateBadge().setNumber(AppConfig.getInstance().unreadCartCount);
        } else {
            tab.removeBadge();
        }
    }

    //region IBadgeUpdateListener
    @Override
    public void switchToolbarState(int state) {
        llToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setHeaderTitle(String title) {
        txvTitle.setText(title);
    }

    @Override
    public void showHeaderTitle(int visibility) {
        txvTitle.setVisibility(visibility);
    }

    @Override
    public void setHeadtTitleVisibility(int visibility) {
        txvTitle.setVisibility(visibility);
    }

    @Override
    public void setBackButtonVisibility(int visibility) {
        imvBack.setVisibility(visibility);
    }

    @Override
    public void setBottomTabVisiblity(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        llToolbar.setVisibility(visibility);
    }

    @Override
    public void hideToolbar() {
        llToolbar.setVisibility(View.GONE);
    }

    @Override
    public void setChatVisibility(int visibility) {
        imvChat.setVisibility(visibility);
    }

    @Override
    public void changeChatIcon(int resId) {
        imvChat.setImageResource(resId);
    }

    @Override
    public void setGridButton(int visibility) {
    }

    @Override
    public void setSaveButtonVisibility(int visibility) {
    }

    @Override
    public void setShareButtonVisibility(int visibility) {
    }

    @Override
    public void setOfferListingVisibility(int visibility) {
    }

    @Override
    public void setStatusBarGradient() {
    }

    @Override
    public void setMainLoyaltyPoints(double points, boolean visible) {
    }

    @Override
    public void updateChatMessages() {
    }

    @Override
    public void navtoLogin() {
    }

    @Override
    public void navtoSetPasswordDialog() {
    }

    @Override
    public void navToOffersDetailFragment() {
    }

    @Override
    public void navToAppointmentFromChat() {
    }

    @Override
    public void navToBankTransferDetail() {
    }
    //endregion
}
