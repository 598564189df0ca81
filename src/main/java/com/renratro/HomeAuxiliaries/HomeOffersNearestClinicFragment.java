/*
 * Shows offers in a paged grid whose request is chosen by the AppConfig category type: the two
 * escaped category strings and the fallback use the nearest-clinic request, and four other types
 * use their own. onResume resets the list and page, builds the adapter and loads page 1 through
 * checkCategories, and reaching the last cell on a scroll state change loads the next page.
 * Callback replies go to showOffrsResult, which stops paging on "reached" or has updateOffersData
 * copy the matching web hit's static responseModel into offersList. Like and unlike keep one item
 * position for their result handlers.
 */
package com.renratro.HomeAuxiliaries;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.HomeOffers_WebHit_Get_getOffersByDoctorID;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.OfferCollections_WebHit_Get_offer_collections;
import com.renratro.HomeAuxiliaries.WebServices.OfferList_WebHit_Get_getSecondaryCategories;
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersNearestClinics;
import com.renratro.HomeAuxiliaries.WebServices.Offers_WebHit_Get_searchOffers;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.OnItemClickListener;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

/**
 * The like, unlike and doctor-search web hits are handed this fragment itself instead of an
 * IWebCallback, and the adapter also receives it twice. showLikeResult and showUnlikeResult read
 * pendingLikePosition, which only requestLike and requestUnlike set.
 */
public class HomeOffersNearestClinicFragment extends Fragment implements OnItemClickListener {

    /**
     * Built in onResume over the current offersList, so it stays null until the first resume;
     * updateOffersData checks for null before notifying it, but changeGridView does not.
     */
    public HomeOffersGridAdapter gridAdapter;
    /**
     * Set by casting the host activity in onResume; every toolbar, header and navigation call in
     * this class goes through it.
     */
    public IBadgeUpdateListener activityListener;
    /**
     * isGrid is false until changeGridView receives a column count of 2, and its value at resume
     * time is passed to the new adapter. isApiAlreadyCalling must be false for the scroll listener
     * to request a page; showOffrsResult puts it back to false after each list reply.
     */
    private boolean isGrid, isApiAlreadyCalling = false;
    public GridView offersGrid;
    /**
     * Raw list of DModelHomeOffers shared with the adapter. init replaces it with a new instance
     * before the adapter is built, so the adapter always holds the list this class appends to;
     * each page adds to the end and only checkCategories clears it.
     */
    public ArrayList offersList;
    /**
     * True while a next page is in flight or after the server answered "reached"; the scroll
     * listener asks for another page only while it is false.
     */
    public boolean isPaging;
    /**
     * pageNumber starts at 1 in init and is incremented by the scroll listener before each
     * next-page request. pendingLikePosition is the offersList index that the next like or unlike
     * result will update.
     */
    public int pageNumber, pendingLikePosition;
    /**
     * Both bars are hidden in onResume.
     */
    public LinearLayout tapBarLayout, bottomBarLine;
    /**
     * Read from the fragment arguments in onResume, each defaulting to an empty string when its
     * key is absent.
     */
    public String offerCategoryId, subCategoryId, serviceSettingId;
    /**
     * doctor_id is passed to the nearest-clinic and doctor-map requests and is null when the
     * argument key is missing; servicesIds defaults to an empty string.
     */
    private String doctor_id, servicesIds;
    /**
     * Header title from the arguments, applied in onResume and again each time the fragment is
     * shown after being hidden.
     */
    private String title;
    /**
     * Taken from the arguments with Bundle.getBoolean, which yields false when the key is missing,
     * and sent only with the nearest-clinic request.
     */
    private boolean sortByAppointments = false;
    /**
     * Passed to switchToolbarState in onResume, in onHiddenChanged and when page 1 comes back
     * empty.
     */
    private final byte STATE_TLBR_ALERTS_GRIDMODE = 2;
    /**
     * Shown in place of the grid when the first page has no offers.
     */
    private TextView txvNoOffersText;

    /**
     * init runs before bindViews, and both run before onResume, which needs the views bound and
     * the list created; onResume calls init again, so the state set here lasts only until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_home_offers, container, false);
        init();
        bindViews(mView);
        return mView;
    }
    /**
     * Each id must exist in the inflated layout; findViewById would return null otherwise and
     * onResume's setVisibility calls would fail.
     */
    private void bindViews(View view) {
        offersGrid = (GridView) view.findViewById(R.id.frg_hom_offrs_grv_offers);
        txvNoOffersText = (TextView) view.findViewById(R.id.frg_home_offers_txv_come_later);
        tapBarLayout = (LinearLayout) view.findViewById(R.id.frg_home_offers_ll_tapbar);
        bottomBarLine = (LinearLayout) view.findViewById(R.id.frg_home_offers_filter_ll_btmbar_line);
    }
    /**
     * Loads page 1 for the current AppConfig category type. Every branch empties the list, shows
     * the progress dialog, sends one request and logs a screen event; they differ only in the
     * request and the subcategory logged. The parameter shadows the field: the escaped-string and
     * fallback branches use the parameter and the others use this.pageNumber, which match because
     * onResume passes the field itself. The escaped strings are matched with case-sensitive equals
     * here, the named types with equalsIgnoreCase.
     */
    private void checkCategories(int pageNumber) {
        if (AppConfig.getInstance().mShowAllCategoryType.equals("\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644")) {
            // Clearing first keeps page 1 of a new load from being appended after stale items;
            // notifying at once removes the old cells before the reply arrives.
            if (offersList.size() > 0) {
                offersList.clear();
                gridAdapter.notifyDataSetChanged();
            }
            // The dialog is hidden again by showOffrsResult when the reply or error comes back, or
            // by onResume, onStop or onDestroy.
            showProgDialog();
            requestOfferNearestClinic(pageNumber, doctor_id, servicesIds);
            // Only the two escaped-string branches log AppConfig's subCategory; every other branch
            // logs an empty subcategory.
            onIdentifyScreenEvents("Nearest Clinic Offers", AppConfig.getInstance().mShowAllCategoryType, AppConfig.getInstance().subCategory);

        } else if (AppConfig.getInstance().mShowAllCategoryType.equals("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
            if (offersList.size() > 0) {
                offersList.clear();
                gridAdapter.notifyDataSetChanged();
            }
            showProgDialog();
            requestOfferNearestClinic(pageNumber, doctor_id, servicesIds);
            onIdentifyScreenEvents("Nearest Clinic Offers", AppConfig.getInstance().mShowAllCategoryType, AppConfig.getInstance().subCategory);

        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("doctors_search")) {
            if (offersList.size() > 0) {
                offersList.clear();
                gridAdapter.notifyDataSetChanged();
            }
            showProgDialog();
            requestOffersDoctors("", AppConfig.getInstance().doctorId);
            onIdentifyScreenEvents("Nearest Clinic Offers", AppConfig.getInstance().mShowAllCategoryType, "");
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("coming_doctor_map")) {
            if (offersList.size() > 0) {
                offersList.clear();
                gridAdapter.notifyDataSetChanged();
            }
            showProgDialog();
            requestOffersByDocId(this.pageNumber, this.doctor_id, servicesIds);
            onIdentifyScreenEvents("Nearest Clinic Offers", AppConfig.getInstance().mShowAllCategoryType, "");
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
            if (offersList.size() > 0) {
                offersList.clear();
                gridAdapter.notifyDataSetChanged();
            }
            showProgDialog();
            requestOfferCollections(this.pageNumber, AppConfig.getInstance().strCollectionId);
            onIdentifyScreenEvents("Nearest Clinic Offers", AppConfig.getInstance().mShowAllCategoryType, "");
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase(getResources().getString(R.string.secCategory))) {
            if (offersList.size() > 0) {
                offersList.clear();
                gridAdapter.notifyDataSetChanged();
            }
            showProgDialog();
            requestSecCategory(this.pageNumber, servicesIds);
            onIdentifyScreenEvents("Nearest Clinic Offers", AppConfig.getInstance().mShowAllCategoryType, "");
        } else {
            if (offersList.size() > 0) {
                offersList.clear();
                gridAdapter.notifyDataSetChanged();
            }
            showProgDialog();
            requestOfferNearestClinic(pageNumber, doctor_id, servicesIds);
            onIdentifyScreenEvents("Nearest Clinic Offers", AppConfig.getInstance().mShowAllCategoryType, "");

        }
    }

    /**
     * Runs on every onCreateView and every onResume, so each resume reloads from page 1 into a new
     * empty list and paging is re-enabled.
     */
    private void init() {
        offersList = new ArrayList<>();
        isPaging = false;
        pageNumber = 1;
        pendingLikePosition = 0;
    }

    /**
     * Grid taps do not come through this method; onResume installs an AdapterView listener that
     * calls openOfferDetail.
     */
    @Override
    public void onItemClick(int position, Object object) {

    }

    /**
     * The grid position indexes offersList directly, which holds because the adapter was built on
     * that same list. The detail fragment is created without arguments, so the id and the origin
     * value written into AppConfig are the only data handed over here.
     */
    private void openOfferDetail(AdapterView parent, View view, int position, long id) {
        AppConfig.getInstance().mOfferDtlId = ((DModelHomeOffers) offersList.get(position)).getId();
        AppConfig.getInstance().appointmntComngFrm = 3;
        navToOffersDetailFragment();
    }

    /**
     * Adds the detail fragment and hides this one instead of replacing it, so this fragment keeps
     * its view, list and page. Popping the back stack shows it again, which calls
     * onHiddenChanged(false) rather than onResume, so the list is not reloaded on return.
     * requireActivity throws IllegalStateException if the fragment is detached.
     */
    private void navToOffersDetailFragment() {
        OfferDetailNewFragment offersDetailFragment = new OfferDetailNewFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager()
                .beginTransaction();
        // The same string serves as the fragment tag and as the back-stack entry name.
        fragmentTransaction.add(R.id.act_main_content_frg, offersDetailFragment, "OfferDetailNewFragment");
        fragmentTransaction.addToBackStack("OfferDetailNewFragment");
        fragmentTransaction.hide(HomeOffersNearestClinicFragment.this);
        fragmentTransaction.commit();
    }

    /**
     * Reports the screen to AppConfig first, outside the try, then to the analytics tracker and
     * the Firebase event log under one combined name. For example, categoryType "offer_collection"
     * and an empty subCategory give "Nearest Clinic Offers - offer_collection - ". An exception
     * from the tracker or the event log only prints its stack trace.
     */
    private void onIdentifyScreenEvents(String screenName, String categoryType, String subCategory) {
        AppConfig.getInstance().requestScreenEvents(getActivity(), screenName, "", categoryType, subCategory);
        try {
            //Google analytics screen name
            AppConfig.getInstance().mTracker.setScreenName(screenName + " - " + categoryType + " - " + subCategory);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), screenName + " - " + categoryType + " - " + subCategory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the page, doctor id and service ids along with AppConfig's categoryId and
     * subCategoryId (not this fragment's offerCategoryId or subCategoryId fields), plus the sort
     * flag read from the arguments.
     */
    private void requestOfferNearestClinic(int pageNumber, String doctorId, String servicesId) {
        new Offer_WebHit_Get_getOffersNearestClinics().getNearestClinicOffers(sortByAppointments, this.getContext(), pageNumber, doctorId,
                AppConfig.getInstance().categoryId, AppConfig.getInstance().subCategoryId,
                "", servicesId, new IWebCallback() {
                    // Passes the outcome and message straight through; on success showOffrsResult
                    // reads the "reached" marker from the message.
                    @Override
                    public void onWebResult(boolean result, String message) {
                        HomeOffersNearestClinicFragment.this.showOffrsResult(result, message);
                    }

                    // Uses the exception's own message, which can be null, unlike the collection
                    // request, which translates the exception through AppConfig.
                    @Override
                    public void onWebException(Exception ex) {
                        HomeOffersNearestClinicFragment.this.showOffrsResult(false, ex.getMessage());
                    }

                    // A logout reply does nothing here: the progress dialog stays up and isPaging
                    // keeps its value.
                    @Override
                    public void onWebLogout() {

                    }
                });
    }

    /**
     * Hides the shared progress dialog so it does not stay on screen after this fragment is gone.
     */
    public void onDestroy() {
        AppConfig.getInstance().hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Only the shown case is handled, restoring the toolbar state, bottom tabs and header title
     * that the detail fragment may have changed. Any exception, including a null activityListener,
     * is printed and the remaining calls in the block are skipped.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                activityListener.setBackButtonVisibility(View.VISIBLE);
                activityListener.switchToolbarState(STATE_TLBR_ALERTS_GRIDMODE);
                activityListener.setBottomTabVisiblity(View.VISIBLE);
                activityListener.setHeaderTitle(title);
                activityListener.setChatVisibility(View.GONE);
                activityListener.updateChatMessages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the whole load on each resume: reset state, bind the host listener, hide any old
     * dialog, read arguments, build the adapter over the fresh list, request page 1, then install
     * the scroll and click listeners. super.onResume is called last, after all of this.
     */
    public void onResume() {
        this.init();
        FragmentActivity activity = this.getActivity();
        try {
            // The cast requires the host activity to implement IBadgeUpdateListener; if it does
            // not, the exception is printed and the rest of this block is skipped.
            this.activityListener = (IBadgeUpdateListener) activity;
            this.activityListener.switchToolbarState(this.STATE_TLBR_ALERTS_GRIDMODE);
            this.activityListener.setGridButton(View.VISIBLE);
            this.activityListener.showHeaderTitle(View.VISIBLE);
            this.activityListener.setChatVisibility(View.GONE);
            this.activityListener.setSaveButtonVisibility(View.GONE);
            this.activityListener.setShareButtonVisibility(View.GONE);
            this.activityListener.setBackButtonVisibility(View.VISIBLE);
            this.activityListener.updateChatMessages();
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        // Hides a dialog left by an earlier request before checkCategories shows a new one.
        AppConfig.getInstance().hideProgressDialog();
        Bundle bundle = this.getArguments();
        // With no arguments bundle every field keeps its previous value. With a bundle, a missing
        // title or doctor id becomes null, while the four id strings fall back to "".
        if (bundle != null) {
            this.title = bundle.getString("nearest_clinic_title");
            this.doctor_id = bundle.getString("key_doc_id");
            this.sortByAppointments = bundle.getBoolean("sort_by_appointments");
            this.servicesIds = (bundle.getString("servicesIds") != null)
                    ? bundle.getString("servicesIds") : "";
            this.offerCategoryId = (bundle.getString("offerCategoryId") != null)
                    ? bundle.getString("offerCategoryId") : "";
            this.subCategoryId = (bundle.getString("subCategoryId") != null)
                    ? bundle.getString("subCategoryId") : "";
            this.serviceSettingId = (bundle.getString("serviceSettingId") != null)
                    ? bundle.getString("serviceSettingId") : "";
        }

        // Uses the title just read, which is null when the argument key was missing.
        this.activityListener.setHeaderTitle(this.title);
        this.tapBarLayout.setVisibility(View.GONE);
        this.bottomBarLine.setVisibility(View.GONE);
        LayoutInflater.from(activity);

        // The adapter gets the list init just created, the isGrid value at this moment and this
        // fragment twice. Because it shares offersList, every add or clear here followed by
        // notifyDataSetChanged updates the grid.
        gridAdapter = new HomeOffersGridAdapter(this.getContext(),
                true, 0,
                this.offersList,
                this,
                "", this.isGrid, this);
        offersGrid.setAdapter(gridAdapter);
        // pageNumber is 1 here because init ran at the top of onResume.
        checkCategories(pageNumber);
        // Paging is checked only when the scroll state changes, not on every scroll frame. With 20
        // items the last index is 19, so when getLastVisiblePosition returns 19 page 2 is
        // requested. An empty grid also matches, because both sides are then -1.
        offersGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // load the next page once the last item is visible
                if ((offersGrid.getLastVisiblePosition() == (gridAdapter.getCount() - 1))) {
                    if (!isPaging) {
                        if (!isApiAlreadyCalling) {
                            // Setting isPaging before the request stops further scroll state
                            // changes from sending duplicates; showOffrsResult sets it false only
                            // when a page with data arrives.
                            isPaging = true;
                            // The page is incremented before the request, so after page 1 the next
                            // request sends 2; a failed request does not decrement it.
                            pageNumber++;
                            // Same category-to-request mapping as checkCategories, but without
                            // clearing the list, so the reply is appended after the items already
                            // shown.
                            if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644")) {
                                showProgDialog();
                                requestOfferNearestClinic(pageNumber, doctor_id, servicesIds);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
                                showProgDialog();
                                requestOfferNearestClinic(pageNumber, doctor_id, servicesIds);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("coming_doctor_map")) {
                                showProgDialog();
                                requestOffersByDocId(pageNumber, doctor_id, servicesIds);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase(getResources().getString(R.string.secCategory))) {
                                showProgDialog();
                                requestSecCategory(pageNumber, servicesIds);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
                                showProgDialog();
                                requestOfferCollections(pageNumber, AppConfig.getInstance().strCollectionId);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("doctors_search")) {
                                // The doctor search returns one result set, so no further page is requested.
                                pageNumber--;
                            } else {
                                showProgDialog();
                                requestOfferNearestClinic(pageNumber, doctor_id, servicesIds);
                            }
                        }
                    }
                }
            }

            // Only logs the total count under the "CHECKPOS" tag; paging is decided in
            // onScrollStateChanged.
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("CHECKPOS", "on scroll" + totalItemCount);
            }
        });
        // The position from the grid is used as the offersList index in openOfferDetail.
        offersGrid.setOnItemClickListener((parent, view, position, id) -> openOfferDetail(parent, view, position, id));
        super.onResume();
    }

    /**
     * Hides the shared progress dialog when the fragment stops, for example after the app goes to
     * the background while a request is pending.
     */
    public void onStop() {
        AppConfig.getInstance().hideProgressDialog();
        super.onStop();
    }

    /**
     * A like needs a logged-in user who has set a password; otherwise the host activity is asked
     * to show login or the set-password dialog and no request or dialog is started. Only one
     * position is stored, so a second like or unlike sent before the first reply overwrites it.
     */
    public void requestLike(int position, int likeOfferId) {
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            if (AppConfig.getInstance().mUser.mUserSetPassword) {
                showProgDialog();
                this.pendingLikePosition = position;
                new Like_WebHit_Post_likeoffer().likeOffer(getContext(), this, likeOfferId);
            } else {
                activityListener.navtoSetPasswordDialog();
            }
        } else {
            activityListener.navtoLogin();
        }
    }

    /**
     * The collection id is passed with the page; exceptions are turned into a user message by
     * AppConfig.getNetworkExceptionMessage before the toast.
     */
    public void requestOfferCollections(int page, String id) {
        new OfferCollections_WebHit_Get_offer_collections().getOfferList(getActivity(), new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                HomeOffersNearestClinicFragment.this.showOffrsResult(result, message);
            }

            @Override
            public void onWebException(Exception ex) {
                String netMessage = AppConfig.getInstance().getNetworkExceptionMessage(ex.toString());
                HomeOffersNearestClinicFragment.this.showOffrsResult(false, netMessage);
            }

            @Override
            public void onWebLogout() {

            }
        }, page, id);
    }

    /**
     * Errors pass ex.toString(), which includes the exception class name, straight to the toast.
     */
    public void requestOffersByDocId(int pageNumber, String doctorId, String servicesId) {
        new HomeOffers_WebHit_Get_getOffersByDoctorID().getOffers(getActivity(), new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                HomeOffersNearestClinicFragment.this.showOffrsResult(result, message);
            }

            @Override
            public void onWebException(Exception ex) {
                String netMessage = ex.toString();
                HomeOffersNearestClinicFragment.this.showOffrsResult(false, netMessage);
            }

            @Override
            public void onWebLogout() {

            }
        }, pageNumber, doctorId, servicesId);
    }

    /**
     * Takes no page number and no callback; the fragment itself is passed to the search web hit.
     * The caller shows the progress dialog before this.
     */
    public void requestOffersDoctors(String specialization, String serviceFilter) {
        new Offers_WebHit_Get_searchOffers().searchOffers(this.getContext(), this, specialization, serviceFilter);
    }

    /**
     * Sends the page, AppConfig's mSectionId and the service ids; exceptions reach the toast as
     * ex.toString().
     */
    public void requestSecCategory(int page, String servicesId) {
        new OfferList_WebHit_Get_getSecondaryCategories().getSecCategories(this.getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                HomeOffersNearestClinicFragment.this.showOffrsResult(result, message);
            }

            @Override
            public void onWebException(Exception ex) {
                String netMessage = ex.toString();
                HomeOffersNearestClinicFragment.this.showOffrsResult(false, netMessage);
            }

            @Override
            public void onWebLogout() {

            }
        }, page, AppConfig.getInstance().mSectionId, servicesId);
    }

    /**
     * Unlike requestLike, this checks neither login nor password before sending the request.
     */
    public void requestUnlike(int position, int unlikeOfferId) {
        showProgDialog();
        this.pendingLikePosition = position;
        new UnLike_WebHit_Post_unlikeoffer().unlikeOffer(this.getContext(), this, unlikeOfferId);
    }

    /**
     * On success only the like flag of the item at pendingLikePosition changes to true, then the
     * grid redraws; the like count is left as it is. On failure the message is shown as a short
     * toast and the list is not touched.
     */
    public void showLikeResult(boolean z, String str) {
        AppConfig.getInstance().hideProgressDialog();
        if (z) {
            ((DModelHomeOffers) this.offersList.get(this.pendingLikePosition)).setIsLikeByMe(true);
            this.gridAdapter.notifyDataSetChanged();
            return;
        }
        CustomToast.showToastMessage(this.getContext(), str, Toast.LENGTH_SHORT, 0);
    }

    /**
     * Central handler for list replies. On success, "reached" stops paging and shows the empty
     * text only when it comes for page 1; for example, "reached" for page 3 keeps pages 1 and 2 on
     * screen. Any other success message clears isPaging, shows the grid and appends the new page.
     * A failure shows a toast and leaves isPaging and pageNumber as they were. isApiAlreadyCalling
     * is reset in every case.
     */
    public void showOffrsResult(boolean res, String resMessage) {
        AppConfig.getInstance().hideProgressDialog();
        if (res) {
            // The comparison is exact and case-sensitive.
            if (resMessage.equals("reached")) {
                isPaging = true;
                if (pageNumber == 1) {
                    txvNoOffersText.setVisibility(View.VISIBLE);
                    offersGrid.setVisibility(View.GONE);
                    activityListener.switchToolbarState(STATE_TLBR_ALERTS_GRIDMODE);
                    // isGetResponse is set true after an empty first page or a failure, and false
                    // after data arrives.
                    AppConfig.getInstance().isGetResponse = true;
                }
            } else {
                isPaging = false;
                offersGrid.setVisibility(View.VISIBLE);
                txvNoOffersText.setVisibility(View.GONE);
                AppConfig.getInstance().isGetResponse = false;
                updateOffersData();
            }
        } else {
            CustomToast.showToastMessage(getContext(), resMessage, Toast.LENGTH_SHORT, 0);
            AppConfig.getInstance().isGetResponse = true;
        }
        isApiAlreadyCalling = false;
    }

    /**
     * Mirrors showLikeResult, setting the flag to false on success; on failure the message is
     * shown as a short toast.
     */
    public void showUnlikeResult(boolean z, String str) {
        AppConfig.getInstance().hideProgressDialog();
        if (z) {
            ((DModelHomeOffers) this.offersList.get(this.pendingLikePosition)).setIsLikeByMe(false);
            this.gridAdapter.notifyDataSetChanged();
            return;
        }
        CustomToast.showToastMessage(this.getContext(), str, Toast.LENGTH_SHORT, 0);
    }

    /**
     * Builds one DModelHomeOffers per item from the static responseModel of the web hit that
     * matches the current category type and appends it to offersList; nothing is cleared here. The
     * branch is chosen when the reply arrives, so the category type must still be the one used for
     * the request. Each branch shows the grid first and switches to the empty text only if the
     * data is null on page 1. The adapter is notified once at the end.
     */
    private void updateOffersData() {
        // Here the first escaped string is matched with equalsIgnoreCase, and it reads the
        // nearest-clinic web hit's model.
        if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644")) {
            offersGrid.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData() != null) {
                for (int i = 0; i < Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().size(); i++) {
                    DModelHomeOffers homeOffersNewModel = new DModelHomeOffers();
                    homeOffersNewModel.setId(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getId());
                    homeOffersNewModel.setImage(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getImage());
                    homeOffersNewModel.setUrl(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getUrl());
                    homeOffersNewModel.setLikeCount(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLikeCount());
                    homeOffersNewModel.setPhone(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPhone());
                    homeOffersNewModel.setLatitude(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLatitude());
                    homeOffersNewModel.setLongitude(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLongitude());
                    homeOffersNewModel.setMapTitle(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getMapTitle());
                    // A rating of "not rated" in any letter case becomes "0"; any other value,
                    // such as "4.5", is copied unchanged.
                    if (!Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        homeOffersNewModel.setAvgRating(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvgRating());
                    } else {
                        homeOffersNewModel.setAvgRating("0");
                    }
                    homeOffersNewModel.setOldPrice(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getOldPrice());
                    homeOffersNewModel.setNewPrice(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getNewPrice());
                    homeOffersNewModel.setValidTill(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getValidTill());
                    homeOffersNewModel.setPromoCode(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPromoCode());
                    homeOffersNewModel.setIsVip(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsVip());
                    homeOffersNewModel.setIsCashBack(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsCashBack());
                    homeOffersNewModel.setQOfLife(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setQOfLife(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setIsBestSeller(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsBestSeller());
                    homeOffersNewModel.setIs_refundable(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIs_refundable());
                    homeOffersNewModel.setIs_star_clinic(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIs_star_clinic());
                    homeOffersNewModel.setIsNewArrival(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsNewArrival());
                    homeOffersNewModel.setIsExpiringSoon(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsExpiringSoon());
                    homeOffersNewModel.setIsClock(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsClock());
                    homeOffersNewModel.setCategory(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getCategory());
                    homeOffersNewModel.setTimeRemaining(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getTimeRemaining());
                    homeOffersNewModel.setTitle(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getTitle());
                    homeOffersNewModel.setSpecialityText(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getSpecialityText());
                    homeOffersNewModel.setAnnouncement(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAnnouncement());
                    homeOffersNewModel.setClaimedCount(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getClaimedCount());
                    homeOffersNewModel.setOfferImages(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getOfferImages());
                    homeOffersNewModel.setHospitalName(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getHospitalName());
                    homeOffersNewModel.setDoctor_name(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getDoctor_name());
                    homeOffersNewModel.setClinicLocation(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getClinicLocation());
                    homeOffersNewModel.setAvailability(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvailability());
                    homeOffersNewModel.setCheck_product(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getCheck_product());
                    homeOffersNewModel.setLight_title(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLight_title());
                    homeOffersNewModel.setBold_title(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getBold_title());
                    homeOffersNewModel.setNewOfferImages(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getNewOfferImages());
                    homeOffersNewModel.setIs_offer_accept_installment(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).isIs_offer_accept_installment());
                    homeOffersNewModel.setPoints_reward(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPoints_reward());
                    homeOffersNewModel.setOffer_type(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getOffer_type());
                    // The server's like flag is used only for a logged-in user; otherwise every
                    // item shows as not liked.
                    if (AppConfig.getInstance().mUser.isLoggedIn)
                        homeOffersNewModel.setIsLikeByMe(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsLikeByMe());
                    else {
                        homeOffersNewModel.setIsLikeByMe(false);
                    }
                    offersList.add(homeOffersNewModel);
                }
            } else {
                // Null data on a later page leaves the items already shown visible and the grid on
                // screen.
                if (pageNumber == 1) {
                    offersGrid.setVisibility(View.GONE);
                    txvNoOffersText.setVisibility(View.VISIBLE);
                }
            }

        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
            offersGrid.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData() != null) {
                for (int i = 0; i < Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().size(); i++) {
                    DModelHomeOffers homeOffersNewModel = new DModelHomeOffers();
                    homeOffersNewModel.setId(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getId());
                    homeOffersNewModel.setImage(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getImage());
                    homeOffersNewModel.setUrl(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getUrl());
                    homeOffersNewModel.setLikeCount(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLikeCount());
                    homeOffersNewModel.setPhone(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPhone());
                    homeOffersNewModel.setLatitude(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLatitude());
                    homeOffersNewModel.setLongitude(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLongitude());
                    homeOffersNewModel.setMapTitle(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getMapTitle());
                    if (!Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        homeOffersNewModel.setAvgRating(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvgRating());
                    } else {
                        homeOffersNewModel.setAvgRating("0");
                    }
                    homeOffersNewModel.setOldPrice(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getOldPrice());
                    homeOffersNewModel.setNewPrice(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getNewPrice());
                    homeOffersNewModel.setValidTill(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getValidTill());
                    homeOffersNewModel.setPromoCode(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPromoCode());
                    homeOffersNewModel.setIsVip(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsVip());
                    homeOffersNewModel.setIsCashBack(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsCashBack());
                    homeOffersNewModel.setQOfLife(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setQOfLife(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setIsBestSeller(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsBestSeller());
                    homeOffersNewModel.setIs_refundable(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIs_refundable());
                    homeOffersNewModel.setIs_star_clinic(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIs_star_clinic());
                    homeOffersNewModel.setIsNewArrival(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsNewArrival());
                    homeOffersNewModel.setIsExpiringSoon(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsExpiringSoon());
                    homeOffersNewModel.setIsClock(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsClock());
                    homeOffersNewModel.setCategory(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getCategory());
                    homeOffersNewModel.setTimeRemaining(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getTimeRemaining());
                    homeOffersNewModel.setTitle(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getTitle());
                    homeOffersNewModel.setSpecialityText(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getSpecialityText());
                    homeOffersNewModel.setAnnouncement(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAnnouncement());
                    homeOffersNewModel.setClaimedCount(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getClaimedCount());
                    homeOffersNewModel.setOfferImages(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getOfferImages());
                    homeOffersNewModel.setHospitalName(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getHospitalName());
                    homeOffersNewModel.setDoctor_name(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getDoctor_name());
                    homeOffersNewModel.setClinicLocation(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getClinicLocation());
                    homeOffersNewModel.setAvailability(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvailability());
                    homeOffersNewModel.setCheck_product(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getCheck_product());
                    homeOffersNewModel.setLight_title(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLight_title());
                    homeOffersNewModel.setBold_title(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getBold_title());
                    homeOffersNewModel.setNewOfferImages(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getNewOfferImages());
                    homeOffersNewModel.setIs_offer_accept_installment(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).isIs_offer_accept_installment());
                    homeOffersNewModel.setPoints_reward(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPoints_reward());
                    homeOffersNewModel.setOffer_type(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getOffer_type());
                    if (AppConfig.getInstance().mUser.isLoggedIn)
                        homeOffersNewModel.setIsLikeByMe(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsLikeByMe());
                    else {
                        homeOffersNewModel.setIsLikeByMe(false);
                    }
                    offersList.add(homeOffersNewModel);
                }
            } else {
                if (pageNumber == 1) {
                    offersGrid.setVisibility(View.GONE);
                    txvNoOffersText.setVisibility(View.VISIBLE);
                }
            }

        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("coming_doctor_map")) {
            offersGrid.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData() != null) {
                offersGrid.setVisibility(View.VISIBLE);
                txvNoOffersText.setVisibility(View.GONE);
                for (int i = 0; i < HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().size(); i++) {
                    DModelHomeOffers homeOffersNewModel = new DModelHomeOffers();
                    homeOffersNewModel.setId(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getId());
                    homeOffersNewModel.setImage(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getImage());
                    homeOffersNewModel.setUrl(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getUrl());
                    homeOffersNewModel.setLikeCount(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getLikeCount());
                    homeOffersNewModel.setPhone(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getPhone());
                    homeOffersNewModel.setLatitude(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getLatitude());
                    homeOffersNewModel.setLongitude(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getLongitude());
                    homeOffersNewModel.setMapTitle(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getMapTitle());
                    if (!HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        homeOffersNewModel.setAvgRating(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getAvgRating());
                    } else {
                        homeOffersNewModel.setAvgRating("0");
                    }
                    homeOffersNewModel.setOldPrice(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getOldPrice());
                    homeOffersNewModel.setNewPrice(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getNewPrice());
                    homeOffersNewModel.setValidTill(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getValidTill());
                    homeOffersNewModel.setPromoCode(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getPromoCode());
                    homeOffersNewModel.setIsVip(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsVip());
                    homeOffersNewModel.setIsCashBack(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsCashBack());
                    homeOffersNewModel.setQOfLife(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setQOfLife(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setIsBestSeller(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsBestSeller());
                    homeOffersNewModel.setIs_refundable(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIs_refundable());
                    homeOffersNewModel.setIs_star_clinic(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIs_star_clinic());
                    homeOffersNewModel.setIsNewArrival(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsNewArrival());
                    homeOffersNewModel.setIsExpiringSoon(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsExpiringSoon());
                    homeOffersNewModel.setIsClock(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsClock());
                    homeOffersNewModel.setCategory(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getCategory());
                    homeOffersNewModel.setTimeRemaining(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getTimeRemaining());
                    homeOffersNewModel.setTitle(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getTitle());
                    homeOffersNewModel.setSpecialityText(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getSpecialityText());
                    homeOffersNewModel.setAnnouncement(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getAnnouncement());
                    homeOffersNewModel.setClaimedCount(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getClaimedCount());
                    homeOffersNewModel.setOfferImages(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getOfferImages());
                    homeOffersNewModel.setDoctor_name(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getDoctor_name());
                    homeOffersNewModel.setHospitalName(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getHospitalName());
                    homeOffersNewModel.setAvailability(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getAvailability());
                    homeOffersNewModel.setClinicLocation(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getClinicLocation());
                    homeOffersNewModel.setCheck_product(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getCheck_product());
                    homeOffersNewModel.setLight_title(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getLight_title());
                    homeOffersNewModel.setBold_title(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getBold_title());
                    homeOffersNewModel.setNewOfferImages(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getNewOfferImages());
                    homeOffersNewModel.setIs_offer_accept_installment(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).isIs_offer_accept_installment());
                    homeOffersNewModel.setPoints_reward(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getPoints_reward());
                    if (AppConfig.getInstance().mUser.isLoggedIn)
                        homeOffersNewModel.setIsLikeByMe(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsLikeByMe());
                    else {
                        homeOffersNewModel.setIsLikeByMe(false);
                    }
                    // get(0) is safe here because the loop body only runs when the data has at
                    // least one item; with 5 items the same title is set 5 times.
                    if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name() != null
                            && HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name().length() > 0) {
                        AppConfig.getInstance().homeOfferTitle = HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name();
                        try {
                            // An exception from the host listener is swallowed so the item is
                            // still added to the list.
                            activityListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);
                        } catch (Exception e) {
                        }
                    }
                    offersList.add(homeOffersNewModel);
                }
            } else {
                if (pageNumber == 1) {
                    offersGrid.setVisibility(View.GONE);
                    txvNoOffersText.setVisibility(View.VISIBLE);
                }
            }

        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
            offersGrid.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (OfferCollections_WebHit_Get_offer_collections.responseModel.getData() != null) {
                if (OfferCollections_WebHit_Get_offer_collections.responseModel.getData().size() > 0) {
                    for (int i = 0; i < OfferCollections_WebHit_Get_offer_collections.responseModel.getData().size(); i++) {
                        DModelHomeOffers homeOffersNewModel = new DModelHomeOffers();
                        homeOffersNewModel.setId(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getId());
                        homeOffersNewModel.setImage(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getImage());
                        homeOffersNewModel.setUrl(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getUrl());
                        homeOffersNewModel.setLikeCount(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLikeCount());
                        homeOffersNewModel.setPhone(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPhone());
                        homeOffersNewModel.setLatitude(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLatitude());
                        homeOffersNewModel.setLongitude(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLongitude());
                        homeOffersNewModel.setMapTitle(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getMapTitle());
                        if (!OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                            homeOffersNewModel.setAvgRating(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvgRating());
                        } else {
                            homeOffersNewModel.setAvgRating("0");
                        }
                        homeOffersNewModel.setOldPrice(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getOldPrice());
                        homeOffersNewModel.setNewPrice(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getNewPrice());
                        homeOffersNewModel.setValidTill(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getValidTill());
                        homeOffersNewModel.setPromoCode(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPromoCode());
                        homeOffersNewModel.setIsVip(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsVip());
                        homeOffersNewModel.setIsCashBack(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsCashBack());
                        homeOffersNewModel.setQOfLife(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getQOfLife());
                        homeOffersNewModel.setQOfLife(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getQOfLife());
                        homeOffersNewModel.setIsBestSeller(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsBestSeller());
                        homeOffersNewModel.setIs_refundable(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIs_refundable());
                        homeOffersNewModel.setIs_star_clinic(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIs_star_clinic());
                        homeOffersNewModel.setIsNewArrival(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsNewArrival());
                        homeOffersNewModel.setIsExpiringSoon(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsExpiringSoon());
                        homeOffersNewModel.setIsClock(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsClock());
                        homeOffersNewModel.setCategory(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getCategory());
                        homeOffersNewModel.setTimeRemaining(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getTimeRemaining());
                        homeOffersNewModel.setTitle(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getTitle());
                        homeOffersNewModel.setSpecialityText(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getSpecialityText());
                        homeOffersNewModel.setAnnouncement(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAnnouncement());
                        homeOffersNewModel.setClaimedCount(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getClaimedCount());
                        homeOffersNewModel.setOfferImages(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getOfferImages());
                        homeOffersNewModel.setHospitalName(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getHospitalName());
                        homeOffersNewModel.setDoctor_name(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getDoctor_name());
                        homeOffersNewModel.setClinicLocation(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getClinicLocation());
                        homeOffersNewModel.setAvailability(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvailability());
                        homeOffersNewModel.setCheck_product(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getCheck_product());
                        homeOffersNewModel.setLight_title(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLight_title());
                        homeOffersNewModel.setBold_title(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getBold_title());
                        homeOffersNewModel.setNewOfferImages(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getNewOfferImages());
                        homeOffersNewModel.setIs_offer_accept_installment(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).isIs_offer_accept_installment());
                        homeOffersNewModel.setPoints_reward(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPoints_reward());
                        if (AppConfig.getInstance().mUser.isLoggedIn)
                            homeOffersNewModel.setIsLikeByMe(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsLikeByMe());
                        else {
                            homeOffersNewModel.setIsLikeByMe(false);
                        }
                        offersList.add(homeOffersNewModel);
                    }
                } else {
                    if (pageNumber == 1) {
                        offersGrid.setVisibility(View.GONE);
                        txvNoOffersText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (pageNumber == 1) {
                    offersGrid.setVisibility(View.GONE);
                    txvNoOffersText.setVisibility(View.VISIBLE);
                }
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.secCategory))) {
            offersGrid.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);

            if (OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData() != null) {
                for (int i = 0; i < OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().size(); i++) {
                    DModelHomeOffers homeOffersNewModel = new DModelHomeOffers();
                    homeOffersNewModel.setId(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getId());
                    homeOffersNewModel.setImage(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getImage());
                    homeOffersNewModel.setUrl(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getUrl());
                    homeOffersNewModel.setLikeCount(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getLikeCount());
                    homeOffersNewModel.setPhone(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getPhone());
                    homeOffersNewModel.setLatitude(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getLatitude());
                    homeOffersNewModel.setLongitude(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getLongitude());
                    homeOffersNewModel.setMapTitle(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getMapTitle());
                    if (!OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        homeOffersNewModel.setAvgRating(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getAvgRating());
                    } else {
                        homeOffersNewModel.setAvgRating("0");
                    }
                    homeOffersNewModel.setOldPrice(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getOldPrice());
                    homeOffersNewModel.setNewPrice(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getNewPrice());
                    homeOffersNewModel.setValidTill(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getValidTill());
                    homeOffersNewModel.setPromoCode(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getPromoCode());
                    homeOffersNewModel.setIsVip(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsVip());
                    homeOffersNewModel.setIsCashBack(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsCashBack());
                    homeOffersNewModel.setQOfLife(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setQOfLife(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setIsBestSeller(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsBestSeller());
                    homeOffersNewModel.setIs_refundable(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIs_refundable());
                    homeOffersNewModel.setIs_star_clinic(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIs_star_clinic());
                    homeOffersNewModel.setIsNewArrival(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsNewArrival());
                    homeOffersNewModel.setIsExpiringSoon(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsExpiringSoon());
                    homeOffersNewModel.setIsClock(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsClock());
                    homeOffersNewModel.setCategory(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getCategory());
                    homeOffersNewModel.setTimeRemaining(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getTimeRemaining());
                    homeOffersNewModel.setTitle(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getTitle());
                    homeOffersNewModel.setSpecialityText(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getSpecialityText());
                    homeOffersNewModel.setAnnouncement(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getAnnouncement());
                    homeOffersNewModel.setClaimedCount(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getClaimedCount());
                    homeOffersNewModel.setOfferImages(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getOfferImages());
                    homeOffersNewModel.setHospitalName(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getHospitalName());
                    homeOffersNewModel.setDoctor_name(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getDoctor_name());
                    homeOffersNewModel.setClinicLocation(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getClinicLocation());
                    homeOffersNewModel.setAvailability(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getAvailability());
                    homeOffersNewModel.setCheck_product(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getCheck_product());
                    homeOffersNewModel.setLight_title(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getLight_title());
                    homeOffersNewModel.setBold_title(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getBold_title());
                    homeOffersNewModel.setNewOfferImages(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getNewOfferImages());
                    homeOffersNewModel.setIs_offer_accept_installment(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).isIs_offer_accept_installment());
                    homeOffersNewModel.setPoints_reward(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getPoints_reward());
                    if (AppConfig.getInstance().mUser.isLoggedIn)
                        homeOffersNewModel.setIsLikeByMe(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsLikeByMe());
                    else {
                        homeOffersNewModel.setIsLikeByMe(false);
                    }
                    offersList.add(homeOffersNewModel);
                }
            } else {
                if (pageNumber == 1) {
                    offersGrid.setVisibility(View.GONE);
                    txvNoOffersText.setVisibility(View.VISIBLE);
                }
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("doctors_search")) {
            // The doctor search's reply: one result set, read from the search web hit's model.
            offersGrid.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (Offers_WebHit_Get_searchOffers.responseModel.getData() != null) {
                // Iterates the search model's Datum items directly; several getters are named
                // differently from the other models, for example getIs_cash_back, getDoctorName
                // and getNew_offer_images.
                for (Offers_WebHit_Get_searchOffers.ResponseModel.Datum offer : Offers_WebHit_Get_searchOffers.responseModel.getData()) {
                    DModelHomeOffers homeOffersNewModel = new DModelHomeOffers();
                    homeOffersNewModel.setId(offer.getId());
                    homeOffersNewModel.setImage(offer.getImage());
                    homeOffersNewModel.setUrl(offer.getUrl());
                    homeOffersNewModel.setLikeCount(offer.getLikeCount());
                    homeOffersNewModel.setPhone(offer.getPhone());
                    homeOffersNewModel.setLatitude(offer.getLatitude());
                    homeOffersNewModel.setLongitude(offer.getLongitude());
                    homeOffersNewModel.setMapTitle(offer.getMapTitle());
                    if (!offer.getAvgRating().equalsIgnoreCase("not rated")) {
                        homeOffersNewModel.setAvgRating(offer.getAvgRating());
                    } else {
                        homeOffersNewModel.setAvgRating("0");
                    }
                    homeOffersNewModel.setOldPrice(offer.getOldPrice());
                    homeOffersNewModel.setNewPrice(offer.getNewPrice());
                    homeOffersNewModel.setValidTill(offer.getValidTill());
                    homeOffersNewModel.setPromoCode(offer.getPromoCode());
                    homeOffersNewModel.setIsVip(offer.getIsVip());
                    homeOffersNewModel.setIsCashBack(offer.getIs_cash_back());
                    homeOffersNewModel.setQOfLife(offer.getQOfLife());
                    homeOffersNewModel.setIsBestSeller(offer.getIsBestSeller());
                    homeOffersNewModel.setIs_refundable(offer.getIs_refundable());
                    homeOffersNewModel.setIs_star_clinic(offer.getIs_star_clinic());
                    homeOffersNewModel.setIsNewArrival(offer.getIsNewArrival());
                    homeOffersNewModel.setIsExpiringSoon(offer.getIsExpiringSoon());
                    homeOffersNewModel.setIsClock(offer.getIsClock());
                    homeOffersNewModel.setCategory(offer.getCategory());
                    homeOffersNewModel.setTimeRemaining(offer.getTimeRemaining());
                    homeOffersNewModel.setTitle(offer.getTitle());
                    homeOffersNewModel.setSpecialityText(offer.getSpecialityText());
                    homeOffersNewModel.setAnnouncement(offer.getAnnouncement());
                    homeOffersNewModel.setClaimedCount(offer.getClaimedCount());
                    homeOffersNewModel.setOfferImages(offer.getOfferImages());
                    homeOffersNewModel.setHospitalName(offer.getHospitalName());
                    homeOffersNewModel.setDoctor_name(offer.getDoctorName());
                    homeOffersNewModel.setClinicLocation(offer.getClinicLocation());
                    homeOffersNewModel.setAvailability(offer.getAvailability());
                    homeOffersNewModel.setCheck_product(offer.getCheck_product());
                    homeOffersNewModel.setLight_title(offer.getLight_title());
                    homeOffersNewModel.setBold_title(offer.getBold_title());
                    homeOffersNewModel.setNewOfferImages(offer.getNew_offer_images());
                    homeOffersNewModel.setPoints_reward(offer.getPoints_reward());
                    // Logged out gives false whatever the server sent; logged in gives the
                    // server's flag.
                    homeOffersNewModel.setIsLikeByMe(AppConfig.getInstance().mUser.isLoggedIn && offer.getIsLikeByMe());
                    offersList.add(homeOffersNewModel);
                }
            } else {
                if (pageNumber == 1) {
                    offersGrid.setVisibility(View.GONE);
                    txvNoOffersText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Fallback for any other category type; it reads the nearest-clinic model like the two
            // escaped-string branches.
            offersGrid.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);

            if (Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData() != null) {
                for (int i = 0; i < Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().size(); i++) {
                    DModelHomeOffers homeOffersNewModel = new DModelHomeOffers();
                    homeOffersNewModel.setId(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getId());
                    homeOffersNewModel.setImage(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getImage());
                    homeOffersNewModel.setUrl(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getUrl());
                    homeOffersNewModel.setLikeCount(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLikeCount());
                    homeOffersNewModel.setPhone(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPhone());
                    homeOffersNewModel.setLatitude(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLatitude());
                    homeOffersNewModel.setLongitude(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLongitude());
                    homeOffersNewModel.setMapTitle(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getMapTitle());
                    if (!Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        homeOffersNewModel.setAvgRating(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvgRating());
                    } else {
                        homeOffersNewModel.setAvgRating("0");
                    }
                    homeOffersNewModel.setOldPrice(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getOldPrice());
                    homeOffersNewModel.setNewPrice(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getNewPrice());
                    homeOffersNewModel.setValidTill(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getValidTill());
                    homeOffersNewModel.setPromoCode(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPromoCode());
                    homeOffersNewModel.setIsVip(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsVip());
                    homeOffersNewModel.setIsCashBack(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsCashBack());
                    homeOffersNewModel.setQOfLife(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setQOfLife(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getQOfLife());
                    homeOffersNewModel.setIsBestSeller(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsBestSeller());
                    homeOffersNewModel.setIs_refundable(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIs_refundable());
                    homeOffersNewModel.setIs_star_clinic(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIs_star_clinic());
                    homeOffersNewModel.setIsNewArrival(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsNewArrival());
                    homeOffersNewModel.setIsExpiringSoon(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsExpiringSoon());
                    homeOffersNewModel.setIsClock(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsClock());
                    homeOffersNewModel.setCategory(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getCategory());
                    homeOffersNewModel.setTimeRemaining(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getTimeRemaining());
                    homeOffersNewModel.setTitle(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getTitle());
                    homeOffersNewModel.setSpecialityText(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getSpecialityText());
                    homeOffersNewModel.setAnnouncement(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAnnouncement());
                    homeOffersNewModel.setClaimedCount(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getClaimedCount());
                    homeOffersNewModel.setOfferImages(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getOfferImages());
                    homeOffersNewModel.setHospitalName(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getHospitalName());
                    homeOffersNewModel.setDoctor_name(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getDoctor_name());
                    homeOffersNewModel.setClinicLocation(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getClinicLocation());
                    homeOffersNewModel.setAvailability(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getAvailability());
                    homeOffersNewModel.setCheck_product(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getCheck_product());
                    homeOffersNewModel.setLight_title(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getLight_title());
                    homeOffersNewModel.setBold_title(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getBold_title());
                    homeOffersNewModel.setIs_offer_accept_installment(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).isIs_offer_accept_installment());
                    homeOffersNewModel.setNewOfferImages(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getNewOfferImages());
                    homeOffersNewModel.setPoints_reward(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getPoints_reward());
                    if (AppConfig.getInstance().mUser.isLoggedIn)
                        homeOffersNewModel.setIsLikeByMe(Offer_WebHit_Get_getOffersNearestClinics.responseModel.getData().get(i).getIsLikeByMe());
                    else {
                        homeOffersNewModel.setIsLikeByMe(false);
                    }
                    offersList.add(homeOffersNewModel);
                }
            } else {
                if (pageNumber == 1) {
                    offersGrid.setVisibility(View.GONE);
                    txvNoOffersText.setVisibility(View.VISIBLE);
                }
            }
        }
        // One notify after all items are appended, so the grid redraws once per page.
        if (gridAdapter != null)
            gridAdapter.notifyDataSetChanged();
        // -1 means no column count is stored; any other stored value, such as 2, is reapplied so
        // each new page keeps the chosen layout.
        if (AppConfig.getInstance().gridColumn != -1)
            changeGridView(AppConfig.getInstance().gridColumn);
    }

    /**
     * Stores the column count in AppConfig so that later pages reapply it. Only 2 counts as grid
     * mode: 2 gives isGrid true and isNotGridView false, while 1 gives isGrid false and
     * isNotGridView true. isNotGridView is a static field on the adapter class, so it is shared by
     * all adapters of that class. gridAdapter must already exist.
     */
    public void changeGridView(int column) {
        AppConfig.getInstance().gridColumn = column;
        isGrid = column == 2;
        HomeOffersGridAdapter.isNotGridView = !(column == 2);
        gridAdapter.changeGrid(isGrid);
        offersGrid.setNumColumns(column);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so a request
     * started after detaching fails before it is sent.
     */
    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }
}
