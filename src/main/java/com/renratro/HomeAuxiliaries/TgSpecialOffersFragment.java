/*
 * Shows special offers as a single-column paged list with pull-to-refresh and like or unlike
 * toggles. showSpecialOffrRslt takes each page result, reads the reply from a static field on
 * SpecialOffers_WebHit_Get_getSpecialOffers, and either appends it or, for page 1, replaces the
 * list. Scrolling to the last row asks for the next page, and reachedEnd, loadingNextPage and
 * refreshPending keep a scroll load and a refresh from overlapping. Like and unlike requests carry
 * the row position, and their results update only that row.
 */
package com.renratro.HomeAuxiliaries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.SpecialOffers_WebHit_Get_getSpecialOffers;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;

import java.util.ArrayList;

public class TgSpecialOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {


    public HomeOffersGridAdapter adapter;
    /**
     * Raw list of DModelHomeOffers, read back with casts; it is passed to the adapter when the
     * adapter is built.
     */
    public ArrayList offers;
    public IBadgeUpdateListener activityCallback;
    private SwipeRefreshLayout srlFavorites;
    public GridView gridView;
    public RelativeLayout progressBar;
    /**
     * Page last requested, starting at 1; a scroll bumps it before the request and a failed scroll
     * load steps it back.
     */
    public int page;
    /**
     * Besides marking the last page, it is set as soon as a scroll load starts, which stops
     * further scroll events from sending a page again until the reply clears it.
     */
    public boolean reachedEnd;
    /**
     * True only while a scroll-triggered page is in flight; a refresh arriving then is deferred
     * through refreshPending.
     */
    private boolean loadingNextPage;
    private boolean refreshPending;

    public TgSpecialOffersFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tg_special_offers, container, false);

        try {
            activityCallback = (IBadgeUpdateListener) getActivity();
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        bindViews(view);
        init();

        // init has already set page to 1 and created offers, which the adapter below is given.
        progressBar.setVisibility(View.VISIBLE);
        requestSpecialOffer(page);

        adapter = new HomeOffersGridAdapter(getActivity(), true, 0, offers, this, "specialoffer", false, this);
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 10 rows, settling with row 9 last visible while more pages are
                // expected sends page 2; reachedEnd is set first so later scroll events do nothing
                // until the reply.
                if (gridView.getLastVisiblePosition() == adapter.getCount() - 1 && !reachedEnd) {
                    reachedEnd = true;
                    loadingNextPage = true;
                    requestSpecialOffer(++page);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        gridView.setOnItemClickListener((parent,clickedView,position,id)->{
            openOfferDetail(parent,clickedView,position,id);
        });
        srlFavorites.setColorSchemeColors(getResources().getColor(R.color.thm_blue));
        srlFavorites.setOnRefreshListener(()->{
                refreshOffers();
        });

        return view;
    }

        @Override
        public void onClick (View v){

        }

        @Override
        public void onItemClick ( int nPos, Object object){

        }

        private void bindViews (View view){
            gridView = view.findViewById(R.id.frg_tg_spcl_offr_grv);
            srlFavorites = view.findViewById(R.id.frg_tg_special_srl_special_offr);
            progressBar = view.findViewById(R.id.rl_progressBar);


        }

        private void init () {

            offers = new ArrayList<>();
            reachedEnd = false;
            page = 1;

        }

        @Override
        public void onHiddenChanged (boolean hidden){
            super.onHiddenChanged(hidden);
            // Runs only when the fragment becomes visible again, restoring toolbar state 9 and
            // showing the bottom tabs.
            if (!hidden) {
                activityCallback.switchToolbarState(9);
                activityCallback.setBottomTabVisiblity(View.VISIBLE);

            }
        }

        void refreshOffers () {
            // page is reset even when the request is deferred, so the deferred request also asks
            // for page 1. Example: page 3 is loading and the user pulls to refresh; page becomes
            // 1, refreshPending is set, and when page 3's reply comes it is dropped and page 1 is
            // requested.
            page = 1;
            progressBar.setVisibility(View.VISIBLE);
            if (loadingNextPage) {
                refreshPending = true;
                return;
            }
            requestSpecialOffer(page);
        }

        private void requestSpecialOffer ( int page){

            new SpecialOffers_WebHit_Get_getSpecialOffers().getSpecialOffers(getContext(), TgSpecialOffersFragment.this, page);
        }

        private void openOfferDetail (AdapterView < ? > parent, View clickedView, int position,long id){
            // Position maps straight into offers, so grid rows must match the list order. The id
            // and the appointmntComngFrm value 3 are stored in AppConfig before
            // navToOffersDetailFragment is called.
            AppConfig.getInstance().mOfferDtlId = ((DModelHomeOffers) offers.get(position)).getId();
            AppConfig.getInstance().appointmntComngFrm = 3;
            activityCallback.navToOffersDetailFragment();
        }


        /**
         * Logged-out users are sent to login with no request. The row goes with the request, so
         * each reply updates the row that was tapped.
         */
        public void requestLike ( int position, int offerId){
            if (AppConfig.getInstance().mUser.isLoggedIn) {
                progressBar.setVisibility(View.VISIBLE);
                new Like_WebHit_Post_likeoffer().likeOffer(getContext(), TgSpecialOffersFragment.this, offerId, position, null);
            } else
                activityCallback.navtoLogin();
        }

        public void requestUnlike ( int position, int offerId){

            // The overlay stays up until showUnlikeResult hides it.
            progressBar.setVisibility(View.VISIBLE);
            new UnLike_WebHit_Post_unlikeoffer().unlikeOffer(getContext(), TgSpecialOffersFragment.this, offerId, position, null);

        }

        /**
         * Flips the flag only on the row the request was sent for, selectedPosition.
         */
        public void showLikeResult ( boolean isSuccessful, String message, int selectedPosition){
            // The overlay is hidden on both outcomes; a failure leaves the row's flag as it was
            // and shows the server message.
            progressBar.setVisibility(View.GONE);
            if (isSuccessful) {
                ((DModelHomeOffers) offers.get(selectedPosition)).setIsLikeByMe(true);
                adapter.notifyDataSetChanged();
            } else {
                CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            }
        }

        public void showUnlikeResult ( boolean isSuccessful, String message, int selectedPosition){
            // Mirror of showLikeResult, clearing the flag instead of setting it.
            progressBar.setVisibility(View.GONE);
            if (isSuccessful) {
                ((DModelHomeOffers) offers.get(selectedPosition)).setIsLikeByMe(false);
                adapter.notifyDataSetChanged();
            } else {
                CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            }
        }

        /**
         * The message "reached" means there are no more pages, so paging stops. A failed
         * scroll-triggered request is undone, so the same page can be requested again.
         */
        public void showSpecialOffrRslt ( boolean isSuccessful, String message){
    // Cleared first so a refresh made after this point runs at once instead of being deferred.
    loadingNextPage = false;
    // A refresh asked for during a scroll load: this reply is dropped without touching the list or
    // the spinners, and page 1, already set by refreshOffers, is requested.
    if (refreshPending) {
        refreshPending = false;
        requestSpecialOffer(page);
        return;
    }
    // Both the pull-to-refresh spinner and the overlay stop for any result that is not dropped.
    srlFavorites.setRefreshing(false);
    progressBar.setVisibility(View.GONE);
    if (isSuccessful) {
        // Any other success message clears reachedEnd, so the next scroll to the bottom can load
        // again.
        if (message.equals("reached")) {
            reachedEnd = true;
        } else {
            reachedEnd = false;
            updateData();
        }
    } else {
        // Example: a scroll raised page from 2 to 3 and set reachedEnd; on failure page goes back
        // to 2 and reachedEnd is cleared, so the next scroll asks for 3 again. A failed page 1
        // load changes neither.
        if (reachedEnd && page > 1) {
            reachedEnd = false;
            page--;
        }
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
    }
}


        /**
         * Adds the latest page to the list; the first page (a new load or a refresh) starts it over.
         * getData() must be non-null whenever rModelOffer is.
         */
        private void updateData () {
            // With no stored reply nothing changes, not even the adapter.
            if(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer!=null){
                // page is still the value requested, so a page 1 reply replaces the list and later
                // pages append. Example: a refresh after three pages of 10 leaves 10 rows, not 40.
                if (page == 1 && offers.size() > 0)
                    offers.clear();
                for (int i = 0; i < SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().size(); i++) {
                    // This local name shadows the field, which is why the add below goes through
                    // this.offers.
                    DModelHomeOffers offers = new DModelHomeOffers();
                    offers.setId(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getId());
                    offers.setImage(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getImage());
                    offers.setUrl(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getUrl());
                    offers.setLikeCount(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getLikeCount());
                    offers.setPhone(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getPhone());
                    offers.setLatitude(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getLatitude());
                    offers.setLongitude(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getLongitude());
                    offers.setMapTitle(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getMapTitle());
                    offers.setOldPrice(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getOldPrice());
                    offers.setNewPrice(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getNewPrice());
                    offers.setValidTill(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getValidTill());
                    offers.setPromoCode(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getPromoCode());
                    offers.setCity(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getCity());
                    offers.setCategory(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getCategory());
                    offers.setAvailedCount(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getAvailedCount());
                    offers.setTimeRemaining(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getTimeRemaining());
                    offers.setTitle(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getTitle());
                    offers.setAnnouncement(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getAnnouncement());
                    offers.setDoctor(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getDoctor());
                    offers.setOfferImages(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getOfferImages());
                    offers.setIsLikeByMe(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getIsLikeByMe());
                    offers.setClaimedCount(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getClaimedCount());
                    offers.setDoctor_name(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getDoctor_name());
                    offers.setHospitalName(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getHospitalName());
                    offers.setBold_title(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getBold_title());
                    offers.setLight_title(SpecialOffers_WebHit_Get_getSpecialOffers.rModelOffer.getData().get(i).getLight_title());
                    this.offers.add(offers);
                }
                // One notify after the loop redraws the grid once for the whole page.
                adapter.notifyDataSetChanged();
            }

        }
    }
