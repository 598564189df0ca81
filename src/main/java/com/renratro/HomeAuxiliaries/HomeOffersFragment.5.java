package com.renratro.HomeAuxiliaries;
import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;

import java.util.ArrayList;

/**
 * Screen that lists offers for one route (doctor, collection, laser or category), with filter and
 * tag panels above the grid; it is its own click and item-click listener.
 */
public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    private ArrayList<RModel_Home_Offer.Banner> listBannerOffers = new ArrayList<>();
    /**
     * The adapters built in checkCategories wrap this same list, so its contents are what the grid
     * shows.
     */
    public ArrayList offersList = new ArrayList();
    private ArrayList<DModelNearestClinic> listNearestClinic = new ArrayList<>();
    private ArrayList<DModelSubCategories> lstPriceAndCollectionFilters = new ArrayList<>();
    private ArrayList<DModelSubCategories> lstNumSession = new ArrayList<>();
    /**
     * Labels for the session-count choices. Being final, this must be assigned in every
     * constructor.
     */
    private final String[] aNumSession;
    /**
     * Labels for the body-area-count choices, used in place of aNumSession for the "ليزر مناطق"
     * route.
     */
    private final String[] numBodyParts;

    public String numberLabel;
    private String priceCollection;

    private boolean isTagLayoutVisible;
    private boolean isFilterLayoutVisible;
    private boolean isClinicLocation;
    private boolean isChat;
    public int currentPage;
    private boolean isGrid;
    private boolean callMainPermission;
    public SessionsExpandedAdapter sessionsAdapter;
    public ExpandedViewAdapter expandedViewAdapter;
    private String strDocId;
    private String strCollectionId;
    private String strCollectionName, strDocName;
    public GridView gridView;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    public LinearLayout filterTabLayout, tagsTabLayout;
    private LinearLayout rlFilter;
    private RelativeLayout rlTags, bannerLayout;
    private View viewFilter, viewTags;
    public IBadgeUpdateListener badgeUpdateListener;

    private RelativeLayout rlNearestClinic;
    private LinearLayout rlSubCategoryLabels;
    private TextView txvFilter, txvTags, txvNoOffersText;
    private ImageView imvFilters, imvTags;
    private OfferCollectionFilterAdapter nPriceCollectionsAdapter;

    /**
     * priceCollection must be non-null before this runs. Any value other than "price" or
     * "collections" leaves the list and adapter untouched.
     */
    private void updateTagsCell(int position) {

        if (priceCollection.equals("price")) {
            // Cleared first so that rebuilding for the new position does not append to the
            // previous entries.
            lstPriceAndCollectionFilters.clear();
            checkOfferPrice(position);
            nPriceCollectionsAdapter.notifyDataSetChanged();
        } else if (priceCollection.equals("collections")) {
            lstPriceAndCollectionFilters.clear();
            checkCollectionOffers(position);
            nPriceCollectionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the screen to its default state with neither panel open, and clears both panel flags
     * so viewUpdateCases takes this path next time.
     */
    private void updateViewInit() {

        setSubCategoriesRecyclerviewVisibility(true);
        filterMainLayout(true);
        badgeUpdateListener.switchToolbarState(2);
        badgeUpdateListener.setGridButton(0);

        isTagLayoutVisible = false;
        isFilterLayoutVisible = false;

        // The banner and nearest-clinic row are shown only when there are offers and their own
        // lists are non-empty. With no offers, the banner is left as it was.
        if (offersList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            if (listNearestClinic.size() > 0)
                rlNearestClinic.setVisibility(View.VISIBLE);
            if (listBannerOffers.size() > 0)
                bannerLayout.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
            // The message depends on whether a calendar date is set, so an empty result under a
            // chosen date reads differently from an empty category.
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

        // Set on every reset, whether or not any offers came back.
        AppConfig.getInstance().isGetResponse = true;

        // getActivity() is null while the fragment is detached. In that case only the colours and
        // icons are skipped; the visibility changes above still apply.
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
     * Marks the filter tab as selected and the tag tab as unselected, then applies the same
     * offers/empty-state rules as updateViewInit. It closes both panels but leaves the panel flags
     * unchanged.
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
        if (listBannerOffers.size() > 0)
            bannerLayout.setVisibility(View.VISIBLE);

        rlFilter.setVisibility(View.GONE);
        rlTags.setVisibility(View.GONE);
    }

    /**
     * Mirror of updateViewOnFilters with the tag tab selected. It does not touch the banner; the
     * caller hides it.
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

    private void viewUpdateCases() {
        // Filters take precedence: if both flags are true, the tag view is never applied.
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
     * Exactly 2 columns means grid mode; any other count switches the adapter to list mode. The
     * column count is also stored globally in AppConfig.
     */
    public void changeGridView(int numColumns) {

        AppConfig.getInstance().gridColumn = numColumns;
        // A static flag, so it affects every HomeOffersGridAdapter instance, not only this
        // fragment's.
        HomeOffersGridAdapter.isNotGridView = numColumns != 2 ? true : false;

        isGrid = numColumns == 2 ? true : false;
        homeOffersGridAdapter.changeGrid(isGrid);
        gridView.setNumColumns(numColumns);
        if (homeOffersGridAdapter != null) {
            homeOffersGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the request and header title from the navigation flags and mShowAllCategoryType,
     * then builds the grid adapter around offersList.
     */
    public void checkCategories() {
        // The AppConfig flags are one-shot: each is cleared once read, and the first true one wins
        // in the order clinic location, chat, offer collection. isClinicLocation and isChat keep
        // the route on this fragment for later calls.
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

        // For the doctor route, a missing arguments bundle means no request is made and no adapter
        // is created.
        if (isClinicLocation || isChat) {
            rlSubCategoryLabels.setVisibility(View.GONE);//hide sub category labels
            Bundle bundle = getArguments();
            if (bundle != null) {
                strDocId = bundle.getString("key_doc_id");//get doc Id
                strDocName = bundle.getString("key_doc_name", "");
                badgeUpdateListener.setHeaderTitle(strDocName);
                AppConfig.getInstance().homeOfferTitle = strDocName;
                AppConfig.getInstance().showProgressDialog(requireActivity());//show dialog
                requestOffersByDocId(currentPage, strDocId);//make service call via doc id
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "latestoffers", isGrid, this);
            }
        } else {
            // mShowAllCategoryType must be non-null. Some branches match it exactly and others
            // ignore case.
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

            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("ليزر مناطق")) {
                AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);

                AppConfig.getInstance().showProgressDialog(requireActivity());
                requestLaserPartsOffers(currentPage);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);
            } else {
                // Resets the shared static page counter before a generic category request.
                // currentPage is still passed unchanged.
                Offer_WebHit_Get_getOffersListing.pageNo = 0;
                AppConfig.getInstance().homeOfferTitle = AppConfig.getInstance().mShowAllCategoryType;
                // This category is shown under a different title, and homeOfferTitle is
                // overwritten to match. That makes the assignment just above redundant on both
                // paths.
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
     * Prepares the filter data for the current route. It reads the same one-shot flags as
     * checkCategories, so whichever of the two runs first clears them; the other then relies on
     * isClinicLocation and isChat.
     */
    public void checkFiltersViews() {

        // Price filters with position 6 are built for every route except the secCategory,
        // offer-collection and doctor-map types.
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

        if (isClinicLocation || isChat) {
            rlSubCategoryLabels.setVisibility(View.GONE);
            Bundle bundle = getArguments();
            if (bundle != null) {
                strDocId = bundle.getString("key_doc_id");
                strDocName = bundle.getString("key_doc_name", "");
                badgeUpdateListener.setHeaderTitle(strDocName);
                AppConfig.getInstance().homeOfferTitle = strDocName;

                checkOfferPrice(3);
            }
        } else {
            if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_physical))) {
                rlSubCategoryLabels.setVisibility(View.GONE);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_physical))) {
                rlSubCategoryLabels.setVisibility(View.GONE);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.secCategory))) {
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
                numberLabel = "عدد الجلسات";
                // Filled only once, so repeated calls do not duplicate choices. Ids are 1-based:
                // with three labels the ids are 1, 2 and 3.
                if (lstNumSession.size() == 0) {
                    for (int i = 0; i < aNumSession.length; i++) {
                        lstNumSession.add(new DModelSubCategories(i + 1, aNumSession[i], false));
                    }
                }
            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("ليزر مناطق")) {
                // numberLabel is set only on the two laser routes; other routes keep whatever
                // value it already had.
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


        // Both adapters must already exist. They are notified after their data is prepared so the
        // lists redraw with it.
        expandedViewAdapter.notifyDataSetChanged();
        sessionsAdapter.notifyDataSetChanged();


    }

    /**
     * If location services are off, a dialog is shown instead; callMainPermission selects which
     * one. If services are on but permission is missing, both coarse and fine location are
     * requested.
     */
    public void checkLocationPermission() {
        if (AppConfig.isLocationEnabled(getActivity())) {
            if (!AppConfig.getInstance().checkPermission(getActivity())) {
                // Android delivers the result to onRequestPermissionsResult with request code 102,
                // so the handler must check that code.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 102);
            } else
                gprsLocator();
        } else {
            if (callMainPermission)
                showLocationDialog1();
            else
                showLocationDialog();
        }
    }

    /**
     * Never requests permission itself. Without it, only the tag list's selected position is
     * refreshed.
     */
    public void checkPermission() {
        if (checkPermissionGranted()) {
            gprsLocator();
        } else {
            refreshTagsListSelectedPosition();
        }
    }
}
