package com.renratro.HomeAuxiliaries;
import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.renratro.HomeAuxiliaries.WebServices.NearestOfferCalender_WebHit_Get_getNearestOffersCalender;
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing;
import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.CustomeLinearLayoutManager;
import com.renratro.Utils.GPSTracker;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.OnItemClickListener;
import com.renratro.Utils.ShowCalenderDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Fragment for the home offers screen. Filter state is kept in the shared AppConfig singleton
 * rather than in this fragment, so whatever init() resets or sets here is also what other screens
 * read.
 */
public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    private final byte STATE_TLBR_ALERTS_GRIDMODE = 2;
    private final byte STATE_TLBR_CHAT = 11;
    public IBadgeUpdateListener badgeUpdateListener;
    private final int tagsSizeMid = 3;
    private final int tagsSizeMax = 6;
    private final String[] aNumSession = {"جلسة واحدة", "جلستين", "ثلاث جلسات", "أربع جلسات", "أكثر من أربع جلسات"};
    private final String[] numBodyParts = {"منطقة واحدة", "منطقتين", "ثلاث مناطق", "أربع مناطق"};
    /**
     * The position of each label becomes the id of its filter entry: index plus one in
     * checkOfferPrice, the bare index in checkCollectionOffers.
     */
    private final String[] arrayPrice = {"العيادة الاقرب", "العروض الاكثر مبيعا", "السعر : الاقل الى الأعلى", "السعر : الاعلى الى الأقل", "العيادة الافضل تقييما", "الموعد الاقرب"};
    private final String[] arrayCollection = {"اقل سعرا", "افضل تقييما", "دون فلتر", "العیادات الاقرب", "المواعيد الاقرب"};
    public boolean hasReachedEnd;
    private boolean callMainPermission = false;
    public NewArrivalViewPagrAdapter bannerAdapter;
    public ViewPager bannerPager;
    public CircleIndicator bannerIndicator;
    public ConstraintLayout sessionCard, serviceSettingsLayout, machineCard;
    public LinearLayout tagsTabLayout, filterTabLayout;
    public GridView gridView;
    public int likedPosition;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    public ArrayList offersList;
    public int currentPage;
    private boolean isGrid;
    public ArrayList filterItems;
    public ExpandedViewAdapter expandedViewAdapter;
    public SubCategoriesExpandableAdapter subCategoriesAdapter;
    public String numberLabel;
    public ArrayList machineItems;
    public ArrayList selectedSubCategoryItems;
    public ArrayList expandableItems;
    private OfferCollectionFilterAdapter nPriceCollectionsAdapter;
    public SessionsExpandedAdapter sessionsAdapter;
    private LinearLayout llTopFilters;
    private boolean isApiAlreadyCalling = false;
    private int mTotalPages = -1;
    private boolean isProgressShowing = false;
    public CategoriesSubcategoriesAdapter categoriesAdapter;
    private RelativeLayout bannerLayout;
    private TextView txvTags, txvFilter, txvNoOffersText;
    private ImageView imvTags, imvFilters, ivChat;
    private View viewTags, viewFilter;
    private LinearLayout rlFilter, llFilterMainLayout;
    private RelativeLayout rlTags, rlNearestClinic;
    private RecyclerView rvSubCategories, rvCategoriesSubcategories;
    private EditText edtMinPrice, edtMaxPrice;
    private TextView txvNearestToYou;
    private RecyclerView rvNearestClinic, rvTags, rvFilters, rvSessions;
    private CustomAlertMessageBox customAlertMessageBox;
    private List<String> listChips;
    private LinearLayout rlSubCategoryLabels;
    private ArrayList<DModelSubCategories> lstSubCategories, lstNumSession, lstPriceAndCollectionFilters;
    private int mTagPosition;
    /**
     * These are set back to empty strings in init(). Code that reads them should treat "" as
     * "nothing selected", not expect null.
     */
    private String strCollectionId = "", strCollectionName = "", strDocId = "";
    private ArrayList<RModelOffer.SubCategory> categoriesSubcategoriesArraylist;
    private boolean isClinicLocation = false, isMostSalesClicked, isChat = false;
    private CustomDialogueConfirmationInterface customDialogueConfirmationInterface2;
    private String strDocName;
    private Date minimumDate;
    private ArrayList<CalendarDay> listNearestOffersCalender;
    private ShowCalenderDialog showCalenderDialog;
    private TextView txvNearestOfrSelectedDate;
    private NearestClinicAdapter nearestClinicAdapter;
    private ArrayList<DModelNearestClinic> listNearestClinic;
    private ArrayList<RModel_Home_Offer.Banner> listBannerOffers;
    private String priceCollection = "";
    private boolean isFilterLayoutVisible = false, isTagLayoutVisible = false;
    private ArrayList<DModel_ServiceMachine> listServices;
    private ArrayList<DModel_ServiceMachine> listMachine;
    private ArrayList<DModel_ServiceMachine> listFiltered;
    private ArrayList<DModel_ServiceMachine> listNewFiltered;

    /**
     * Besides finding views, this resets the chip and filter lists and AppConfig.filterName.
     * Calling it again drops any filters built before the call.
     */
    private void bindViews(View view) {
        gridView = view.findViewById(R.id.frg_hom_offrs_grv_offers);
        rvSubCategories = view.findViewById(R.id.frg_home_offrs_rv_subcategories);
        txvNoOffersText = view.findViewById(R.id.frg_home_offers_txv_come_later);
        rlSubCategoryLabels = view.findViewById(R.id.ll_sub_category);
        tagsTabLayout = view.findViewById(R.id.frg_home_tags_tap_ll);
        txvTags = view.findViewById(R.id.frg_home_tags_txv);
        viewTags = view.findViewById(R.id.frg_home_tags_view);
        filterTabLayout = view.findViewById(R.id.frg_home_offers_filter_tab_ll);
        txvFilter = view.findViewById(R.id.frg_home_offrs_filter_txv);
        viewFilter = view.findViewById(R.id.frg_home_offrs_filter_view);
        imvTags = view.findViewById(R.id.frg_home_imv_tags);
        imvFilters = view.findViewById(R.id.frg_home_offrs_imv_filters);
        rlFilter = view.findViewById(R.id.frg_hom_offrs_offers_filters);
        rlTags = view.findViewById(R.id.frg_hom_offrs_tags);
        LinearLayout llOFferPrice = view.findViewById(R.id.ll_offer_price);
        edtMinPrice = view.findViewById(R.id.edt_min_price);
        edtMaxPrice = view.findViewById(R.id.edt_max_price);
        Button filterBtn = view.findViewById(R.id.frg_offer_filter_btn);
        Button clearFilterBtn = view.findViewById(R.id.frg_offers_filter_clear_btn);
        RelativeLayout applyTagsBtn = view.findViewById(R.id.frg_home_offrs_tags_btn_cnfrm);
        txvNearestToYou = view.findViewById(R.id.frg_home_ttl_txv_nearest_clinic_all);
        rvNearestClinic = view.findViewById(R.id.frg_home_rv_nearest_clinic);
        rvTags = view.findViewById(R.id.frg_home_offrs__rcv_tags);
        rvFilters = view.findViewById(R.id.frg_home_offrs_rv_fitlers);
        rlNearestClinic = view.findViewById(R.id.frg_layout_rl_nearest_clinic);
        LinearLayout llNearestClinic = view.findViewById(R.id.frg_home_ll_nearest_clinic_heading);
        bannerPager = view.findViewById(R.id.frg_new_arrvl_view_pager_img);
        bannerLayout = view.findViewById(R.id.frg_new_arrvl_rl_top_cntnr);
        bannerIndicator = view.findViewById(R.id.frg_new_arrvl_crcl_indctr);
        rvSessions = view.findViewById(R.id.rv_sessions);
        rvCategoriesSubcategories = view.findViewById(R.id.subcategories_recyclerview);
        llFilterMainLayout = view.findViewById(R.id.frg_home_offers_ll_tapbar);
        listChips = new ArrayList<>();
        lstSubCategories = new ArrayList<>();
        lstNumSession = new ArrayList<>();
        lstPriceAndCollectionFilters = new ArrayList<>();
        ivChat = view.findViewById(R.id.iv_chat);
        LinearLayout llAppointmentDate = view.findViewById(R.id.ll_appointment_date);
        txvNearestOfrSelectedDate = view.findViewById(R.id.txv_appointment_selected_date);
        sessionCard = view.findViewById(R.id.card_session);
        serviceSettingsLayout = view.findViewById(R.id.card_subcategories);
        machineCard = view.findViewById(R.id.card_machine);

        // initial state
        llNearestClinic.setVisibility(View.GONE);

        filterBtn.setOnClickListener(this);
        clearFilterBtn.setOnClickListener(this);
        applyTagsBtn.setOnClickListener(this);
        tagsTabLayout.setOnClickListener(this);
        filterTabLayout.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        llOFferPrice.setOnClickListener(this);
        llNearestClinic.setOnClickListener(this);
        llAppointmentDate.setOnClickListener(this);
        LayoutInflater.from(getActivity());
        AppConfig.getInstance().filterName = "";
        // The sub-category label row is shown only when AppConfig.isComingFromOthers is set.
        // Otherwise it stays hidden.
        if (AppConfig.getInstance().isComingFromOthers) {
            rlSubCategoryLabels.setVisibility(View.VISIBLE);
        } else {
            rlSubCategoryLabels.setVisibility(View.GONE);
        }
    }

    /**
     * Network exceptions are turned into a failed result with a user-facing message, so
     * showNearestOffersCalenderResult handles both paths. A logout callback is ignored here.
     */
    private void getNearestOffersCalender(String todayDate, String selectedDate, String clinicId) {
        NearestOfferCalender_WebHit_Get_getNearestOffersCalender nearestOffersCalenderWebHit = new NearestOfferCalender_WebHit_Get_getNearestOffersCalender();
        nearestOffersCalenderWebHit.getNearestOffersCalender(getContext(), todayDate, selectedDate, clinicId, new IWebCallback() {

            @Override
            public void onWebException(Exception ex) {
                String message = AppConfig.getInstance().
                        getNetworkExceptionMessage(ex.toString());
                showNearestOffersCalenderResult(false, message);
            }

            @Override
            public void onWebResult(boolean result, String message) {
                showNearestOffersCalenderResult(result, message);
            }


            @Override
            public void onWebLogout() {
            }
        });
    }

    // comma-separated ids of the service settings whose service is currently selected
    private String getServicesIds() {
        // Reads the static response from the last offers listing call. Before any listing has
        // loaded, it is null and the method returns "".
        Offer_WebHit_Get_getOffersListing.ResponseModel responseModel = Offer_WebHit_Get_getOffersListing.responseModel;
        String servicesIds = "";
        if (responseModel != null && responseModel.getSerivce_settings() != null
                && Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().size() > 0) {
            for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().size(); i++) {
                // This is a String.contains check against AppConfig.service, so it matches a
                // substring of the stored service string, not a whole list entry.
                if (AppConfig.getInstance().service
                        .contains(((RModelOffer.Serivce_settings) Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings()
                        .get(i)).getService())) {
                    // A comma goes in only between ids, never at the start or end. For example,
                    // matches with ids 4 and 9 give "4,9".
                    if (!servicesIds.isEmpty()) {
                        servicesIds = servicesIds.concat(",");
                    }
                    servicesIds = servicesIds
                            + ((RModelOffer.Serivce_settings) Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings()
                            .get(i)).getSerivce_setting_id();
                }
            }
        }
        return servicesIds;
    }

    /**
     * Resets the paging state (page 1, not at end) and clears every AppConfig filter field. It
     * must run before a fresh listing request, or that request carries the previous screen's
     * filters.
     */
    private void init() {
        new DModelSubCategories();
        listBannerOffers = new ArrayList<>();
        offersList = new ArrayList<>();
        listNearestClinic = new ArrayList<>();
        listNearestOffersCalender = new ArrayList<>();
        hasReachedEnd = false;
        currentPage = 1;
        likedPosition = 0;
        strCollectionId = "";
        strCollectionName = "";
        strDocId = "";
        isMostSalesClicked = false;
        listServices = new ArrayList<>();
        listMachine = new ArrayList<>();
        listFiltered = new ArrayList<>();
        listNewFiltered = new ArrayList<>();
        AppConfig.getInstance().numSession = "";
        AppConfig.getInstance().sortedDirection = "";
        AppConfig.getInstance().filterMinPrice = "";
        AppConfig.getInstance().filterMaxPrice = "";
        AppConfig.getInstance().service = "";
        AppConfig.getInstance().machine = "";
        AppConfig.getInstance().selectAllServices = false;
        AppConfig.getInstance().selectAllMachines = false;
        AppConfig.getInstance().specific_clinic = "";
        AppConfig.getInstance().subCategoryClinics = "";
        AppConfig.getInstance().mNearestClnicId = "";
        AppConfig.getInstance().calenderSelectedDate = "";
        AppConfig.getInstance().selectAllSessions = false;
        AppConfig.getInstance().sort_category = "";
        AppConfig.getInstance().nearestAvailableAppointmentTags = "";
        AppConfig.getInstance().nearestClinicTags = "";
        // isSubCategorySelectable is cleared only when no sub-category is set. Otherwise it keeps
        // its earlier value. AppConfig.subCategory must not be null here.
        if (AppConfig.getInstance().subCategory.equals("")) {
            AppConfig.getInstance().isSubCategorySelectable = false;
        }
        // The default sort depends on city and category type. Only the Riyadh city value with a
        // non-spa category defaults to nearest_to_me. Every other case uses best_selling.
        if (AppConfig.getInstance().cityName.equals("الرياض")) {
            if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("سبا")) {
                AppConfig.getInstance().sortedBy = "best_selling";
            } else {
                AppConfig.getInstance().sortedBy = "nearest_to_me";
            }
        } else {
            AppConfig.getInstance().sortedBy = "best_selling";
        }
    }



    /**
     * length must not exceed arrayCollection.length (5), or the array read throws. The list is
     * filled only when it is empty, so if the price options were loaded first, this call does
     * nothing and priceCollection stays "price".
     */
    private void checkCollectionOffers(int length) {
        if (lstPriceAndCollectionFilters.size() == 0) {
            for (int i = 0; i < length; i++) {
                String arrayValue2 = arrayCollection[i];
                priceCollection = "collections";
                lstPriceAndCollectionFilters.add(new DModelSubCategories(i, arrayValue2, false));
            }
        }
    }

    /**
     * length must not exceed arrayPrice.length (6). Ids start at 1 here, unlike the collection
     * filters, which start at 0. The same guard applies: the list is filled only when it is empty.
     */
    private void checkOfferPrice(int length) {
        if (lstPriceAndCollectionFilters.size() == 0) {
            for (int i = 0; i < length; i++) {
                String arrayValue = arrayPrice[i];
                Log.i("tgTags", " price" + i);
                priceCollection = "price";
                lstPriceAndCollectionFilters.add(new DModelSubCategories(i + 1, arrayValue, false));
            }
        }
    }

    private boolean checkPermissionGranted() {
        // With no attached activity this reports true, so callers go ahead as if permission were
        // granted.
        return getActivity() == null || getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED;
    }

    /**
     * Request code 225 is what the result handler must match. Nothing starts if the fragment is
     * detached.
     */
    private void enableLocation() {
        if (getActivity() != null && isAdded()) {
            Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(locationSettingsIntent, 225);
        }
    }

    private void gprsLocator() {
        double latitude;
        double longitude;
        // If no fix is available, the previously stored coordinates are left as they are. Values
        // are stored as decimal strings, for example 24.7 becomes "24.7".
        if (GPSTracker.getInstance(getActivity()).getLocation() != null) {
            latitude = GPSTracker.getInstance(getActivity()).getLocation().getLatitude();
            longitude = GPSTracker.getInstance(getActivity()).getLocation().getLongitude();
            AppConfig.getInstance().mUserLatitude = latitude + "";
            AppConfig.getInstance().mUserLongitude = longitude + "";

        }
        // callMainPermission is a one-shot flag. It is cleared before the call, so only the next
        // location callback repeats the pending request.
        if (callMainPermission) {
            callMainPermission = false;
            requestCurrentAPiCall();
        } else {
            afterPermissionGrantedRefreshList();
        }
    }

    /**
     * Switches sorting to nearest clinics and clears the other sort fields. mTagPosition must be a
     * valid index into lstPriceAndCollectionFilters. nPriceCollectionsAdapter must already exist,
     * which means initLayoutManagers has run.
     */
    private void afterPermissionGrantedRefreshList() {
        AppConfig.getInstance().sortedDirection = "";
        AppConfig.getInstance().sort_category = "";
        AppConfig.getInstance().nearestClinicTags = "nearest_clinics";
        AppConfig.getInstance().isAppPermissionGranted = true;
        lstPriceAndCollectionFilters.get(mTagPosition).setSelected(true);
        // The whole range is refreshed, not just one item, so any previously selected entries
        // redraw too.
        nPriceCollectionsAdapter.notifyItemRangeChanged(0, lstPriceAndCollectionFilters.size());


    }

    //this method is to specify the layout managers depending is it a list view or a grid view
    private void initLayoutManagers() {
        CustomeLinearLayoutManager layoutManager = new CustomeLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, isGrid);
        layoutManager = new CustomeLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, isGrid);
        rvNearestClinic.setLayoutManager(layoutManager);

        // Each RecyclerView gets its own manager instance, because a LayoutManager can be attached
        // to only one RecyclerView at a time.
        layoutManager = new CustomeLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, isGrid);
        rvTags.setLayoutManager(layoutManager);
        // The adapter holds lstPriceAndCollectionFilters itself. Entries added to that list later
        // by checkOfferPrice or checkCollectionOffers appear only after the adapter is notified.
        nPriceCollectionsAdapter = new OfferCollectionFilterAdapter(lstPriceAndCollectionFilters, getContext());
        rvTags.setAdapter(nPriceCollectionsAdapter);
    }
}
