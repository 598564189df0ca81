package com.renratro.HomeAuxiliaries;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;
import com.renratro.Utils.RecyclerItemClickListener;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer list screen with a paged grid of offers, a filters tab, a tags tab and a nearest-clinics
 * list; it reads and writes its filter and sort state through the shared AppConfig instance.
 */
public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    public GridView gridView;
    public int currentPage;
    /**
     * Set to true just before each next-page request; while it stays true, the scroll listener
     * requests no further page.
     */
    public boolean hasReachedEnd;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    public ArrayList offersList;
    public SessionsExpandedAdapter sessionsAdapter;
    public SubCategoriesExpandableAdapter subCategoriesAdapter;
    public IBadgeUpdateListener badgeUpdateListener;
    public LinearLayout filterTabLayout;
    public LinearLayout tagsTabLayout;
    public ExpandedViewAdapter expandedViewAdapter;
    public ArrayList expandableItems;
    private TextView txvNoOffersText;
    private RelativeLayout rlNearestClinic;
    private RecyclerView rvNearestClinic, rvTags, rvFilters, rvSessions;
    private ImageView imvTags, imvFilters;
    private View viewFilter, viewTags;
    private TextView txvTags, txvFilter;
    private ArrayList<DModelSubCategories> lstSubCategories;
    private boolean callMainPermission;
    private boolean isProgressShowing;
    private ArrayList<DModelSubCategories> lstPriceAndCollectionFilters;
    private ArrayList<DModelNearestClinic> listNearestClinic;
    private OfferCollectionFilterAdapter nPriceCollectionsAdapter;
    private String priceCollection;
    private ArrayList<DModel_ServiceMachine> listServices;
    private ArrayList<DModel_ServiceMachine> listFiltered;
    private ArrayList<DModel_ServiceMachine> listNewFiltered;
    private LinearLayout rlFilter;
    private RelativeLayout rlTags;
    private TextView txvNearestOfrSelectedDate;
    private ArrayList<CalendarDay> listNearestOffersCalender;
    private int mTagPosition;
    private CustomAlertMessageBox customAlertMessageBox;
    private CustomDialogueConfirmationInterface customDialogueConfirmationInterface2;

    /**
     * This method will set the ScrollListener on GridView
     */
    private void initOnScrollListener() {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging runs only when the last adapter item is on screen and the scroll state
                // changes, not on every onScroll call.
                if (gridView.getLastVisiblePosition() == homeOffersGridAdapter.getCount() - 1) {
                    // Guards, in order: no page already pending, no API call in flight, and more
                    // pages left than currentPage.
                    if (!hasReachedEnd && !HomeOffersFragment.isApiAlreadyCalling(HomeOffersFragment.this)) {
                        if (currentPage < HomeOffersFragment.getTotalPages(HomeOffersFragment.this)) {
                            // The flag and the page counter change before the request goes out, so
                            // another scroll-state change at the bottom cannot ask for the same
                            // page again.
                            hasReachedEnd = true;
                            currentPage = currentPage + 1;
                            // Every branch shows the progress dialog and asks for currentPage;
                            // only the "offer_collection" type goes to requestOfferCollections
                            // with the collection id, and all others use requestOffersForCategory.
                            if (AppConfig.getInstance().mShowAllCategoryType.equals("latestoffers")) {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                HomeOffersFragment.requestOffersForCategory(HomeOffersFragment.this, currentPage);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_physical))) {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                HomeOffersFragment.requestOffersForCategory(HomeOffersFragment.this, currentPage);
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equals("ليزر و تجميل")) {
                                if (HomeOffersFragment.isMostSalesClicked(HomeOffersFragment.this)) {
                                    AppConfig.getInstance().showProgressDialog(requireActivity());
                                    HomeOffersFragment.requestOffersForCategory(HomeOffersFragment.this, currentPage);
                                } else {
                                    AppConfig.getInstance().showProgressDialog(requireActivity());
                                    HomeOffersFragment.requestOffersForCategory(HomeOffersFragment.this, currentPage);
                                }
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equals("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
                                if (HomeOffersFragment.isMostSalesClicked(HomeOffersFragment.this)) {
                                    AppConfig.getInstance().showProgressDialog(requireActivity());
                                    HomeOffersFragment.requestOffersForCategory(HomeOffersFragment.this, currentPage);
                                } else {
                                    AppConfig.getInstance().showProgressDialog(requireActivity());
                                    HomeOffersFragment.requestOffersForCategory(HomeOffersFragment.this, currentPage);
                                }
                            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                requestOfferCollections(currentPage, HomeOffersFragment.getStrCollectionId(HomeOffersFragment.this));
                            } else if (HomeOffersFragment.isClinicLocation(HomeOffersFragment.this) || HomeOffersFragment.isChat(HomeOffersFragment.this)) {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                HomeOffersFragment.requestOffersForCategory(HomeOffersFragment.this, currentPage);
                            } else {
                                AppConfig.getInstance().showProgressDialog(requireActivity());
                                HomeOffersFragment.requestOffersForCategory(HomeOffersFragment.this, currentPage);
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
        rvNearestClinic.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this::onNearestClinicClick));

        gridView.setOnItemClickListener(this::onOfferGridItemClick);

        customAlertMessageBox = new CustomAlertMessageBox();

        // Callbacks for the permission confirmation dialog: positive opens the permission screen,
        // negative clears shouldShowPermissionDialog before reporting the denial.
        customDialogueConfirmationInterface2 = new CustomDialogueConfirmationInterface() {
            @Override
            public void callConfirmationDialogPositive() {
                HomeOffersFragment.openPermissionScreen(HomeOffersFragment.this);
            }

            @Override
            public void callConfirmationDialogNegative() {
                AppConfig.getInstance().shouldShowPermissionDialog = false;
                HomeOffersFragment.onPermissionDenied(HomeOffersFragment.this);
            }
        };

    }

    /**
     * This method will set the Click Listener of the tags RecyclerView, which
     * decides which action should perform on tag Click based on its position
     */
    private void initSetTagsAdapter() {
        rvTags.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), this::onTagClick));
    }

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

    private void onNearestClinicClick(View v, int position) {
        // The clinic-details event is tracked before navigating, with an empty string as the last
        // argument.
        WebEngageHelperUtility.trackClinicDetailsViewed(listNearestClinic.get(position).getClinicName(),
                listNearestClinic.get(position).getNumOfOffers(),
                listNearestClinic.get(position).getClinicCategoryName(),
                listNearestClinic.get(position).getClinicId(),
                listNearestClinic.get(position).getClinicAddress(),
                "");

        // Clinics with a listing open the listing screen, and mNearestClnicId stays unchanged;
        // only the other path stores the clinic id before navigating.
        if (listNearestClinic.get(position).hasClinicListing) {
            navtoNearestClinicListingFragment();
        } else {
            AppConfig.getInstance().mNearestClnicId = listNearestClinic.get(position).getClinicId();
            navtoHomeOffersNearestClinicFragment(listNearestClinic.get(position).getClinicName(),
                    listNearestClinic.get(position).getClinicId());
        }
    }

    private void onOfferGridItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // offersList is a raw list, so each element is cast to DModelHomeOffers, and the grid
        // position must be the same index as in offersList.
        AppConfig.getInstance().mOfferDtlId = ((DModelHomeOffers) offersList.get(position)).getId();
        // appointmntComngFrm is set to 3 only on this grid path, not in onSubCategoryItemClick.
        AppConfig.getInstance().appointmntComngFrm = 3;

        badgeUpdateListener.navToOffersDetailFragment();
    }

    /**
     * Tags act as single-select toggles: tapping the selected tag deselects it, and tapping
     * another selects it and clears the rest. Sort settings are applied only when priceCollection
     * is "price".
     */
    private void onTagClick(View v, int position) {

        if (priceCollection.equals("price")) {
            for (int i = 0; i < lstPriceAndCollectionFilters.size(); i++) {
                if (i == position) {
                    lstPriceAndCollectionFilters.get(position).setSelected(!lstPriceAndCollectionFilters
                            .get(position).isSelected());
                } else {
                    lstPriceAndCollectionFilters.get(i).setSelected(false);
                }
            }

            // Deselecting any tag clears sortedBy, sortedDirection, sort_category and both tag
            // fields, whatever its position.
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
                // Position meanings are fixed: 0 nearest, 1 best selling, 2 price ascending, 3
                // price descending, 4 best rated, 5 nearest appointment. Selecting a position
                // above 5 changes no sort field.
                if (position == 0) {
                    // The sort key for position 0 depends on the city and category literals
                    // compared here; any other city always uses "nearest_clinics".
                    if (AppConfig.getInstance().cityName.equals("الرياض")) {
                        if (AppConfig.getInstance().mShowAllCategoryType.equals("سبا")) {
                            AppConfig.getInstance().sortedBy = ("nearest_clinics");
                        } else {
                            AppConfig.getInstance().sortedBy = ("nearest_to_me");
                        }
                    } else
                        AppConfig.getInstance().sortedBy = ("nearest_clinics");
                    AppConfig.getInstance().sortedDirection = ("asc");
                    AppConfig.getInstance().sort_category = (lstPriceAndCollectionFilters.get(position).getCatName());
                    // Only position 0 checks the location permission, and mTagPosition records
                    // which tag started that check. This branch leaves both tag fields as they
                    // were.
                    mTagPosition = position;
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
                    // Position 5 sorts by no key and filters through
                    // nearestAvailableAppointmentTags instead.
                    AppConfig.getInstance().sortedBy = ("");
                    AppConfig.getInstance().sortedDirection = ("asc");
                    AppConfig.getInstance().sort_category = (lstPriceAndCollectionFilters.get(position).getCatName());
                    AppConfig.getInstance().nearestClinicTags = "";
                    AppConfig.getInstance().nearestAvailableAppointmentTags = "nearest_offer_appointment";
                }
            }

        } else {
            for (int i = 0; i < lstPriceAndCollectionFilters.size(); i++) {
                if (i == position) {
                    lstPriceAndCollectionFilters.get(position).setSelected(!lstPriceAndCollectionFilters
                            .get(position).isSelected());
                } else {
                    lstPriceAndCollectionFilters.get(i).setSelected(false);
                }
            }
        }

        // The whole range is refreshed because selecting one tag can deselect any other.
        nPriceCollectionsAdapter.notifyItemRangeChanged(0, lstPriceAndCollectionFilters.size());
    }

    /**
     * Dismisses the dialog first, then turns to enabling location.
     */
    private void onLocationDialogEnableClick(Dialog dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }

        enableLocation();
    }

    private void onLocationDialogCancelClick(Dialog dialog, View view) {

        if (dialog != null) {
            refreshTagsListSelectedPosition();
        }

        dialog.dismiss();
    }

    private void onLocationDialog1EnableClick(Dialog dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }

        enableLocation();
    }

    /**
     * Cancelling drops the stored coordinates to empty strings and reruns the current request
     * without a location.
     */
    private void onLocationDialog1CancelClick(Dialog dialog, View view) {

        if (dialog != null) {

            dialog.dismiss();
            callMainPermission = false;
            AppConfig.getInstance().mUserLatitude = "";
            AppConfig.getInstance().mUserLongitude = "";
            requestCurrentAPiCall();
        }
    }

    /**
     * Opens offer details like the grid click, but leaves appointmntComngFrm as it is.
     */
    private void onSubCategoryItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        AppConfig.getInstance().mOfferDtlId = ((DModelHomeOffers) offersList.get(position)).getId();
        navToOfferDetailFragment();
    }

    /**
     * This method will redirect user to Permission screen
     */

    private void navToPermissionScreen() {

        try {
            if (getActivity() != null) {
                // navigate to settings
                AppConfig.getInstance().shouldShowPermissionDialog = true;
                // Opens this package's own app-details page in system settings;
                // FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * This method will redirect user to ChatFragment screen, or ask the user
     * to set a password first
     */
    private void navtoLiveChatScreen() {
        // Chat needs a password set; otherwise the set-password dialog is shown instead.
        if (AppConfig.getInstance().mUser.mUserSetPassword) {
            if (getActivity() != null) {
                FragmentTransaction fragmentTransaction =
                        requireActivity().getSupportFragmentManager().beginTransaction();
                ChatFragment chatFragment = new ChatFragment();
                fragmentTransaction.add(R.id.act_main_content_frg, chatFragment,
                        "ChatFragment");
                fragmentTransaction.addToBackStack("ChatFragment");
                // The chat fragment is added and this one hidden, not replaced, so this fragment
                // and its view survive and reappear on back.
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
        // position is bounds-checked against expandableItems and then used as an index into
        // lstSubCategories, so both lists must line up item for item.
        if (position >= 0 && position < expandableItems.size()) {
            ExpandableItemsModel expImodel = (ExpandableItemsModel) expandableItems.get(position);
            int isSize = expImodel.itemParent.childs.size();
            // Only parent items that have children react to a click.
            if (isSize != 0) {
                // Sub-category toggling runs only while isSubCategorySelectable is false.
                if (!AppConfig.getInstance().isSubCategorySelectable) {
                    for (int i = 0; i < lstSubCategories.size(); i++) {
                        if (i == position) {
                            String catName = lstSubCategories.get(position).catName;
                            lstSubCategories.get(position).setSelected(!lstSubCategories.get(position).isSelected());
                        } else {
                            lstSubCategories.get(i).setSelected(false);
                        }
                    }
                    // The "see all" literal item only logs a screen event; it does not reload the
                    // calendar, but the service filtering below still runs.
                    if (lstSubCategories.get(position).getCatName().equalsIgnoreCase("شاهد الكل")) {
                        onIdentifyScreenEvents("Offer List Screen", AppConfig.getInstance().mCategoryName, "شاهد الكل");
                    } else {
                        // Deselecting clears the sub-category, the calendar days and both tag
                        // fields, then reloads the calendar with no date. Selecting stores the
                        // sub-category and reloads with calenderSelectedDate.
                        if (!lstSubCategories.get(position).isSelected()) {
                            AppConfig.getInstance().subCategory = "";
                            listNearestOffersCalender.clear();
                            AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                            AppConfig.getInstance().nearestClinicTags = "";

                            AppConfig.getInstance().showProgressDialog(requireActivity());
                            // Records that this screen opened the progress dialog.
                            isProgressShowing = true;
                            getNearestOffersCalender(AppConfig.getInstance().mShowAllCategoryType,
                                    AppConfig.getInstance().subCategory, "");
                        } else {

                            AppConfig.getInstance().showProgressDialog(requireActivity());
                            isProgressShowing = true;
                            AppConfig.getInstance().subCategory = (lstSubCategories.get(position).getCatName());
                            getNearestOffersCalender(AppConfig.getInstance().mShowAllCategoryType,
                                    AppConfig.getInstance().subCategory, AppConfig.getInstance().calenderSelectedDate);
                        }
                    }
                    // Both result lists are rebuilt from scratch on every click.
                    listFiltered.clear();
                    listNewFiltered.clear();

                    if (listServices != null && listServices.size() > 0) {

                        // First pass keeps the services whose sub-category appears in
                        // lstSubCategories; the second keeps those equal to the selected one.
                        // Example: sub-categories [A, B], services [(A,s1),(C,s2),(B,s3)] give
                        // listNewFiltered [(A,s1),(B,s3)]; selecting B gives listFiltered [s3].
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


                            for (int i = 0; i < listNewFiltered.size(); i++) {
                                if (listNewFiltered.get(i).getOfferSubCategoryName() != null &&
                                        listNewFiltered.get(i).getOfferSubCategoryName().
                                                equals(AppConfig.getInstance().subCategory)) {


                                    // selectAllServices becomes false only when at least one
                                    // service matches.
                                    AppConfig.getInstance().selectAllServices = false;
                                    DModel_ServiceMachine models = new DModel_ServiceMachine();
                                    models.setService(listNewFiltered.get(i).getService());

                                    listFiltered.add(models);
                                }
                            }
                        } else {
                            // With no sub-category selected, listFiltered stays empty.
                            listFiltered.clear();
                        }
                    }
                    // The whole range is refreshed because selection can move from any item to
                    // another.
                    subCategoriesAdapter.notifyItemRangeChanged(0, lstSubCategories.size());
                    setSelectedServiced("service", "");
                    onIdentifyScreenEvents("Offer List Screen", AppConfig.getInstance().mCategoryName, AppConfig.getInstance().subCategory);
                }
            }
        }
    }

    /**
     * Filters tab: shows the filter panel and hides the grid, tags, empty-state text and nearest
     * clinics.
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
        gridView.setVisibility(View.GONE);
        txvNoOffersText.setVisibility(View.GONE);
        rlNearestClinic.setVisibility(View.GONE);

        filterMainLayout(false);

        // A null or empty selected date shows as blank text.
        if (AppConfig.getInstance().calenderSelectedDate != null && !AppConfig.getInstance().calenderSelectedDate.equals("")) {
            txvNearestOfrSelectedDate.setText(AppConfig.getInstance().calenderSelectedDate);
        } else {
            txvNearestOfrSelectedDate.setText("");
        }

    }

    /**
     * Tags tab: the mirror of onClickFilters, showing the tags panel instead.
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
        gridView.setVisibility(View.GONE);
        txvNoOffersText.setVisibility(View.GONE);
        rlNearestClinic.setVisibility(View.GONE);

        filterMainLayout(false);
    }

    private void onIdentifyScreenEvents(String strScreenName, String strCatName, String strSubCat) {
        // This request runs outside the try block, so its exceptions reach the caller; only the
        // tracker and Firebase calls below are caught.
        AppConfig.getInstance().requestScreenEvents(getActivity(), strScreenName, "", strCatName, strSubCat);
        // The screen name joins the three parts with " - ", e.g. "Offer List Screen - X - Y" for
        // category X and sub-category Y.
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

}
