/*
 * Shows a grid of offers for one category, collection, clinic or chat doctor, and lets the user
 * sort it with tags, filter it, and load more pages by scrolling. Each web call stores its parsed
 * reply in a static responseModel field on its web-hit class, and the result callbacks read that
 * field. Most filter and sort state lives in the AppConfig singleton, which the request methods
 * read and which init, the clear button and onItemClick reset. onCreateView binds views and resets
 * state, then either checks location first or calls checkCategories to send the first request.
 * showOffersResult or showOffersByDocResults then sets visibility through viewUpdateCases and
 * appends converted offers to offersList, which the grid adapter shares. The tag and filter panels
 * only edit AppConfig; requestCurrentAPiCall restarts at page 1 with a new grid adapter.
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
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.analytics.HitBuilders;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.HomeOffers_WebHit_Get_getOffersByDoctorID;
import com.renratro.HomeAuxiliaries.WebServices.LatestOffers_WebHit_Get_getLatestOffer;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.NearestOfferCalender_WebHit_Get_getNearestOffersCalender;
import com.renratro.HomeAuxiliaries.WebServices.OfferCollections_WebHit_Get_offer_collections;
import com.renratro.HomeAuxiliaries.WebServices.OfferList_WebHit_Get_getSecondaryCategories;
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing;
import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.HomeAuxiliaries.WebServices.SpecialistGroupModelClass;
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.CustomeLinearLayoutManager;
import com.renratro.Utils.GPSTracker;
import com.renratro.Utils.IAdptrCalenderCallback;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.OnItemClickListener;
import com.renratro.Utils.RecyclerItemClickListener;
import com.renratro.Utils.ShowCalenderDialog;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.loyalty.PointsFragment;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.webengage.sdk.android.WebEngage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    /**
     * These two values equal the literals 2 and 11 passed to switchToolbarState elsewhere in the
     * class: 2 for the normal grid toolbar and 11 while a tag or filter panel is open.
     */
    private final byte STATE_TLBR_ALERTS_GRIDMODE = 2;
    private final byte STATE_TLBR_CHAT = 11;
    /**
     * Host activity cast in onCreateView. Every header title, toolbar state, grid button, login
     * and offer-detail navigation goes through it, so the fragment needs an activity that
     * implements IBadgeUpdateListener, or the cast throws ClassCastException.
     */
    public IBadgeUpdateListener badgeUpdateListener;
    private final int tagsSizeMid = 3;
    private final int tagsSizeMax = 6;
    /**
     * Five session-count labels. checkFiltersViews turns entry i into a session option with numId
     * i + 1, so the ids sent as numSession run from 1 to 5. These labels are used only when the
     * category type equals one of the two laser labels.
     */
    private final String[] aNumSession = {"جلسة واحدة", "جلستين", "ثلاث جلسات", "أربع جلسات", "أكثر من أربع جلسات"};
    /**
     * Four labels for the other laser category, built like aNumSession, so the selectable ids run
     * from 1 to 4.
     */
    private final String[] numBodyParts = {"منطقة واحدة", "منطقتين", "ثلاث مناطق", "أربع مناطق"};
    /**
     * Six sort-tag labels. The index in this array is the position onTagClick switches on: 0 sorts
     * by nearest clinic and needs location, 1 by best selling, 2 by ascending price, 3 by
     * descending price, 4 by best rating, and 5 by nearest appointment. checkOfferPrice gives
     * entry i the id i + 1.
     */
    private final String[] arrayPrice = {"العيادة الاقرب", "العروض الاكثر مبيعا", "السعر : الاقل الى الأعلى", "السعر : الاعلى الى الأقل", "العيادة الافضل تقييما", "الموعد الاقرب"};
    /**
     * Five collection-tag labels with ids starting at 0. onTagClick only toggles their selection
     * and changes no AppConfig sort field.
     */
    private final String[] arrayCollection = {"اقل سعرا", "افضل تقييما", "دون فلتر", "العیادات الاقرب", "المواعيد الاقرب"};
    /**
     * Set to true just before the scroll listener asks for the next page, so the repeated
     * scroll-state events from the same fling cannot request it again. Result handlers set it back
     * to false unless the server answers "reached" for a page after the first.
     */
    public boolean hasReachedEnd;
    /**
     * True only for the location check made when the view opens. While it is set, gprsLocator
     * sends the first listing request itself, and checkLocationPermission shows the second dialog
     * variant, whose cancel path also sends the request.
     */
    private boolean callMainPermission = false;
    public NewArrivalViewPagrAdapter bannerAdapter;
    public ViewPager bannerPager;
    public CircleIndicator bannerIndicator;
    public ConstraintLayout sessionCard, serviceSettingsLayout, machineCard;
    public LinearLayout tagsTabLayout, filterTabLayout;
    public GridView gridView;
    /**
     * Grid index that requestLike and requestUnlike store, so showLikeResult and showUnlikeResult
     * know which entry of offersList to change once the call returns.
     */
    public int likedPosition;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    /**
     * Raw list of DModelHomeOffers that every HomeOffersGridAdapter created here shares. Each
     * page's results are appended in the order the server returns them. Only requestCurrentAPiCall
     * and onItemClick empty it, so grid positions stay equal to list indexes.
     */
    public ArrayList offersList = new ArrayList();
    /**
     * One-based page counter. Every fresh request resets it to 1, and only the scroll listener
     * raises it.
     */
    public int currentPage;
    /**
     * True when the grid shows two columns. changeGridView sets it, and it is passed to every new
     * grid adapter and to the horizontal layout managers.
     */
    private boolean isGrid;
    /**
     * Children of the single machine group, built by prepareMachineData and held by reference
     * inside machineItems.
     */
    public ArrayList<ExpandableItemsModel.ItemChild> filterItems =new ArrayList<>();
    public ExpandedViewAdapter expandedViewAdapter;
    public SubCategoriesExpandableAdapter subCategoriesAdapter;
    /**
     * Header text for the session group. checkFiltersViews sets it for the two laser categories,
     * and prepareSessionData reads it.
     */
    public String numberLabel;
    /**
     * The three expandable lists below are each filled only while empty, by prepareMachineData,
     * prepareDataForSubCategories and prepareSessionData. Their adapters keep the same list
     * objects, so refilling a list in place and then notifying updates what is shown.
     */
    public ArrayList<ExpandableItemsModel> machineItems =new ArrayList<>();
    public ArrayList<ExpandableItemsModel> selectedSubCategoryItems =new ArrayList<>();
    public ArrayList<ExpandableItemsModel> expandableItems =new ArrayList<>();
    private OfferCollectionFilterAdapter nPriceCollectionsAdapter;
    public SessionsExpandedAdapter sessionsAdapter;
    private LinearLayout llTopFilters;
    /**
     * The scroll listener will not request a page while this is true. Each offers-result handler
     * sets it back to false when it finishes.
     */
    private boolean isApiAlreadyCalling = false;
    /**
     * Total page count from the latest listing reply; -1 means unknown. While it is -1, the check
     * currentPage < mTotalPages fails, so a failed request also stops paging until a later reply
     * sets a real count.
     */
    private int mTotalPages = -1;
    /**
     * Marks that a calendar request opened the progress dialog, so showNearestOffersCalenderResult
     * hides the dialog only then and leaves one opened by an offers request alone.
     */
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
    /**
     * lstSubCategories holds the sub-category chips, lstNumSession the session options, and
     * lstPriceAndCollectionFilters the tag rows shown in rvTags. bindViews creates all three.
     */
    private ArrayList<DModelSubCategories> lstSubCategories, lstNumSession, lstPriceAndCollectionFilters;
   /**
    * Index of the tag that asked for location. afterPermissionGrantedRefreshList selects the row
    * at this index, and refreshTagsListSelectedPosition clears it.
    */
   private int mTagPosition = 0;
    /**
     * Collection id and name come from the fragment arguments. strDocId is filled from the
     * key_doc_id argument on clinic or chat screens. init empties all three.
     */
    private String strCollectionId = "", strCollectionName = "", strDocId = "";
    /**
     * Sub-category chips for the horizontal list. showOffersResult fills it from the first listing
     * reply that carries sub_categories and never again while it is non-empty.
     */
    private ArrayList<RModelOffer.SubCategory> categoriesSubcategoriesArraylist;
    /**
     * isClinicLocation and isChat record one-shot AppConfig flags that are cleared as soon as they
     * are read. When either is set, requests go by doctor id and the sub-category row stays
     * hidden.
     */
    private boolean isClinicLocation = false, isMostSalesClicked, isChat = false;
    private CustomDialogueConfirmationInterface customDialogueConfirmationInterface2;
    private String strDocName;
    private Date minimumDate;
    /**
     * Days that have free appointments, filled by showNearestOffersCalenderResult. The date row
     * opens the calendar only when this list has entries.
     */
    private ArrayList<CalendarDay> listNearestOffersCalender = new ArrayList<>();
    private ShowCalenderDialog showCalenderDialog;
    private TextView txvNearestOfrSelectedDate;
    private NearestClinicAdapter nearestClinicAdapter;
    private ArrayList<DModelNearestClinic> listNearestClinic = new ArrayList<>();
    private ArrayList<RModel_Home_Offer.Banner> listBannerOffers = new ArrayList<>();
    /**
     * Either "price" or "collections", set by whichever of checkOfferPrice and
     * checkCollectionOffers last filled the tag list. It decides what onTagClick and
     * updateTagsCell do; while it is empty both do nothing beyond redrawing.
     */
    private String priceCollection = "";
    /**
     * Which panel was open when a request was sent. viewUpdateCases reads these flags to decide
     * how to lay out the view once the reply arrives.
     */
    private boolean isFilterLayoutVisible = false, isTagLayoutVisible = false;
    /**
     * listServices and listMachine come from the latest listing reply. listNewFiltered and
     * listFiltered are working lists that onAdapterItemClick rebuilds when a sub-category is
     * tapped.
     */
    private ArrayList<DModel_ServiceMachine> listServices;
    private ArrayList<DModel_ServiceMachine> listMachine;
    private ArrayList<DModel_ServiceMachine> listFiltered;
    private ArrayList<DModel_ServiceMachine> listNewFiltered;

    /**
     * Looks up every view this class uses, registers this fragment as click handler for the
     * buttons and rows handled in onClick, and creates the chip, sub-category, session and tag
     * lists. It must run before any other method here touches a view field.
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
        // filterName is cleared each time the view is built, so a name left by an earlier screen
        // does not carry over.
        AppConfig.getInstance().filterName = "";
        // Only the starting visibility is chosen here. checkCategories, checkFiltersViews and
        // showSubCategoriesResults may hide or show the sub-category row again once a reply
        // arrives.
        if (AppConfig.getInstance().isComingFromOthers) {
            rlSubCategoryLabels.setVisibility(View.VISIBLE);
        } else {
            rlSubCategoryLabels.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for the days with free appointments. Both a result and an exception end in
     * showNearestOffersCalenderResult, and logout is ignored. The parameter names do not match
     * what callers pass: callers send a category value first, a sub-category second, and a date or
     * an empty string third.
     */
    private void getNearestOffersCalender(String todayDate, String selectedDate, String clinicId) {
        NearestOfferCalender_WebHit_Get_getNearestOffersCalender nearestOffersCalenderWebHit = new NearestOfferCalender_WebHit_Get_getNearestOffersCalender();
        nearestOffersCalenderWebHit.getNearestOffersCalender(getContext(), todayDate, selectedDate, clinicId, new IWebCallback() {

            @Override
            public void onWebException(Exception ex) {
                // The raw exception text is turned into a user-facing message before it reaches
                // the handler, which clears the calendar state on any failure.
                String message = AppConfig.getInstance().
                        getNetworkExceptionMessage(ex.toString());
                showNearestOffersCalenderResult(false, message);
            }

            @Override
            public void onWebResult(boolean result, String message) {
                // The message is passed on, but the handler reads the parsed data from the web
                // hit's static responseModel, not from this string.
                showNearestOffersCalenderResult(result, message);
            }


            @Override
            public void onWebLogout() {
            }
        });
    }

    // comma-separated ids of the service settings whose service is currently selected
    private String getServicesIds() {
        // Builds the ids from the static listing reply, not from a local list, so it reflects the
        // latest listing response. A setting counts as selected when its service text appears
        // anywhere in AppConfig.service, by substring test. Example: service "A,B" with settings
        // (A, 4), (C, 7), (B, 9) gives "4,9".
        Offer_WebHit_Get_getOffersListing.ResponseModel responseModel = Offer_WebHit_Get_getOffersListing.responseModel;
        String servicesIds = "";
        if (responseModel != null && responseModel.getSerivce_settings() != null
                && Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().size() > 0) {
            // The settings are read in reply order, so the ids come out in that order whatever
            // order the services were picked in.
            for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().size(); i++) {
                if (AppConfig.getInstance().service
                        .contains(((RModelOffer.Serivce_settings) Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings()
                        .get(i)).getService())) {
                    // A comma is added only between ids, so the result has no leading or trailing
                    // comma.
                    if (!servicesIds.isEmpty()) {
                        servicesIds = servicesIds.concat(",");
                    }
                    servicesIds = servicesIds
                            + ((RModelOffer.Serivce_settings) Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings()
                            .get(i)).getSerivce_setting_id();
                }
            }
        }
        // Empty when there is no reply, no settings, or no match.
        // navtoHomeOffersNearestClinicFragment then passes an empty servicesIds argument.
        return servicesIds;
    }

    /**
     * Puts the screen into its first-load state: new empty lists, page 1, no collection or doctor,
     * and every AppConfig filter field cleared. It runs on each onCreateView, so filters picked on
     * an earlier visit do not reach the first request.
     */
    private void init() {
        new DModelSubCategories();
        listBannerOffers = new ArrayList<>();
        offersList = new ArrayList<>();
        listNearestClinic = new ArrayList<>();
        listNearestOffersCalender = new ArrayList<>();
        // Paging restarts here. Leaving hasReachedEnd true would stop the scroll listener from
        // ever asking for page 2.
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
        // These AppConfig fields are read by the request code and by other screens, so they are
        // blanked here rather than kept per fragment.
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
        // When a caller has preset subCategory, isSubCategorySelectable is left as it was.
        // showSubCategoriesResults then preselects the matching chip, and onAdapterItemClick
        // ignores chip taps.
        if (AppConfig.getInstance().subCategory.equals("")) {
            AppConfig.getInstance().isSubCategorySelectable = false;
        }
        // Default sort: when the city equals one fixed label and the category is not a second
        // fixed label, the list starts sorted by nearest_to_me; in every other case it starts by
        // best_selling.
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
     * Fills the tag list with the first length collection labels, ids starting at 0, but only when
     * the list is empty. length must not exceed the five labels in arrayCollection; updateTagsCell
     * caps its value with Math.min for this reason.
     */
    private void checkCollectionOffers(int length) {
        if (lstPriceAndCollectionFilters.size() == 0) {
            for (int i = 0; i < length; i++) {
                String arrayValue2 = arrayCollection[i];
                // Assigning priceCollection inside the loop means it stays unchanged when length
                // is 0.
                priceCollection = "collections";
                lstPriceAndCollectionFilters.add(new DModelSubCategories(i, arrayValue2, false));
            }
        }
    }

    /**
     * Same as checkCollectionOffers for the six sort labels, with ids starting at 1. Since it only
     * fills an empty list, the first call wins. In checkFiltersViews, checkOfferPrice(6) therefore
     * runs before checkOfferPrice(3), so the later call changes nothing until updateTagsCell
     * clears the list.
     */
    private void checkOfferPrice(int length) {
        if (lstPriceAndCollectionFilters.size() == 0) {
            for (int i = 0; i < length; i++) {
                String arrayValue = arrayPrice[i];
                Log.i("tgTags", " price" + i);
                priceCollection = "price";
                // Ids run 1 to length. Example: checkOfferPrice(3) adds three rows with ids 1, 2
                // and 3.
                lstPriceAndCollectionFilters.add(new DModelSubCategories(i + 1, arrayValue, false));
            }
        }
    }

    /**
     * A detached fragment counts as granted, so checkPermission then goes to gprsLocator and skips
     * the refusal path.
     */
    private boolean checkPermissionGranted() {
        return getActivity() == null || getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED;
    }

    /**
     * Opens the system location settings. Request code 225 brings the user back through
     * onActivityResult, which runs checkLocationPermission again.
     */
    private void enableLocation() {
        if (getActivity() != null && isAdded()) {
            Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // startActivityForResult on the fragment sends the result to this fragment's
            // onActivityResult, not only to the activity's.
            startActivityForResult(locationSettingsIntent, 225);
        }
    }

    /**
     * Copies the last known fix into AppConfig as strings. If GPSTracker has no fix, the
     * coordinates keep their earlier values, possibly empty, and the flow still goes on.
     */
    private void gprsLocator() {
        double latitude;
        double longitude;
        // getLocation is called three times. Each call is assumed to return the same fix as the
        // null check saw.
        if (GPSTracker.getInstance(getActivity()).getLocation() != null) {
            latitude = GPSTracker.getInstance(getActivity()).getLocation().getLatitude();
            longitude = GPSTracker.getInstance(getActivity()).getLocation().getLongitude();
            AppConfig.getInstance().mUserLatitude = latitude + "";
            AppConfig.getInstance().mUserLongitude = longitude + "";

        }
        // The first-load check sends the listing request straight away. The tag path only marks
        // the nearest-clinic tag, and the request waits for the apply button.
        if (callMainPermission) {
            callMainPermission = false;
            requestCurrentAPiCall();
        } else {
            afterPermissionGrantedRefreshList();
        }
    }

    /**
     * Runs after location is granted from the nearest-clinic tag. It sets the nearest_clinics tag,
     * selects the tag at mTagPosition and redraws. It needs a non-empty tag list and
     * nPriceCollectionsAdapter from initLayoutManagers; an empty list makes get throw.
     */
    private void afterPermissionGrantedRefreshList() {
        AppConfig.getInstance().sortedDirection = "";
        AppConfig.getInstance().sort_category = "";
        AppConfig.getInstance().nearestClinicTags = "nearest_clinics";
        AppConfig.getInstance().isAppPermissionGranted = true;
        // Selection is forced on, not toggled, because onTagClick has already toggled this row
        // before asking for permission.
        lstPriceAndCollectionFilters.get(mTagPosition).setSelected(true);
        nPriceCollectionsAdapter.notifyItemRangeChanged(0, lstPriceAndCollectionFilters.size());


    }

    //this method is to specify the layout managers depending is it a list view or a grid view
    private void initLayoutManagers() {
        // Both recyclers get CustomeLinearLayoutManager instances that receive isGrid at creation.
        // Changing columns later does not rebuild these managers.
        CustomeLinearLayoutManager layoutManager = new CustomeLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, isGrid);
        layoutManager = new CustomeLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, isGrid);
        rvNearestClinic.setLayoutManager(layoutManager);

        layoutManager = new CustomeLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, isGrid);
        // The tag list scrolls vertically inside the tags panel.
        rvTags.setLayoutManager(layoutManager);
        // The adapter keeps lstPriceAndCollectionFilters by reference, so this must run before any
        // code that notifies it. updateTagsCell, onTagClick and the permission paths all do.
        nPriceCollectionsAdapter = new OfferCollectionFilterAdapter(lstPriceAndCollectionFilters, getContext());
        rvTags.setAdapter(nPriceCollectionsAdapter);
    }

    /**
     * This method will set the ScrollListener on GridView
     */
    private void initOnScrollListener() {
        // Infinite scroll. When scrolling starts or stops and the last grid item is visible, the
        // next page is asked for if none is in flight and more pages exist. Example: with
        // mTotalPages 3, page 1 loaded leads to a request for page 2, page 2 to page 3, and at
        // page 3 the test 3 < 3 fails, so paging ends.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // homeOffersGridAdapter must be set before any scroll event, because getCount is
                // called without a null check.
                if (gridView.getLastVisiblePosition() == homeOffersGridAdapter.getCount() - 1) {
                    if (!hasReachedEnd && !isApiAlreadyCalling) {
                        // mTotalPages of -1, from before any reply or after an error, blocks
                        // paging here.
                        if (currentPage < mTotalPages) {
                            hasReachedEnd = true;
                            currentPage = currentPage + 1;
                            // The category type picks the request. Every branch except the
                            // collection one pages with requestOfferWithCategory, including clinic
                            // and chat screens, which load their first page through
                            // requestOffersByDocId.
                            if (AppConfig.getInstance().mShowAllCategoryType.equals("latestoffers")) {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                requestOfferWithCategory(currentPage);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_physical))) {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                requestOfferWithCategory(currentPage);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equals("ليزر و تجميل")) {
                                if (isMostSalesClicked) {
                                    AppConfig.getInstance().showProgressDialog(requireActivity());
                                    requestOfferWithCategory(currentPage);
                                } else {
                                    AppConfig.getInstance().showProgressDialog(requireActivity());
                                    requestOfferWithCategory(currentPage);
                                }
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equals("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
                                if (isMostSalesClicked) {
                                    AppConfig.getInstance().showProgressDialog(requireActivity());
                                    requestOfferWithCategory(currentPage);
                                } else {
                                    AppConfig.getInstance().showProgressDialog(requireActivity());
                                    requestOfferWithCategory(currentPage);
                                }
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                requestOfferCollections(currentPage, strCollectionId);
                            } else if (isClinicLocation || isChat) {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                requestOfferWithCategory(currentPage);
                            } else {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                requestOfferWithCategory(currentPage);
                            }
                        }
                    }
                } else {
                    Log.i("CHECKPOS", "not last");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("CHECKPOS", "on scroll" + totalItemCount);
            }
        });
    }

    /**
     * This method will set two Click Listeners 1. Clinic or ListView 2. GridView
     */
    private void initSetOnItemClickListner() {
        // Taps on the nearest-clinic row go to onNearestClinicClick with the adapter position,
        // which indexes listNearestClinic directly, including the trailing see-all entry.
        rvNearestClinic.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this::onNearestClinicClick));

        // This first grid tap handler opens offers through the activity. showSubCategoriesResults
        // later replaces it with a HomeOffersAdapterItemClickListener once sub-categories arrive.
        gridView.setOnItemClickListener(this::onOfferGridItemClick);

        // showPermissionDialog uses this box, so this method must run before any permission flow.
        // onCreateView calls it before the location check.
        customAlertMessageBox = new CustomAlertMessageBox();

        // Buttons of the permission-explanation dialog: continue opens this app's settings page;
        // the negative button turns the prompt off through shouldShowPermissionDialog and clears
        // the nearest-clinic tag.
        customDialogueConfirmationInterface2 = new CustomDialogueConfirmationInterface() {
            @Override
            public void callConfirmationDialogPositive() {
                navToPermissionScreen();
            }

            @Override
            public void callConfirmationDialogNegative() {
                // The flag is cleared before the tag is refreshed, so the refused state is
                // recorded even if refreshing fails.
                AppConfig.getInstance().shouldShowPermissionDialog = false;
                refreshTagsListSelectedPosition();
            }
        };

    }

    /**
     * This method will set the Click Listener of the tags RecyclerView, which
     * decides which action should perform on tag Click based on its position
     */
    private void initSetTagsAdapter() {
        // Every tap in the tag list goes to onTagClick with the row position.
        rvTags.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), this::onTagClick));
    }

    /**
     * At creation listMachine is still empty after init, so prepareMachineData returns the empty
     * machineItems list. showServiceMachineSettingsResults later fills that same list object and
     * notifies expandedViewAdapter.
     */
    private void initializeFilterRecyclerView() {
        /*
          Layout Manager
         */
        rvFilters.setLayoutManager(new LinearLayoutManager(requireContext()));

        /*
          List with Data to show in Expanded RecyclerList View
         */
        List<ExpandableItemsModel> fullItemsDataList = prepareMachineData();

        /*
          Expanded View Adapter
         */
        expandedViewAdapter = new ExpandedViewAdapter(requireContext(), fullItemsDataList);

        /*
          Setting Adapter to RecyclerView
         */
        rvFilters.setAdapter(expandedViewAdapter);
    }

    /**
     * At creation lstNumSession is usually empty, so prepareSessionData hides sessionCard and
     * returns an empty list. Because it builds only once, the card's visibility is fixed by the
     * first build that finds sessions.
     */
    private void initializeSessionRecyclerView() {
        /*
          Layout Manager
         */
        rvSessions.setLayoutManager(new LinearLayoutManager(requireContext()));

        /*
          List with Data to show in Expanded RecyclerList View
         */
        List<ExpandableItemsModel> fullItemsDataList = prepareSessionData();

        /*
          Expanded View Adapter
         */
        sessionsAdapter = new SessionsExpandedAdapter(requireContext(), fullItemsDataList);

        /*
          Setting Adapter to RecyclerView
         */
        rvSessions.setAdapter(sessionsAdapter);
    }

    /**
     * Logs the clinic view for analytics first, then navigates. An entry whose hasClinicListing is
     * set, such as the trailing see-all entry added by updateOffersData, opens the full clinic
     * listing; any other entry opens that clinic's offers.
     */
    private void onNearestClinicClick(View v, int position) {
        WebEngageHelperUtility.trackClinicDetailsViewed(listNearestClinic.get(position).getClinicName(),
                listNearestClinic.get(position).getNumOfOffers(),
                listNearestClinic.get(position).getClinicCategoryName(),
                listNearestClinic.get(position).getClinicId(),
                listNearestClinic.get(position).getClinicAddress(),
                "");

        // The see-all entry is built with empty fields, and it never reaches the branch that reads
        // a clinic id.
        if (listNearestClinic.get(position).hasClinicListing) {
            navtoNearestClinicListingFragment();
        } else {
            // The clinic id is kept in AppConfig as well as passed in the bundle, and
            // onHiddenChanged clears it when this screen shows again.
            AppConfig.getInstance().mNearestClnicId = listNearestClinic.get(position).getClinicId();
            navtoHomeOffersNearestClinicFragment(listNearestClinic.get(position).getClinicName(),
                    listNearestClinic.get(position).getClinicId());
        }
    }

    /**
     * Position is used directly as an index into offersList. The grid adapter shares this list, so
     * the two stay aligned.
     */
    void onOfferGridItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The detail screen is told which offer to show through AppConfig, not through arguments.
        AppConfig.getInstance().mOfferDtlId = ((DModelHomeOffers) offersList.get(position)).getId();
        // appointmntComngFrm records where the detail screen was opened from, using the value 3
        // for this entry point.
        AppConfig.getInstance().appointmntComngFrm = 3;

        badgeUpdateListener.navToOffersDetailFragment();
    }

    /**
     * The tags act like radio buttons that can be unset: tapping the selected row clears it, and
     * tapping another row selects it and clears the rest. Only AppConfig sort fields change here;
     * nothing is requested until the apply button runs requestCurrentAPiCall.
     */
    void onTagClick(View v, int position) {

        // In price mode the position maps to arrayPrice as listed on that field. In collection
        // mode only the selection changes.
        if (priceCollection.equals("price")) {
            for (int i = 0; i < lstPriceAndCollectionFilters.size(); i++) {
                if (i == position) {
                    lstPriceAndCollectionFilters.get(position).setSelected(!lstPriceAndCollectionFilters
                            .get(position).isSelected());
                } else {
                    lstPriceAndCollectionFilters.get(i).setSelected(false);
                }
            }

            // When the tapped row ended up unselected, the sort fields and both nearest tags are
            // cleared, whichever position it was.
            if (!lstPriceAndCollectionFilters.get(position).isSelected()) {
                if (position == 0 || position == 1) {
                    AppConfig.getInstance().sortedBy = "";
                    AppConfig.getInstance().sortedDirection = "";
                    AppConfig.getInstance().sort_category = ( "");
                } else {
                    AppConfig.getInstance().sortedBy = "";
                    AppConfig.getInstance().sortedDirection = "";
                    AppConfig.getInstance().sort_category = "";
                }
                AppConfig.getInstance().nearestAvailableAppointmentTags = ("");
                AppConfig.getInstance().nearestClinicTags = "";
            } else {
                // Position 0 sorts by nearness and so needs location. sortedBy depends on the city
                // and category labels, the choice is kept in mTagPosition, and
                // checkLocationPermission may show a dialog whose refusal path clears this
                // selection again.
                if (position == 0) {
                    if (AppConfig.getInstance().cityName.equals("الرياض")) {
                        if (AppConfig.getInstance().mShowAllCategoryType.equals("سبا")) {
                            AppConfig.getInstance().sortedBy = ("nearest_clinics");
                        } else {
                            AppConfig.getInstance().sortedBy = ("nearest_to_me");
                        }
                    } else
                        AppConfig.getInstance().sortedBy = ("nearest_clinics");
                    AppConfig.getInstance().sortedDirection = ("asc");
                    // sort_category takes the tag label. The apply button sends it to analytics
                    // before requestCurrentAPiCall clears it.
                    AppConfig.getInstance().sort_category = (lstPriceAndCollectionFilters.get(position).getCatName());
                    mTagPosition = position;
                    // The location check runs after the sort fields are set, so a refusal in
                    // refreshTagsListSelectedPosition can reset them.
                    checkLocationPermission();
                } else if (position == 1) {
                    AppConfig.getInstance().sortedBy = ("best_selling");
                    AppConfig.getInstance().sortedDirection = ("");
                    AppConfig.getInstance().sort_category = (lstPriceAndCollectionFilters.get(position).getCatName());
                    AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                    AppConfig.getInstance().nearestClinicTags = "";
                } else if (position == 2) {
                    AppConfig.getInstance().sortedBy = ("new_price");
                    AppConfig.getInstance().sortedDirection = ("asc");
                    AppConfig.getInstance().sort_category = (lstPriceAndCollectionFilters.get(position).getCatName());
                    AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                    AppConfig.getInstance().nearestClinicTags = "";
                } else if (position == 3) {
                    AppConfig.getInstance().sortedBy = ("new_price");
                    AppConfig.getInstance().sortedDirection = ("desc");
                    AppConfig.getInstance().sort_category = (lstPriceAndCollectionFilters.get(position).getCatName());
                    AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                    AppConfig.getInstance().nearestClinicTags = "";
                } else if (position == 4) {
                    AppConfig.getInstance().sortedBy = ("best_rated");
                    AppConfig.getInstance().sortedDirection = ("desc");
                    AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                    AppConfig.getInstance().nearestClinicTags = "";
                    AppConfig.getInstance().sort_category = (lstPriceAndCollectionFilters.get(position).getCatName());
                } else if (position == 5) {    //nearest offer appointment(clinic tags)
                    AppConfig.getInstance().sortedBy = ("");
                    AppConfig.getInstance().sortedDirection = ("asc");
                    AppConfig.getInstance().sort_category = (lstPriceAndCollectionFilters.get(position).getCatName());
                    AppConfig.getInstance().nearestClinicTags = "";
                    AppConfig.getInstance().nearestAvailableAppointmentTags = "nearest_offer_appointment";
                }
            }

        } else {
            // Collection tags only change selection; no AppConfig field is touched for them here.
            for (int i = 0; i < lstPriceAndCollectionFilters.size(); i++) {
                if (i == position) {
                    lstPriceAndCollectionFilters.get(position).setSelected(!lstPriceAndCollectionFilters
                            .get(position).isSelected());
                } else {
                    lstPriceAndCollectionFilters.get(i).setSelected(false);
                }
            }
        }

        // Every row is redrawn because up to two rows changed: the newly selected one and the one
        // that lost selection.
        nPriceCollectionsAdapter.notifyItemRangeChanged(0, lstPriceAndCollectionFilters.size());
    }

    /**
     * Closes the dialog before opening settings, so it is gone when the user returns through
     * onActivityResult with code 225.
     */
    void onLocationDialogEnableClick(Dialog dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }

        enableLocation();
    }

    /**
     * Cancelling undoes the nearest-clinic tag and its sort fields through
     * refreshTagsListSelectedPosition.
     */
    void onLocationDialogCancelClick(Dialog dialog, View view) {

        if (dialog != null) {
            refreshTagsListSelectedPosition();
        }

        dialog.dismiss();
    }

    /**
     * Continue button of the first-load dialog variant; it behaves the same as
     * onLocationDialogEnableClick.
     */
    void onLocationDialog1EnableClick(Dialog dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }

        enableLocation();
    }

    /**
     * Cancelling the first-load variant loads offers without location: coordinates are blanked and
     * callMainPermission is cleared, so a later grant goes down the tag path instead of loading a
     * second time.
     */
    void onLocationDialog1CancelClick(Dialog dialog, View view) {

        if (dialog != null) {

            dialog.dismiss();
            // callMainPermission is cleared before the request, so the state is already reset when
            // the request starts.
            callMainPermission = false;
            AppConfig.getInstance().mUserLatitude = "";
            AppConfig.getInstance().mUserLongitude = "";
            requestCurrentAPiCall();
        }
    }

    /**
     * Opens the detail screen for a grid position through navToOfferDetailFragment instead of
     * through the activity listener.
     */
    void onSubCategoryItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        AppConfig.getInstance().mOfferDtlId = ((DModelHomeOffers) offersList.get(position)).getId();
        navToOfferDetailFragment();
    }

    /**
     * This method will redirect user to Permission screen
     */

    private void navToPermissionScreen() {

        // Sets shouldShowPermissionDialog before leaving, then opens this app's details page in
        // system settings. If starting that intent throws, it falls back to the general settings
        // screen.
        try {
            if (getActivity() != null) {
                // navigate to settings
                AppConfig.getInstance().shouldShowPermissionDialog = true;
                // The package: URI makes the system open this app's own settings page, where the
                // location permission can be turned on.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The fallback has no package URI, so the user has to find the app in settings
            // themselves.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * This method will redirect user to ChatFragment screen, or ask the user
     * to set a password first
     */
    private void navtoLiveChatScreen() {
        // Chat needs a user with a password set; others get the set-password dialog. The chat
        // fragment is added and this one hidden rather than replaced, so the grid, pages and
        // filters survive and come back on back press through onHiddenChanged.
        if (AppConfig.getInstance().mUser.mUserSetPassword) {
            if (getActivity() != null) {
                FragmentTransaction fragmentTransaction =
                        requireActivity().getSupportFragmentManager().beginTransaction();
                ChatFragment chatFragment = new ChatFragment();
                // The tag ChatFragment lets other code find this instance in the fragment manager.
                fragmentTransaction.add(R.id.act_main_content_frg, chatFragment,
                        "ChatFragment");
                // Added to the back stack, so back pops chat and shows this fragment again.
                fragmentTransaction.addToBackStack("ChatFragment");
                Fragment curFrg = this;
                fragmentTransaction.hide(curFrg);
                fragmentTransaction.commit();
            }
        } else {
            badgeUpdateListener.navtoSetPasswordDialog();
        }
    }

    // toggles the clicked sub-category, reloads the nearest offers calendar and filters the services
    private void onAdapterItemClick(int position) {
        // position is a row of selectedSubCategoryItems, which also holds the rows of expanded
        // groups and has no group for a sub-category without services, so the group's
        // sub-category is found in lstSubCategories by its name.
        if (position >= 0 && position < selectedSubCategoryItems.size()) {
            // The tapped row is read before position is reused as an index into lstSubCategories.
            // If two sub-categories share a name, the loop keeps the last match.
            ExpandableItemsModel expImodel = (ExpandableItemsModel) selectedSubCategoryItems.get(position);
            position = -1;
            for (int i = 0; i < lstSubCategories.size(); i++) {
                if (expImodel.itemParent.name.equals(lstSubCategories.get(i).getCatName())) {
                    position = i;
                }
            }
            // A group with no children, or one whose name matched no chip, is ignored.
            int isSize = expImodel.itemParent.childs.size();
            if (isSize != 0 && position >= 0) {
                // When a caller preset the sub-category, isSubCategorySelectable is true and chip
                // taps change nothing.
                if (!AppConfig.getInstance().isSubCategorySelectable) {
                    for (int i = 0; i < lstSubCategories.size(); i++) {
                        if (i == position) {
                            String catName = lstSubCategories.get(position).catName;
                            lstSubCategories.get(position).setSelected(!lstSubCategories.get(position).isSelected());
                        } else {
                            lstSubCategories.get(i).setSelected(false);
                        }
                    }
                    // A row with the fixed all-items label only logs a screen event; subCategory
                    // and the calendar are left unchanged.
                    if (lstSubCategories.get(position).getCatName().equalsIgnoreCase("شاهد الكل")) {
                        onIdentifyScreenEvents("Offer List Screen", AppConfig.getInstance().mCategoryName, "شاهد الكل");
                    } else {
                        // Unselecting clears subCategory and both nearest tags and reloads the
                        // calendar without a date. Selecting stores the chip name in subCategory
                        // and reloads the calendar with the current date. Either way
                        // isProgressShowing lets the calendar result close the dialog.
                        if (!lstSubCategories.get(position).isSelected()) {
                            AppConfig.getInstance().subCategory = "";
                            listNearestOffersCalender.clear();
                            AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                            AppConfig.getInstance().nearestClinicTags = "";

                            // The progress dialog opens before isProgressShowing is set, and the
                            // calendar result closes it only when the flag is true.
                            AppConfig.getInstance().showProgressDialog(requireActivity());
                            isProgressShowing = true;
                            getNearestOffersCalender(AppConfig.getInstance().mShowAllCategoryType,
                                    AppConfig.getInstance().subCategory, "");
                        } else {

                            // subCategory is set before the request below so the calendar is asked
                            // for that sub-category.
                            AppConfig.getInstance().showProgressDialog(requireActivity());
                            isProgressShowing = true;
                            AppConfig.getInstance().subCategory = (lstSubCategories.get(position).getCatName());
                            getNearestOffersCalender(AppConfig.getInstance().mShowAllCategoryType,
                                    AppConfig.getInstance().subCategory, AppConfig.getInstance().calenderSelectedDate);
                        }
                    }
                    // The working service lists are rebuilt from listServices on every tap, so
                    // they never keep entries from an earlier selection.
                    listFiltered.clear();
                    listNewFiltered.clear();

                    if (listServices != null && listServices.size() > 0) {

                        // listNewFiltered gathers the services of every known sub-category in chip
                        // order. listFiltered then keeps those of the selected one. Example: chips
                        // [X, Y], services (Y, s1), (X, s2), (Y, s3), and Y selected give
                        // listNewFiltered [s2, s1, s3] and listFiltered [s1, s3].
                        if (!AppConfig.getInstance().subCategory.equals("")) {
                            if (lstSubCategories != null && lstSubCategories.size() > 0) {
                                for (int i = 0; i < lstSubCategories.size(); i++) {
                                    for (int j = 0; j < listServices.size(); j++) {
                                        if (lstSubCategories.get(i).getCatName().
                                                equals(listServices.get(j).getOfferSubCategoryName())) {
                                            DModel_ServiceMachine models = new DModel_ServiceMachine();
                                            models.setOfferSubCategoryName(listServices.get(j).getOfferSubCategoryName());
                                            models.setService(listServices.get(j).getService());
                                            listNewFiltered.add(models);
                                        }
                                    }
                                }
                            }


                            // The null check skips services with no sub-category name.
                            for (int i = 0; i < listNewFiltered.size(); i++) {
                                if (listNewFiltered.get(i).getOfferSubCategoryName() != null &&
                                        listNewFiltered.get(i).getOfferSubCategoryName().
                                                equals(AppConfig.getInstance().subCategory)) {


                                    AppConfig.getInstance().selectAllServices = false;
                                    DModel_ServiceMachine models = new DModel_ServiceMachine();
                                    models.setService(listNewFiltered.get(i).getService());

                                    listFiltered.add(models);
                                }
                            }
                        } else {
                            listFiltered.clear();
                        }
                    }
                    // Redraws every chip because selection may have moved between two of them.
                    subCategoriesAdapter.notifyItemRangeChanged(0, lstSubCategories.size());
                    // With an empty list argument, setSelectedServiced blanks AppConfig.service,
                    // so any chip change drops the services chosen earlier.
                    setSelectedServiced("service", "");
                    onIdentifyScreenEvents("Offer List Screen", AppConfig.getInstance().mCategoryName, AppConfig.getInstance().subCategory);
                }
            }
        }
    }

    /**
     * Opens the filter panel: toolbar state 11, grid button hidden, filter tab highlighted, and
     * the grid, empty text, nearest-clinic row and tab bar hidden. The date label is refreshed
     * from calenderSelectedDate so a date picked earlier shows.
     */
    private void onClickFilters() {
        badgeUpdateListener.switchToolbarState(11);

        txvNearestOfrSelectedDate.setText(AppConfig.getInstance().calenderSelectedDate);
        badgeUpdateListener.setGridButton(View.GONE);
        //for changing ui on selection
        if (getActivity() != null) {
            txvFilter.setTextColor(getActivity().getResources().getColor(R.color.white));
            viewFilter.setBackgroundColor(getActivity().getResources().getColor(R.color.thm_btn_pink));
            imvFilters.setImageResource(R.drawable.ic_filters_slct);

            txvTags.setTextColor(getActivity().getResources().getColor(R.color.black));
            filterTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.royal_purple));
            tagsTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            viewTags.setBackgroundColor(getActivity().getResources().getColor(R.color.thm_light_grey));
            imvTags.setImageResource(R.drawable.ic_tag_unslct);
        }
        rlFilter.setVisibility(View.VISIBLE);
        rlTags.setVisibility(View.GONE);
        // The grid is hidden while a panel is open. viewUpdateCases or updateViewInit shows it
        // again after a reply.
        gridView.setVisibility(View.GONE);
        txvNoOffersText.setVisibility(View.GONE);
        rlNearestClinic.setVisibility(View.GONE);

        // The tab bar hides while the panel covers the screen. updateViewInit shows it again.
        filterMainLayout(false);

        if (AppConfig.getInstance().calenderSelectedDate != null && !AppConfig.getInstance().calenderSelectedDate.equals("")) {
            txvNearestOfrSelectedDate.setText(AppConfig.getInstance().calenderSelectedDate);
        } else {
            txvNearestOfrSelectedDate.setText("");
        }

    }

    /**
     * Tags counterpart of onClickFilters: it highlights the tags tab and shows rlTags instead of
     * rlFilter.
     */
    private void onClickTags() {
        badgeUpdateListener.switchToolbarState(11);

        badgeUpdateListener.setGridButton(View.GONE);

        //for changing ui on selection
        if (getActivity() != null) {
            txvTags.setTextColor(getActivity().getResources().getColor(R.color.white));
            viewTags.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            imvTags.setImageResource(R.drawable.ic_tags_slct);

            txvFilter.setTextColor(getActivity().getResources().getColor(R.color.black));
            viewFilter.setBackgroundColor(getActivity().getResources().getColor(R.color.thm_light_grey));
            imvFilters.setImageResource(R.drawable.ic_filters_unslct);

            tagsTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.royal_purple));
            filterTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        }
        rlFilter.setVisibility(View.GONE);
        rlTags.setVisibility(View.VISIBLE);
        // Same hiding as the filter panel, so only one panel and no list are visible at a time.
        gridView.setVisibility(View.GONE);
        txvNoOffersText.setVisibility(View.GONE);
        rlNearestClinic.setVisibility(View.GONE);

        filterMainLayout(false);
    }

    /**
     * Reports a screen to the server through requestScreenEvents, then sends an analytics screen
     * view and a Firebase event named "screen - category - subcategory". Example: ("Offer List
     * Screen", "C", "") gives "Offer List Screen - C - ".
     */
    private void onIdentifyScreenEvents(String strScreenName, String strCatName, String strSubCat) {
        // This server report runs before, and outside, the try block, so only the tracker and
        // Firebase calls are covered by the catch.
        AppConfig.getInstance().requestScreenEvents(getActivity(), strScreenName, "", strCatName, strSubCat);
        try {
            // Set screen name.
            AppConfig.getInstance().mTracker.setScreenName(strScreenName +
                    " - " + strCatName + " - " + strSubCat);

            // Send a screen view.
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Track Firebase Event
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(),
                    strScreenName + " - " + strCatName + " - " + strSubCat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds, once, one group per sub-category holding the services whose sub-category name equals
     * the chip's name; sub-categories with no services get no group. Example: chips [A, B, C] with
     * services only under A and C give two groups, A and C. Because group indexes then differ from
     * chip indexes, onAdapterItemClick matches by name.
     */
    private List<ExpandableItemsModel> prepareDataForSubCategories(){
        // It builds only when the group list is empty and chips exist. onItemClick clears both
        // lists so a new sub-category id rebuilds from the next reply.
        if (selectedSubCategoryItems.size()==0 && lstSubCategories.size()!=0){
        // group the services under their sub category
        for (int i = 0; i < lstSubCategories.size(); i++) {
            ArrayList<ExpandableItemsModel.ItemChild> items = new ArrayList<>();
            for (int j = 0; j < listServices.size(); j++) {
                if (listServices.get(j).getOfferSubCategoryName().equals(lstSubCategories.get(i).getCatName())) {
                    items.add(new ExpandableItemsModel.ItemChild(listServices.get(j).getService(),"services",false,0));

                }
            }
            // Only groups with children are added, so an empty sub-category never shows a header.
            if (items.size()!=0) {
                ExpandableItemsModel.ItemParent itemParent =  new ExpandableItemsModel.ItemParent(lstSubCategories.get(i).getCatName(), items);
                selectedSubCategoryItems.add(new ExpandableItemsModel(0, itemParent, null));
            }
        }
    }
         return selectedSubCategoryItems;

    }
    /**
     * Builds, once, a single group with a fixed header and one child per machine. Machines from
     * later replies do not appear until machineItems is cleared.
     */
    private List<ExpandableItemsModel> prepareMachineData(){
        if (machineItems.size()==0 && listMachine.size()!=0) {

            for (int i = 0; i < listMachine.size(); i++) {
                    // Child type "machines" is what machinesButtonFunctionality and the adapter
                    // use to tell machine rows from service and session rows.
                    filterItems.add(new ExpandableItemsModel.ItemChild(listMachine.get(i).getMachine(),"machines",false,0));
                }
                ExpandableItemsModel.ItemParent itemParent =  new ExpandableItemsModel.ItemParent("الجهاز", filterItems);
                machineItems.add(new ExpandableItemsModel(0, itemParent, null));
            }

        return machineItems;

    }

    /**
     * Builds, once, one session group headed by numberLabel, where each child's numSession is the
     * option's numId, from 1 upward. sessionCard visibility changes only on this first build.
     */
    private List<ExpandableItemsModel> prepareSessionData(){
        if (expandableItems.size()==0) {
            if (lstNumSession.size() != 0) {
                // sessionCard becomes visible only when options exist; otherwise it is hidden and
                // no group is added.
                sessionCard.setVisibility(View.VISIBLE);
                ArrayList<ExpandableItemsModel.ItemChild> sessionItems = new ArrayList<>();
                for (int i = 0; i < lstNumSession.size(); i++) {
                    sessionItems.add(new ExpandableItemsModel.ItemChild(lstNumSession.get(i).getCatName(), "sessions", false, lstNumSession.get(i).getNumId()));
                }
                ExpandableItemsModel.ItemParent itemParent = new ExpandableItemsModel.ItemParent(numberLabel, sessionItems);
                expandableItems.add(new ExpandableItemsModel(0, itemParent, null));
            } else {
                sessionCard.setVisibility(View.GONE);
            }
        }
        return expandableItems;

    }

    /**
     * Undoes a nearest-clinic tag after location was refused or skipped: clears sortedBy,
     * direction, category and nearestClinicTags, shows a toast that location is needed for nearest
     * sorting, and unselects the row at mTagPosition.
     */
    private void refreshTagsListSelectedPosition() {
        AppConfig.getInstance().sortedBy = "";
        AppConfig.getInstance().sortedDirection = "";
        AppConfig.getInstance().sort_category = "";

        AppConfig.getInstance().nearestClinicTags = "";

        // The toast shows on every call, including the negative-button path of the permission
        // dialog.
        CustomToast.showToastMessage(getActivity(),
                "يجب تفعيل الموقع لتصفح العروض حيث تظهر العروض حسب العيادات الأقرب إليك",
                Toast.LENGTH_SHORT, 0);
        // The guard keeps get from throwing when the tag list has not been filled yet.
        if(!lstPriceAndCollectionFilters.isEmpty()) {
            lstPriceAndCollectionFilters.get(mTagPosition).setSelected(false);
        }
        nPriceCollectionsAdapter.notifyItemRangeChanged(0, lstPriceAndCollectionFilters.size());
    }



    /**
     * Sends the listing request for one page using AppConfig's category id, sub-category id,
     * calendar date, both nearest tags and sortedBy. The result or the exception message goes to
     * showOffersResult. Callers often show the progress dialog before calling; it is shown again
     * here.
     */
    private void requestOfferWithCategory(int pagePosition) {
        // requireActivity throws if the fragment is not attached.
        AppConfig.getInstance().showProgressDialog(requireActivity());
        // The call is asynchronous. Paging state such as hasReachedEnd changes only when
        // showOffersResult runs.
        new Offer_WebHit_Get_getOffersListing().getOffersListing(
                getContext(), pagePosition,
                AppConfig.getInstance().categoryId,
                AppConfig.getInstance().subCategoryId,
                AppConfig.getInstance().calenderSelectedDate,
                AppConfig.getInstance().nearestClinicTags,
                AppConfig.getInstance().nearestAvailableAppointmentTags,
                AppConfig.getInstance().sortedBy,
                new IWebCallback() {
                    @Override
                    public void onWebException(Exception ex) {
                        String message = ex.getMessage();
                        showOffersResult(false, message);
                    }

                    @Override
                    public void onWebResult(boolean isSuccess, String strMessage) {
                        showOffersResult(isSuccess, strMessage);
                    }

                    @Override
                    public void onWebLogout() {

                    }
                });
    }

    /**
     * Joins the strings with ", " between them and none at the ends. Example: {"1", "2", "3"}
     * gives "1, 2, 3"; an empty array gives an empty string.
     */
    public static  String sessionCommaSeparated(String[] strings)
    {

        StringBuilder res = new StringBuilder();
        // The first element is written before the loop so the separator goes only between
        // elements.
        if (strings.length > 0) {
            res.append(strings[0]);
            int i = 1;
            while (i < strings.length) {
                res.append(", ");
                res.append(strings[i]);
                i++;
            }
        }
        return res.toString();
    }

    /**
     * Appends the banners and makes the banner area visible, then builds a new pager adapter for
     * them. Callers clear listBannerOffers first, so the list holds only the latest reply's
     * banners.
     */
    private void setupOfferBanner(ArrayList<RModel_Home_Offer.Banner> arrayList)
    {
        // listBannerOffers is kept only so the visibility helpers can tell whether banners exist;
        // the pager adapter gets the argument list itself.
        listBannerOffers.addAll(arrayList);
        bannerLayout.setVisibility(View.VISIBLE);

        // A new adapter is made on every call, so each page's reply replaces the banners instead
        // of adding to them.
        bannerAdapter = new NewArrivalViewPagrAdapter(getActivity(),
                arrayList, this);
        bannerPager.setAdapter(bannerAdapter);
        // The indicator is forced left to right so its dots follow page order even when the layout
        // runs right to left.
        bannerIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        bannerIndicator.setViewPager( bannerPager);
        // The data observer keeps the dot count in step if the adapter's data changes later.
        bannerAdapter.registerDataSetObserver(bannerIndicator.getDataSetObserver());
    }




            /**
             * Opens a calendar starting at minimumDate, the first slot date from the last calendar
             * reply, that offers only the days in listNearestOffersCalender, with the current date
             * preselected. It cannot be cancelled, so it closes only through the two callbacks.
             */
            private void showCalenderDialog() {
                // The dialog receives the list object itself, so it relies on
                // showNearestOffersCalenderResult having filled it first; the date row checks it
                // is non-empty before calling this method.
                showCalenderDialog = new ShowCalenderDialog(getActivity(), minimumDate,
                        AppConfig.getInstance().calenderSelectedDate, listNearestOffersCalender,
                        new IAdptrCalenderCallback() {
                            @Override
                            public void onAdapterEventFired(int typeCallback, String data) {
                                HomeOffersFragment fragment = HomeOffersFragment.this;
                                // 2: the selected date was cleared, 3: a date was picked
                                switch (typeCallback) {
                                    case 2:
                                        if (fragment.showCalenderDialog != null) {
                                            fragment.txvNearestOfrSelectedDate.setText("");
                                            AppConfig.getInstance().calenderSelectedDate = "";
                                            AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                                            AppConfig.getInstance().nearestClinicTags = "";

                                            // Clearing the date rebuilds the tag list with its
                                            // full length: six sort tags in price mode, or min(6,
                                            // 5) = 5 collection tags.
                                            fragment.updateTagsCell(6);
                                            fragment.showCalenderDialog.dismiss();
                                        }
                                        break;
                                    case 3:
                                        if (fragment.showCalenderDialog != null) {
                                            AppConfig.getInstance().calenderSelectedDate = data;
                                            fragment.txvNearestOfrSelectedDate.setText(AppConfig.getInstance().calenderSelectedDate);
                                            // Picking a date keeps only the first four tags. In
                                            // price mode that leaves positions 0 to 3 and drops
                                            // best-rated and nearest-appointment; in collection
                                            // mode min(4, 5) = 4 rows remain, all unselected.
                                            fragment.updateTagsCell(4);

                                            // The selected date lives in AppConfig, so it survives
                                            // the dialog being dismissed and is read by the next
                                            // request.
                                            fragment.showCalenderDialog.dismiss();
                                        }
                                        break;
                                }
                            }
                        });
                // Because it cannot be cancelled, back press does not close the dialog; it closes
                // only through case 2 or case 3 above.
                showCalenderDialog.setCancelable(false);


            showCalenderDialog.show();

    }



    /**
     * Shown when the runtime location permission was refused. Its buttons go to
     * customDialogueConfirmationInterface2, which opens app settings or clears the nearest-clinic
     * tag.
     */
    private void showPermissionDialog() {
        if (getActivity() != null) {
            customAlertMessageBox.showCustomAlertDialog(
                    getActivity(),
                    getActivity().getResources().getString(R.string.app_name),
                    "الرجاء تفعيل اذن الموقع حتى تتمكن من ترتيب العروض على حسب اقرب عياده لموقعك",
                    getActivity().getString(R.string.frg_new_arrival_dialog_continue), getActivity().getResources().getString(R.string.dlg_message_no),
                    true, true,
                    false,
                    customDialogueConfirmationInterface2
            );
        }
    }



    /**
     * Refreshes the offers grid, the nearest clinics list and the banners from the
     * latest web responses for the selected category type.
     */
    private void updateOffersData() {
        // Each branch converts one web hit's static reply into DModelHomeOffers and appends them
        // to offersList. Earlier pages stay, which is how scroll paging grows the grid. For the
        // deal-of-day type nothing is appended; only the first-page empty message is handled.
        if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_deal_of_day))) {
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            // An empty first page hides the grid and shows one of two messages, depending on
            // whether a calendar date is set. A later page never hides rows that are already
            // shown.
            if (currentPage == 1) {
                gridView.setVisibility(View.GONE);
                if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                    txvNoOffersText.setVisibility(View.VISIBLE);
                    txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
                } else {
                    txvNoOffersText.setVisibility(View.VISIBLE);
                    txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
                }
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
            // Collection replies carry no nearest clinics or banners, so only offers are added
            // here.
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            // Rows are added only when the reply has data, so an empty later page changes nothing.
            if (OfferCollections_WebHit_Get_offer_collections.responseModel.getData() != null && OfferCollections_WebHit_Get_offer_collections.responseModel.getData().size() > 0) {
                for (int i = 0; i < OfferCollections_WebHit_Get_offer_collections.responseModel.getData().size(); i++) {
                    DModelHomeOffers dModelHomeOffers = new DModelHomeOffers();
                    dModelHomeOffers.setId(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getId());
                    dModelHomeOffers.setImage(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getImage());
                    dModelHomeOffers.setUrl(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getUrl());
                    dModelHomeOffers.setLikeCount(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLikeCount());
                    dModelHomeOffers.setPhone(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPhone());
                    dModelHomeOffers.setLatitude(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLatitude());
                    dModelHomeOffers.setLongitude(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLongitude());
                    dModelHomeOffers.setMapTitle(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getMapTitle());
                    // The literal "not rated" becomes "0", so the stored rating is always a
                    // numeric string.
                    if (!OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        dModelHomeOffers.setAvgRating(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvgRating());
                    } else {
                        dModelHomeOffers.setAvgRating("0");
                    }
                    dModelHomeOffers.setOldPrice(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getOldPrice());

                    dModelHomeOffers.setNewPrice(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getNewPrice());

                    dModelHomeOffers.setValidTill(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getValidTill());
                    dModelHomeOffers.setPromoCode(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPromoCode());

                    dModelHomeOffers.setIsVip(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsVip());
                    dModelHomeOffers.setIsCashBack(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsCashBack());
                    dModelHomeOffers.setQOfLife(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getQOfLife());
                    dModelHomeOffers.setQOfLife(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getQOfLife());
                    dModelHomeOffers.setIsBestSeller(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsBestSeller());
                    dModelHomeOffers.setIs_refundable(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIs_refundable());
                    dModelHomeOffers.setIs_star_clinic(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIs_star_clinic());
                    dModelHomeOffers.setIsNewArrival(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsNewArrival());

                    dModelHomeOffers.setIsExpiringSoon(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsExpiringSoon());
                    dModelHomeOffers.setIsClock(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsClock());
                    dModelHomeOffers.setCategory(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getCategory());
                    dModelHomeOffers.setTimeRemaining(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getTimeRemaining());
                    dModelHomeOffers.setTitle(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getTitle());
                    dModelHomeOffers.setSpecialityText(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getSpecialityText());
                    dModelHomeOffers.setAnnouncement(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAnnouncement());
                    dModelHomeOffers.setClaimedCount(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getClaimedCount());
                    dModelHomeOffers.setOfferImages(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getOfferImages());
                    dModelHomeOffers.setNewOfferImages(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getNewOfferImages());
                    dModelHomeOffers.setHospitalName(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getHospitalName());
                    dModelHomeOffers.setDoctor_name(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getDoctor_name());
                    dModelHomeOffers.setClinicLocation(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getClinicLocation());

                    dModelHomeOffers.setAvailability(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvailability());
                    dModelHomeOffers.setCheck_product(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getCheck_product());
                    dModelHomeOffers.setBold_title(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getBold_title());
                    dModelHomeOffers.setLight_title(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLight_title());
                    dModelHomeOffers.setIs_offer_accept_installment(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).isIs_offer_accept_installment());
                    dModelHomeOffers.setSpecialists_group(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getSpecialists_group());
                    dModelHomeOffers.setOffer_type(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getOffer_type());
                    dModelHomeOffers.setPoints_reward(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPoints_reward());
                    // Set on every row from the same reply field; it is updated only when rows
                    // exist, so an empty reply keeps the previous count.
                    mTotalPages = OfferCollections_WebHit_Get_offer_collections.responseModel.getTotalPages();
                    // Like state from the server is used only for a logged-in user; for guests
                    // every offer shows as not liked.
                    if (AppConfig.getInstance().mUser.isLoggedIn) {
                        dModelHomeOffers.setIsLikeByMe(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsLikeByMe());

                    } else {
                        dModelHomeOffers.setIsLikeByMe(false);
                    }
                    offersList.add(dModelHomeOffers);
                    // When the arguments gave no collection name, the reply's name is taken once
                    // and shown as the header; the catch covers a reply without one.
                    if (strCollectionName == null || strCollectionName.length() <= 0) {
                        try {
                            strCollectionName = OfferCollections_WebHit_Get_offer_collections.responseModel.getCollectionName();
                            badgeUpdateListener.setHeaderTitle(strCollectionName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This runs inside the loop, so one screen event is sent for each offer added.
                    onIdentifyScreenEvents("Offer collection screen", strCollectionName, "");
                }
            } else {
                // Only page 1 shows the empty message; an empty later page leaves earlier results
                // visible.
                if (currentPage == 1) {
                    gridView.setVisibility(View.GONE);
                    if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                        txvNoOffersText.setVisibility(View.VISIBLE);
                        txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
                    } else {
                        txvNoOffersText.setVisibility(View.VISIBLE);
                        txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
                    }
                }
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644")) {
            // When isMostSalesClicked is set, this laser type shows the collection reply through
            // updateOfferCollectionResponse instead of the listing reply.
            if (isMostSalesClicked) {
                updateOfferCollectionResponse();
            } else {
                gridView.setVisibility(View.VISIBLE);
                txvNoOffersText.setVisibility(View.GONE);
                // The nearest-clinic row is rebuilt from scratch on each reply, not appended, so
                // it always shows the latest reply's clinics.
                if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors() != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().size() > 0) {
                    rlNearestClinic.setVisibility(View.VISIBLE);
                    txvNearestToYou.setText("عيادات الليزر الأقرب لك");
                    listNearestClinic.clear();
                    for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().size(); i++) {
                        DModelNearestClinic dModelNearestClinic = new DModelNearestClinic();
                        dModelNearestClinic.setClinicId(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getId());
                        dModelNearestClinic.setClinicImage(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getImage());
                        dModelNearestClinic.setClinicName(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getName());
                        dModelNearestClinic.setClinicDistance(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getSpan());
                        dModelNearestClinic.setClinicAddress(WebEngageHelperUtility.resolveClinicAddressForNearestDoctor(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getClinic_address(), Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getClinic_location(), null, Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getId(), Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getName()));
                        dModelNearestClinic.setNumOfOffers(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getOffer_count());
                        listNearestClinic.add(dModelNearestClinic);
                    }
                    // A trailing entry with a fixed label and the listing flag set is added;
                    // onNearestClinicClick sends taps on it to the full clinic listing.
                    listNearestClinic.add(new DModelNearestClinic("", "", "", "", "", "\u0645\u0634\u0627\u06c1\u062f\u06c1 \u0627\u0644\u06a9\u0644", true));

                }
                // The adapter is created on the first reply and only notified afterwards, because
                // it holds listNearestClinic by reference.
                if (listNearestClinic != null && listNearestClinic.size() > 0) {
                    if (nearestClinicAdapter != null)
                        nearestClinicAdapter.notifyDataSetChanged();
                    else {
                        nearestClinicAdapter = new NearestClinicAdapter(listNearestClinic, getActivity());
                        rvNearestClinic.setAdapter(nearestClinicAdapter);
                    }
                }
                // Banners are cleared on each reply and rebuilt only when both data and banners
                // exist.
                listBannerOffers.clear();
                if (Offer_WebHit_Get_getOffersListing.responseModel.getData() != null && Offer_WebHit_Get_getOffersListing.responseModel.getBanners() != null && Offer_WebHit_Get_getOffersListing.responseModel.getBanners().size() > 0)
                    setupOfferBanner(Offer_WebHit_Get_getOffersListing.responseModel.getBanners());

                // getData is read without checking responseModel for null, so this branch relies
                // on the listing call having stored a reply.
                if (Offer_WebHit_Get_getOffersListing.responseModel.getData() != null) {
                    for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getData().size(); i++) {
                        DModelHomeOffers dModelHomeOffers = new DModelHomeOffers();
                        dModelHomeOffers.setId(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getId());
                        dModelHomeOffers.setImage(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getImage());
                        dModelHomeOffers.setUrl(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getUrl());
                        dModelHomeOffers.setLikeCount(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLikeCount());
                        dModelHomeOffers.setPhone(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPhone());
                        dModelHomeOffers.setLatitude(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLatitude());
                        dModelHomeOffers.setLongitude(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLongitude());
                        dModelHomeOffers.setMapTitle(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getMapTitle());
                        if (!Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                            dModelHomeOffers.setAvgRating(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvgRating());
                        } else {
                            dModelHomeOffers.setAvgRating("0");
                        }

                        dModelHomeOffers.setDistance(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getDistance());
                        dModelHomeOffers.setOldPrice(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOldPrice());

                        dModelHomeOffers.setNewPrice(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNewPrice());
                        dModelHomeOffers.setValidTill(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getValidTill());

                        dModelHomeOffers.setPromoCode(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPromoCode());
                        dModelHomeOffers.setIsVip(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsVip());

                        dModelHomeOffers.setIsCashBack(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsCashBack());
                        dModelHomeOffers.setQOfLife(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getQOfLife());
                        dModelHomeOffers.setQOfLife(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getQOfLife());
                        dModelHomeOffers.setIsBestSeller(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsBestSeller());
                        dModelHomeOffers.setIs_refundable(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIs_refundable());
                        dModelHomeOffers.setIs_star_clinic(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIs_star_clinic());
                        dModelHomeOffers.setIsNewArrival(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsNewArrival());

                        dModelHomeOffers.setIsExpiringSoon(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsExpiringSoon());
                        dModelHomeOffers.setIsClock(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsClock());
                        dModelHomeOffers.setCategory(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getCategory());
                        dModelHomeOffers.setTimeRemaining(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getTimeRemaining());
                        dModelHomeOffers.setTitle(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getTitle());
                        dModelHomeOffers.setSpecialityText(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getSpecialityText());
                        dModelHomeOffers.setAnnouncement(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAnnouncement());
                        dModelHomeOffers.setClaimedCount(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getClaimedCount());
                        dModelHomeOffers.setOfferImages(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOfferImages());
                        dModelHomeOffers.setNewOfferImages(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNewOfferImages());

                        dModelHomeOffers.setHospitalName(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getHospitalName());
                        dModelHomeOffers.setDoctor_name(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getDoctor_name());
                        dModelHomeOffers.setClinicLocation(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getClinicLocation());
                        dModelHomeOffers.setAvailability(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvailability());
                        dModelHomeOffers.setCheck_product(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getCheck_product());
                        dModelHomeOffers.setNumSession(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNumSessions());
                        dModelHomeOffers.setBold_title(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getBold_title());
                        dModelHomeOffers.setLight_title(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLight_title());
                        dModelHomeOffers.setIs_offer_accept_installment(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).isIs_offer_accept_installment());
                        dModelHomeOffers.setSpecialists_group(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getSpecialists_group());
                        dModelHomeOffers.setOffer_type(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOffer_type());
                        dModelHomeOffers.setPoints_reward(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPoints_reward());
                        // The total page count comes from this reply's total_pages field, while
                        // collection replies use getTotalPages.
                        mTotalPages = Offer_WebHit_Get_getOffersListing.responseModel.getTotal_pages();
                        if (AppConfig.getInstance().mUser.isLoggedIn) {
                            dModelHomeOffers.setIsLikeByMe(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsLikeByMe());

                        } else {
                            dModelHomeOffers.setIsLikeByMe(false);
                        }
                        offersList.add(dModelHomeOffers);
                        onIdentifyScreenEvents("Offer collection screen", strCollectionName, "");
                    }
                    // The service and machine filter lists are rebuilt from the same reply after
                    // the offers are added.
                    showServiceMachineSettingsResults();
                } else {
                    if (currentPage == 1) {
                        gridView.setVisibility(View.GONE);
                        if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                            txvNoOffersText.setVisibility(View.VISIBLE);
                            txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
                        } else {
                            txvNoOffersText.setVisibility(View.VISIBLE);
                            txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
                        }
                    }
                }
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
            // Same as the branch above for the second laser label, except that banners are set
            // before the clinic adapter and one screen event is sent after the loop rather than
            // one per offer.
            if (isMostSalesClicked) {
                updateOfferCollectionResponse();
            } else {
                gridView.setVisibility(View.VISIBLE);
                txvNoOffersText.setVisibility(View.GONE);
                if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors() != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().size() > 0) {
                    rlNearestClinic.setVisibility(View.VISIBLE);
                    txvNearestToYou.setText("عيادات الليزر الأقرب لك");
                    listNearestClinic.clear();
                    for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().size(); i++) {
                        DModelNearestClinic dModelNearestClinic = new DModelNearestClinic();
                        dModelNearestClinic.setClinicId(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getId());
                        dModelNearestClinic.setClinicImage(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getImage());
                        dModelNearestClinic.setClinicName(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getName());
                        dModelNearestClinic.setClinicDistance(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getSpan());
                        dModelNearestClinic.setClinicAddress(WebEngageHelperUtility.resolveClinicAddressForNearestDoctor(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getClinic_address(), Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getClinic_location(), null, Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getId(), Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getName()));
                        dModelNearestClinic.setNumOfOffers(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getOffer_count());
                        listNearestClinic.add(dModelNearestClinic);
                    }
                    // Same trailing see-all entry as in the other branches.
                    listNearestClinic.add(new DModelNearestClinic("", "", "", "", "", "\u0645\u0634\u0627\u06c1\u062f\u06c1 \u0627\u0644\u06a9\u0644", true));


                }
                // Banners reset per reply as in the branch above.
                listBannerOffers.clear();
                if (Offer_WebHit_Get_getOffersListing.responseModel.getData() != null && Offer_WebHit_Get_getOffersListing.responseModel.getBanners() != null && Offer_WebHit_Get_getOffersListing.responseModel.getBanners().size() > 0)
                    setupOfferBanner(Offer_WebHit_Get_getOffersListing.responseModel.getBanners());
                if (listNearestClinic != null && listNearestClinic.size() > 0) {
                    if (nearestClinicAdapter != null)
                        nearestClinicAdapter.notifyDataSetChanged();
                    else {
                        nearestClinicAdapter = new NearestClinicAdapter(listNearestClinic, getActivity());
                        rvNearestClinic.setAdapter(nearestClinicAdapter);
                    }
                }

                // Without data, and only on page 1, the empty message is shown instead.
                if (Offer_WebHit_Get_getOffersListing.responseModel.getData() != null) {
                    for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getData().size(); i++) {
                        DModelHomeOffers dModelHomeOffers = new DModelHomeOffers();
                        dModelHomeOffers.setId(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getId());
                        dModelHomeOffers.setImage(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getImage());
                        dModelHomeOffers.setUrl(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getUrl());
                        dModelHomeOffers.setLikeCount(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLikeCount());
                        dModelHomeOffers.setPhone(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPhone());
                        dModelHomeOffers.setLatitude(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLatitude());
                        dModelHomeOffers.setLongitude(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLongitude());
                        dModelHomeOffers.setMapTitle(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getMapTitle());
                        if (!Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                            dModelHomeOffers.setAvgRating(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvgRating());
                        } else {
                            dModelHomeOffers.setAvgRating("0");
                        }

                        dModelHomeOffers.setDistance(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getDistance());
                        dModelHomeOffers.setOldPrice(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOldPrice());

                        dModelHomeOffers.setNewPrice(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNewPrice());
                        dModelHomeOffers.setValidTill(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getValidTill());

                        dModelHomeOffers.setPromoCode(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPromoCode());
                        dModelHomeOffers.setIsVip(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsVip());

                        dModelHomeOffers.setIsCashBack(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsCashBack());
                        dModelHomeOffers.setQOfLife(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getQOfLife());
                        dModelHomeOffers.setQOfLife(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getQOfLife());
                        dModelHomeOffers.setIsBestSeller(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsBestSeller());
                        dModelHomeOffers.setIs_refundable(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIs_refundable());
                        dModelHomeOffers.setIs_star_clinic(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIs_star_clinic());
                        dModelHomeOffers.setIsNewArrival(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsNewArrival());

                        dModelHomeOffers.setIsExpiringSoon(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsExpiringSoon());
                        dModelHomeOffers.setIsClock(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsClock());
                        dModelHomeOffers.setCategory(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getCategory());
                        dModelHomeOffers.setTimeRemaining(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getTimeRemaining());
                        dModelHomeOffers.setTitle(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getTitle());
                        dModelHomeOffers.setSpecialityText(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getSpecialityText());
                        dModelHomeOffers.setAnnouncement(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAnnouncement());
                        dModelHomeOffers.setClaimedCount(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getClaimedCount());
                        dModelHomeOffers.setOfferImages(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOfferImages());
                        dModelHomeOffers.setNewOfferImages(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNewOfferImages());

                        dModelHomeOffers.setHospitalName(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getHospitalName());
                        dModelHomeOffers.setDoctor_name(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getDoctor_name());
                        dModelHomeOffers.setClinicLocation(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getClinicLocation());
                        dModelHomeOffers.setAvailability(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvailability());
                        dModelHomeOffers.setCheck_product(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getCheck_product());
                        dModelHomeOffers.setBold_title(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getBold_title());
                        dModelHomeOffers.setLight_title(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLight_title());
                        dModelHomeOffers.setIs_offer_accept_installment(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).isIs_offer_accept_installment());
                        dModelHomeOffers.setSpecialists_group(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getSpecialists_group());
                        dModelHomeOffers.setOffer_type(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOffer_type());
                        dModelHomeOffers.setPoints_reward(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPoints_reward());
                        mTotalPages = Offer_WebHit_Get_getOffersListing.responseModel.getTotal_pages();
                        if (AppConfig.getInstance().mUser.isLoggedIn) {
                            dModelHomeOffers.setIsLikeByMe(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsLikeByMe());

                        } else {
                            dModelHomeOffers.setIsLikeByMe(false);
                        }
                        offersList.add(dModelHomeOffers);

                    }
                    // Sent once per reply here, after all offers are added.
                    onIdentifyScreenEvents("Offer collection screen", strCollectionName, "");

                    showServiceMachineSettingsResults();
                } else {
                    if (currentPage == 1) {
                        gridView.setVisibility(View.GONE);
                        if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                            txvNoOffersText.setVisibility(View.VISIBLE);
                            txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
                        } else {
                            txvNoOffersText.setVisibility(View.VISIBLE);
                            txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
                        }
                    }
                }
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.secCategory))) {
            // Secondary-category replies carry no nearest clinics, banners or service settings, so
            // only offers are added.
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            // If the reply itself is missing, reading getData throws; the branch expects the
            // secondary-category call to have stored a reply.
            if (OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData() != null) {
                for (int i = 0; i < OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().size(); i++) {
                    DModelHomeOffers dModelHomeOffers = new DModelHomeOffers();
                    dModelHomeOffers.setId(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getId());
                    dModelHomeOffers.setImage(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getImage());
                    dModelHomeOffers.setUrl(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getUrl());
                    dModelHomeOffers.setLikeCount(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getLikeCount());
                    dModelHomeOffers.setPhone(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getPhone());
                    dModelHomeOffers.setLatitude(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getLatitude());
                    dModelHomeOffers.setLongitude(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getLongitude());
                    dModelHomeOffers.setMapTitle(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getMapTitle());
                    if (!OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        dModelHomeOffers.setAvgRating(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getAvgRating());
                    } else {
                        dModelHomeOffers.setAvgRating("0");
                    }
                    dModelHomeOffers.setOldPrice(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getOldPrice());

                    dModelHomeOffers.setNewPrice(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getNewPrice());

                    dModelHomeOffers.setValidTill(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getValidTill());
                    dModelHomeOffers.setPromoCode(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getPromoCode());

                    dModelHomeOffers.setIsVip(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsVip());
                    dModelHomeOffers.setIsCashBack(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsCashBack());
                    dModelHomeOffers.setQOfLife(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getQOfLife());
                    dModelHomeOffers.setQOfLife(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getQOfLife());
                    dModelHomeOffers.setIsBestSeller(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsBestSeller());
                    dModelHomeOffers.setIs_refundable(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIs_refundable());
                    dModelHomeOffers.setIs_star_clinic(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIs_star_clinic());
                    dModelHomeOffers.setIsNewArrival(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsNewArrival());

                    dModelHomeOffers.setIsExpiringSoon(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsExpiringSoon());
                    dModelHomeOffers.setIsClock(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsClock());
                    dModelHomeOffers.setCategory(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getCategory());
                    dModelHomeOffers.setTimeRemaining(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getTimeRemaining());
                    dModelHomeOffers.setTitle(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getTitle());
                    dModelHomeOffers.setSpecialityText(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getSpecialityText());
                    dModelHomeOffers.setAnnouncement(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getAnnouncement());
                    dModelHomeOffers.setClaimedCount(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getClaimedCount());
                    dModelHomeOffers.setOfferImages(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getOfferImages());
                    dModelHomeOffers.setNewOfferImages(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getNewOfferImages());
                    dModelHomeOffers.setHospitalName(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getHospitalName());
                    dModelHomeOffers.setDoctor_name(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getDoctor_name());
                    dModelHomeOffers.setClinicLocation(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getClinicLocation());

                    dModelHomeOffers.setAvailability(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getAvailability());
                    dModelHomeOffers.setCheck_product(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getCheck_product());
                    dModelHomeOffers.setBold_title(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getBold_title());
                    dModelHomeOffers.setLight_title(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getLight_title());
                    dModelHomeOffers.setNewOfferImages(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getNewOfferImages());
                    dModelHomeOffers.setIs_offer_accept_installment(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).isIs_offer_accept_installment());
                    dModelHomeOffers.setSpecialists_group(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getSpecialists_group());
                    dModelHomeOffers.setOffer_type(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getOffer_type());
                    dModelHomeOffers.setPoints_reward(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getPoints_reward());
                    // The page count comes from this web hit's own reply.
                    mTotalPages = OfferList_WebHit_Get_getSecondaryCategories.responseModel.getTotalPages();
                    if (AppConfig.getInstance().mUser.isLoggedIn) {
                        dModelHomeOffers.setIsLikeByMe(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsLikeByMe());

                    } else {
                        dModelHomeOffers.setIsLikeByMe(false);
                    }
                    offersList.add(dModelHomeOffers);

                }
            } else {
                // Same first-page empty handling as the other branches.
                if (currentPage == 1) {
                    gridView.setVisibility(View.GONE);
                    if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                        txvNoOffersText.setVisibility(View.VISIBLE);
                        txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
                    } else {
                        txvNoOffersText.setVisibility(View.VISIBLE);
                        txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
                    }
                }
            }
        } else {
            // Default branch for every other category type. The nearest-clinic title is set for
            // three fixed category labels; any other type keeps whatever title the view already
            // had.
            if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors() != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().size() > 0) {
                rlNearestClinic.setVisibility(View.VISIBLE);
                // The three labels are compared case-insensitively, so only an exact text match
                // picks a title.
                if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("بشرة")) {
                    txvNearestToYou.setText("عيادات البشرة الأقرب لك");
                } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("أسنان")) {
                    txvNearestToYou.setText("عيادات الاسنان الأقرب لك");
                } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("سبا")) {
                    txvNearestToYou.setText("المراكز الأقرب لك");
                }
                listNearestClinic.clear();
                for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().size(); i++) {
                    DModelNearestClinic dModelNearestClinic = new DModelNearestClinic();
                    dModelNearestClinic.setClinicId(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getId());
                    dModelNearestClinic.setClinicImage(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getImage());
                    dModelNearestClinic.setClinicName(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getName());
                    dModelNearestClinic.setClinicDistance(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getSpan());
                    dModelNearestClinic.setClinicAddress(WebEngageHelperUtility.resolveClinicAddressForNearestDoctor(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getClinic_address(), Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getClinic_location(), null, Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getId(), Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getName()));
                    dModelNearestClinic.setNumOfOffers(Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().get(i).getOffer_count());
                    listNearestClinic.add(dModelNearestClinic);
                }
                listNearestClinic.add(new DModelNearestClinic("", "", "", "", "", "\u0645\u0634\u0627\u06c1\u062f\u06c1 \u0627\u0644\u06a9\u0644", true));

            }
            // Banner handling matches the laser branches.
            listBannerOffers.clear();
            if (Offer_WebHit_Get_getOffersListing.responseModel.getData() != null && Offer_WebHit_Get_getOffersListing.responseModel.getBanners() != null && Offer_WebHit_Get_getOffersListing.responseModel.getBanners().size() > 0)
                setupOfferBanner(Offer_WebHit_Get_getOffersListing.responseModel.getBanners());
            if (listNearestClinic != null && listNearestClinic.size() > 0) {
                if (nearestClinicAdapter != null)
                    nearestClinicAdapter.notifyDataSetChanged();
                else {
                    nearestClinicAdapter = new NearestClinicAdapter(listNearestClinic, getActivity());
                    rvNearestClinic.setAdapter(nearestClinicAdapter);
                }
            }
            // Unlike the branches above, the grid is made visible only when data exists.
            if (Offer_WebHit_Get_getOffersListing.responseModel.getData() != null) {
                gridView.setVisibility(View.VISIBLE);
                txvNoOffersText.setVisibility(View.GONE);
                for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getData().size(); i++) {

                    DModelHomeOffers dModelHomeOffers = new DModelHomeOffers();
                    dModelHomeOffers.setId(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getId());
                    dModelHomeOffers.setImage(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getImage());
                    dModelHomeOffers.setUrl(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getUrl());
                    dModelHomeOffers.setLikeCount(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLikeCount());
                    dModelHomeOffers.setPhone(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPhone());
                    dModelHomeOffers.setLatitude(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLatitude());
                    dModelHomeOffers.setLongitude(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLongitude());
                    dModelHomeOffers.setMapTitle(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getMapTitle());
                    dModelHomeOffers.setOldPrice(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOldPrice());

                    dModelHomeOffers.setNewPrice(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNewPrice());
                    if (!Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        dModelHomeOffers.setAvgRating(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvgRating());
                    } else {
                        dModelHomeOffers.setAvgRating("0");
                    }

                    dModelHomeOffers.setDistance(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getDistance());

                    dModelHomeOffers.setValidTill(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getValidTill());
                    dModelHomeOffers.setPromoCode(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPromoCode());
                    dModelHomeOffers.setQOfLife(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getQOfLife());
                    dModelHomeOffers.setIsBestSeller(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsBestSeller());
                    dModelHomeOffers.setIs_refundable(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIs_refundable());
                    dModelHomeOffers.setIs_star_clinic(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIs_star_clinic());
                    dModelHomeOffers.setIsNewArrival(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsNewArrival());
                    dModelHomeOffers.setIsExpiringSoon(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsExpiringSoon());
                    dModelHomeOffers.setIsClock(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsClock());
                    dModelHomeOffers.setIsCashBack(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsCashBack());
                    dModelHomeOffers.setIsVip(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsVip());
                    dModelHomeOffers.setCategory(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getCategory());
                    dModelHomeOffers.setTimeRemaining(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getTimeRemaining());
                    dModelHomeOffers.setTitle(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getTitle());
                    dModelHomeOffers.setClaimedCount(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getClaimedCount());
                    dModelHomeOffers.setSpecialityText(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getSpecialityText());
                    dModelHomeOffers.setAnnouncement(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAnnouncement());
                    dModelHomeOffers.setOfferImages(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOfferImages());
                    dModelHomeOffers.setNewOfferImages(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNewOfferImages());
                    dModelHomeOffers.setHospitalName(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getHospitalName());
                    dModelHomeOffers.setDoctor_name(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getDoctor_name());
                    dModelHomeOffers.setClinicLocation(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getClinicLocation());
                    dModelHomeOffers.setAvailability(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getAvailability());
                    dModelHomeOffers.setCheck_product(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getCheck_product());
                    dModelHomeOffers.setBold_title(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getBold_title());
                    dModelHomeOffers.setLight_title(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getLight_title());
                    dModelHomeOffers.setNewOfferImages(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNewOfferImages());
                    dModelHomeOffers.setIs_offer_accept_installment(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).isIs_offer_accept_installment());
                    dModelHomeOffers.setSpecialists_group(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getSpecialists_group());
                    dModelHomeOffers.setOffer_type(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getOffer_type());
                    dModelHomeOffers.setPoints_reward(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getPoints_reward());
                    mTotalPages = Offer_WebHit_Get_getOffersListing.responseModel.getTotal_pages();
                    if (AppConfig.getInstance().mUser.isLoggedIn) {
                        dModelHomeOffers.setIsLikeByMe(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getIsLikeByMe());

                    } else {
                        dModelHomeOffers.setIsLikeByMe(false);
                    }
                    offersList.add(dModelHomeOffers);
                }

                // Filter lists are rebuilt after the offers, as in the laser branches.
                showServiceMachineSettingsResults();
            } else {
                if (currentPage == 1) {
                    gridView.setVisibility(View.GONE);
                    if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                        txvNoOffersText.setVisibility(View.VISIBLE);
                        txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
                    } else {
                        txvNoOffersText.setVisibility(View.VISIBLE);
                        txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
                    }
                }
            }
        }
        // One notify after every branch, so rows added in any branch appear together.
        if (homeOffersGridAdapter != null) {
            homeOffersGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Despite its name, the argument is a row count: the tag list is cleared and refilled with the
     * first position labels, all unselected. Example: 4 in price mode gives the tags at positions
     * 0 to 3. In price mode the value must not exceed 6; in collection mode it is capped at 5.
     */
    void updateTagsCell(int position) {

        // With priceCollection empty, neither branch runs and the list is left as it is.
        if (priceCollection.equals("price")) {
            lstPriceAndCollectionFilters.clear();
            checkOfferPrice(position);
            nPriceCollectionsAdapter.notifyDataSetChanged();
        } else if (priceCollection.equals("collections")) {
            lstPriceAndCollectionFilters.clear();
            // The cap keeps the loop in checkCollectionOffers within the five collection labels.
            checkCollectionOffers(Math.min(position, arrayCollection.length));
            nPriceCollectionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the normal list layout once both panels are closed: sub-category chips and tab bar
     * visible, toolbar state 2, grid button shown, and the grid or empty message chosen by whether
     * offersList has rows. Both tabs return to their plain colours.
     */
    private void updateViewInit() {

        // Chips and tab bar are shown first, because opening a panel hid them.
        setSubCategoriesRecyclerviewVisibility(true);
        filterMainLayout(true);
        badgeUpdateListener.switchToolbarState(2);
        // 0 is the value of View.VISIBLE, so this shows the grid button.
        badgeUpdateListener.setGridButton(0);

        isTagLayoutVisible = false;
        isFilterLayoutVisible = false;

        // Nearest clinics and banners are shown only when offers exist. With no offers the nearest
        // row is hidden, and the banner keeps whatever visibility it had.
        if (offersList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (listNearestClinic.size() > 0)
                rlNearestClinic.setVisibility(View.VISIBLE);
            if (listBannerOffers.size() > 0)
                bannerLayout.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
            if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                txvNoOffersText.setVisibility(View.VISIBLE);
                txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
            } else {
                txvNoOffersText.setVisibility(View.VISIBLE);
                txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
            }

            rlNearestClinic.setVisibility(View.GONE);

        }
        rlFilter.setVisibility(View.GONE);
        rlTags.setVisibility(View.GONE);

        // isGetResponse marks that a reply has been handled, for code that reads this flag
        // elsewhere.
        AppConfig.getInstance().isGetResponse = true;

        if (getActivity() != null) {
            txvTags.setTextColor(getActivity().getResources().getColor(R.color.black));
            tagsTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            viewTags.setBackgroundColor(getActivity().getResources().getColor(R.color.thm_light_grey));
            imvFilters.setImageResource(R.drawable.ic_filters_unslct);
            txvFilter.setTextColor(getActivity().getResources().getColor(R.color.black));
            filterTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            viewFilter.setBackgroundColor(getActivity().getResources().getColor(R.color.thm_light_grey));
            imvTags.setImageResource(R.drawable.ic_tag_unslct);
        }

    }

    /**
     * Layout after a reply that arrived while the filter panel was open: the filter tab stays
     * highlighted, the panel closes, and the list or empty message shows.
     */
    private void updateViewOnFilters() {
        badgeUpdateListener.switchToolbarState(2);
        if (getActivity() != null) {
            filterTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.royal_purple));
            txvFilter.setTextColor(getActivity().getResources().getColor(R.color.white));
            imvFilters.setImageResource(R.drawable.ic_filters_slct);
            txvTags.setTextColor(getActivity().getResources().getColor(R.color.black));
            viewTags.setBackgroundColor(getActivity().getResources().getColor(R.color.thm_light_grey));
            tagsTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            imvTags.setImageResource(R.drawable.ic_tag_unslct);
        }
        // Same choice between grid and empty message as updateViewInit.
        if (offersList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (listNearestClinic.size() > 0)
                rlNearestClinic.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
            if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                txvNoOffersText.setVisibility(View.VISIBLE);
                txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
            } else {
                txvNoOffersText.setVisibility(View.VISIBLE);
                txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
            }
            rlNearestClinic.setVisibility(View.GONE);

        }
        // Unlike updateViewInit, banners are shown here whether or not offers exist, whenever any
        // are loaded.
        if (listBannerOffers.size() > 0)
            bannerLayout.setVisibility(View.VISIBLE);

        rlFilter.setVisibility(View.GONE);
        rlTags.setVisibility(View.GONE);
    }

    /**
     * Tags counterpart of updateViewOnFilters: the tags tab stays highlighted and both panels
     * close.
     */
    private void updateViewOnTags() {
        badgeUpdateListener.switchToolbarState(2);
        if (getActivity() != null) {
            txvFilter.setTextColor(getActivity().getResources().getColor(R.color.black));
            filterTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            viewFilter.setBackgroundColor(getActivity().getResources().getColor(R.color.thm_light_grey));
            imvFilters.setImageResource(R.drawable.ic_filters_unslct);
            tagsTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.royal_purple));
            txvTags.setTextColor(getActivity().getResources().getColor(R.color.white));
            viewTags.setBackgroundColor(getActivity().getResources().getColor(R.color.thm_btn_pink));
            imvTags.setImageResource(R.drawable.ic_tags_slct);
        }

        if (offersList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (listNearestClinic.size() > 0)
                rlNearestClinic.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
            if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                txvNoOffersText.setVisibility(View.VISIBLE);
                txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
            } else {
                txvNoOffersText.setVisibility(View.VISIBLE);
                txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
            }
            rlNearestClinic.setVisibility(View.GONE);

        }
        rlFilter.setVisibility(View.GONE);
        rlTags.setVisibility(View.GONE);

    }

    /**
     * Picks the layout after a reply from which panel was open when the request went out. The
     * banner is hidden whenever a panel flag is set.
     */
    private void viewUpdateCases() {
        // The filter flag is checked first; onClick always sets the two flags as opposites, so at
        // most one is true.
        if (isFilterLayoutVisible) {
            bannerLayout.setVisibility(View.GONE);
            updateViewOnFilters();
        } else if (isTagLayoutVisible) {
            updateViewOnTags();
            bannerLayout.setVisibility(View.GONE);
        } else {
            if (listBannerOffers.size() > 0)
                bannerLayout.setVisibility(View.VISIBLE);

            updateViewInit();
        }

    }

    /**
     * Two columns mean grid mode; any other count means list mode. The count is saved in
     * AppConfig.gridColumn, and the adapter is told and redrawn if it exists.
     */
    public void changeGridView(int numColumns) {

        AppConfig.getInstance().gridColumn = numColumns;
        // isNotGridView is static on the adapter class, so it applies to every
        // HomeOffersGridAdapter instance, including ones made later by requestCurrentAPiCall.
        HomeOffersGridAdapter.isNotGridView = numColumns != 2 ? true : false;

        // isGrid is passed to adapters and layout managers created after this point.
        isGrid = numColumns == 2 ? true : false;
        gridView.setNumColumns(numColumns);
        if (homeOffersGridAdapter != null) {
            homeOffersGridAdapter.changeGrid(isGrid);
            homeOffersGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the one-shot entry flags, clearing each as it is read, to find where the screen was
     * opened from, then sends the first request and creates the grid adapter to match.
     * onCreateView sets the adapter on the grid right after, so the adapter must be assigned here.
     */
    public void checkCategories() {
        // Only the first flag that is set is consumed; any others stay set in AppConfig until
        // checkFiltersViews reads them.
        if (AppConfig.getInstance().isComingFromClinicLocation) {/*Is coming from Clinic Location listing*/
            AppConfig.getInstance().isComingFromClinicLocation = false;
            isClinicLocation = true;
        } else if (AppConfig.getInstance().isComingFromChat) {/*Is coming from Chat fragment*/
            AppConfig.getInstance().isComingFromChat = false;
            isChat = true;
        } else if (AppConfig.getInstance().isComingFromOfferCollection) { /*Is coming from Offer collection listing*/
            AppConfig.getInstance().isComingFromOfferCollection = false;
        } else {
            Log.d("LOG_TABIB", "sub categories called");
        }

        // For clinic and chat screens the doctor id and name come from the arguments; without
        // arguments, no request is sent and no adapter is created.
        if (isClinicLocation || isChat) {
            rlSubCategoryLabels.setVisibility(View.GONE);//hide sub category labels
            // The key_doc_id argument is read without a default, so a missing key leaves strDocId
            // null.
            Bundle bundle = getArguments();
            if (bundle != null) {
                strDocId = bundle.getString("key_doc_id");//get doc Id
                strDocName = bundle.getString("key_doc_name", "");
                badgeUpdateListener.setHeaderTitle(strDocName);
                AppConfig.getInstance().homeOfferTitle = strDocName;
                AppConfig.getInstance().showProgressDialog(requireActivity());//show dialog
                requestOffersByDocId(currentPage, strDocId);//make service call via doc id
                // The fifth argument is a mode string handed through to the adapter. Clinic and
                // latest-offer screens use "latestoffers", the physical category uses
                // "bestseller", and collections and laser types use "drvisit".
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "latestoffers", isGrid, this);
            }
        } else {
            // Latest offers use their own web hit, whose result comes back to this fragment
            // directly rather than through an IWebCallback.
            if (AppConfig.getInstance().mShowAllCategoryType.equals("latestoffers")) {
                badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_home_offers_latst_offrs));
                AppConfig.getInstance().homeOfferTitle = getResources().getString(R.string.frg_home_offers_latst_offrs);
                AppConfig.getInstance().showProgressDialog(requireActivity());
                requestLatestOffers(currentPage);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "latestoffers", isGrid, this);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_physical))) {
                badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.cat_physical));
                AppConfig.getInstance().homeOfferTitle = getResources().getString(R.string.cat_physical);
                AppConfig.getInstance().showProgressDialog(requireActivity());
                requestOfferWithCategory(currentPage);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "bestseller", isGrid, this);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    strCollectionId = bundle.getString("collection_id", "");
                    strCollectionName = bundle.getString("collection_name", "");
                    badgeUpdateListener.setHeaderTitle(strCollectionName);
                    AppConfig.getInstance().homeOfferTitle = strCollectionName;
                    AppConfig.getInstance().showProgressDialog(requireActivity());
                    requestOfferCollections(currentPage, strCollectionId);
                    homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);
                }
            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("ليزر و تجميل")) {
                AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);
                AppConfig.getInstance().showProgressDialog(requireActivity());
                requestLaserFullOffers(currentPage);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);

            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
                AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);

                AppConfig.getInstance().showProgressDialog(requireActivity());
                requestLaserPartsOffers(currentPage);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);
            } else {
                // The listing web hit's static page counter is reset before the general category
                // request.
                Offer_WebHit_Get_getOffersListing.pageNo = 0;
                AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                // One fixed category label is shown under a different header title, and that title
                // is also kept in homeOfferTitle for onHiddenChanged.
                if (AppConfig.getInstance().mShowAllCategoryType.equals("علاج طبيعي")) {
                    badgeUpdateListener.setHeaderTitle("التأهيل الطبي");
                    AppConfig.getInstance().homeOfferTitle = "التأهيل الطبي";
                } else {
                    badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().mShowAllCategoryType);
                    AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                }

                AppConfig.getInstance().showProgressDialog(requireActivity());
                requestOfferWithCategory(currentPage);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, AppConfig.getInstance().mShowAllCategoryType, isGrid, this);
            }
        }
    }

    /**
     * Runs after each successful listing reply. It fills the sort tags, reads entry flags, sets up
     * sub-category chips or session options for the category type, then rebuilds the session and
     * machine groups and redraws their adapters.
     */
    public void checkFiltersViews() {

        // Sort tags are filled for every type except secondary categories, collections and doctor
        // map. Those three get collection tags or none.
        if (!AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.secCategory)) &&
                !AppConfig.getInstance().mShowAllCategoryType.equals("offer_collection") && !AppConfig.getInstance().mShowAllCategoryType.equals("coming_doctor_map")) {
            checkOfferPrice(6);
        }
        if (AppConfig.getInstance().isComingFromClinicLocation) {/*Is coming from Clinic Location listing*/
            AppConfig.getInstance().isComingFromClinicLocation = false;
            isClinicLocation = true;
        } else if (AppConfig.getInstance().isComingFromChat) {
            AppConfig.getInstance().isComingFromChat = false;
            isChat = true;
        }else if (AppConfig.getInstance().isComingFromOfferCollection) { /*Is coming from Offer collection listing*/
            AppConfig.getInstance().isComingFromOfferCollection = false;
        } else if (Offer_WebHit_Get_getOffersListing.responseModel != null) {
            showSubCategoriesResults();
        }

        // The flags stay set after checkCategories, so later replies still take this branch for
        // clinic and chat screens.
        if (isClinicLocation || isChat) {
            rlSubCategoryLabels.setVisibility(View.GONE);
            Bundle bundle = getArguments();
            if (bundle != null) {
                strDocId = bundle.getString("key_doc_id");
                strDocName = bundle.getString("key_doc_name", "");
                badgeUpdateListener.setHeaderTitle(strDocName);
                AppConfig.getInstance().homeOfferTitle = strDocName;

                // For most types the tag list is already full from checkOfferPrice(6) above, so
                // this call adds nothing; it fills three tags only when that earlier call was
                // skipped.
                checkOfferPrice(3);
            }
        } else {
            if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_physical))) {
                rlSubCategoryLabels.setVisibility(View.GONE);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_physical))) {
                rlSubCategoryLabels.setVisibility(View.GONE);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.secCategory))) {
                // Secondary categories skipped the sort tags above, so they get the first three
                // collection tags instead.
                rlSubCategoryLabels.setVisibility(View.GONE);
                checkCollectionOffers(3);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    strCollectionId = bundle.getString("collection_id", "");
                    strCollectionName = bundle.getString("collection_name", "");
                    badgeUpdateListener.setHeaderTitle(strCollectionName);
                    AppConfig.getInstance().homeOfferTitle = strCollectionName;
                    rlSubCategoryLabels.setVisibility(View.GONE);

                    checkCollectionOffers(3);
                }
            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("ليزر و تجميل")) {
                // The session options are filled once from aNumSession with ids 1 to 5, and
                // numberLabel supplies the group header.
                numberLabel = "عدد الجلسات";
                if (lstNumSession.size() == 0) {
                    for (int i = 0; i < aNumSession.length; i++) {
                        lstNumSession.add(new DModelSubCategories(i + 1, aNumSession[i], false));
                    }
                }
            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
                // Same for the other laser label, using the four numBodyParts labels with ids 1 to
                // 4.
                numberLabel = "عدد المناطق";
                if (lstNumSession.size() == 0) {
                    for (int i = 0; i < numBodyParts.length; i++) {
                        lstNumSession.add(new DModelSubCategories(i + 1, numBodyParts[i], false));
                    }
                }
            } else {
                Offer_WebHit_Get_getOffersListing.pageNo = 0;
                AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                if (AppConfig.getInstance().mShowAllCategoryType.equals("علاج طبيعي")) {
                    badgeUpdateListener.setHeaderTitle("التأهيل الطبي");
                    AppConfig.getInstance().homeOfferTitle = "التأهيل الطبي";
                } else {
                    badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().mShowAllCategoryType);
                    AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                }
            }
        }

        /*Prepare Session Data on Load*/
        prepareSessionData();

        prepareMachineData();


        // Both adapters were created in onCreateView and hold the lists just prepared, so
        // notifying shows the new groups.
        expandedViewAdapter.notifyDataSetChanged();
        sessionsAdapter.notifyDataSetChanged();


    }

    /**
     * Three outcomes: device location off shows a dialog, picked by callMainPermission; location
     * on but the permission not granted requests it with code 102; both ready calls gprsLocator.
     */
    public void checkLocationPermission() {
        // Device location is checked before the app permission, so a user with location off sees
        // the settings dialog first.
        if (AppConfig.isLocationEnabled(getActivity())) {
            // Both coarse and fine location are requested, and onRequestPermissionsResult checks
            // only the first result.
            if (!AppConfig.getInstance().checkPermission(getActivity())) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 102);
            } else
                gprsLocator();
        } else {
            // The first-load path gets the variant whose cancel button still loads offers; the tag
            // path gets the one whose cancel button clears the tag.
            if (callMainPermission)
                showLocationDialog1();
            else
                showLocationDialog();
        }
    }

    /**
     * Checks only the fine location permission. Granted leads to gprsLocator; otherwise the
     * nearest-clinic tag is cleared.
     */
    public void checkPermission() {
        if (checkPermissionGranted()) {
            gprsLocator();
        } else {
            refreshTagsListSelectedPosition();
        }
    }

    /**
     * Sends a server screen event whose details string glues the ids together after their labels,
     * then an analytics screen view and a Firebase event named after the screen. Example: offerId
     * "5" and doctorId "7" give "offer_id: 5doctor_id: 7collection_id: …".
     */
    public void eventTrackingHomeScreen(String screenName,
                                        String offerId,
                                        String eventType,
                                        String eventValue,
                                        String doctorId,
                                        String collectionId,
                                        String sectionId) {
        // The details string has no separator between one id and the next label; the labels alone
        // mark where each value starts.
        AppConfig.getInstance().requestScreenEvents(getActivity(),
                screenName,
                "offer_id: " + offerId +
                        "doctor_id: " + doctorId +
                        "collection_id: " + collectionId +
                        "section_id:" + sectionId,
                eventType,
                eventValue);
        // Only the tracker and Firebase calls are inside the try block; the server report above
        // runs outside it.
        try {
            // Send track name to GA.
            AppConfig.getInstance().mTracker.setScreenName(screenName);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), screenName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows or hides the tab bar that holds the tags and filter tabs.
     */
    public void filterMainLayout(Boolean visible) {
        if (visible) llFilterMainLayout.setVisibility(View.VISIBLE);
        else llFilterMainLayout.setVisibility(View.GONE);
    }

    /**
     * Binds the expandable sub-category list. Its data is selectedSubCategoryItems by reference,
     * so later prepareDataForSubCategories calls fill it in place and the adapter is then
     * notified.
     */
    public void initializeSubCategoriesRecyclerView() {
        // The layout manager is built with the application context returned by WebEngage rather
        // than the fragment's context.
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(WebEngage.getApplicationContext());
        // Passing this as listener sends group and service taps to onItemClick with a null object,
        // which routes them to onAdapterItemClick.
        subCategoriesAdapter = new SubCategoriesExpandableAdapter(getActivity(), prepareDataForSubCategories(), this);
        rvSubCategories.setLayoutManager(linearLayoutManager);
        rvSubCategories.setAdapter(subCategoriesAdapter);
    }

    /**
     * Joins each model's machine field with ", ". Example: machines m1 and m2 give "m1, m2"; an
     * empty list gives an empty string.
     */
    public String machineCommaSeparated(List<DModel_ServiceMachine> machines) {
        List<String> list = new ArrayList<>();
        for (DModel_ServiceMachine machine : machines) {
            list.add(machine.machine);
        }
        return TextUtils.join(", ", list);
    }

    /**
     * Collects the names of every checked machine into AppConfig.machine, joined by commas with no
     * spaces. Example: m1 and m3 checked give "m1,m3". With select-all on, machine is blanked so
     * no machine filter is sent, and the text passed on is the select-all label.
     */
    public void machinesButtonFunctionality() {
        StringBuilder machineBuilder = new StringBuilder();
        for (int i = 0; i < machineItems.size(); i++) {
            if (((ExpandableItemsModel) machineItems.get(i)).itemParent != null) {
                for (int j = 0; j < ((ExpandableItemsModel) machineItems.get(i)).itemParent.childs.size(); j++) {
                    if ((((ExpandableItemsModel) machineItems.get(i)).itemParent.childs != null) &&
                            ((ExpandableItemsModel) machineItems.get(i)).itemParent.childs.get(j).isChecked) {
                        machineBuilder.append(((ExpandableItemsModel) machineItems.get(i)).itemParent.childs.get(j).name);
                        machineBuilder.append(",");
                    }
                }
            }
        }
        // The trailing comma left by the loop is cut off; with nothing checked, machine becomes
        // empty.
        if (machineBuilder.length() > 0) {
            machineBuilder.setLength(machineBuilder.length() - 1);
            AppConfig.getInstance().machine = machineBuilder.toString();
        } else AppConfig.getInstance().machine = "";
        // The select-all text is computed before machine is blanked, so it reflects the select-all
        // flag, not the checked rows.
        String values = AppConfig.getInstance().selectAllMachines ?
                getContext().getResources().getString(R.string.dlg_select_all) :
                AppConfig.getInstance().machine;
        // Select-all sends an empty machine value, meaning no machine filter.
        if (AppConfig.getInstance().selectAllMachines) AppConfig.getInstance().machine = "";
        setSelectedServiced("machine", values);
    }

    /**
     * Opens offer details on top of this fragment. Add plus hide keeps this view, its pages and
     * filters alive, and back shows them again through onHiddenChanged.
     */
    public void navToOfferDetailFragment() {
        Fragment fragment = new OfferDetailNewFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, fragment, "OfferDetailFragment");
        fragmentTransaction.addToBackStack("OfferDetailFragment");
        // Hiding rather than removing means onCreateView and init do not run again on return, so
        // filters stay as they were.
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Opens a specialist's details. The object must be a SpecialistModelClass, and its id is
     * passed as a string argument.
     */
    public void navToSpecialistDetailScreen(Object object) {
        if (getActivity() != null) {
            FragmentTransaction specialistDeatailTransition = requireActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new SpecialistDetailFragment();
            SpecialistModelClass specialistModelClass = (SpecialistModelClass) object;
            Bundle bundle = new Bundle();
            bundle.putString("specialist_id", String.valueOf(specialistModelClass.getId()));
            fragment.setArguments(bundle);
            // Replace with a back-stack entry removes this fragment's view, so returning runs
            // onCreateView and init again and resets the filters.
            specialistDeatailTransition.replace(R.id.act_main_content_frg, fragment, "SpecialistDetailFragment");
            specialistDeatailTransition.addToBackStack("SpecialistDetailFragment");
            specialistDeatailTransition.commit();
        }
    }

    /**
     * Points are shown only to logged-in users; guests' taps do nothing.
     */
    public void navigateToPointsFragment() {
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            PointsFragment frgPoints = new PointsFragment();
            fragmentTransaction.replace(R.id.act_main_content_frg, frgPoints, "PointsFragment");
            fragmentTransaction.addToBackStack("PointsFragment");
            fragmentTransaction.commit();
        }
    }

    /**
     * Opens the list for a specialist group, passing its id as a string argument.
     */
    public void navigateToSpecialistListing(int adapterPosition, SpecialistGroupModelClass object) {
        if (getActivity() != null) {
            FragmentTransaction specialistListingTransistion = requireActivity().getSupportFragmentManager().beginTransaction();
            String id = String.valueOf(object.getId());
            Fragment specialistListingFragment = new SpecialistListingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("specialist_group_id", id);
            specialistListingFragment.setArguments(bundle);
            specialistListingTransistion.replace(R.id.act_main_content_frg, specialistListingFragment, "SpecialistListingFragment");
            specialistListingTransistion.addToBackStack("SpecialistListingFragment");
            // Hide follows replace in the same transaction, so on back this fragment is shown
            // again when the transaction is reversed.
            specialistListingTransistion.hide(this);
            specialistListingTransistion.commit();
        }
    }

    /**
     * One-argument variant: it passes only the title, so the nearest-clinic screen gets no clinic
     * id or service ids.
     */
    public void navtoHomeOffersNearestClinicFragment(String nearestTitle) {
        Bundle args = new Bundle();
        args.putString("nearest_clinic_title", nearestTitle);
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragmentHomeOffersNearestClinic = new HomeOffersNearestClinicFragment();
        fragmentHomeOffersNearestClinic.setArguments(args);
        fragmentTransaction.add(R.id.act_main_content_frg, fragmentHomeOffersNearestClinic, "HomeOffersNearestClinicFragment");
        fragmentTransaction.addToBackStack("HomeOffersNearestClinicFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Opens the search screen listing the nearest clinics for this category. The search screen
     * reads its inputs from the AppConfig fields set here rather than from arguments.
     */
    public void navtoNearestClinicListingFragment() {
        AppConfig.getInstance().isComingFromHome = false;
        AppConfig.getInstance().isComingFromSearch = false;
        AppConfig.getInstance().categoryClinics = AppConfig.getInstance().mShowAllCategoryType;
        // The title comes from the nearest-clinic header, which updateOffersData sets for the
        // category.
        AppConfig.getInstance().mNearestClnicTitle = txvNearestToYou.getText().toString();
        // One fixed category label is sent to the search screen under a different category name;
        // every other type passes through unchanged.
        if (AppConfig.getInstance().mShowAllCategoryType.equals("تغذية ورشاقة")) {
            AppConfig.getInstance().specificCategoryName = "نحت قوام";
        } else {
            AppConfig.getInstance().specificCategoryName = AppConfig.getInstance().mShowAllCategoryType;
        }
        AppConfig.getInstance().subCategoryClinics = "";
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, new SearchFragmentNew(), "SearchFragment");
        fragmentTransaction.addToBackStack("SearchFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Only request code 225, the return from location settings, is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. The location state is read again, so a user who turned
        // location on goes on to the permission request.
        if (requestCode == 225) {
            checkLocationPermission();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Handles every view registered in bindViews; unknown ids fall to default and do nothing.
        switch (v.getId()) {
            // Guests are sent to login with isComingFromChat cleared, so returning from login does
            // not open this screen in chat mode.
            case R.id.iv_chat:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    navtoLiveChatScreen();
                } else {
                    AppConfig.getInstance().isComingFromChat = false;
                    badgeUpdateListener.navtoLogin();
                }
                break;
            // Logs the list view with both analytics helpers before opening the clinic listing.
            case R.id.frg_home_ll_nearest_clinic_heading:
                WebEngageHelperUtility.Companion.getInstance().clinicListViewed();
                AdjustHelperUtility.Companion.getInstance().viewListing();
                navtoNearestClinicListingFragment();
                break;
            // Hides the chips and banner, records the tags panel as open, and sets
            // isFilterAndTagsVisible so onResume keeps the grid button hidden while a panel is
            // open.
            case R.id.frg_home_tags_tap_ll:
                setSubCategoriesRecyclerviewVisibility(Boolean.FALSE);
                isTagLayoutVisible = true;
                isFilterLayoutVisible = false;
                bannerLayout.setVisibility(View.GONE);
                // isFilterAndTagsVisible is cleared again by showOffersResult and
                // showOffersByDocResults when a reply arrives.
                AppConfig.getInstance().isFilterAndTagsVisible = true;
                onClickTags();
                break;
            case R.id.frg_home_offers_filter_tab_ll:
                setSubCategoriesRecyclerviewVisibility(Boolean.FALSE);
                isTagLayoutVisible = false;
                isFilterLayoutVisible = true;
                bannerLayout.setVisibility(View.GONE);
                AppConfig.getInstance().isFilterAndTagsVisible = true;
                onClickFilters();
                break;
            // Apply on the tags panel: logs the chosen calendar date if one is set, sends the sort
            // category to analytics, then reloads from page 1.
            case R.id.frg_home_offrs_tags_btn_cnfrm:
                if (AppConfig.getInstance().calenderSelectedDate.trim().length() > 0) {
                    onIdentifyScreenEvents("Offer List Screen",
                            AppConfig.getInstance().mCategoryName + "selected date filter: "
                                    + AppConfig.getInstance().calenderSelectedDate, "");
                }
                // The analytics call must come before requestCurrentAPiCall, because that method
                // clears sort_category.
                WebEngageHelperUtility.Companion.getInstance().categorySortBy(AppConfig.getInstance().sort_category);
                requestCurrentAPiCall();
                break;
            // Apply on the filter panel: copies the checked sessions, machines, services and the
            // typed price bounds into AppConfig, then reloads from page 1.
            case R.id.frg_offer_filter_btn:
                sessionsButtonFunctionality();
                machinesButtonFunctionality();
                servicesButtonFunctionality();
                // Price text is stored as typed, with no parsing or range check here; empty means
                // no bound.
                AppConfig.getInstance().filterMinPrice = edtMinPrice.getText().toString();
                AppConfig.getInstance().filterMaxPrice = edtMaxPrice.getText().toString();
                WebEngageHelperUtility.trackCategoryFilters("offer_list_screen");
                requestCurrentAPiCall();
                break;
            // Clears every filter, the date, the sub-category chips and the tags, then reloads
            // only the calendar. The offers already shown stay until the user applies again.
            case R.id.frg_offers_filter_clear_btn:
                AppConfig.getInstance().calenderSelectedDate = "";
                txvNearestOfrSelectedDate.setText("");
                // The three adapters are reset only when sub-category chips exist, so screens
                // without chips keep their checked rows.
                if (lstSubCategories != null && lstSubCategories.size() > 0) {
                    for (int i = 0; i < lstSubCategories.size(); i++) {
                        lstSubCategories.get(i).setSelected(false);
                    }
                    AppConfig.getInstance().subCategory = "";
                    subCategoriesAdapter.setAllChildrenChecked(1, false);
                    expandedViewAdapter.setAllChildrenChecked(1, false);
                    sessionsAdapter.setAllChildrenChecked(1, false);
                }
                // The select-all state for services sits on the first element, so it is reset only
                // when the list is non-empty.
                if (listFiltered != null && listFiltered.size() > 0) {
                    for (int i = 0; i < listFiltered.size(); i++) {
                        listFiltered.get(i).setSeviceSelected(false);
                    }
                    AppConfig.getInstance().service = "";
                    // listFiltered is rebuilt on each chip tap, so clearing here affects only the
                    // current working list.
                    listFiltered.get(0).setSelectedAll(false);
                    AppConfig.getInstance().selectAllServices = false;
                }
                if (listMachine != null && listMachine.size() > 0) {
                    for (int i = 0; i < listMachine.size(); i++) {
                        listMachine.get(i).setMachineSelected(false);
                    }
                    AppConfig.getInstance().machine = "";
                    listMachine.get(0).setSelectedAll(false);
                    AppConfig.getInstance().selectAllMachines = false;
                }
                if (lstNumSession != null && lstNumSession.size() > 0) {
                    for (int i = 0; i < lstNumSession.size(); i++) {
                        lstNumSession.get(i).setSelected(false);
                    }
                    lstNumSession.get(0).setSelectedAll(false);
                    AppConfig.getInstance().numSession = "";
                    AppConfig.getInstance().selectAllSessions = false;
                }
                edtMinPrice.setText("");
                edtMaxPrice.setText("");
                // Restores the full set of unselected tags.
                updateTagsCell(6);
                AppConfig.getInstance().sortedBy = "";
                AppConfig.getInstance().sortedDirection = "";
                AppConfig.getInstance().sort_category = "";
                AppConfig.getInstance().filterMinPrice = "";
                AppConfig.getInstance().filterMaxPrice = "";
                AppConfig.getInstance().nearestClinicTags = "";
                AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                AppConfig.getInstance().isSubCategorySelectable = false;
                // This calendar request owns the progress dialog, so isProgressShowing is set and
                // the result closes it.
                AppConfig.getInstance().showProgressDialog(requireActivity());
                isProgressShowing = true;
                getNearestOffersCalender(AppConfig.getInstance().mShowAllCategoryType,
                        AppConfig.getInstance().subCategory, "");
                break;
            // The calendar opens only when available days are loaded; otherwise a toast says no
            // date is available for the chosen sub-category.
            case R.id.ll_appointment_date:
                if (listNearestOffersCalender != null && listNearestOffersCalender.size() > 0) {
                    showCalenderDialog();
                } else {
                    CustomToast.showToastMessage(getContext(), "عذرا .. لا يوجد موعد متوفر للفئة الفرعية التي تم اختيارها مسبقا", Toast.LENGTH_SHORT, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: views are bound before anything uses them, and init resets state. Layout
     * managers and the tag adapter exist before any tag notify, the click listeners and dialog box
     * exist before any permission flow, and the first request runs before the filter, session and
     * sub-category adapters are made, because its result is handled later and uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_offers, container, false);
        // The cast needs the host activity to implement IBadgeUpdateListener.
        badgeUpdateListener = (IBadgeUpdateListener) getActivity();
        // The expandable lists are made new on each view creation, so a recreated view after a
        // replace transaction starts with empty groups.
        filterItems = new ArrayList();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        expandableItems = new ArrayList();
        machineItems = new ArrayList();
        selectedSubCategoryItems = new ArrayList();
        categoriesSubcategoriesArraylist = new ArrayList<>();
        // bindViews also creates lstSubCategories and the other chip lists that init and later
        // methods use.
        bindViews(view);
        // init must follow bindViews, because later steps read the AppConfig defaults it sets,
        // such as sortedBy.
        init();
        initOnScrollListener();
        // nPriceCollectionsAdapter is created here, before any code path that notifies it.
        initLayoutManagers();
        // Also creates customAlertMessageBox and the permission dialog interface that the location
        // flow below may use.
        initSetOnItemClickListner();
        initSetTagsAdapter();
        // When the city matches the fixed label and the category is not the spa label, the first
        // request waits for the location flow: gprsLocator or the first-load dialog's cancel
        // button sends it through requestCurrentAPiCall. In every other case checkCategories sends
        // it at once.
        if (AppConfig.getInstance().cityName.equals("الرياض")) {
            if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("سبا")) {
                checkCategories();
            } else {
                callMainPermission = true;
                checkLocationPermission();
            }
        } else {
            checkCategories();
        }
        // When the location flow defers the first request, homeOffersGridAdapter is still unset at
        // the setAdapter call below, and requestCurrentAPiCall sets a new one later.
        initializeFilterRecyclerView();
        initializeSessionRecyclerView();
        initializeSubCategoriesRecyclerView();
        setSubCategoriesAdapter();
        // This gives the grid whichever adapter checkCategories made; on the deferred path it may
        // still be unset.
        gridView.setAdapter(homeOffersGridAdapter);
        isProgressShowing = false;
        // This calendar load does not own the progress dialog, because isProgressShowing is false.
        getNearestOffersCalender(String.valueOf(AppConfig.getInstance().categoryId),
                AppConfig.getInstance().subCategoryId, "");
        onIdentifyScreenEvents("Offer List Screen", AppConfig.getInstance().mCategoryName, "");
        return view;
    }

    /**
     * Clears the category and sub-category ids so the next offers screen does not inherit them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.getInstance().categoryId = "";
        AppConfig.getInstance().subCategoryId = "";
    }

    /**
     * Runs when add-plus-hide navigation shows this fragment again. It clears the selected nearest
     * clinic and restores the toolbar, header title, bottom tabs and chat badge.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                // The try block keeps a failure in the activity's toolbar calls from crashing the
                // return.
                AppConfig.getInstance().mNearestClnicId = "";
                badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                badgeUpdateListener.switchToolbarState(2);
                badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
                badgeUpdateListener.setGridButton(View.VISIBLE);
                badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);
                badgeUpdateListener.setChatVisibility(View.GONE);
                badgeUpdateListener.updateChatMessages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Three kinds of tap come here: a SpecialistModelClass opens details; any other non-null
     * object is taken as a new sub-category id via String.valueOf and reloads from page 1 with
     * every filter reset; a null object is a tap in the expandable sub-category list, handled by
     * position.
     */
    @Override
    public void onItemClick(int position, Object object) {
        // The instanceof check comes first, so specialist rows never reach the sub-category
        // branch.
        if (object instanceof SpecialistModelClass) {
            navToSpecialistDetailScreen(object);
        } else if (object != null) {
            // Clearing these lists lets prepareDataForSubCategories and the service and machine
            // builders run again for the new sub-category's reply.
            selectedSubCategoryItems.clear();
            lstSubCategories.clear();
            listServices.clear();
            listMachine.clear();
            listFiltered.clear();
            listNewFiltered.clear();
            updateViewOnFilters();
            currentPage = 1;
            offersList.clear();
            // The new id is sent as subCategoryId by requestOfferWithCategory; the filter resets
            // below match init.
            AppConfig.getInstance().subCategoryId = String.valueOf(object);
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
            if (AppConfig.getInstance().subCategory.equals("")) {
                AppConfig.getInstance().isSubCategorySelectable = false;
            }
            if (AppConfig.getInstance().cityName.equals("الرياض")) {
                if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("سبا")) {
                    AppConfig.getInstance().sortedBy = "best_selling";
                } else {
                    AppConfig.getInstance().sortedBy = "nearest_to_me";
                }
            } else {
                AppConfig.getInstance().sortedBy = "best_selling";
            }
            // offersList was cleared without notifying the adapter; the grid updates when this
            // request's reply arrives.
            requestOfferWithCategory(currentPage);
            isTagLayoutVisible = false;
            isFilterLayoutVisible = false;
            // Both panel flags are cleared first, so the reply lays out the plain list and the
            // tabs return to their plain colours.
            setViewPagerButtonToDefault();

        } else {
            // Position here is a row of selectedSubCategoryItems, not a chip index.
            onAdapterItemClick(position);
        }
    }

    /**
     * Handles only request code 102 from checkLocationPermission; other codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 102) {
            // Only the first result, for coarse location, decides the outcome; a refusal leads to
            // the explanation dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gprsLocator();
            } else {
                showPermissionDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Each resume restores the toolbar for this screen and resets the tab colours. The grid button
     * is hidden again if a filter or tag panel was open.
     */
    @Override
    public void onResume() {
        super.onResume();
        // setViewPagerButtonToDefault reads getActivity without a check, which is fine here
        // because the fragment is attached in onResume.
        setViewPagerButtonToDefault();
        if (badgeUpdateListener != null) {
            badgeUpdateListener.switchToolbarState(2);
            badgeUpdateListener.showHeaderTitle(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.updateChatMessages();
            badgeUpdateListener.setSaveButtonVisibility(View.GONE);
            badgeUpdateListener.setShareButtonVisibility(View.GONE);
            badgeUpdateListener.setGridButton(View.VISIBLE);
        }
        // This comes after the block above so it overrides the VISIBLE set there.
        if (AppConfig.getInstance().isFilterAndTagsVisible) {
            badgeUpdateListener.setGridButton(View.GONE);
        }
    }

    /**
     * The shared progress dialog is hidden before stopping, so it does not stay over another
     * screen.
     */
    @Override
    public void onStop() {
        AppConfig.getInstance().hideProgressDialog();
        super.onStop();
    }


    /**
     * Restarts the list from page 1 for the current screen type with the filters in AppConfig. It
     * clears offersList, sends the matching request and installs a new grid adapter. Both apply
     * buttons and the location flow call it.
     */
    public void requestCurrentAPiCall() {
        // sort_category is cleared on every reload, so it is used only for analytics before the
        // call.
        AppConfig.getInstance().sort_category = "";
        // The old adapter is notified of the empty list before it is replaced, so stale rows do
        // not show while the request runs.
        if (offersList.size() > 0) {
            offersList.clear();
            homeOffersGridAdapter.notifyDataSetChanged();
        }
        // Clinic and chat screens reload through the doctor-id request with the arguments read
        // again.
        if (isClinicLocation || isChat) {
            rlSubCategoryLabels.setVisibility(View.GONE);
            BaseBundle bundle = getArguments();
            if (bundle != null) {
                strDocId = bundle.getString("key_doc_id");
                strDocName = bundle.getString("key_doc_name", "");
                badgeUpdateListener.setHeaderTitle(strDocName);
                AppConfig.getInstance().homeOfferTitle = strDocName;
                AppConfig.getInstance().showProgressDialog(requireActivity());
                // Like the other branches, paging restarts at page 1.
                currentPage = 1;
                requestOffersByDocId(currentPage, strDocId);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "latestoffers", isGrid, this);
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equals("latestoffers")) {
            badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().mShowAllCategoryType);
            AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
            currentPage = 1;
            AppConfig.getInstance().showProgressDialog(requireActivity());
            requestOfferWithCategory(currentPage);
            homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "latestoffers", isGrid, this);
        } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_physical))) {
            // The listing web hit's static page counter is reset for the category types that use
            // it.
            Offer_WebHit_Get_getOffersListing.pageNo = 0;
            AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
            badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().mShowAllCategoryType);
            AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
            AppConfig.getInstance().showProgressDialog(requireActivity());
            currentPage = 1;
            requestOfferWithCategory(currentPage);
            homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, AppConfig.getInstance().mShowAllCategoryType, isGrid, this);
        } else if (isClinicLocation) {
            badgeUpdateListener.setHeaderTitle("");
            AppConfig.getInstance().showProgressDialog(requireActivity());
            currentPage = 1;
            requestOfferWithCategory(currentPage);
            homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
            // Collection screens reload with the id and name read from the arguments.
            BaseBundle bundle = getArguments();
            if (bundle != null) {
                strCollectionId = bundle.getString("collection_id", "");
                strCollectionName = bundle.getString("collection_name", "");
                badgeUpdateListener.setHeaderTitle(strCollectionName);
                AppConfig.getInstance().homeOfferTitle = strCollectionName;
                AppConfig.getInstance().showProgressDialog(requireActivity());
                currentPage = 1;
                requestOfferCollections(currentPage, strCollectionId);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644")) {
            // For both laser types, isMostSalesClicked switches the reload to the collection call
            // with strHighIncome.
            if (isMostSalesClicked) {
                AppConfig.getInstance().showProgressDialog(requireActivity());
                currentPage = 1;
                AppConfig.getInstance().filterName = "";
                // filterName is cleared before the collection call, so it is empty when that call
                // is made.
                requestOfferCollections(currentPage, AppConfig.getInstance().strHighIncome);
            } else {
                AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);
                AppConfig.getInstance().showProgressDialog(requireActivity());
                currentPage = 1;
                requestOfferWithCategory(currentPage);
            }
            homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
            if (isMostSalesClicked) {
                AppConfig.getInstance().showProgressDialog(requireActivity());
                currentPage = 1;
                AppConfig.getInstance().filterName = "";
                requestOfferCollections(currentPage, AppConfig.getInstance().strHighIncome);
            } else {
                AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);
                AppConfig.getInstance().showProgressDialog(requireActivity());
                currentPage = 1;
                requestOfferWithCategory(currentPage);
            }
            homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);
        } else {
            Offer_WebHit_Get_getOffersListing.pageNo = 0;
            AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
            badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().mShowAllCategoryType);
            AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
            AppConfig.getInstance().showProgressDialog(requireActivity());
            currentPage = 1;
            requestOfferWithCategory(currentPage);
            homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, AppConfig.getInstance().mShowAllCategoryType, isGrid, this);
        }
        // 0 is View.VISIBLE, so the grid button shows again after a reload.
        badgeUpdateListener.setGridButton(0);
        // The grid gets the new adapter. offersList is shared, so the next reply fills both.
        gridView.setAdapter(homeOffersGridAdapter);

    }

    /**
     * When subCategory is empty it becomes "full". The request itself is sent with subCategoryId,
     * so this value is read only elsewhere, for example by chip matching and calendar requests.
     */
    public void requestLaserFullOffers(int pageNo) {
        // isEmpty throws if subCategory is null; init never nulls it, but it assumes a non-null
        // value.
        if (AppConfig.getInstance().subCategory.isEmpty()) {
            AppConfig.getInstance().subCategory = "full";
        }
        // Results go to showOffersResult like every other listing request.
        new Offer_WebHit_Get_getOffersListing().getOffersListing
                (getContext(), pageNo, AppConfig.getInstance().categoryId, AppConfig.getInstance().subCategoryId,
                        AppConfig.getInstance().calenderSelectedDate, AppConfig.getInstance().nearestClinicTags, AppConfig.getInstance().nearestAvailableAppointmentTags, AppConfig.getInstance().sortedBy, new IWebCallback() {
                            @Override
                            public void onWebResult(boolean resultStatus, String resultString) {
                                showOffersResult(resultStatus, resultString);
                            }

                            @Override
                            public void onWebException(Exception e) {
                                String exception = e.getMessage();
                                showOffersResult(false, exception);
                            }

                            @Override
                            public void onWebLogout() {
                            }
                        });

    }

    /**
     * When subCategory is empty it becomes "parts", and this method sends subCategory as the
     * sub-category argument, so that value reaches the request.
     */
    public void requestLaserPartsOffers(int pageNo) {
        if (AppConfig.getInstance().subCategory.isEmpty()) {
            AppConfig.getInstance().subCategory = "parts";
        }
        // The page number goes straight to the web hit, with no range check here.
        new Offer_WebHit_Get_getOffersListing().getOffersListing
                (getContext(), pageNo, AppConfig.getInstance().categoryId, AppConfig.getInstance().subCategory,
                        AppConfig.getInstance().calenderSelectedDate, AppConfig.getInstance().nearestClinicTags, AppConfig.getInstance().nearestAvailableAppointmentTags, AppConfig.getInstance().sortedBy, new IWebCallback() {
                            @Override
                            public void onWebResult(boolean resultStatus, String resultString) {
                                showOffersResult(resultStatus, resultString);
                            }

                            @Override
                            public void onWebException(Exception e) {
                                String exception = e.getMessage();
                                showOffersResult(false, exception);
                            }

                            @Override
                            public void onWebLogout() {
                            }
                        });
    }

    /**
     * The web hit gets this fragment and reports back to it directly rather than through an
     * IWebCallback.
     */
    public void requestLatestOffers(int pageNo) {
        new LatestOffers_WebHit_Get_getLatestOffer().getLatestOffers(getContext(), this, pageNo);
    }

    /**
     * Only logged-in users who have set a password can like; others are sent to login or to the
     * set-password dialog.
     */
    public void requestLike(int likedPosition, int offerId) {
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            if (AppConfig.getInstance().mUser.mUserSetPassword) {
                AppConfig.getInstance().showProgressDialog(requireActivity());
                // likedPosition is stored before the request starts, so showLikeResult updates the
                // right row. A second like before the first returns overwrites it.
                this.likedPosition = likedPosition;
                new Like_WebHit_Post_likeoffer().likeOffer(getContext(), this, offerId);
            } else {
                badgeUpdateListener.navtoSetPasswordDialog();
            }
        } else {
            badgeUpdateListener.navtoLogin();
        }
    }

    /**
     * The second argument is the collection id, either from the arguments or from strHighIncome
     * for the laser types.
     */
    public void requestOfferCollections(int pageNo, String highincome) {
        new OfferCollections_WebHit_Get_offer_collections().
                getOfferList(getActivity(), new IWebCallback() {
                    @Override
                    public void onWebResult(boolean resultStatus, String resultString) {
                        showOffersResult(resultStatus, resultString);
                    }

                    @Override
                    public void onWebException(Exception e) {
                        String exception = AppConfig.getInstance().getNetworkExceptionMessage(e.toString());
                        showOffersResult(false, exception);
                    }

                    @Override
                    public void onWebLogout() {
                    }
                }, pageNo, highincome);
    }

    /**
     * Logs the screen with the strDocId field rather than the docId argument, then requests that
     * doctor's offers for the page; the last argument is always empty here.
     */
    public void requestOffersByDocId(int pageNo, String docId) {
        // The event is sent before the request, whatever the result.
        onIdentifyScreenEvents("Clinic Offers Screen", strDocId, strDocName);
        new HomeOffers_WebHit_Get_getOffersByDoctorID().
                getOffers(getActivity(), new IWebCallback() {
                    @Override
                    public void onWebResult(boolean resultStatus, String resultString) {
                        showOffersByDocResults(resultStatus, resultString);
                    }

                    @Override
                    public void onWebException(Exception e) {
                        String exception = e.toString();
                        showOffersByDocResults(false, exception);
                    }

                    @Override
                    public void onWebLogout() {
                    }
                }, pageNo, docId, "");
    }

    /**
     * Unlike requestLike, this has no login check; it is reached only from rows the user already
     * liked.
     */
    public void requestUnlike(int likedPosition, int offerId) {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        this.likedPosition = likedPosition;

        new UnLike_WebHit_Post_unlikeoffer().unlikeOffer(getContext(), this, offerId);
    }


    /**
     * Joins each model's service field with ", "; an empty list gives an empty string.
     */
    public String serviceCommaSeparated(List<DModel_ServiceMachine> lstService) {
        ArrayList<String> results = new ArrayList<>();
        for (DModel_ServiceMachine service : lstService) {
            results.add(service.service);
        }
        return TextUtils.join(", ", results);
    }

    /**
     * Collects the name of every checked service child across all sub-category groups into
     * AppConfig.service, joined by commas with no spaces. Example: services a and c checked give
     * "a,c".
     */
    public void servicesButtonFunctionality() {
        StringBuilder service = new StringBuilder();
        for (int pos = 0; pos < selectedSubCategoryItems.size(); pos++) {
            if (((ExpandableItemsModel) selectedSubCategoryItems.get(pos)).itemParent != null) {
                for (int i = 0; i < ((ExpandableItemsModel) selectedSubCategoryItems.get(pos)).itemParent.childs.size(); i++) {
                    if (((ExpandableItemsModel) selectedSubCategoryItems.get(pos)).itemParent.childs != null) {
                        if (((ExpandableItemsModel) selectedSubCategoryItems.get(pos)).itemParent.childs.get(i).isChecked) {
                            service.append(((ExpandableItemsModel) selectedSubCategoryItems.get(pos)).itemParent.childs.get(i).name);
                            service.append(",");
                        }
                    }
                }
            }
        }
        Log.d("LOG_D", "servicesButtonFunctionality before before : " + AppConfig.getInstance().service);
        // The trailing comma is dropped; with nothing checked, service becomes empty.
        AppConfig.getInstance().service = service.length() > 0 ? service.substring(0, service.length() - 1) : "";
        Log.d("LOG_D", "servicesButtonFunctionality before : " + AppConfig.getInstance().service);
        if (AppConfig.getInstance().selectAllServices) {
            getContext().getResources().getString(R.string.dlg_select_all);
        }

        Log.d("LOG_D", "servicesButtonFunctionality after: " + AppConfig.getInstance().service);
        setSelectedServiced("service", AppConfig.getInstance().service);
    }

    /**
     * Builds AppConfig.numSession from the numSession ids of the checked session rows. Example:
     * rows 0 and 2 checked with ids 1 and 3 give "1,3". With select-all on, numSession is blanked
     * so no session filter is sent.
     */
    public void sessionsButtonFunctionality() {
        StringBuilder numSession = new StringBuilder();
        StringBuilder sessionName = new StringBuilder();
        for (int pos = 0; pos < expandableItems.size(); pos++) {
            if (((ExpandableItemsModel) expandableItems.get(pos)).itemParent != null) {
                for (int i = 0; i < ((ExpandableItemsModel) expandableItems.get(pos)).itemParent.childs.size(); i++) {
                    if (((ExpandableItemsModel) expandableItems.get(pos)).itemParent.childs != null) {
                        if (((ExpandableItemsModel) expandableItems.get(pos)).itemParent.childs.get(i).isChecked) {
                            numSession.append(((ExpandableItemsModel) expandableItems.get(pos)).itemParent.childs.get(i).numSession);
                            numSession.append(",");
                            // The display name is taken from lstNumSession at the same index as
                            // the child, so the session group and lstNumSession must list options
                            // in the same order, as prepareSessionData builds them.
                            sessionName.append(lstNumSession.get(i).getCatName());
                            sessionName.append(",");
                        }
                    }
                }
            }
        }
        // The trailing comma is dropped; with nothing checked, numSession is empty.
        AppConfig.getInstance().numSession = numSession.length() > 0 ? numSession.substring(0, numSession.length() - 1) : "";
        String showNumSession = sessionName.length() > 0 ? sessionName.substring(0, sessionName.length() - 1) : "";
        // Select-all overrides whatever rows are checked.
        if (AppConfig.getInstance().selectAllSessions) {
            AppConfig.getInstance().numSession = "";
            showNumSession = getContext().getResources().getString(R.string.dlg_select_all);
        }
        setSelectedSessions(showNumSession);
    }

    public void setFiltersAndTagsVisibility() {
        updateViewInit();
    }

    /**
     * Only clears the matching AppConfig field when list is null or empty; a non-empty list leaves
     * it unchanged. Any catType other than "service" is treated as machine.
     */
    public void setSelectedServiced(String catType, String list) {
        if (catType.equals("service")) {
            if (list == null || list.equals("")) {
                AppConfig.getInstance().service = "";
            }
        } else {
            if (list == null || list.equals("")) {
                AppConfig.getInstance().machine = "";
            }
        }
    }

    public void setSelectedSessions(String list) {
        if (list != null) {
            list.equals("");
        }
    }

    /**
     * The horizontal chip list is bound to categoriesSubcategoriesArraylist, which
     * showOffersResult fills from the first reply and then notifies.
     */
    public void setSubCategoriesAdapter() {
        CustomeLinearLayoutManager horizontalLayoutManager = new CustomeLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvCategoriesSubcategories.setLayoutManager(horizontalLayoutManager);
        categoriesAdapter = new CategoriesSubcategoriesAdapter(getContext(),
                categoriesSubcategoriesArraylist, this);
        rvCategoriesSubcategories.setAdapter(categoriesAdapter);
    }

    /**
     * Shows or hides the horizontal sub-category chip list.
     */
    public void setSubCategoriesRecyclerviewVisibility(Boolean isVisible) {
        if (isVisible) {
            rvCategoriesSubcategories.setVisibility(View.VISIBLE);
        } else {
            rvCategoriesSubcategories.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both tabs to their plain colours and icons and shows the grid button; 0 is
     * View.VISIBLE. It uses getActivity without a check, so it must run while attached.
     */
    public void setViewPagerButtonToDefault() {
        badgeUpdateListener.setGridButton(0);

        txvFilter.setTextColor(getActivity().getResources().getColor(R.color.black));
        imvFilters.setImageResource(R.drawable.ic_filters_unslct);
        filterTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        imvTags.setImageResource(R.drawable.ic_tag_unslct);
        txvTags.setTextColor(getActivity().getResources().getColor(R.color.black));
        tagsTabLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

    }

    /**
     * On success, the offer at likedPosition is marked as liked and the grid redrawn; the like
     * count is left unchanged. A failure shows the server's message.
     */
    public void showLikeResult(boolean resultStatus, String resultString) {
        AppConfig.getInstance().hideProgressDialog();
        if (resultStatus) {
            ((DModelHomeOffers) (offersList.get(likedPosition))).setIsLikeByMe(true);
            homeOffersGridAdapter.notifyDataSetChanged();
        } else {
            CustomToast.showToastMessage(getContext(), resultString, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Dialog shown from the tag path while device location is off. Its two buttons get
     * HomeOffersDialogClickListener instances told apart by the codes 0 and 1.
     */
    public void showLocationDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_location_steps);
        dialog.setCancelable(false);

        LinearLayout loc_enable = dialog.findViewById(R.id.dlg_loc_steps_ll_continue);
        LinearLayout loc_cancel = dialog.findViewById(R.id.dlg_loc_steps_ll_cancel);

        // The listener keeps this fragment and the dialog so it can dismiss the dialog and call
        // back.
        loc_enable.setOnClickListener(new HomeOffersDialogClickListener(this, dialog, 0));
        loc_cancel.setOnClickListener(new HomeOffersDialogClickListener(this, dialog, 1));
        dialog.show();

    }

    /**
     * First-load variant with the same layout; its buttons use codes 2 and 3.
     */
    public void showLocationDialog1() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_location_steps);
        dialog.setCancelable(false);

        LinearLayout loc_enable = dialog.findViewById(R.id.dlg_loc_steps_ll_continue);
        LinearLayout loc_cancel = dialog.findViewById(R.id.dlg_loc_steps_ll_cancel);

        // Different codes let the listener tell first-load clicks from tag clicks, since the
        // layout is the same.
        loc_enable.setOnClickListener(new HomeOffersDialogClickListener(this, dialog, 2));
        loc_cancel.setOnClickListener(new HomeOffersDialogClickListener(this, dialog, 3));
        dialog.show();
    }

    /**
     * show nearest offers calender listing
     *
     * @param response response from wrapper
     * @param message  message of response
     */
    public void showNearestOffersCalenderResult(boolean response, String message) {
        // The dialog is closed only if a calendar request opened it, so a dialog opened by an
        // offers request stays up.
        if (isProgressShowing) {
            isProgressShowing = false;
            AppConfig.getInstance().hideProgressDialog();
        }
        // Success needs a slot list with at least one entry. A success with no slots is treated
        // like a failure: date, tags and calendar are cleared.
        if (response) {
            if (NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel != null &&
                    NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData() != null
                    && NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists() != null &&
                    NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().size() > 0) {
                // Slots can come back with offers_available false. The chosen date is then
                // dropped, the tags rebuilt in full and a toast shown, but the days are still
                // loaded into the calendar below.
                if (!NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().isOffers_available()) {
                    AppConfig.getInstance().calenderSelectedDate = "";
                    txvNearestOfrSelectedDate.setText("");
                    updateTagsCell(6);
                    if (getActivity() != null)
                        CustomToast.showToastMessage(getContext(), getActivity().getResources().getString(R.string.no_date_avble_sub_cate), Toast.LENGTH_SHORT, 0);
                }

                // The days are replaced, not merged, so the calendar shows only this reply's days.
                listNearestOffersCalender.clear();
                // The first slot's date becomes the calendar's lower limit, which assumes the
                // server sends slots in date order.
                minimumDate = NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().get(0).getDate();
                for (int i = 0; i < NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().size(); i++) {
                    Date date = NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().get(i).getDate();
                    // Each slot date is turned into a CalendarDay, the type the calendar dialog
                    // marks as available.
                    listNearestOffersCalender.add(CalendarDay.from(date));
                }
            } else {
                // The toast shows only when both a date and a sub-category were chosen; in every
                // case the date, tags and calendar are reset.
                if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("") && !AppConfig.getInstance().subCategory.equalsIgnoreCase("")) {
                    CustomToast.showToastMessage(getContext(), "عذرا .. لا يوجد موعد متوفر للفئة الفرعية التي تم اختيارها مسبقا", Toast.LENGTH_SHORT, 0);
                }
                listNearestOffersCalender.clear();
                AppConfig.getInstance().calenderSelectedDate = "";
                AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                AppConfig.getInstance().nearestClinicTags = "";
                txvNearestOfrSelectedDate.setText("");
                updateTagsCell(6);
            }
        } else {
            // A failed or thrown request resets the same fields as the no-slot case, so no stale
            // date survives.
            listNearestOffersCalender.clear();
            AppConfig.getInstance().calenderSelectedDate = "";
            AppConfig.getInstance().nearestAvailableAppointmentTags = "";
            AppConfig.getInstance().nearestClinicTags = "";
            txvNearestOfrSelectedDate.setText("");
            updateTagsCell(6);
        }
    }

    /**
     * display offers of a doctor from api
     *
     * @param response response from wrapper
     * @param message  message of response
     */
    public void showOffersByDocResults(boolean response, String message) {
        // Handles a doctor-id reply: closes the dialog, clears the open-panel marker, lays out the
        // view, then appends offers or records the end of the pages.
        AppConfig.getInstance().hideProgressDialog();
        // Cleared before anything else, so onResume shows the grid button again.
        AppConfig.getInstance().isFilterAndTagsVisible = false;

        if (response) {
            if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel != null) {
                // "reached" means no more pages. On page 1 the view is still laid out so the empty
                // message appears.
                if (message.equals("reached")) {
                    hasReachedEnd = true;
                    // On a later page nothing is laid out; hasReachedEnd stays true, which stops
                    // the scroll listener.
                    if (currentPage == 1) {
                        viewUpdateCases();
                    }
                } else {
                    int totalSize = 0;
                    if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel != null && HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData() != null) {
                        totalSize = HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().size();
                    }
                    // hasReachedEnd is set back to false before the rows are added, so paging can
                    // go on.
                    hasReachedEnd = false;
                    viewUpdateCases();
                    updateOffersByDocIdData();
                }
            }

        } else {
            // The failure message is shown and mTotalPages set to -1, which blocks paging until a
            // later success.
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            AppConfig.getInstance().isGetResponse = true;
            mTotalPages = -1;
            viewUpdateCases();
        }
        // Runs on every path so the scroll listener can send the next request.
        isApiAlreadyCalling = false;
    }

    /**
     * display offers listing results
     *
     * @param response response from wrapper
     * @param message  message of response
     */
    public void showOffersResult(boolean response, String message) {
        // Handles every listing and collection reply: closes the dialog, shows the chips and tab
        // bar, then lays out the view and appends offers, or handles the end of the pages or a
        // failure. checkFiltersViews runs after each success.
        AppConfig.getInstance().hideProgressDialog();
        setSubCategoriesRecyclerviewVisibility(true);
        llFilterMainLayout.setVisibility(View.VISIBLE);
        // Chips are filled only from the first reply that has sub_categories; later replies do not
        // change them.
        if (categoriesSubcategoriesArraylist.size() == 0) {
            if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories() != null) {
                categoriesSubcategoriesArraylist.addAll(Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories());
                categoriesAdapter.notifyDataSetChanged();
            }
        }

        // The panel marker is cleared on every reply so onResume shows the grid button again.
        AppConfig.getInstance().isFilterAndTagsVisible = false;
        if (response) {
            // On page 1 a "reached" reply keeps hasReachedEnd false and only lays out the view,
            // showing the empty message.
            if (message.equals("reached")) {
                hasReachedEnd = true;
                // On a later page hasReachedEnd stays true, which stops further paging.
                if (currentPage == 1) {
                    hasReachedEnd = false;
                    viewUpdateCases();
                }
            } else {
                hasReachedEnd = false;
                viewUpdateCases();
                updateOffersData();
            }
            // Runs for "reached" replies too, so filter groups and chips are prepared even when no
            // offers came back.
            checkFiltersViews();

        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            AppConfig.getInstance().isGetResponse = true;
            mTotalPages = -1;
            viewUpdateCases();
        }
        isApiAlreadyCalling = false;
    }

    /**
     * show data for service machine settings
     */
    public void showServiceMachineSettingsResults() {
        // Four new lists replace the old ones. Code that held the old lists keeps stale data,
        // which is why onAdapterItemClick always reads these fields.
        listServices = new ArrayList<>();
        listMachine = new ArrayList<>();
        listFiltered = new ArrayList<>();
        listNewFiltered = new ArrayList<>();
        // Nothing is rebuilt without a listing reply; the lists just made stay empty.
        if (Offer_WebHit_Get_getOffersListing.responseModel != null) {
            if (Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings() != null && Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().size() > 0) {
                serviceSettingsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().size(); i++) {
                    DModel_ServiceMachine serviceMachine = new DModel_ServiceMachine();
                    serviceMachine.setServiceSettingId(Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().get(i).getSerivce_setting_id());
                    serviceMachine.setOfferCategoryId(Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().get(i).getOffer_category_id());
                    serviceMachine.setOfferSubCategoryId(Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().get(i).getOffer_sub_category_id());
                    serviceMachine.setOfferSubCategoryName(Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().get(i).getOffer_sub_category_name());
                    serviceMachine.setService(Offer_WebHit_Get_getOffersListing.responseModel.getSerivce_settings().get(i).getService());
                    listServices.add(serviceMachine);
                }
            } else {
                serviceSettingsLayout.setVisibility(View.GONE);
            }

            // The machine card shows only when the reply lists machines.
            if (Offer_WebHit_Get_getOffersListing.responseModel.getMachines() != null && Offer_WebHit_Get_getOffersListing.responseModel.getMachines().size() > 0) {
                machineCard.setVisibility(View.VISIBLE);
                for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getMachines().size(); i++) {
                    DModel_ServiceMachine serviceMachine = new DModel_ServiceMachine();
                    serviceMachine.setMachine(Offer_WebHit_Get_getOffersListing.responseModel.getMachines().get(i));
                    listMachine.add(serviceMachine);
                }
            } else {
                machineCard.setVisibility(View.GONE);
            }

            // The session and machine groups are built only when empty, so machines from later
            // replies are not added to an existing group.
            prepareSessionData();
            prepareMachineData();
            expandedViewAdapter.notifyDataSetChanged();
            sessionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * show data for sub categories settings
     */
    public void showSubCategoriesResults() {
        // Shows the sub-category chips from the listing reply and builds the service groups under
        // them. It also installs the grid tap listener used from then on. Without sub-categories
        // the chip row is hidden.
        if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories() != null
                && Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().size() > 0) {
            // The chip list is emptied and replaced by a new list when it has entries.
            if (listChips.size() > 0) {
                listChips.clear();
                listChips = new ArrayList<>();
            }
            // Collection and secondary-category screens never show the chip row, even when the
            // reply has sub-categories.
            if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
                rlSubCategoryLabels.setVisibility(View.GONE);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase(getResources().getString(R.string.secCategory))) {
                rlSubCategoryLabels.setVisibility(View.GONE);
            } else {
                rlSubCategoryLabels.setVisibility(View.VISIBLE);
            }

            // Chips are built once, with each chip's id the string form of its index. onItemClick
            // clears them when the sub-category id changes.
            if (lstSubCategories.size() == 0) {
                for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().size(); i++) {

                    // When a caller preset subCategory, the chip whose label matches it exactly
                    // starts selected and the others do not.
                    if (AppConfig.getInstance().isSubCategorySelectable) {
                        if (AppConfig.getInstance().subCategory.length() > 0 && Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel()!=null &&
                                Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel().equals(AppConfig.getInstance().subCategory)) {
                            lstSubCategories.add(new DModelSubCategories("" + i, Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel(), true));
                        } else {
                            lstSubCategories.add(new DModelSubCategories("" + i, Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel(), false));
                        }
                    } else {
                        lstSubCategories.add(new DModelSubCategories("" + i, Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel(), false));
                    }
                }
            }

            // Service groups are built after the chips because they are grouped by chip name.
            prepareDataForSubCategories();
            subCategoriesAdapter.notifyDataSetChanged();
            // From here on, grid taps go through HomeOffersAdapterItemClickListener in mode 1
            // instead of onOfferGridItemClick.
            gridView.setOnItemClickListener(new HomeOffersAdapterItemClickListener(HomeOffersFragment.this, 1));
        } else {
            rlSubCategoryLabels.setVisibility(View.GONE);
        }
    }


    /**
     * On success, the offer at likedPosition is marked as not liked and the grid redrawn;
     * otherwise the message is shown.
     */
    public void showUnlikeResult(boolean response, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (response) {
            ((DModelHomeOffers) offersList.get(likedPosition)).setIsLikeByMe(false);
            homeOffersGridAdapter.notifyDataSetChanged();

        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }

    }

    /**
     * Appends the offers from the collection reply, used by the laser types when
     * isMostSalesClicked is set. It matches the collection branch of updateOffersData except that
     * the installment field is not copied and the grid is not notified here.
     */
    public void updateOfferCollectionResponse() {

        //populate data on UI
        gridView.setVisibility(View.VISIBLE);
        txvNoOffersText.setVisibility(View.GONE);
        // The grid is shown before the check, so an empty later page leaves it visible with
        // earlier rows.
        if (OfferCollections_WebHit_Get_offer_collections.responseModel.getData() != null && OfferCollections_WebHit_Get_offer_collections.responseModel.getData().size() > 0) {
            for (int i = 0; i < OfferCollections_WebHit_Get_offer_collections.responseModel.getData().size(); i++) {
                DModelHomeOffers objDModelHomeOffers = new DModelHomeOffers();
                objDModelHomeOffers.setId(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getId());
                objDModelHomeOffers.setImage(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getImage());
                objDModelHomeOffers.setUrl(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getUrl());
                objDModelHomeOffers.setLikeCount(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLikeCount());
                objDModelHomeOffers.setPhone(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPhone());
                objDModelHomeOffers.setLatitude(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLatitude());
                objDModelHomeOffers.setLongitude(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLongitude());
                objDModelHomeOffers.setMapTitle(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getMapTitle());
                if (!OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                    objDModelHomeOffers.setAvgRating(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvgRating());
                } else {
                    objDModelHomeOffers.setAvgRating("0");
                }
                objDModelHomeOffers.setOldPrice(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getOldPrice());
                objDModelHomeOffers.setNewPrice(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getNewPrice());
                objDModelHomeOffers.setValidTill(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getValidTill());
                objDModelHomeOffers.setPromoCode(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPromoCode());
                objDModelHomeOffers.setIsVip(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsVip());
                objDModelHomeOffers.setIsCashBack(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsCashBack());
                objDModelHomeOffers.setQOfLife(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getQOfLife());
                objDModelHomeOffers.setQOfLife(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getQOfLife());
                objDModelHomeOffers.setIsBestSeller(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsBestSeller());
                objDModelHomeOffers.setIs_refundable(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIs_refundable());
                objDModelHomeOffers.setIs_star_clinic(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIs_star_clinic());
                objDModelHomeOffers.setIsNewArrival(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsNewArrival());
                objDModelHomeOffers.setIsExpiringSoon(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsExpiringSoon());
                objDModelHomeOffers.setIsClock(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsClock());
                objDModelHomeOffers.setCategory(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getCategory());
                objDModelHomeOffers.setTimeRemaining(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getTimeRemaining());
                objDModelHomeOffers.setTitle(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getTitle());
                objDModelHomeOffers.setSpecialityText(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getSpecialityText());
                objDModelHomeOffers.setAnnouncement(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAnnouncement());
                objDModelHomeOffers.setClaimedCount(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getClaimedCount());
                objDModelHomeOffers.setOfferImages(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getOfferImages());
                objDModelHomeOffers.setNewOfferImages(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getNewOfferImages());
                objDModelHomeOffers.setHospitalName(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getHospitalName());
                objDModelHomeOffers.setDoctor_name(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getDoctor_name());
                objDModelHomeOffers.setClinicLocation(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getClinicLocation());
                objDModelHomeOffers.setAvailability(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getAvailability());
                objDModelHomeOffers.setCheck_product(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getCheck_product());
                objDModelHomeOffers.setBold_title(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getBold_title());
                objDModelHomeOffers.setLight_title(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getLight_title());
                objDModelHomeOffers.setSpecialists_group(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getSpecialists_group());
                objDModelHomeOffers.setOffer_type(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getOffer_type());
                objDModelHomeOffers.setPoints_reward(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getPoints_reward());
                // The page count comes from the collection reply and is updated only when rows
                // exist.
                mTotalPages = OfferCollections_WebHit_Get_offer_collections.responseModel.getTotalPages();

                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    objDModelHomeOffers.setIsLikeByMe(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsLikeByMe());
                } else {
                    objDModelHomeOffers.setIsLikeByMe(false);
                }
                offersList.add(objDModelHomeOffers);

                if (strCollectionName == null || strCollectionName.length() <= 0) {
                    try {
                        strCollectionName = OfferCollections_WebHit_Get_offer_collections.responseModel.getCollectionName();
                        badgeUpdateListener.setHeaderTitle(strCollectionName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onIdentifyScreenEvents("Offer collection screen", strCollectionName, "");
            }
        } else if (currentPage == 1) {

            // An empty first page hides the grid and picks one of the two messages by whether a
            // calendar date is set.
            gridView.setVisibility(View.GONE);
            if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                txvNoOffersText.setVisibility(View.VISIBLE);
                txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
            } else {
                txvNoOffersText.setVisibility(View.VISIBLE);
                txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
            }
        }
    }

    /**
     * Appends a doctor-id reply's offers, but only for clinic and chat screens; the grid is
     * notified in every case.
     */
    public void updateOffersByDocIdData() {
        // For other screen types this method adds nothing and only redraws.
        if (isClinicLocation || isChat) {
            if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData() != null) {
                //populate data on UI
                gridView.setVisibility(View.VISIBLE);
                txvNoOffersText.setVisibility(View.GONE);
                for (int i = 0; i < HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().size(); i++) {
                    DModelHomeOffers objDModelHomeOffers = new DModelHomeOffers();
                    objDModelHomeOffers.setId(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getId());
                    objDModelHomeOffers.setImage(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getImage());
                    objDModelHomeOffers.setUrl(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getUrl());
                    objDModelHomeOffers.setLikeCount(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getLikeCount());
                    objDModelHomeOffers.setPhone(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getPhone());
                    objDModelHomeOffers.setLatitude(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getLatitude());
                    objDModelHomeOffers.setLongitude(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getLongitude());
                    objDModelHomeOffers.setMapTitle(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getMapTitle());
                    if (!HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getAvgRating().equalsIgnoreCase("not rated")) {
                        objDModelHomeOffers.setAvgRating(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getAvgRating());
                    } else {
                        objDModelHomeOffers.setAvgRating("0");
                    }


                    objDModelHomeOffers.setOldPrice(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getOldPrice());
                    objDModelHomeOffers.setNewPrice(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getNewPrice());
                    objDModelHomeOffers.setValidTill(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getValidTill());
                    objDModelHomeOffers.setPromoCode(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getPromoCode());
                    objDModelHomeOffers.setIsVip(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsVip());
                    objDModelHomeOffers.setIsCashBack(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsCashBack());
                    objDModelHomeOffers.setQOfLife(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getQOfLife());
                    objDModelHomeOffers.setQOfLife(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getQOfLife());
                    objDModelHomeOffers.setIsBestSeller(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsBestSeller());
                    objDModelHomeOffers.setIs_refundable(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIs_refundable());
                    objDModelHomeOffers.setIs_star_clinic(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIs_star_clinic());
                    objDModelHomeOffers.setIsNewArrival(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsNewArrival());
                    objDModelHomeOffers.setIsExpiringSoon(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsExpiringSoon());
                    objDModelHomeOffers.setIsClock(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsClock());
                    objDModelHomeOffers.setCategory(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getCategory());
                    objDModelHomeOffers.setTimeRemaining(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getTimeRemaining());
                    objDModelHomeOffers.setTitle(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getTitle());
                    objDModelHomeOffers.setSpecialityText(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getSpecialityText());
                    objDModelHomeOffers.setAnnouncement(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getAnnouncement());
                    objDModelHomeOffers.setClaimedCount(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getClaimedCount());
                    objDModelHomeOffers.setOfferImages(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getOfferImages());
                    objDModelHomeOffers.setNewOfferImages(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getNewOfferImages());
                    objDModelHomeOffers.setDoctor_name(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getDoctor_name());
                    objDModelHomeOffers.setHospitalName(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getHospitalName());
                    objDModelHomeOffers.setAvailability(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getAvailability());
                    objDModelHomeOffers.setClinicLocation(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getClinicLocation());
                    objDModelHomeOffers.setCheck_product(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getCheck_product());
                    objDModelHomeOffers.setBold_title(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getBold_title());
                    objDModelHomeOffers.setLight_title(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getLight_title());
                    objDModelHomeOffers.setIs_offer_accept_installment(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).isIs_offer_accept_installment());
                    objDModelHomeOffers.setSpecialists_group(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getSpecialists_group());
                    objDModelHomeOffers.setOffer_type(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getOffer_type());
                    // The page count comes from the doctor-id reply; the scroll listener compares
                    // it with currentPage.
                    mTotalPages = HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getTotalPages();

                    if (AppConfig.getInstance().mUser.isLoggedIn) {
                        objDModelHomeOffers.setIsLikeByMe(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsLikeByMe());
                    } else {
                        objDModelHomeOffers.setIsLikeByMe(false);
                    }
                    // The header takes the first offer's doctor name, set again on each row, so it
                    // replaces the name from the arguments whenever the reply has one.
                    if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name() != null && HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name().length() > 0) {
                        AppConfig.getInstance().homeOfferTitle = HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name();
                        badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);
                    }
                    offersList.add(objDModelHomeOffers);

                }


            } else if (currentPage == 1) {
                // An empty first page hides the grid and shows the message matching the date
                // state.
                gridView.setVisibility(View.GONE);
                if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                    txvNoOffersText.setVisibility(View.VISIBLE);
                    txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
                } else {
                    txvNoOffersText.setVisibility(View.VISIBLE);
                    txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
                }
            }
        }
        // One notify covers the appended rows or the changed visibility.
        if (homeOffersGridAdapter != null) homeOffersGridAdapter.notifyDataSetChanged();
    }

    
    //open the nearest clinic offers screen on top of this one
    public void navtoHomeOffersNearestClinicFragment(String strTitle, String doc_id) {
        // Opens a clinic's offers on top of this screen, passing the title, clinic id and the ids
        // of the services chosen in the filter. Add plus hide keeps this list alive for the
        // return.
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("nearest_clinic_title", strTitle);
            bundle.putString("key_doc_id", doc_id);
            // getServicesIds reads the latest listing reply and AppConfig.service at tap time, so
            // an empty filter sends an empty string.
            bundle.putString("servicesIds", getServicesIds());
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new HomeOffersNearestClinicFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.act_main_content_frg, fragment, "HomeOffersNearestClinicFragment");
            fragmentTransaction.addToBackStack("HomeOffersNearestClinicFragment");
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }
}
