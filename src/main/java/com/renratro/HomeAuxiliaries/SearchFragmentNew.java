/*
 * Drives a search screen that shows nearest clinics and matching offers, filled from web hits
 * whose static responseModel fields the result handlers read. With an empty query the fragment
 * first checks location services and permission, then loads a paged vertical clinic list, and
 * scrolling to its end requests the next page and appends it. Typing three or more characters runs
 * a clinic search, shown in a horizontal list, and an offer search, shown in a grid, while shorter
 * text schedules a full listing 200 ms later. Filter choices, coordinates, category ids and the
 * values handed to the clinic details fragment are shared through the AppConfig singleton. Search
 * tracking fires only once both the clinic and the offer results for the current query have
 * arrived.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing;
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors;
import com.renratro.HomeAuxiliaries.WebServices.Offers_WebHit_Get_searchOffers;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.GPSTracker;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the cross icon and the filters row, and OnItemClickListener
 * so it can be handed to HomeOffersGridAdapter as a listener argument; its onItemClick body is
 * empty.
 */
public class SearchFragmentNew extends Fragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Tapping this row opens NearestClinicFiltersDialog through onClick.
     */
    public RelativeLayout filtersLayout;
    /**
     * Taken from the hosting activity in onResume and onHiddenChanged; offer clicks and the like
     * flow navigate through it, so it is null until one of those has run.
     */
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * Set while a scroll-triggered page is loading and after a "reached" result; either way it
     * blocks further scroll loads until a normal success or a failed later page clears it.
     */
    public boolean isPageLoading;
    /**
     * One-based page of the vertical listing; init and SearchTextWatcher set it back to 1.
     */
    public int currentPage = 1;
    private final byte STATE_TLBR_NONE = 0;
    private RecyclerView recyclerviewNearestClinic, recyclerviewSearchNearestClinic;
    private EditText edtNearestClinic;
    private ImageView imvSearch;
    private ImageView imvSearchCross;
    private GridView grvOffers;
    private HomeOffersGridAdapter offersGridAdapter;
    /**
     * Shared with the offers grid adapter and refilled in place by showOffrsResult.
     */
    private List<DModelHomeOffers> listOffers;
    private LinearLayout llProgressBar;
    /**
     * Backs both clinic adapters, so after init it is cleared and appended to but never replaced.
     */
    private ArrayList<DModelNearestClinic> lstNearestClinic;
    private NearestClinicListingAdapter clinicListingAdapter;
    private NearestClinicHorizontalAdapter nearestClinicHorizontalAdapter;
    private TextView txvNoData;
    /**
     * Created on the first filters tap and reused for later taps.
     */
    private NearestClinicFiltersDialog nearestClinicDialog;
    private CustomAlertMessageBox customAlertMessageBox;
    /**
     * Empty in full listing mode; otherwise the current query of at least three characters.
     */
    private String searchKey = "";
    /**
     * Page count from the last listing response; -1 means unknown or no results and keeps scroll
     * paging off.
     */
    private int mTotalPages = -1;
    private CustomDialogueConfirmationInterface customDialogueConfirmationInterface2;
    /**
     * When true, the next updateData clears the rows and rebuilds the vertical adapter instead of
     * appending.
     */
    private boolean isSearchDoctor;
    /**
     * Offer position of the latest like or unlike request, read when its result arrives.
     */
    private int mLikePosition;

    /**
     * Must be false for scroll paging to start; every listing result clears it.
     */
    private boolean isApiAlreadyCalling = false;
    /**
     * Makes checkLocationPermission run its flow once per fragment instance, even though onResume
     * and onHiddenChanged both call it. Returning from the location settings screen runs it again.
     */
    private boolean firstTimeCall = false;
    /**
     * Container of the search results; hidden while a search request runs and in full listing
     * mode, shown when search clinics or offers arrive.
     */
    private CoordinatorLayout searchLayout;

    /**
     * Callback for the permission dialog: continue opens this app's settings page, decline clears
     * AppConfig.shouldShowPermissionDialog. onResume and onHiddenChanged install an anonymous copy
     * with the same behavior.
     */
    class PermissionDialogConfirmation implements CustomDialogueConfirmationInterface {
        PermissionDialogConfirmation() {
        }

        @Override
        public void callConfirmationDialogPositive() {
            navToPermissionScreen();
        }

        @Override
        public void callConfirmationDialogNegative() {
            // Declining only clears the shared flag; no listing request is made from here.
            AppConfig.getInstance().shouldShowPermissionDialog = false;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_search_new, container, false);
        // Runs before init, which empties AppConfig.categoryId.
        WebEngageHelperUtility.captureActiveSearchCategoryFromAppConfig();
        // init must come before the grid adapter below, because it creates listOffers, the list
        // that adapter wraps.
        init();
        bindViews(fragmentView);
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Search Screen", "", "", "");
        // The analytics calls are wrapped so a tracker failure does not stop view creation; the
        // exception is only printed.
        try {
            AppConfig.getInstance().mTracker.setScreenName("Search Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Search Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter wraps listOffers itself, so showOffrsResult refills that list and calls
        // notifyDataSetChanged instead of replacing the adapter.
        this.offersGridAdapter = new HomeOffersGridAdapter(getActivity(), true, 0, this.listOffers, this, "", false, this);
        this.grvOffers.setAdapter(this.offersGridAdapter);
        this.grvOffers.setFocusable(false);
        AppConfig.getInstance().isComingFromHome = true;
        AppConfig.getInstance().isComingFromSearch = true;
        // Unless the retain flag is set, each new view starts from cleared clinic filters;
        // onHiddenChanged repeats this reset when the fragment is shown again.
        if (!AppConfig.getInstance().isNearestClinicRetainFilter) {
            AppConfig.getInstance().serviceClinic = "";
            AppConfig.getInstance().subCategoryClinics = "";
            AppConfig.getInstance().isClinicFilterApply = false;
            AppConfig.getInstance().selectAllServices = false;
            AppConfig.getInstance().calenderSelectedDate = "";
            AppConfig.getInstance().dModelClinicFilters = new DModelClinicFilters();
        }
        this.customAlertMessageBox = new CustomAlertMessageBox();
        this.customDialogueConfirmationInterface2 = new PermissionDialogConfirmation();
        // For text already present when the view is created, only the offer search runs; the
        // clinic list comes from the location flow started in onResume.
        if (!this.edtNearestClinic.getText().toString().isEmpty()) {
            searchOffers(this.edtNearestClinic.getText().toString());
        }
        // Paging for the vertical list; the check runs when the scroll state changes, not on every
        // scrolled pixel.
        this.recyclerviewNearestClinic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = 0;
                if (layoutManager != null) {
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
                // Loads more only when the last row is visible, no page or call is in progress and
                // pages remain. Example: mTotalPages 3 and currentPage 2 request page 3, and at
                // page 3 nothing more loads. While mTotalPages is -1, currentPage < mTotalPages
                // always fails, so paging waits for a response.
                if (lastVisibleItem == clinicListingAdapter.getItemCount() - 1 && !isPageLoading && !isApiAlreadyCalling && currentPage < mTotalPages) {
                    // Clearing isSearchDoctor makes updateData append the new page instead of
                    // clearing the rows; calling requestAllNearestClinic directly also skips the
                    // row clearing that the request helpers do.
                    isSearchDoctor = false;
                    isPageLoading = true;
                    currentPage++;
                    Log.d("LOG_D", "onScrollStateChanged page no: " + currentPage);
                    showProgDialog();
                    requestAllNearestClinic(currentPage, String.valueOf(AppConfig.getInstance().categoryId), AppConfig.getInstance().subCategoryClinics, searchKey);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        this.grvOffers.setOnItemClickListener((parent, view, position, id) -> onOfferItemSelected(parent, view, position, id));
        // Every edit goes through SearchTextWatcher, which chooses between a search and a delayed
        // full listing.
        this.edtNearestClinic.addTextChangedListener(new SearchTextWatcher(this));
        return fragmentView;
    }


    /**
     * Only the filters row and the cross icon get this fragment as click listener; the plain
     * search icon is only shown or hidden.
     */
    private void bindViews(View view) {
        this.recyclerviewNearestClinic = (RecyclerView) view.findViewById(R.id.recyclerviewNearestClinic);
        this.recyclerviewSearchNearestClinic = (RecyclerView) view.findViewById(R.id.recyclerviewSearchNearestClinic);
        this.grvOffers = (GridView) view.findViewById(R.id.frg_lsv_search_offers);
        this.searchLayout = (CoordinatorLayout) view.findViewById(R.id.search_Layout);
        this.edtNearestClinic = (EditText) view.findViewById(R.id.frg_edt_search);
        this.filtersLayout = (RelativeLayout) view.findViewById(R.id.frg_rl_fiters_nearest_clinic);
        this.txvNoData = (TextView) view.findViewById(R.id.frg_txv_no_data);
        this.imvSearch = (ImageView) view.findViewById(R.id.act_main_imv_srch);
        this.imvSearchCross = (ImageView) view.findViewById(R.id.act_main_imv_srch_corss);
        this.llProgressBar = (LinearLayout) view.findViewById(R.id.ll_progress_bar);
        this.filtersLayout.setOnClickListener(this);
        this.imvSearchCross.setOnClickListener(this);
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_main_imv_srch_corss:
                // Both adapters wrap lstNearestClinic, so clearing it and notifying each empties
                // both lists at once.
                lstNearestClinic.clear();
                if (clinicListingAdapter != null) {
                    clinicListingAdapter.notifyDataSetChanged();
                }
                if (nearestClinicHorizontalAdapter != null) {
                    nearestClinicHorizontalAdapter.notifyDataSetChanged();
                }
                // Clearing the text fires SearchTextWatcher with empty text, which schedules a
                // fresh full listing 200 ms later.
                edtNearestClinic.setText("");
                imvSearch.setVisibility(View.VISIBLE);
                imvSearchCross.setVisibility(View.GONE);
                return;
            case R.id.frg_rl_fiters_nearest_clinic:
                // Marks the next listing as non-search; the dialog is created once, kept
                // non-cancelable and reused across taps.
                this.isSearchDoctor = false;
                if (this.nearestClinicDialog == null) {
                    this.nearestClinicDialog = new NearestClinicFiltersDialog((MainActivity) requireActivity(), this);
                    this.nearestClinicDialog.setCancelable(false);
                }
                // Shown only when not already visible, so repeated taps do not stack it.
                if (!this.nearestClinicDialog.isShowing()) {
                    this.nearestClinicDialog.show();
                    return;
                }
                return;
            default:
        }
    }

    /**
     * Starts the location check, which runs once per instance because of firstTimeCall, then sets
     * up the host toolbar for this screen.
     */
    @Override
    public void onResume() {
        checkLocationPermission();
        try {
            // The cast throws if the host does not implement IBadgeUpdateListener; the exception
            // is caught and printed, and the toolbar is left unchanged.
            this.badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            this.badgeUpdateListener.switchToolbarState((byte) 0);
            this.badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            this.badgeUpdateListener.setSaveButtonVisibility(View.GONE);
            this.badgeUpdateListener.setShareButtonVisibility(View.GONE);
            this.badgeUpdateListener.setGridButton(View.GONE);
            this.badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
            this.badgeUpdateListener.setChatVisibility(View.GONE);
            this.badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The alert box and the dialog callback are rebuilt on each resume; the new callback
        // behaves like PermissionDialogConfirmation.
        this.customAlertMessageBox = new CustomAlertMessageBox();
        this.customDialogueConfirmationInterface2 = new CustomDialogueConfirmationInterface() {

            @Override
            public void callConfirmationDialogPositive() {
                navToPermissionScreen();
            }

            @Override
            public void callConfirmationDialogNegative() {
                AppConfig.getInstance().shouldShowPermissionDialog = false;
            }
        };
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            checkLocationPermission();
            try {
                this.badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
                this.badgeUpdateListener.switchToolbarState((byte) 0);
                this.badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                this.badgeUpdateListener.setSaveButtonVisibility(View.GONE);
                this.badgeUpdateListener.setShareButtonVisibility(View.GONE);
                this.badgeUpdateListener.setGridButton(View.GONE);
                this.badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
                this.badgeUpdateListener.setChatVisibility(View.GONE);
                this.badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppConfig.getInstance().isComingFromHome = true;
            AppConfig.getInstance().isComingFromSearch = true;
            if (!AppConfig.getInstance().isNearestClinicRetainFilter) {
                AppConfig.getInstance().serviceClinic = "";
                AppConfig.getInstance().subCategoryClinics = "";
                AppConfig.getInstance().isClinicFilterApply = false;
                AppConfig.getInstance().selectAllServices = false;
                AppConfig.getInstance().calenderSelectedDate = "";
                AppConfig.getInstance().dModelClinicFilters = new DModelClinicFilters();
            }
            this.customAlertMessageBox = new CustomAlertMessageBox();
            this.customDialogueConfirmationInterface2 = new CustomDialogueConfirmationInterface() {

                @Override
                public void callConfirmationDialogPositive() {
                    navToPermissionScreen();
                }

                @Override
                public void callConfirmationDialogNegative() {
                    AppConfig.getInstance().shouldShowPermissionDialog = false;
                }
            };
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Clears the shared category id and creates fresh lists. The adapters built later keep
     * references to these lists, so later code clears them instead of reassigning them.
     */
    private void init() {
        AppConfig.getInstance().categoryId = "";
        this.isPageLoading = false;
        lstNearestClinic = new ArrayList<>();
        listOffers = new ArrayList<>();
        currentPage = 1;
    }

    /**
     * Stores the tapped offer's id and an origin code of 3 in AppConfig before navigating;
     * position indexes listOffers, the list the grid shows.
     */
    private void onOfferItemSelected(AdapterView adapterView, View view, int position, long id) {
        AppConfig.getInstance().mOfferDtlId = this.listOffers.get(position).getId();
        AppConfig.getInstance().appointmntComngFrm = 3;
        this.badgeUpdateListener.navToOffersDetailFragment();
    }

    /**
     * Three outcomes: with location services off the steps dialog shows; with services on but no
     * permission both location permissions are requested with code 102; with services on and
     * permission held it goes straight to gprsLocator. Later calls do nothing until
     * onActivityResult resets firstTimeCall.
     */
    public void checkLocationPermission() {
        if (!this.firstTimeCall) {
            this.firstTimeCall = true;
            if (AppConfig.isLocationEnabled(getActivity())) {
                if (!AppConfig.getInstance().checkPermission(getActivity())) {
                    requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 102);
                    return;
                } else {
                    gprsLocator();
                    return;
                }
            }
            showLocationDialog();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 102, sent by checkLocationPermission, is handled here. A first result of 0
        // goes on to the listing; an empty array or any other result shows the permission dialog.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                gprsLocator();
            } else {
                showPermissionDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Needs an attached activity for its resources, and shows nothing when detached; the user's
     * answer goes to customDialogueConfirmationInterface2.
     */
    private void showPermissionDialog() {
        if (getActivity() != null) {
            this.customAlertMessageBox.showCustomAlertDialog(getActivity(), getActivity().getResources().getString(R.string.app_name), "الرجاء تفعيل اذن الموقع حتى تتمكن من ترتيب العروض على حسب اقرب عياده لموقعك",
                    getActivity().getString(R.string.frg_new_arrival_dialog_continue), getActivity().getResources().getString(R.string.dlg_message_no), true, true, false, this.customDialogueConfirmationInterface2);
        }
    }

    /**
     * Both branches request the first page with no search key. A known location only adds storing
     * its latitude and longitude as strings in AppConfig; otherwise the coordinates stored earlier
     * stay as they are.
     */
    private void gprsLocator() {
        if (GPSTracker.getInstance(getActivity()).getLocation() != null) {
            AppConfig.getInstance().mUserLatitude = "" + GPSTracker.getInstance(getActivity()).getLocation().getLatitude();
            AppConfig.getInstance().mUserLongitude = "" + GPSTracker.getInstance(getActivity()).getLocation().getLongitude();
            showProgDialog();
            requestApiCall(currentPage, String.valueOf(AppConfig.getInstance().categoryId), AppConfig.getInstance().subCategoryClinics, "");
        } else {
            showProgDialog();
            requestApiCall(currentPage, String.valueOf(AppConfig.getInstance().categoryId), AppConfig.getInstance().subCategoryClinics, "");
        }
    }

    /**
     * Sets shouldShowPermissionDialog before opening this app's details page in system settings.
     */
    private void navToPermissionScreen() {
        try {
            if (getActivity() != null) {
                AppConfig.getInstance().shouldShowPermissionDialog = true;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(268435456);
                startActivity(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Intent intent2 = new Intent();
            intent2.addFlags(268435456);
            startActivity(intent2);
        }
    }

    /**
     * Non-cancelable, so the user has to pick one of the two buttons; each handler receives the
     * dialog so it can dismiss it.
     */
    public void showLocationDialog() {
        Dialog dialogLocSteps = new Dialog(getActivity());
        dialogLocSteps.requestWindowFeature(1);
        dialogLocSteps.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogLocSteps.setContentView(R.layout.dlg_location_steps);
        dialogLocSteps.setCancelable(false);
        dialogLocSteps.show();
        LinearLayout llContinue = (LinearLayout) dialogLocSteps.findViewById(R.id.dlg_loc_steps_ll_continue);
        LinearLayout llCancel = (LinearLayout) dialogLocSteps.findViewById(R.id.dlg_loc_steps_ll_cancel);
        llContinue.setOnClickListener(v -> onLocationContinueClicked(dialogLocSteps, v));
        llCancel.setOnClickListener(v -> onLocationCancelClicked(dialogLocSteps, v));
    }

    /**
     * Dismisses the dialog, then opens the location settings screen; coming back triggers
     * onActivityResult with code 225.
     */
    void onLocationContinueClicked(Dialog dialogLocSteps, View v) {
        if (dialogLocSteps != null) {
            dialogLocSteps.dismiss();
        }
        enableLocation();
    }

    /**
     * Dismisses the dialog and leaves this screen for the new arrivals fragment; nothing happens
     * when the dialog reference is null.
     */
    void onLocationCancelClicked(Dialog dialogLocSteps, View v) {
        if (dialogLocSteps != null) {
            dialogLocSteps.dismiss();
            navToHomeFragment();
        }
    }

    /**
     * The host must be MainActivity, or the cast throws.
     */
    public void navToHomeFragment() {
        ((MainActivity) requireActivity()).navtoNewArrivalsFragment();
    }

    /**
     * Guarded by isAdded because a fragment not attached to an activity cannot start an activity
     * for a result.
     */
    private void enableLocation() {
        if (getActivity() != null && isAdded()) {
            startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 225);
        }
    }


    /**
     * The result code is not read. On return from location settings the guard is reset and the
     * whole check runs again against the current state, so the steps dialog shows again if
     * location is still off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 225) {
            this.firstTimeCall = false;
            checkLocationPermission();
        }
    }

    /**
     * Delegates to the shared AppConfig dialog; showNearestClinictResult, showLikeResult and
     * showUnlikeResult each hide it first thing.
     */
    public void hideProgressDialog() {
        AppConfig.getInstance().hideProgressDialog();
    }

    public void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(getActivity());
    }


    /**
     * Starts a listing from scratch: clears the rows, notifies the vertical adapter if it exists
     * and hides the inline bar, so the progress dialog the caller showed is the only indicator.
     */
    public void requestApiCall(int pageNo, String categoryId, String subCategoryId, String searchKey) {
        if (this.lstNearestClinic.size() > 0) {
            this.lstNearestClinic.clear();
            if (this.clinicListingAdapter != null) {
                this.clinicListingAdapter.notifyDataSetChanged();
            }
        }
        this.llProgressBar.setVisibility(View.GONE);
        requestAllNearestClinic(pageNo, categoryId, subCategoryId, searchKey);
    }


    /**
     * Like requestApiCall, but also sets currentPage to the given page, shows the progress dialog
     * itself and passes the chosen category and subcategory to
     * WebEngageHelperUtility.trackClinicFilters.
     */
    public void requestFilters(int pageNo, String categoryId, String subCategoryId, String searchKey) {
        if (this.lstNearestClinic.size() > 0) {
            this.lstNearestClinic.clear();
            if (this.clinicListingAdapter != null) {
                this.clinicListingAdapter.notifyDataSetChanged();
            }
        }
        this.currentPage = pageNo;
        this.llProgressBar.setVisibility(View.GONE);
        showProgDialog();
        requestAllNearestClinic(pageNo, categoryId, subCategoryId, searchKey);
        WebEngageHelperUtility.trackClinicFilters(categoryId, subCategoryId, "search_clinic_listing");
    }

    /**
     * Clears the rows and sends the request without touching either progress indicator;
     * SearchTextWatcher shows the inline bar before calling, and showNearestClinictResult hides
     * it.
     */
    public void requestSearchApiCall(int pageNo, String categoryId, String subCategoryId, String searchKey) {
        if (this.lstNearestClinic.size() > 0) {
            this.lstNearestClinic.clear();
            if (this.clinicListingAdapter != null) {
                this.clinicListingAdapter.notifyDataSetChanged();
            }
        }
        requestAllNearestClinic(pageNo, categoryId, subCategoryId, searchKey);
    }

    /**
     * Joins the setting ids of filter service machines whose service AppConfig.service contains.
     * Example: machines with ids 5, 9 and 12 where only the first and third services match give
     * "5,12"; no matches or no machines give an empty string.
     */
    private String returnSettingId() {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < AppConfig.getInstance().dModelClinicFilters.serviceMachines.size(); i++) {

            String service = AppConfig.getInstance().dModelClinicFilters.serviceMachines.get(i).service;

            if (AppConfig.getInstance().service.contains(service)) {
                String settingId = AppConfig.getInstance().dModelClinicFilters.serviceMachines.get(i).getServiceSettingId();

                // A comma goes in only before the second and later ids, so there is no leading or
                // trailing separator.
                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append(settingId);
            }
        }
        return sb.toString();
    }

    /**
     * Common path for every listing request; the web hit receives this fragment together with the
     * page, category, subcategory and search key.
     */
    public void requestAllNearestClinic(int pageNo, String categoryId, String subCategoryId, String searchKey) {
        Log.d("LOG_D", "requestAllNearestClinic: " + pageNo);
        Log.d("LOG_D", "requestAllNearestClinic: " + categoryId);
        Log.d("LOG_D", "requestAllNearestClinic: " + subCategoryId);
        Log.d("LOG_D", "requestAllNearestClinic: " + searchKey);
        new NearestClinic_WebHit_Get_getNearestClinicListing().getNearestClinicListing(getContext(), this, pageNo, categoryId, subCategoryId, searchKey);
    }

    /**
     * Closes both loading indicators, then handles three cases: success with the message
     * "reached", any other success, and failure.
     */
    public void showNearestClinictResult(boolean status, String message) {
        hideProgressDialog();
        if (this.llProgressBar.getVisibility() == View.VISIBLE) {
            this.llProgressBar.setVisibility(View.GONE);
        }
        if (status) {
            // "reached" sets isPageLoading, which blocks scroll paging. On page 1 it means nothing
            // matched, so both lists are hidden and the no-data text shows only when the search
            // field is empty.
            if (message.equals("reached")) {
                Log.d("LOG_D", "reached: called");
                this.isPageLoading = true;
                if (this.currentPage == 1) {
                    this.recyclerviewNearestClinic.setVisibility(View.GONE);
                    this.recyclerviewSearchNearestClinic.setVisibility(View.GONE);
                    if (this.edtNearestClinic.getText().toString().isEmpty()) {
                        this.txvNoData.setVisibility(View.VISIBLE);
                    } else {
                        this.txvNoData.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any other success shows the vertical list and passes the message to updateData,
                // which may still switch to the horizontal search list.
                Log.d("LOG_D", "reached else : called");
                this.isPageLoading = false;
                this.recyclerviewNearestClinic.setVisibility(View.VISIBLE);
                this.recyclerviewSearchNearestClinic.setVisibility(View.GONE);
                this.txvNoData.setVisibility(View.GONE);
                updateData(message);
            }
        } else if (this.currentPage > 1) {
            // A failed later page keeps the loaded rows and lets the next scroll retry it.
            this.currentPage--;
            this.isPageLoading = false;
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        } else {
            // A failed first page sets mTotalPages back to -1, so scroll paging stays off until a
            // later success sets it.
            this.mTotalPages = -1;
            if (this.edtNearestClinic.getText().toString().isEmpty()) {
                this.txvNoData.setVisibility(View.VISIBLE);
            } else {
                this.txvNoData.setVisibility(View.GONE);
            }
            this.recyclerviewNearestClinic.setVisibility(View.GONE);
            this.recyclerviewSearchNearestClinic.setVisibility(View.GONE);
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
        // API call finished — allow load more again
        this.isApiAlreadyCalling = false;
        // Marks the clinic half of the current search as done; tracking also waits for the offers
        // half.
        this.nearestDoctorsSearchDone = true;
        maybeTrackSearchPerformed();
    }
    /**
     * Requires a searchKey of at least three characters, so a full listing with an empty key
     * tracks nothing even though nearestDoctorsSearchDone gets set.
     */
    private void maybeTrackSearchPerformed() {
        if (this.searchKey != null && this.searchKey.length() > 2 && this.nearestDoctorsSearchDone && this.offersSearchDone) {
            Log.d("SEARCH_PERFORMED", "both search APIs done, tracking for query=" + this.searchKey);
            WebEngageHelperUtility.trackSearchFragmentSearch(this.searchKey);
        }
    }

    // Both search APIs (Nearest Doctors + Offers) must finish before SEARCH_PERFORMED fires.
    private boolean nearestDoctorsSearchDone;
    /**
     * Set by showOffrsResult on success or failure; SearchTextWatcher clears it together with
     * nearestDoctorsSearchDone when it starts a query.
     */
    private boolean offersSearchDone;

    /**
     * Turns the static responseModel of the listing web hit into DModelNearestClinic rows, then
     * uses the vertical list for an empty searchKey and the horizontal search list otherwise.
     */
    private void updateData(String message) {
        // An absent response, data or doctor list, or an empty doctor list, counts as no results.
        if (NearestClinic_WebHit_Get_getNearestClinicListing.responseModel == null || NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData() == null || NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors() == null || NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors().size() <= 0) {
            this.recyclerviewNearestClinic.setVisibility(View.GONE);
            this.recyclerviewSearchNearestClinic.setVisibility(View.GONE);
            // With search text, the no-data message needs getTextLength above 2 and
            // showNoDataLayout finding both the search list and the offer grid hidden; with one or
            // two characters nothing is shown. With no text, a selected calendar date picks the
            // date-specific message.
            if (!this.edtNearestClinic.getText().toString().isEmpty()) {
                if (AppointmentHelpers.getTextLength(this.edtNearestClinic) > 2) {
                    showNoDataLayout(requireActivity().getResources().getString(R.string.no_clinic_text));
                }
            } else if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                this.txvNoData.setVisibility(View.VISIBLE);
                this.txvNoData.setText(requireActivity().getResources().getString(R.string.frg_home_offers_date_selected_ofr));
            } else {
                this.txvNoData.setVisibility(View.VISIBLE);
                this.txvNoData.setText(requireActivity().getResources().getString(R.string.no_clinic_text));
            }
            // No results switch scroll paging off by resetting the total page count.
            this.mTotalPages = -1;
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            return;
        }

        // A search or fresh listing replaces the rows and drops the vertical adapter, so the
        // vertical branch below builds a new one; a scroll page arrives with isSearchDoctor false
        // and is appended.
        if (this.isSearchDoctor) {
            this.lstNearestClinic.clear();
            this.clinicListingAdapter = null;
        }


        // Each entry is read by index through AppointmentHelpers.getNearestDoctor and copied field
        // by field into a new row.
        for (int i = 0; i < NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors().size(); i++) {
            DModelNearestClinic objNearestClinic = new DModelNearestClinic();
            objNearestClinic.setClinicId(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getId());
            objNearestClinic.setClinicImage(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getImage());
            objNearestClinic.setClinicName(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getName());
            objNearestClinic.setClinicDistance(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getSpan());
            // The address comes from WebEngageHelperUtility.resolveClinicAddressForNearestDoctor,
            // which is given the entry's address, location, city, id and name.
            objNearestClinic.setClinicAddress(
                    WebEngageHelperUtility.resolveClinicAddressForNearestDoctor(
                            ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getClinic_address(),
                            ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getClinic_location(),
                            ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCity(),
                            ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getId(),
                            ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getName()));
            objNearestClinic.setNumOfOffers(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getOffer_count());
            objNearestClinic.setIs_prime_doctor(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getIs_prime_doctor());

            // The total page count belongs to the whole response, so every loop pass stores the
            // same value.
            this.mTotalPages = NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getTotal_pages();

            // Entries with no categories leave the category name unset. Otherwise the names are
            // joined with " , " and the last gets a trailing space: ["Dental", "Skin"] gives
            // "Dental , Skin ".
            if (!(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories() == null || ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size() <= 0)) {
                StringBuilder cats = new StringBuilder();
                for (int j = 0; j < ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size(); j++) {
                    String category = (String) ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().get(j);
                    if (j < ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size() - 1) {
                        cats.append(category);
                        cats.append(" , ");
                    } else {
                        cats.append(category);
                        cats.append(" ");
                    }
                }
                objNearestClinic.setClinicCategoryName(cats.toString());
            }
            this.lstNearestClinic.add(objNearestClinic);
        }

        Log.d("LOG_D", "updateData clinics size: " + this.lstNearestClinic.size());


        // An empty key means full listing mode: the search area is hidden, and the vertical
        // adapter is built on first use while later updates only notify it.
        if (this.searchKey.equals("")) {
            Log.d("LOG_D", "search == 0");
            searchLayout.setVisibility(View.GONE);
            this.recyclerviewNearestClinic.setVisibility(View.VISIBLE);
            if (this.clinicListingAdapter == null) {


                // Built with a vertical orientation; the lambdas of this adapter and of the
                // horizontal one both end in clinicAdapterItemClick.
                LinearLayoutManager horizontalManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                this.clinicListingAdapter = new NearestClinicListingAdapter(getContext(), this.lstNearestClinic, clinic -> handleClinicSelectionFromAdapter(clinic));
                this.recyclerviewNearestClinic.setLayoutManager(horizontalManager);
                this.recyclerviewNearestClinic.setAdapter(this.clinicListingAdapter);
                return;
            }
            this.clinicListingAdapter.notifyDataSetChanged();
            return;
        }


        // In search mode a new horizontal adapter and layout manager are made for every result,
        // over the same lstNearestClinic.
        searchLayout.setVisibility(View.VISIBLE);
        this.recyclerviewNearestClinic.setVisibility(View.GONE);
        this.recyclerviewSearchNearestClinic.setVisibility(View.VISIBLE);
        LinearLayoutManager recyclerViewManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.nearestClinicHorizontalAdapter = new NearestClinicHorizontalAdapter(this.lstNearestClinic, getContext(), clinic -> handleClinicSelectionFromHorizontal(clinic));
        this.recyclerviewSearchNearestClinic.setLayoutManager(recyclerViewManager);
        this.recyclerviewSearchNearestClinic.setAdapter(this.nearestClinicHorizontalAdapter);
    }


    /**
     * Callbacks handed to the two adapters; both lead to the same details navigation.
     */
    void handleClinicSelectionFromAdapter(DModelNearestClinic objNearestClinic) {
        clinicAdapterItemClick(objNearestClinic);
    }

    void handleClinicSelectionFromHorizontal(DModelNearestClinic objNearestClinic) {
        clinicAdapterItemClick(objNearestClinic);
    }

    /**
     * On success marks the offer at mLikePosition as liked and refreshes the grid. A single field
     * holds the position, so the result applies to the most recent like or unlike request.
     */
    public void showLikeResult(boolean status, String message) {
        hideProgressDialog();
        if (status) {
            this.listOffers.get(this.mLikePosition).setIsLikeByMe(true);
            this.offersGridAdapter.notifyDataSetChanged();
            return;
        }
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
    }

    /**
     * Mirror of showLikeResult that clears the liked flag instead.
     */
    public void showUnlikeResult(boolean status, String message) {
        hideProgressDialog();
        if (status) {
            this.listOffers.get(this.mLikePosition).setIsLikeByMe(false);
            this.offersGridAdapter.notifyDataSetChanged();
            return;
        }
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
    }

    /**
     * Guests go to login, and logged-in users without a set password go to the set-password
     * dialog; only otherwise is the position stored and the like posted with the progress dialog
     * up.
     */
    public void requestLike(int position, int ofrId) {
        if (!AppConfig.getInstance().mUser.isLoggedIn) {
            this.badgeUpdateListener.navtoLogin();
        } else if (AppConfig.getInstance().mUser.mUserSetPassword) {
            showProgDialog();
            this.mLikePosition = position;
            new Like_WebHit_Post_likeoffer().likeOffer(getContext(), this, ofrId);
        } else {
            this.badgeUpdateListener.navtoSetPasswordDialog();
        }
    }


    /**
     * Stores the position and posts the unlike without the login and password checks that
     * requestLike makes.
     */
    public void requestUnlike(int pos, int offerId) {
        showProgDialog();
        this.mLikePosition = pos;
        new UnLike_WebHit_Post_unlikeoffer().unlikeOffer(getContext(), this, offerId);
    }

    /**
     * Tracks the clinic view, copies the clinic-screen service, category and subcategory values
     * into the general AppConfig fields, then builds the details arguments.
     */
    public void clinicAdapterItemClick(DModelNearestClinic objNearestClinic) {
        WebEngageHelperUtility.trackClinicDetailsViewed(
                objNearestClinic.getClinicName(),
                objNearestClinic.getNumOfOffers(),
                objNearestClinic.getClinicCategoryName(),
                objNearestClinic.getClinicId(),
                objNearestClinic.getClinicAddress(),
                ""
        );
        AppConfig.getInstance().mNearestClnicId = objNearestClinic.getClinicId();
        // AppConfig.service has to be set before returnSettingId runs, since that method matches
        // machines against it.
        AppConfig.getInstance().service = AppConfig.getInstance().serviceClinic;
        AppConfig.getInstance().mShowAllCategoryType = AppConfig.getInstance().categoryClinics;
        AppConfig.getInstance().subCategory = AppConfig.getInstance().subCategoryClinics;
        String clinicTitle = objNearestClinic.getClinicName();
        String getNearestClnicId = AppConfig.getInstance().mNearestClnicId;
        String offCtgryId = String.valueOf(AppConfig.getInstance().categoryId);
        // The subcategory argument comes from AppConfig.subCategoryId, not from the
        // subCategoryClinics value copied just above.
        String subctgryId = AppConfig.getInstance().subCategoryId;
        String settingId = returnSettingId();
        navToHomeOffersNearestClinicFragment(clinicTitle, getNearestClnicId, offCtgryId, subctgryId, settingId);
    }

    /**
     * Adds the clinic offers fragment on top and hides this one instead of replacing it, so this
     * fragment keeps its views and lists; popping the back stack entry shows it again and calls
     * onHiddenChanged(false). Null ids are left out of the bundle.
     */
    public void navToHomeOffersNearestClinicFragment(String clinicTitle, String mNearestClnicId, String offCtgryId, String subCateId, String serviceId) {
        Fragment objHomeOffersFragmentNew = new HomeOffersNearestClinicFragment();
        Bundle objBundle = new Bundle();
        objBundle.putString("nearest_clinic_title", clinicTitle);
        objBundle.putString("key_doc_id", mNearestClnicId);
        if (offCtgryId != null) {
            objBundle.putString("offerCategoryId", offCtgryId);
        }
        if (subCateId != null) {
            objBundle.putString("subCategoryId", subCateId);
        }
        if (serviceId != null) {
            objBundle.putString("servicesIds", serviceId);
        }
        objHomeOffersFragmentNew.setArguments(objBundle);
        FragmentTransaction frgTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        frgTransaction.add(R.id.act_main_content_frg, objHomeOffersFragmentNew, "HomeOffersNearestClinicFragment");
        frgTransaction.addToBackStack("HomeOffersNearestClinicFragment");
        frgTransaction.hide(this);
        frgTransaction.commit();
    }

    /**
     * Prefers a non-empty AppConfig.categoryId, then a non-null categoryClinics even when it is
     * empty, then an empty string. Example: categoryId "" and categoryClinics "4" give "4".
     */
    private String resolveNearestClinicCategoryParam() {
        if (AppConfig.getInstance().categoryId != null && !AppConfig.getInstance().categoryId.isEmpty()) {
            return AppConfig.getInstance().categoryId;
        }
        if (AppConfig.getInstance().categoryClinics != null) {
            return AppConfig.getInstance().categoryClinics;
        }
        return "";
    }

    /**
     * Same fallback order for subcategories: subCategoryId when non-empty, else subCategoryClinics
     * when non-null, else an empty string.
     */
    private String resolveNearestClinicSubCategoryParam() {
        if (AppConfig.getInstance().subCategoryId != null && !AppConfig.getInstance().subCategoryId.isEmpty()) {
            return AppConfig.getInstance().subCategoryId;
        }
        if (AppConfig.getInstance().subCategoryClinics != null) {
            return AppConfig.getInstance().subCategoryClinics;
        }
        return "";
    }

    /**
     * Sends the key with an empty second parameter; showOffrsResult then reads the web hit's
     * static responseModel.
     */
    private void searchOffers(String searchKey) {
        new Offers_WebHit_Get_searchOffers().searchOffers(getContext(), this, searchKey, "");
    }

    /**
     * Rebuilds listOffers from the search response and shows the grid only while getTextLength
     * still reports more than two characters; in every case it ends by marking the offers half of
     * the search as done.
     */
    public void showOffrsResult(boolean status, String message) {
        if (status) {
            // For an empty result showNoDataLayout runs before the grid is hidden, so it judges by
            // the grid's earlier visibility.
            if (Offers_WebHit_Get_searchOffers.responseModel.getData() == null || Offers_WebHit_Get_searchOffers.responseModel.getData().size() <= 0) {
                showNoDataLayout(requireActivity().getResources().getString(R.string.frg_home_offers_date_selected_ofr));
                this.grvOffers.setVisibility(View.GONE);
            } else {
                // Cleared and refilled in place because the grid adapter holds this same list.
                this.listOffers.clear();
                for (int i = 0; i < Offers_WebHit_Get_searchOffers.responseModel.getData().size(); i++) {
                    DModelHomeOffers objHomeOffers = new DModelHomeOffers();
                    objHomeOffers.setId(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getId());
                    objHomeOffers.setImage(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getImage());
                    if (((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getUrl() != null) {
                        objHomeOffers.setUrl(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getUrl().toString());
                    }
                    objHomeOffers.setLikeCount(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getLikeCount());
                    objHomeOffers.setPhone(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getPhone());
                    objHomeOffers.setLatitude(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getLatitude());
                    objHomeOffers.setLongitude(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getLongitude());
                    objHomeOffers.setMapTitle(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getMapTitle());
                    objHomeOffers.setQOfLife(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getQOfLife());
                    objHomeOffers.setIs_refundable(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIs_refundable());
                    objHomeOffers.setIs_star_clinic(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIs_star_clinic());
                    objHomeOffers.setIsCashBack(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIs_cash_back());
                    objHomeOffers.setIsVip(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIsVip());
                    objHomeOffers.setCheck_product(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getCheck_product());
                    // A rating of "not rated" is stored as "0"; any other value is kept as it is.
                    if (!((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getAvgRating().equalsIgnoreCase("not rated")) {
                        objHomeOffers.setAvgRating(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getAvgRating());
                    } else {
                        objHomeOffers.setAvgRating("0");
                    }
                    objHomeOffers.setOldPrice(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getOldPrice());
                    objHomeOffers.setNewPrice(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getNewPrice());
                    objHomeOffers.setIsBestSeller(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIsBestSeller());
                    objHomeOffers.setIsNewArrival(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIsNewArrival());
                    objHomeOffers.setIsExpiringSoon(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIsExpiringSoon());
                    objHomeOffers.setIsClock(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIsClock());
                    objHomeOffers.setValidTill(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getValidTill());
                    objHomeOffers.setPromoCode(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getPromoCode());
                    objHomeOffers.setCity(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getCities());
                    objHomeOffers.setCategory(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getCategory());
                    objHomeOffers.setAvailedCount(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getClaimedCount());
                    objHomeOffers.setClaimedCount(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getClaimedCount());
                    objHomeOffers.setTimeRemaining(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getTimeRemaining());
                    objHomeOffers.setTitle(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getTitle());
                    objHomeOffers.setAnnouncement(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getAnnouncement());
                    objHomeOffers.setOfferImages(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getOfferImages());
                    objHomeOffers.setIsLikeByMe(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getIsLikeByMe());
                    objHomeOffers.setDoctor_name(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getDoctorName());
                    objHomeOffers.setDoctor_id(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getDoctorId());
                    objHomeOffers.setHospitalName(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getHospitalName());
                    objHomeOffers.setAvailability(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getAvailability());
                    objHomeOffers.setClinicLocation(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getClinicLocation());
                    objHomeOffers.setNewOfferImages(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getNew_offer_images());
                    objHomeOffers.setBold_title(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getBold_title());
                    objHomeOffers.setLight_title(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getLight_title());
                    objHomeOffers.setPoints_reward(((Offers_WebHit_Get_searchOffers.ResponseModel.Datum) Offers_WebHit_Get_searchOffers.responseModel.getData().get(i)).getPoints_reward());
                    this.listOffers.add(objHomeOffers);
                }
                // Results that arrive after the text has dropped to two characters or fewer stay
                // in the list, but the grid is not refreshed or shown.
                if (AppointmentHelpers.getTextLength(this.edtNearestClinic) > 2) {
                    this.offersGridAdapter.notifyDataSetChanged();
                    this.searchLayout.setVisibility(View.VISIBLE);
                    this.grvOffers.setVisibility(View.VISIBLE);
                    // With the grid now visible, this call hides the no-data text.
                    showNoDataLayout(requireActivity().getResources().getString(R.string.frg_home_offers_date_selected_ofr));
                }
            }
        } else {
            // Failure shows the server message and hides the grid.
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            showNoDataLayout(requireActivity().getResources().getString(R.string.frg_home_offers_date_selected_ofr));
            this.grvOffers.setVisibility(View.GONE);
        }
        this.offersSearchDone = true;
        maybeTrackSearchPerformed();
    }

    /**
     * Shows the message only when both the horizontal search list and the offer grid are hidden;
     * otherwise the no-data text is hidden.
     */
    private void showNoDataLayout(String message) {
        if (this.recyclerviewSearchNearestClinic.getVisibility() != View.GONE || this.grvOffers.getVisibility() != View.GONE) {
            this.txvNoData.setVisibility(View.GONE);
        } else {
            this.txvNoData.setText(message);
            this.txvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, Object model) {

    }

    /**
     * Static, so it reaches the fragment only through its field, reading and writing the
     * fragment's private fields directly. Its main-looper handler holds at most one pending
     * full-listing request, because every change cancels the previous one first.
     */
    static class SearchTextWatcher implements TextWatcher {

        private final SearchFragmentNew searchFragment;
        private final Handler listingHandler = new Handler(Looper.getMainLooper());
        private Runnable pendingListing;

        SearchTextWatcher(SearchFragmentNew fragment) {
            this.searchFragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Intentionally empty
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SearchFragmentNew fragment = this.searchFragment;
            if (this.pendingListing != null) {
                this.listingHandler.removeCallbacks(this.pendingListing);
            }

            // Hide previous no-data text view
            if (fragment.txvNoData.getVisibility() == View.VISIBLE) {
                fragment.txvNoData.setVisibility(View.GONE);
            }

            // The cross icon replaces the search icon whenever there is any text.
            if (s.length() > 0) {
                fragment.isSearchDoctor = true;
                fragment.imvSearch.setVisibility(View.GONE);
                fragment.imvSearchCross.setVisibility(View.VISIBLE);
            } else {
                fragment.isSearchDoctor = false;
                fragment.imvSearch.setVisibility(View.VISIBLE);
                fragment.imvSearchCross.setVisibility(View.GONE);
                Log.d("LOG_D", "onTextChanged: 1 called");
            }

            // Three or more characters start a search: paging state and both search-done flags are
            // reset, the inline bar shows, and the clinic and offer requests go out together. The
            // clinic request gets the raw text and the offer request the trimmed text.
            if (s.length() > 2) {
                fragment.searchKey = s.toString();
                fragment.currentPage = 1;
                fragment.mTotalPages = -1;
                fragment.isSearchDoctor = true;
                fragment.nearestDoctorsSearchDone = false;
                fragment.offersSearchDone = false;

                fragment.llProgressBar.setVisibility(View.VISIBLE);
                fragment.searchLayout.setVisibility(View.GONE);

                fragment.requestSearchApiCall(
                        fragment.currentPage,
                        fragment.resolveNearestClinicCategoryParam(),
                        fragment.resolveNearestClinicSubCategoryParam(),
                        s.toString()
                );
                fragment.searchOffers(s.toString().trim());

            } else {
                fragment.searchKey = "";
                Log.d("LOG_D", "onTextChanged: 2 called");

                // isSearchDoctor is set true again here, overriding the false set above, so the
                // delayed listing replaces the rows instead of appending.
                fragment.isSearchDoctor = true;
                fragment.currentPage = 1;
                fragment.mTotalPages = -1;
                fragment.llProgressBar.setVisibility(View.VISIBLE);
                fragment.searchLayout.setVisibility(View.GONE);

                // Delay fetching all clinics when search text is empty
                final Handler handler = this.listingHandler;
                // The full listing is fetched 200 ms later on the main looper. A newer edit
                // cancels a request that has not run yet.
                handler.postDelayed(this.pendingListing = new Runnable() {
                    @Override
                    public void run() {
                        // Passes an empty key; searchKey is already "", so updateData will use the
                        // vertical list.
                        searchFragment.requestSearchApiCall(
                                searchFragment.currentPage,
                                searchFragment.resolveNearestClinicCategoryParam(),
                                searchFragment.resolveNearestClinicSubCategoryParam(),
                                ""
                        );
                    }
                }, 200);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports a search query to AdjustHelperUtility after every edit, including deletions
            // and the clear done by the cross icon.
            AdjustHelperUtility.Companion.getInstance().searchQueries();
        }
    }
}
