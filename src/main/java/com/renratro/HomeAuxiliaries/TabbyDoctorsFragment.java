/*
 * Shows a paged, searchable list of doctors and opens an installment-payment screen for the one
 * the user picks. onCreateView sets up the host activity's toolbar through IBadgeUpdateListener,
 * resets state, wires the views and requests page 1 with no search key. Every request goes through
 * requestAllNearestClinic. showTabbyDoctorsListingResult handles the outcome, and updateData
 * copies rows from the static responseModel of the web-hit class into lstTabbySupportedClinics.
 * The scroll listener, the search text watcher and the result handlers share the paging state
 * (currentPage, mTotalPages, isEndReached, searchKey, isSearchDoctor), and isSearchDoctor decides
 * whether a result replaces the list or extends it.
 */
package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.HomeAuxiliaries.WebServices.TabbyDoctors_WebHit_Get_TabbyDoctorsListing;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class TabbyDoctorsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to the host activity in onCreateView and onHiddenChanged; if the activity does not
     * implement IBadgeUpdateListener, the cast fails and the exception is only logged.
     */
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * True while a further page is loading or after the server reported no more rows; the scroll
     * listener loads nothing while it is set, and showTabbyDoctorsListingResult clears it again.
     */
    public boolean isEndReached;
    /**
     * Toolbar state passed to switchToolbarState each time this screen is created or shown again.
     */
    private final byte STATE_TLBR_NONE = 0;
    private ImageView imvSearch, imvSearchCross;
    private ListView lsvTabbySupportedClinics;
    private EditText edtTabbySupported;
    /**
     * When true, the next successful result replaces the list in updateData; when false, the
     * result is appended, as for scroll paging.
     */
    private boolean isSearchDoctor;
    private LinearLayout llProgressBar;
    private ArrayList<DModelDoctorsNames> lstTabbySupportedClinics;
    private Dialog progressDialog;
    private TextView txvNoData;
    private DoctorsNamesListAdapter adapter;
    /**
     * One-based index of the last requested page; it is rolled back by one when a later page
     * fails.
     */
    public int currentPage = 1;
    /**
     * Checked by the scroll listener before it loads another page, and reset to false after each
     * result.
     */
    private boolean isApiAlreadyCalling = false;
    /**
     * Key sent with scroll-paging requests; it is empty unless the search box holds three or more
     * characters.
     */
    private String searchKey = "";
    /**
     * Total page count from the last non-empty response; -1 means unknown, which keeps currentPage
     * < mTotalPages false and so stops scroll paging.
     */
    private int mTotalPages = -1;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when this fragment is shown again, such as after the installment screen pushed by
        // navToTabbayPayInstallmentFragment is popped; it reapplies the toolbar setup and also
        // makes the bottom tabs visible, which onCreateView does not.
        if (!hidden) {
            try {
                isSearchDoctor = false;
                badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
                badgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
                badgeUpdateListener.setOfferListingVisibility(View.GONE);
                badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                badgeUpdateListener.setChatVisibility(View.GONE);
                badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
                badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_tabby_supported));
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabby_doctors_listing, container, false);
        try {
            // Any exception here, including a failed cast, is only logged, so the view is still
            // built.
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
            badgeUpdateListener.setOfferListingVisibility(View.GONE);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_tabby_supported));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // init must run before bindViews and the first request, because it resets the adapter and
        // the paging state that the later steps rely on.
        init();
        bindViews(rootView);
        // The first load uses the blocking dialog, and requestApiCall keeps the inline progress
        // bar hidden.
        showProgDialog();
        requestApiCall(currentPage, "");
        // Screen analytics are reported three ways; the tracker and Firebase calls sit in their
        // own try, so a failure there does not stop the view from being returned.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Tabby Doctors Listing Screen", "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Tabby Doctors Listing Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Tabby Doctors Listing Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_main_imv_srch_corss:
                // Clearing the text below fires the text watcher with an empty value, which
                // requests page 1 again with no key, so the list is emptied first.
                lstTabbySupportedClinics.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                edtTabbySupported.setText("");
                imvSearch.setVisibility(View.VISIBLE);
                imvSearchCross.setVisibility(View.GONE);
                break;
        }
    }

    // bind layout views
    private void bindViews(View view) {
        lsvTabbySupportedClinics = view.findViewById(R.id.frg_lsv_tabby_supported_clinics);
        edtTabbySupported = view.findViewById(R.id.frg_edt_search_tabby_supported_clinics);
        txvNoData = view.findViewById(R.id.frg_txv_no_data);
        imvSearch = view.findViewById(R.id.act_main_imv_srch);
        imvSearchCross = view.findViewById(R.id.act_main_imv_srch_corss);
        llProgressBar = view.findViewById(R.id.ll_progress_bar);
        imvSearchCross.setOnClickListener(this);
        // Replaces the list created in init before any rows are loaded.
        lstTabbySupportedClinics = new ArrayList<>();

        // Paging runs on scroll-state changes, not on every scroll event, and only once the last
        // row is visible.
        lsvTabbySupportedClinics.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Check if the last view is visible
                if (lsvTabbySupportedClinics.getLastVisiblePosition() ==
                        adapter.getCount() - 1 &&
                        !isEndReached && !isApiAlreadyCalling) {
                    // Example: with currentPage 2 and mTotalPages 3, page 3 is requested; after
                    // that, 3 < 3 is false and no further page is loaded.
                    if (currentPage < mTotalPages) {
                        // Cleared so that updateData appends the new page instead of replacing the
                        // rows already shown.
                        isSearchDoctor = false;
                        // Set before the request so repeated scroll-state changes do not request
                        // the same page again while it loads.
                        isEndReached = true;
                        currentPage = currentPage + 1;
                        showProgDialog();
                        requestAllNearestClinic(currentPage, searchKey);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        edtTabbySupported.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon replaces the search icon while the box holds any text.
                if (charSequence.length() > 0) {
                    isSearchDoctor = true;
                    imvSearch.setVisibility(View.GONE);
                    imvSearchCross.setVisibility(View.VISIBLE);
                } else {
                    isSearchDoctor = false;
                    imvSearch.setVisibility(View.VISIBLE);
                    imvSearchCross.setVisibility(View.GONE);
                }
                // Each change restarts at page 1 with an unknown total, and keys of one or two
                // characters are sent as empty, so typing ab reloads the full list while abc
                // searches for abc.
                if (charSequence.length() > 2) {
                    searchKey = charSequence.toString();
                    currentPage = 1;
                    mTotalPages = -1;
                    isSearchDoctor = true;
                    requestSearchApiCall(currentPage, charSequence.toString());
                } else {
                    searchKey = "";
                    currentPage = 1;
                    isSearchDoctor = true;
                    mTotalPages = -1;
                    requestSearchApiCall(currentPage, "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    /**
     * Resets paging and the list; the shared clinic filters in AppConfig are cleared too, unless
     * isNearestClinicRetainFilter is set.
     */
    private void init() {
        isEndReached = false;
        lstTabbySupportedClinics = new ArrayList<>();
        adapter = null;
        currentPage = 1;
        if (!AppConfig.getInstance().isNearestClinicRetainFilter) {
            AppConfig.getInstance().serviceClinic = "";
            AppConfig.getInstance().subCategoryClinics = "";
            AppConfig.getInstance().isClinicFilterApply = false;
            AppConfig.getInstance().selectAllServices = false;
            AppConfig.getInstance().calenderSelectedDate = "";
            AppConfig.getInstance().dModelClinicFilters = new DModelClinicFilters();
        }
    }

    /**
     * Empties the shown list and shows the inline progress bar; the search box uses this, and its
     * results then replace the list.
     */
    public void requestSearchApiCall(int page, String searchKey) {
        if (lstTabbySupportedClinics.size() > 0) {
            lstTabbySupportedClinics.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        llProgressBar.setVisibility(View.VISIBLE);
        requestAllNearestClinic(page, searchKey);
    }

    /**
     * Works like requestSearchApiCall but keeps the inline progress bar hidden, because the first
     * load shows the blocking dialog instead.
     */
    public void requestApiCall(int page, String searchKey) {
        if (lstTabbySupportedClinics.size() > 0) {
            lstTabbySupportedClinics.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        llProgressBar.setVisibility(View.GONE);
        requestAllNearestClinic(page, searchKey);
    }

    /*** This method is used to call api to get the page of Tabby supported doctors for the given search key.*/
    public void requestAllNearestClinic(int page, String searchKey) {
        // A new web-hit object is made for each request and is given this fragment along with the
        // page and key.
        TabbyDoctors_WebHit_Get_TabbyDoctorsListing tabbyDoctorsListing = new TabbyDoctors_WebHit_Get_TabbyDoctorsListing();
        tabbyDoctorsListing.getTabbyListingListing(getContext(), this, page, searchKey);
    }


    // On doctor Selected
    void onDoctorSelected(int flag, int viewId) {
        // viewId is used as the row position in lstTabbySupportedClinics; a user who is not logged
        // in is sent to login instead of the payment screen.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            navToTabbayPayInstallmentFragment(lstTabbySupportedClinics.get(viewId).getStrDocId(), lstTabbySupportedClinics.get(viewId).getStrDocName());
        } else {
            badgeUpdateListener.navtoLogin();
        }
    }

    // Navigate To Pay By Installment Screen.
    public void navToTabbayPayInstallmentFragment(String doctor_id, String doctor_name) {
        // The new fragment receives doctor_id and doctor_name under these keys in its arguments.
        Bundle bundle = new Bundle();
        bundle.putString("doctor_id", doctor_id);
        bundle.putString("doctor_name", doctor_name);
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            TabbyPayByInstallmentFragment frg = new TabbyPayByInstallmentFragment();
            frg.setArguments(bundle);
            // The new fragment is added over this one, and this one is hidden rather than removed,
            // so going back shows it again with its list and triggers onHiddenChanged.
            fragmentTransaction.add(R.id.act_main_content_frg, frg, "PayByInstallmentFragment");
            fragmentTransaction.addToBackStack("PayByInstallmentFragment");
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }

    /**
     * This is progress dialog to show progress while api hits.
     */
    private void showProgDialog() {
        if (getActivity() != null) {
            // Each call builds a new full-screen dialog with a transparent background that cannot
            // be cancelled, and stores it in progressDialog for showTabbyDoctorsListingResult to
            // dismiss.
            progressDialog = new Dialog(getActivity(), R.style.AppTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Handles the result of the Tabby doctors listing request.
     */
    public void showTabbyDoctorsListingResult(boolean status, String msg) {
        // Both progress indicators are closed whatever the outcome.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        llProgressBar.setVisibility(View.GONE);
        if (status) {
            // The message reached marks the last page; on page 1 it means there are no doctors at
            // all, while on a later page the rows already shown stay.
            if (msg.equals("reached")) {
                isEndReached = true;
                if (currentPage == 1) {
                    lsvTabbySupportedClinics.setVisibility(View.GONE);
                    txvNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other successful message goes to updateData, which reads rows from the
                // web-hit class rather than from msg; msg is shown only if those rows are empty.
                isEndReached = false;
                lsvTabbySupportedClinics.setVisibility(View.VISIBLE);
                txvNoData.setVisibility(View.GONE);
                updateData(msg);
            }
        } else {
            if (currentPage > 1) {
                // A failed later page keeps the loaded rows and lets the next scroll retry it.
                currentPage = currentPage - 1;
                isEndReached = false;
            } else {
                lsvTabbySupportedClinics.setVisibility(View.GONE);
                txvNoData.setVisibility(View.VISIBLE);
                // A failed first page disables scroll paging until a later successful response sets the total.
                mTotalPages = -1;
            }
            CustomToast.showToastMessage(getContext(), msg, Toast.LENGTH_SHORT, 0);
        }
        // Reset on every outcome so that the scroll listener can request again.
        isApiAlreadyCalling = false;
    }

    private void updateData(String msg) {

        // Rows come from the static responseModel of the web-hit class, so this reads whatever the
        // last completed request stored there.
        if (TabbyDoctors_WebHit_Get_TabbyDoctorsListing.responseModel != null &&
                (TabbyDoctors_WebHit_Get_TabbyDoctorsListing.responseModel.getData() != null) &&
                (TabbyDoctors_WebHit_Get_TabbyDoctorsListing.responseModel.getData()).size() > 0) {
            lsvTabbySupportedClinics.setVisibility(View.VISIBLE);
            txvNoData.setVisibility(View.GONE);
            // Search and reload results replace the list, while scroll-paged results are appended.
            if (isSearchDoctor)
                lstTabbySupportedClinics.clear();
            for (int i = 0; i < (TabbyDoctors_WebHit_Get_TabbyDoctorsListing.responseModel.getData()).size(); i++) {
                DModelDoctorsNames demoDoctor = new DModelDoctorsNames();
                // The doctor id is turned into text by string concatenation.
                demoDoctor.setStrDocId(TabbyDoctors_WebHit_Get_TabbyDoctorsListing.responseModel.getData().get(i).getDoctor_id() + "");
                demoDoctor.setStrImage(TabbyDoctors_WebHit_Get_TabbyDoctorsListing.responseModel.getData().get(i).getDoctor_image());
                demoDoctor.setStrDocName(TabbyDoctors_WebHit_Get_TabbyDoctorsListing.responseModel.getData().get(i).getDoctor_name());
                // The total page count is taken from the response inside the loop, so it is
                // updated only when the page has at least one row.
                mTotalPages = TabbyDoctors_WebHit_Get_TabbyDoctorsListing.responseModel.getTotal_pages();
                lstTabbySupportedClinics.add(demoDoctor);
            }
            // The adapter is built once, on the first non-empty result, with a callback that
            // passes the tapped position to onDoctorSelected; later results only notify it.
            if (adapter == null) {
                adapter = new DoctorsNamesListAdapter(getContext(), lstTabbySupportedClinics,
                        (flag, position) -> onDoctorSelected(flag, position));
                lsvTabbySupportedClinics.setAdapter(adapter);
                lsvTabbySupportedClinics.setFocusable(false);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // A missing or empty data list shows the no-data text and sets the total to -1, which
            // stops scroll paging until a non-empty response arrives.
            lsvTabbySupportedClinics.setVisibility(View.GONE);
            txvNoData.setVisibility(View.VISIBLE);
            mTotalPages = -1;
            CustomToast.showToastMessage(getContext(), msg, Toast.LENGTH_SHORT, 0);
        }
    }
}
