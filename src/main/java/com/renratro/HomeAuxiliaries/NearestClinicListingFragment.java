/*
 * Shows a list of nearby clinics from a web call, after checking that device location is on and
 * location permission is granted. On creation it sets up the host toolbar through
 * IBadgeUpdateListener, resets the clinic filters in AppConfig unless they are kept, binds the
 * views, and then runs the location check. That check asks for permission, shows a dialog leading
 * to location settings, or goes straight to the first request. Search typing, the filter dialog
 * and the location path all end in requestAllNearestClinic. showNearestClinictResult takes the
 * outcome, and updateData rebuilds lstNearestClinic from the web call's static responseModel.
 * Shared values such as category ids, filters, user coordinates and the chosen clinic id live in
 * the AppConfig singleton.
 */
package com.renratro.HomeAuxiliaries;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing;
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.GPSTracker;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Clicks on the filter row and on the search clear icon come to onClick, because bindViews
 * registers this fragment as their listener.
 */
public class NearestClinicListingFragment extends Fragment implements View.OnClickListener {

    // request code for the location permission request
    private static final int REQUEST_LOCATION = 102;
    // request code for the location settings screen
    private static final int REQ_GPS = 225;

    /**
     * Toolbar state that is passed to switchToolbarState on creation and each time the fragment is
     * shown again.
     */
    private final byte STATE_TLBR_NONE = 0;
    /**
     * Page sent with a request. init and a search of three or more characters reset it to 1, and
     * requestFilters sets it from its argument. showNearestClinictResult treats page 1 as the case
     * that shows the empty view on "reached".
     */
    public int currentPage = 1;
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * Set back to false at the end of showNearestClinictResult after every result.
     */
    private boolean isApiAlreadyCalling =false;
    /**
     * Total pages taken from the last non-empty response. -1 marks the state as unknown: it is set
     * when the search text changes and when a result is empty or failed.
     */
    private int mTotalPages=-1;
    private RecyclerView lsvNearestClinic;
    private NearestClinicListingAdapter adapter;
    private LinearLayout llProgressBar;
    /**
     * When true, updateData clears lstNearestClinic before adding rows, so the new results replace
     * the old ones. Any text change sets it true. The filter button and showing the fragment again
     * set it false.
     */
    private boolean isSearchDoctor;
    private TextView txvNoData;
    private CustomAlertMessageBox customAlertMessageBox;
    private CustomDialogueConfirmationInterface customDialogueConfirmationInterface2;
    /**
     * Backing list for the adapter, which keeps this same instance. Any clear or add here shows on
     * screen only after notifyDataSetChanged.
     */
    private ArrayList<DModelNearestClinic> lstNearestClinic;
    private EditText edtNearestClinic;
    private ImageView imvSearch, imvSearchCross;
    /**
     * Holds the typed text once it is three or more characters, and "" otherwise.
     * showNearestClinictResult reads it to decide whether to send search tracking.
     */
    private String searchKey = "";
    /**
     * Full-screen, non-cancelable progress dialog made by showProgDialog. showNearestClinictResult
     * dismisses it when a result arrives.
     */
    private Dialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_nearest_clinic_listing, container, false);

        try {
            // The host activity must implement IBadgeUpdateListener. If it doesn't, the cast
            // throws, the catch below absorbs it, and the toolbar is left unchanged.
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
            badgeUpdateListener.setOfferListingVisibility(View.GONE);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            // Coming from search shows the search header. Otherwise the title stored in AppConfig
            // is used.
            if (AppConfig.getInstance().isComingFromSearch) {
                badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
            } else {
                badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().mNearestClnicTitle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Records the currently active search category from AppConfig for analytics.
        WebEngageHelperUtility.captureActiveSearchCategoryFromAppConfig();

        // init must run before bindViews and checkLocationPermission. The location check can start
        // a request at once, and requestApiCall needs the list and llProgressBar to be set up.
        init();

        bindViews(v);

        // If permission is already granted and location is on, the first page request starts here
        // during onCreateView.
        checkLocationPermission();

        AppConfig.getInstance().requestScreenEvents(getActivity(), "Nearest Clinic Listing", "", "", "");

        // Analytics calls sit in their own try block, so a failing tracker cannot stop the view
        // from being returned.
        try {
            AppConfig.getInstance().mTracker.setScreenName("Nearest Clinic Listing");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Nearest Clinic Listing");
        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }

    /**
     * navtoHomeOffersNearestClinicFragment hides this fragment instead of removing it. Coming back
     * therefore only calls this with hidden false, and the toolbar has to be set up again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            try {
                 // Reset so that the next updateData appends without clearing first. The request
                 // methods still clear the list before each call.
                 isSearchDoctor = false;

                badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
                badgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
                badgeUpdateListener.setOfferListingVisibility(View.GONE);
                badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                badgeUpdateListener.setChatVisibility(View.GONE);
                if (AppConfig.getInstance().isComingFromSearch) {
                    badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
                } else {
                    badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().mNearestClnicTitle);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the views, wires the click listeners and the search watcher, and sets a vertical
     * LinearLayoutManager on the list.
     */
    private void bindViews(View v) {
        lsvNearestClinic = v.findViewById(R.id.frg_lsv_nearest_clinic_lisitng);
        edtNearestClinic = v.findViewById(R.id.frg_edt_search_nearest_clinic);

        // Tapping the filters row opens NearestClinicFiltersDialog through onClick.
        View btn_filtropen = v.findViewById(R.id.frg_rl_fiters_nearest_clinic);
        txvNoData = v.findViewById(R.id.frg_txv_no_data);
        imvSearch = v.findViewById(R.id.act_main_imv_srch);
        imvSearchCross = v.findViewById(R.id.act_main_imv_srch_corss);

        llProgressBar = v.findViewById(R.id.ll_progress_bar);

        btn_filtropen.setOnClickListener(this);
        imvSearchCross.setOnClickListener(this);

        // Replaces the list that init created. No adapter holds a list yet, because the adapter is
        // only built in updateData.
        lstNearestClinic = new ArrayList<>();
        lsvNearestClinic.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each text change sends a new request, so every keystroke starts a web call.
        edtNearestClinic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the clear icon while there is any text, and the search icon when the field
                // is empty.
                if (s.length() > 0) {
                    isSearchDoctor = true;
                    imvSearch.setVisibility(View.GONE);
                    imvSearchCross.setVisibility(View.VISIBLE);
                } else {
                    isSearchDoctor = false;
                    imvSearch.setVisibility(View.VISIBLE);
                    imvSearchCross.setVisibility(View.GONE);
                }

                // Only three or more characters are sent as a search key, and in that case the
                // page is reset to 1. For example, typing "a" then "ab" sends "" both times, while
                // "abc" sends "abc" for page 1. Shorter text also sends "", but keeps the current
                // page.
                if (s.length() > 2) {
                    searchKey = s.toString();
                    currentPage = 1;
                    mTotalPages = -1;
                    isSearchDoctor = true;
                    // Category and subcategory are resolved from AppConfig on every keystroke, so
                    // a filter change made in between is picked up.
                    requestSearchApiCall(currentPage, resolveNearestClinicCategoryParam(), resolveNearestClinicSubCategoryParam(), s.toString());
                } else {
                    searchKey = "";
                    isSearchDoctor = true;
                    mTotalPages = -1;
                    requestSearchApiCall(currentPage, resolveNearestClinicCategoryParam(), resolveNearestClinicSubCategoryParam(), "");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Three outcomes: location is off, which shows the steps dialog; permission is missing, which
     * asks for it; or both are fine, which reads the location and requests. It runs again after
     * returning from the location settings screen.
     */
    public void checkLocationPermission() {
        if (AppConfig.isLocationEnabled(getActivity())) {
            if (!AppConfig.getInstance().checkPermission(getActivity())) {
                // The answer arrives in onRequestPermissionsResult under REQUEST_LOCATION.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            } else {
                gprsLocator();
            }
        } else {
            showLocationDialog();
        }
    }


    /**
     * Every request path ends here. A new web call object is made each time and given this
     * fragment along with the page, filters and search key.
     */
    public void requestAllNearestClinic(int currentPage, String categoryId, String subCateegory, String searchKey) {
        new NearestClinic_WebHit_Get_getNearestClinicListing().getNearestClinicListing(getContext(), this, currentPage, categoryId, subCateegory, searchKey);
    }


    /**
     * Returns true when no activity is attached, so a detached fragment counts as granted.
     */
    private boolean checkPermissionGranted() {
        return (getActivity() == null || getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Starts an empty list with no adapter on page 1, and builds the permission dialog callbacks.
     */
    private void init() {
        lstNearestClinic = new ArrayList<>();
        adapter = null;
        currentPage = 1;

        // Unless the retain flag is set, all clinic filter values and the selected date are
        // cleared, so a new visit starts without filters.
        if (!AppConfig.getInstance().isNearestClinicRetainFilter) {
            AppConfig.getInstance().serviceClinic = "";
            AppConfig.getInstance().subCategoryClinics = "";
            AppConfig.getInstance().isClinicFilterApply = false;
            AppConfig.getInstance().selectAllServices = false;
            AppConfig.getInstance().calenderSelectedDate = "";
            AppConfig.getInstance().dModelClinicFilters = new DModelClinicFilters();
        }
        customAlertMessageBox = new CustomAlertMessageBox();
        // Callbacks for the permission-denied dialog. Continue opens this app's settings page, and
        // No sets shouldShowPermissionDialog to false.
        customDialogueConfirmationInterface2 = new CustomDialogueConfirmationInterface() {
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
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Lint is suppressed because switching on R.id values is flagged when resource ids may not
        // be constant.
        switch (v.getId()) {

            case R.id.frg_rl_fiters_nearest_clinic:
                isSearchDoctor = false;
                Dialog mdialog = new NearestClinicFiltersDialog((MainActivity) requireActivity(), NearestClinicListingFragment.this);
                // Not cancelable, so only the dialog's own controls can close it.
                mdialog.setCancelable(false);
                mdialog.show();

                break;
            case R.id.act_main_imv_srch_corss:
                // setText("") fires onTextChanged with length 0. That sends a new request with an
                // empty key, so the cleared list fills again with unfiltered results.
                lstNearestClinic.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                edtNearestClinic.setText("");
                imvSearch.setVisibility(View.VISIBLE);
                imvSearchCross.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Called from the adapter lambda in updateData, which passes nulls for the view arguments and
     * finds i with indexOf on lstNearestClinic.
     */
    private void onClinicItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Sends clinic-viewed tracking with the tapped row's name, offer count, categories, id and
        // address.
        WebEngageHelperUtility.trackClinicDetailsViewed(lstNearestClinic.get(i).getClinicName(),lstNearestClinic.get(i).getNumOfOffers(),lstNearestClinic.get(i).getClinicCategoryName(),lstNearestClinic.get(i).getClinicId(),lstNearestClinic.get(i).getClinicAddress(),"");

        // The clinic filter values are copied into the general ones before navigating, so the
        // detail screen sees the same filters as this list. The position i must match
        // lstNearestClinic, so the list and the rows must stay aligned.
        AppConfig.getInstance().mNearestClnicId = lstNearestClinic.get(i).getClinicId();
        AppConfig.getInstance().service = AppConfig.getInstance().serviceClinic;
        AppConfig.getInstance().mShowAllCategoryType = AppConfig.getInstance().categoryClinics;
        AppConfig.getInstance().subCategory = AppConfig.getInstance().subCategoryClinics;
        String title = lstNearestClinic.get(i).getClinicName();

        // From search, navigation goes through the parent SearchFragment. Without a parent
        // fragment the click does nothing beyond tracking and setting the globals.
        if (AppConfig.getInstance().isComingFromSearch) {
            SearchFragment fragment = (SearchFragment) getParentFragment();
            if (fragment != null) {
                fragment.navToHomeOffersNearestClinic(title, AppConfig.getInstance().mNearestClnicId);
            }
        } else {
            navtoHomeOffersNearestClinicFragment(title, AppConfig.getInstance().mNearestClnicId);
        }

    }
    /**
     * Adds the detail fragment on top and hides this one, so the list and its state stay in
     * memory. Popping the back stack shows this fragment again and triggers
     * onHiddenChanged(false).
     */
    public void navtoHomeOffersNearestClinicFragment(String title, String nearestClnicId) {
        if (getActivity() != null) {
            Bundle args = new Bundle();
            args.putString("nearest_clinic_title", title);
            args.putString("key_doc_id", nearestClnicId);
            Fragment fragment = new HomeOffersNearestClinicFragment();
            fragment.setArguments(args);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.act_main_content_frg, fragment, "HomeOffersNearestClinicFragment");
            fragmentTransaction.addToBackStack("HomeOffersNearestClinicFragment");
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }

    /**
     * Saves the user's coordinates to AppConfig when GPSTracker has a location. Either way, it
     * shows the progress dialog and requests the current page for AppConfig.categoryId, with no
     * subcategory and no search key.
     */
    private void gprsLocator() {

        if (GPSTracker.getInstance(getActivity()).getLocation() != null) {
            // Concatenating with "" turns the double into text, for example 12.5 becomes "12.5".
            AppConfig.getInstance().mUserLatitude = "" + GPSTracker.getInstance(getActivity()).getLocation().getLatitude();
            AppConfig.getInstance().mUserLongitude = "" + GPSTracker.getInstance(getActivity()).getLocation().getLongitude();

            showProgDialog();
            requestApiCall(currentPage, String.valueOf(AppConfig.getInstance().categoryId), "", "");
        } else {
            showProgDialog();
            requestApiCall(currentPage, String.valueOf(AppConfig.getInstance().categoryId), "", "");
        }

    }
    /**
     * Shown after permission is refused. It displays a fixed message with continue and no buttons,
     * which are handled by customDialogueConfirmationInterface2.
     */
    private void showPermissionDialog() {
        if (getActivity() != null) {
            customAlertMessageBox.showCustomAlertDialog(getActivity(),
                    getActivity().getResources().getString(R.string.app_name),
                    "الرجاء تفعيل اذن الموقع حتى تتمكن من ترتيب العروض على حسب اقرب عياده لموقعك", getActivity().getString(R.string.frg_new_arrival_dialog_continue),
                    getActivity().getResources().getString(R.string.dlg_message_no), true, true, false, customDialogueConfirmationInterface2);
        }
    }
    /**
     * Non-cancelable steps dialog shown when location is off. The user must either open the
     * location settings or cancel and leave for the new arrivals screen.
     */
    public void showLocationDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull throws if the dialog has no window. The transparent background lets the
        // layout's own shape show.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_location_steps);
        dialog.setCancelable(false);
        LinearLayout llContinue = dialog.findViewById(R.id.dlg_loc_steps_ll_continue);
        LinearLayout llCancel = dialog.findViewById(R.id.dlg_loc_steps_ll_cancel);

        llContinue.setOnClickListener(v -> dismissDialogAndEnableLocation(dialog, v));

        llCancel.setOnClickListener(v -> dismissDialogAndNavHome(dialog, v));
        dialog.show();
    }
    private void dismissDialogAndEnableLocation(Dialog dialog, View v) {
        if (dialog != null) dialog.dismiss();
        enableLocation();
    }
    /**
     * The isAdded check stops startActivityForResult from running on a fragment that is no longer
     * attached when the dialog button is pressed. The result comes back under REQ_GPS.
     */
    private void enableLocation() {
        if (getActivity() != null && isAdded()) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQ_GPS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read. Instead, the location state is checked again, so if location is
        // still off the steps dialog appears again.
        if (requestCode == REQ_GPS) checkLocationPermission();
    }

    /**
     * Leaves for the new arrivals screen only when a dialog was passed in.
     */
    private void dismissDialogAndNavHome(Dialog dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
            navToHomeFragment();
        }
    }

    /**
     * requireActivity throws if the fragment is detached, and the cast assumes the host is
     * MainActivity.
     */
    public void navToHomeFragment() {
        ((MainActivity) requireActivity()).navtoNewArrivalsFragment();
    }


    /**
     * The parameters shadow the fields, so the currentPage field is not changed here. Old rows are
     * cleared first, and the inline bar is hidden because callers show the full-screen dialog
     * instead.
     */
    public void requestApiCall(int currentPage, String categoryId, String subCategory, String searchKey) {
        if (lstNearestClinic.size() > 0) {
            lstNearestClinic.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        llProgressBar.setVisibility(View.GONE);

        requestAllNearestClinic(currentPage, categoryId, subCategory, searchKey);

    }

    /**
     * Stores the page in the field so showNearestClinictResult judges "reached" against it. It
     * shows the blocking progress dialog, logs the selected date, and sends filter tracking with
     * the category and subcategory.
     */
    public void requestFilters(int currentPage, String categoryId, String subCategory, String searchKey) {
        if (lstNearestClinic.size() > 0) {
            lstNearestClinic.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        this.currentPage = currentPage;
        llProgressBar.setVisibility(View.GONE);
        showProgDialog();
        requestAllNearestClinic(currentPage, categoryId, subCategory, searchKey);
        Log.e("TAG", "requestFilters: "+AppConfig.getInstance().calenderSelectedDate );
        WebEngageHelperUtility.trackClinicFilters(categoryId,subCategory,"nearest_clinic_listing");

    }


    /**
     * Uses the inline progress bar instead of the blocking dialog, so the search field stays
     * usable while results load.
     */
    public void requestSearchApiCall(int currentPage, String categoryId, String subCategory, String searchKey) {
        if (lstNearestClinic.size() > 0) {
            lstNearestClinic.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        llProgressBar.setVisibility(View.VISIBLE);
        requestAllNearestClinic(currentPage, categoryId, subCategory, searchKey);

    }

    /**
     * Only the first grant result is checked. In the request made in checkLocationPermission, that
     * is ACCESS_COARSE_LOCATION, so coarse permission alone is enough to go on. Other request
     * codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                gprsLocator();
            } else {
                showPermissionDialog();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Builds rows from the web call's static responseModel, and needs a non-empty nearest_doctors
     * list. Each field is read again through AppointmentHelpers.getNearestDoctor(responseModel, i)
     * cast to Nearest_doctors.
     */
    private void updateData(String msg) {
        if (NearestClinic_WebHit_Get_getNearestClinicListing.responseModel != null && NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData() != null
                && NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors() != null && NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors().size() > 0) {

            lsvNearestClinic.setVisibility(View.VISIBLE);
            txvNoData.setVisibility(View.GONE);

            // During a search the list is emptied here too, so these results replace the old ones
            // instead of being added after them.
            if (isSearchDoctor)
                lstNearestClinic.clear();

            for (int i = 0; i < NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors().size(); i++) {

                DModelNearestClinic dModelNearestClinic = new DModelNearestClinic();
                dModelNearestClinic.setClinicId(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getId());
                dModelNearestClinic.setClinicImage(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getImage());
                dModelNearestClinic.setClinicName(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getName());
                // The doctor's span value is stored as the clinic distance.
                dModelNearestClinic.setClinicDistance(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getSpan());
                // A helper combines the address, location, city, id and name into the address line
                // shown.
                dModelNearestClinic.setClinicAddress(
                        WebEngageHelperUtility.resolveClinicAddressForNearestDoctor(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getClinic_address(),
                                ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getClinic_location(),
                                ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCity(),
                                ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getId(),
                                ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getName())
                );

                dModelNearestClinic.setNumOfOffers(((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getOffer_count());

                // Written on every pass with the same response-wide value, so it ends up as the
                // response's total pages.
                mTotalPages = NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getTotal_pages();

                // Categories are joined with " , " and end in a space, for example ["A","B"]
                // becomes "A , B ". With null or empty categories the name is left unset.
                if (((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories() != null && ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size() > 0) {

                    StringBuilder clinicCategoryBuilder = new StringBuilder();
                    for (int j = 0; j < ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size(); j++) {
                        String category = (String) ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().get(j);
                        if (j < ((Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size() - 1) {
                            clinicCategoryBuilder.append(category).append(" , ");
                        } else {
                            clinicCategoryBuilder.append(category).append(" ");
                        }
                    }

                    dModelNearestClinic.setClinicCategoryName(clinicCategoryBuilder.toString());
                }
                lstNearestClinic.add(dModelNearestClinic);
            }

            // The first non-empty result creates the adapter with lstNearestClinic. Later results
            // only notify it, because it already holds the same list.
            if (adapter == null) {
                adapter = new NearestClinicListingAdapter(getContext(), lstNearestClinic, clinic -> onClinicItemClick(null, null, lstNearestClinic.indexOf(clinic), 0));
                lsvNearestClinic.setAdapter(adapter);
                lsvNearestClinic.setFocusable(false);
            } else {
                adapter.notifyDataSetChanged();
            }

        } else {
            // With no rows, the empty text depends on whether a calendar date filter is set. The
            // page count goes back to -1 and msg is shown as a toast.
            lsvNearestClinic.setVisibility(View.GONE);
            if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                txvNoData.setVisibility(View.VISIBLE);
                txvNoData.setText(requireActivity().getResources().getString(R.string.frg_home_offers_date_selected_ofr));
            } else {
                txvNoData.setVisibility(View.VISIBLE);
                txvNoData.setText(requireActivity().getResources().getString(R.string.no_clinic_text));
            }

            mTotalPages = -1;
            CustomToast.showToastMessage(getContext(), msg, Toast.LENGTH_SHORT, 0);
        }
    }


    /**
     * Both progress indicators are closed first, whichever one the request used. A successful
     * "reached" message skips updateData and shows the empty view only on page 1. Any other
     * success rebuilds the rows. Failure shows the empty view and a toast. Search tracking is sent
     * only when the key has three or more characters.
     */
    public void showNearestClinictResult(boolean success, String msg) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        llProgressBar.setVisibility(View.GONE);
        if (success) {
            if (msg.equals("reached")) {
                if (currentPage == 1) {
                    lsvNearestClinic.setVisibility(View.GONE);
                    txvNoData.setVisibility(View.VISIBLE);
                }
            } else {
                lsvNearestClinic.setVisibility(View.VISIBLE);
                txvNoData.setVisibility(View.GONE);
                updateData(msg);
            }
        } else {
            lsvNearestClinic.setVisibility(View.GONE);
            txvNoData.setVisibility(View.VISIBLE);
            mTotalPages = -1;

            CustomToast.showToastMessage(getContext(), msg, Toast.LENGTH_SHORT, 0);
        }
        isApiAlreadyCalling = false;
        if(searchKey!=null&&searchKey.length()>2)
            WebEngageHelperUtility.trackClinicSearchFromNearestDoctors(searchKey);
    }

    /**
     * Prefers a non-empty categoryId, then categoryClinics, then "". For example, categoryId ""
     * with categoryClinics "5" gives "5".
     */
    private String resolveNearestClinicCategoryParam() {
        if (AppConfig.getInstance().categoryId != null && !AppConfig.getInstance().categoryId.isEmpty()) {
            return AppConfig.getInstance().categoryId;
        }
        return AppConfig.getInstance().categoryClinics != null ? AppConfig.getInstance().categoryClinics : "";
    }

    /**
     * Same order for the subcategory: subCategoryId, then subCategoryClinics, then "".
     */
    private String resolveNearestClinicSubCategoryParam() {
        if (AppConfig.getInstance().subCategoryId != null && !AppConfig.getInstance().subCategoryId.isEmpty()) {
            return AppConfig.getInstance().subCategoryId;
        }
        return AppConfig.getInstance().subCategoryClinics != null ? AppConfig.getInstance().subCategoryClinics : "";
    }

    /**
     * Built with the app theme on a transparent background and made non-cancelable, so the user
     * cannot dismiss it while a request runs. It is skipped when no activity is attached.
     */
    private void showProgDialog() {
        if (getActivity() != null) {
            progressDialog = new Dialog(getActivity(), R.style.AppTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

    }

    /**
     * Sets shouldShowPermissionDialog to true and opens this app's details page in system
     * settings. If starting that throws, the general settings screen opens instead. Both use
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void navToPermissionScreen() {
        try {
            if (getActivity() != null) {
                AppConfig.getInstance().shouldShowPermissionDialog = true;
                final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.parse("package:" + getActivity().getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
