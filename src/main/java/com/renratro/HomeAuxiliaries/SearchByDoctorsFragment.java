/*
 * Shows a searchable list of nearby doctors, filled from a paged web call. onCreateView sets up
 * the host toolbar through IBadgeUpdateListener and resets the shared AppConfig clinic filters. It
 * then binds the views and sends a first page-1 request with empty filters, behind a blocking
 * progress dialog. Each edit in the search box sends a new request with the current category and
 * subcategory, and passes the text only once it is longer than two characters.
 * showNearestClinictResult takes each outcome, and updateData turns the static responseModel of
 * the web-hit class into DModelNearestClinic rows for the adapter. A tapped row passes its name
 * and id to the parent SearchFragmentNew for navigation.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class SearchByDoctorsFragment extends Fragment implements View.OnClickListener {
    /**
     * Toolbar state passed to switchToolbarState each time the fragment is created or shown again.
     */
    private final byte STATE_TLBR_NONE = 0x00;
    /**
     * Page number sent with each request. It goes back to 1 on searches of three or more
     * characters, but not when the text becomes shorter. showNearestClinictResult shows the empty
     * state only while it is 1.
     */
    public int currentPage = 1;
    private boolean isApiAlreadyCalling = false;
    /**
     * Holds the search text only while it is longer than two characters, and "" otherwise; after
     * each result, a non-empty key triggers the search analytics event.
     */
    private String searchKey = "";
    /**
     * When true, updateData clears the list before adding new rows. Every text change sets it, and
     * onHiddenChanged clears it.
     */
    private boolean isSearchDoctor = false;
    private EditText edtNearestClinic;
    private RelativeLayout rlNearestClinicFilters;
    private RecyclerView lsvNearestClinic;
    private Dialog progressDialog;
    private ArrayList<DModelNearestClinic> lstNearestClinic;
    private NearestClinicListingAdapter adapter;
    private IBadgeUpdateListener iBadgeUpdateListener;
    private TextView txvNoData;
    /**
     * Total pages from the last non-empty response; -1 when unknown, after a failure or after an
     * empty result.
     */
    private int mTotalPages = -1;
    private ImageView imvSearch;
    private ImageView imvSearchCross;
    private LinearLayout llProgressBar;
    /**
     * Runs after init and replaces the list init created. The filter bar starts hidden, and the
     * list starts empty with no adapter.
     */
    private void bindViews(View rootView){
        lsvNearestClinic = rootView.findViewById(R.id.frg_lsv_nearest_clinic_lisitng);
        edtNearestClinic = rootView.findViewById(R.id.frg_edt_search_nearest_clinic);
        rlNearestClinicFilters = rootView.findViewById(R.id.frg_rl_fiters_nearest_clinic);
        rlNearestClinicFilters.setVisibility(View.GONE);
        txvNoData = rootView.findViewById(R.id.frg_txv_no_data);
        imvSearch = rootView.findViewById(R.id.act_main_imv_srch);
        imvSearchCross = rootView.findViewById(R.id.act_main_imv_srch_corss);
        llProgressBar = rootView.findViewById(R.id.ll_progress_bar);
        rlNearestClinicFilters.setOnClickListener(this);
        imvSearchCross.setOnClickListener(this);
        lstNearestClinic = new ArrayList<>();
        // Stays null until updateData receives its first non-empty response, which then builds the
        // adapter around lstNearestClinic.
        adapter = null;
        lsvNearestClinic.setLayoutManager(new LinearLayoutManager(getContext()));
        edtNearestClinic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text swaps the search icon for the clear icon, and empty text swaps them
                // back.
                if(s.length()>0){
                    isSearchDoctor=true;
                    imvSearch.setVisibility(View.GONE);
                    imvSearchCross.setVisibility(View.VISIBLE);
                }
                else{
                    isSearchDoctor=false;
                    imvSearch.setVisibility(View.VISIBLE);
                    imvSearchCross.setVisibility(View.GONE);
                }
                // Every edit sends a request. Example: typing "den" (3 characters) sends "den"
                // from page 1, while "de" sends an empty key.
                if(s.length()>2){
                    searchKey = s.toString();
                    currentPage = 1;
                    mTotalPages = -1;
                    isSearchDoctor=true;
                    requestSearchApiCall(currentPage ,
                            resolveNearestClinicCategoryParam() ,
                            resolveNearestClinicSubCategoryParam() ,
                            s.toString());
                }else{
                    // Shorter text falls back to an unfiltered request, and currentPage keeps
                    // whatever value it had.
                    searchKey = "";
                    isSearchDoctor=true;
                    mTotalPages = -1;
                    requestSearchApiCall(currentPage , resolveNearestClinicCategoryParam() , resolveNearestClinicSubCategoryParam() ,"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Resets paging and the AppConfig serviceClinic and subCategoryClinics filters, and marks the
     * screen as opened from home; categoryClinics is not reset here.
     */
    private void init() {
        currentPage = 1;
        AppConfig.getInstance().isComingFromHome = true;
        lstNearestClinic = new ArrayList<>();
        AppConfig.getInstance().serviceClinic = "";
        AppConfig.getInstance().subCategoryClinics = "";
    }
    /**
     * The adapter's click lambda calls this with nulls and the index found by indexOf; only
     * position is read. The clinic id is stored in AppConfig.mNearestClnicId before navigation.
     * The parent must be a SearchFragmentNew for the cast to succeed, and a null parent skips
     * navigation.
     */
    private void handleClinicItemClick(AdapterView adapterView, View view, int position, long l) {
        //Track Analytics
        DModelNearestClinic clinic = lstNearestClinic.get(position);
        WebEngageHelperUtility.trackClinicDetailsViewed(clinic.getClinicName(),clinic.getNumOfOffers(),clinic.getClinicCategoryName(),clinic.getClinicId(),clinic.getClinicAddress(),"");
        AppConfig.getInstance().mNearestClnicId = lstNearestClinic.get(position).getClinicId();
        String clinicName = lstNearestClinic.get(position).getClinicName();
        String clinicId = lstNearestClinic.get(position).getClinicId();
        SearchFragmentNew parentFragment = (SearchFragmentNew)getParentFragment();
        if(parentFragment!=null){
            parentFragment.navToHomeOffersNearestClinicFragment(clinicName , clinicId ,"" , "" ,"");
        }
    }
    /**
     * A non-empty categoryId wins; otherwise categoryClinics is used even when it is empty. The
     * result is "" only when categoryId is null or empty and categoryClinics is null.
     */
    private String resolveNearestClinicCategoryParam() {
        String cat="";
        if(AppConfig.getInstance().categoryId!=null && !AppConfig.getInstance().categoryId.isEmpty()){
            cat = AppConfig.getInstance().categoryId;
        }else if(AppConfig.getInstance().categoryClinics!=null){
            cat = AppConfig.getInstance().categoryClinics;
        }
        return cat;
    }
    /**
     * Same precedence for the subcategory. Because init sets subCategoryClinics to "", the result
     * is "" unless subCategoryId is non-empty.
     */
    private String resolveNearestClinicSubCategoryParam() {
        String subCat="";
        if(AppConfig.getInstance().subCategoryId!=null && !AppConfig.getInstance().subCategoryId.isEmpty()){
            subCat = AppConfig.getInstance().subCategoryId;
        }else if(AppConfig.getInstance().subCategoryClinics!=null){
            subCat = AppConfig.getInstance().subCategoryClinics;
        }
        return subCat;
    }
    /**
     * Full-screen dialog with a transparent background that cannot be cancelled, so only
     * showNearestClinictResult dismisses it. Nothing is shown while the fragment has no activity.
     */
    private void showProgDialog(){
        if(getActivity()!=null){
            progressDialog = new Dialog(getActivity(), R.style.AppTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    private void updateData(String message) {
        // Only a response with at least one doctor changes the list. A missing or empty one goes
        // to the else branch, which keeps the current rows.
        if (NearestClinic_WebHit_Get_getNearestClinicListing.responseModel != null && NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData() != null && NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors() != null && NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors().size() > 0) {
            // Search results replace the current rows; otherwise the new page is appended.
            if(isSearchDoctor){
                lstNearestClinic.clear();
            }
            // Each doctor becomes one row holding its id, image, name, span (as distance) and
            // offer count. resolveClinicAddressForNearestDoctor builds the address from the
            // doctor's clinic address, location, city, id and name.
            for (int i = 0; i < NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getData().getNearest_doctors().size(); i++) {
                DModelNearestClinic mNearestClinic = new DModelNearestClinic();
                mNearestClinic.setClinicId(((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getId());
                mNearestClinic.setClinicImage(((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getImage());
                mNearestClinic.setClinicName(((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getName());
                mNearestClinic.setClinicDistance(((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getSpan());
                mNearestClinic.setClinicAddress(WebEngageHelperUtility.resolveClinicAddressForNearestDoctor(
                        ((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getClinic_address() ,
                        ((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getClinic_location() ,
                        ((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCity(),
                        ((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getId(),
                        ((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getName()
                ));
                mNearestClinic.setNumOfOffers(((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getOffer_count());
                // Written on every iteration with the same response-wide value.
                mTotalPages = NearestClinic_WebHit_Get_getNearestClinicListing.responseModel.getTotal_pages();
                //Showing categories in nearest doctors
                if((((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories())!=null && (((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size())>0){
                    StringBuilder cat = new StringBuilder();
                    for(int j=0;j<((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size();j++){
                        String temp = (String)(((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().get(j));
                        if(j<(((NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel.Nearest_doctors) AppointmentHelpers.getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.responseModel, i)).getCategories().size()-1)){
                            cat.append(temp);
                            cat.append(" , ");
                        }else{
                            cat.append(temp);
                            cat.append(" ");
                        }
                    }
                    mNearestClinic.setClinicCategoryName(cat.toString());
                }
                lstNearestClinic.add(mNearestClinic);
            }
            // The existing adapter wraps this same list, so a notify is enough; the first data
            // creates and attaches it.
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            } else {
                // A clicked clinic is mapped back to its position with indexOf on the shared list.
                adapter = new NearestClinicListingAdapter(getContext(), lstNearestClinic, clinic -> handleClinicItemClick(null, null, lstNearestClinic.indexOf(clinic), 0));
                lsvNearestClinic.setAdapter(adapter);
            }
        } else {
            // With no rows in the response, the list stays visible, the no-data text stays hidden,
            // mTotalPages is reset, and the message is shown as a toast.
            lsvNearestClinic.setVisibility(View.VISIBLE);
            txvNoData.setVisibility(View.GONE);
            mTotalPages = -1;
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clearing the text below also fires the text watcher, which sends an unfiltered
            // request.
            case R.id.act_main_imv_srch_corss:
                lstNearestClinic.clear();
                if(adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
                edtNearestClinic.setText("");
                imvSearch.setVisibility(View.VISIBLE);
                imvSearchCross.setVisibility(View.GONE);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: init resets state, bindViews creates the list and listeners, and only
        // then is the dialog shown and the request sent.
        View view = inflater.inflate(R.layout.fragment_nearest_clinic_listing, container, false);
        try {
            // The host activity must implement IBadgeUpdateListener. Otherwise the cast fails, the
            // exception is only logged, and the toolbar setup is skipped.
            iBadgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            iBadgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
            iBadgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            iBadgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
            iBadgeUpdateListener.setChatVisibility(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Runs before init clears the AppConfig clinic filter fields.
        WebEngageHelperUtility.captureActiveSearchCategoryFromAppConfig();
        init();
        bindViews(view);
        showProgDialog();
        // The first load passes an empty category and subcategory rather than the resolved values.
        requestApiCall(currentPage, "", "", "");
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Search Screen By Doctor", "", "", "");
        // Tracker failures are only logged, so the view is still returned.
        try {
            AppConfig.getInstance().mTracker.setScreenName("Search Screen By Doctor");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity() , "Search Screen By Doctor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the toolbar and bottom tabs each time the fragment is shown again. Clearing
        // isSearchDoctor makes the next updateData append rather than replace, unless a text
        // change sets it again.
        if (!hidden) {
            try {
                isSearchDoctor=false;
                iBadgeUpdateListener = (IBadgeUpdateListener) requireActivity();
                iBadgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
                iBadgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                iBadgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_search_header));
                iBadgeUpdateListener.setChatVisibility(View.GONE);
                iBadgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives this fragment to a new web-hit object for the request. showNearestClinictResult is the
     * public method here that reads that class's static responseModel.
     */
    public void requestAllNearestClinic(int currentpage , String categoryId, String subCategoryId , String searchkey) {
        NearestClinic_WebHit_Get_getNearestClinicListing call = new NearestClinic_WebHit_Get_getNearestClinicListing();
        call.getNearestClinicListing(getContext(), this, currentpage, categoryId ,subCategoryId ,searchkey);
    }

    /**
     * Empties the list before each request and keeps the inline progress bar hidden; the initial
     * load relies on the dialog instead.
     */
    public void requestApiCall(int currentpage , String categoryId, String subCategoryId , String searchkey) {
        if (lstNearestClinic.size() > 0) {
            lstNearestClinic.clear();
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }
        llProgressBar.setVisibility(View.GONE);
        requestAllNearestClinic(currentpage , categoryId, subCategoryId , searchkey);
    }
    /**
     * Same as requestApiCall, but shows the inline progress bar; the text watcher uses this one.
     */
    public void requestSearchApiCall(int currentpage , String categoryId, String subCategoryId , String searchkey) {
        if (lstNearestClinic.size() > 0) {
            lstNearestClinic.clear();
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }
        llProgressBar.setVisibility(View.VISIBLE);
        requestAllNearestClinic(currentpage , categoryId, subCategoryId , searchkey);
    }

    public void showNearestClinictResult(boolean res, String message) {
        // Both progress indicators are hidden on any outcome.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        llProgressBar.setVisibility(View.GONE);
        if(res){
            // A success whose message is "reached" shows the empty state on page 1; on later pages
            // the view is left as it is.
            if(message.equals("reached")){
                if(currentPage==1) {
                    lsvNearestClinic.setVisibility(View.GONE);
                    txvNoData.setVisibility(View.VISIBLE);
                }
            }else {
                lsvNearestClinic.setVisibility(View.VISIBLE);
                txvNoData.setVisibility(View.GONE);
                updateData(message);
            }
        }else {
            // Failure shows the empty state, resets mTotalPages and shows the message as a toast.
            lsvNearestClinic.setVisibility(View.GONE);
            txvNoData.setVisibility(View.VISIBLE);
            mTotalPages = -1;
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
        isApiAlreadyCalling = false;
        // The search analytics event fires after every result, success or not, but only for keys
        // longer than two characters.
        if(searchKey!=null && searchKey.length()>2){
            WebEngageHelperUtility.trackClinicSearchFromNearestDoctors(searchKey);
        }
    }

}
