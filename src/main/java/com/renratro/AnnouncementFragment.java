package com.renratro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * The notifications: the announcements the offers of the home feed carry, each under its offer's
 * title.
 */
public class AnnouncementFragment extends Fragment {

    private IBadgeUpdateListener badgeUpdateListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement, container, false);
        LinearLayout llAnnouncements = view.findViewById(R.id.frg_anncmnt_ll_items);
        TextView txvEmpty = view.findViewById(R.id.frg_anncmnt_txv_empty);
        if (Home_WebHit_Get_getHome.rModel_home != null && Home_WebHit_Get_getHome.rModel_home.getData() != null
                && Home_WebHit_Get_getHome.rModel_home.getData().getHomeOffers() != null) {
            for (RModel_Home_Offer.HomeOffers offer : Home_WebHit_Get_getHome.rModel_home.getData().getHomeOffers()) {
                if (offer.getAnnouncement() != null && !offer.getAnnouncement().trim().isEmpty()) {
                    View item = inflater.inflate(R.layout.items_announcement, llAnnouncements, false);
                    ((TextView) item.findViewById(R.id.items_anncmnt_txv_title)).setText(offer.getBold_title());
                    ((TextView) item.findViewById(R.id.items_anncmnt_txv_text)).setText(offer.getAnnouncement());
                    llAnnouncements.addView(item);
                }
            }
        }
        txvEmpty.setVisibility(llAnnouncements.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        setToolbar();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }

    private void setToolbar() {
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(0);
            badgeUpdateListener.setHeaderTitle(getString(R.string.frg_announcements_title));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
