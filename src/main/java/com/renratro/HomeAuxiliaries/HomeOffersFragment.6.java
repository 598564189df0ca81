package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.HomeAuxiliaries.WebServices.SpecialistGroupModelClass;
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;
import com.renratro.Utils.ShowCalenderDialog;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.loyalty.PointsFragment;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;
import com.webengage.sdk.android.WebEngage;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers screen for one category, with subcategory, filter and tag panels. Most filter state lives
 * in the AppConfig singleton, so it outlasts this fragment unless it is cleared explicitly, as
 * onDestroy and the clear button do.
 */
public class HomeOffersFragment
        extends Fragment
        implements View.OnClickListener, OnItemClickListener {
    public GridView gridView;
    public int currentPage;
    public ArrayList offersList;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    public IBadgeUpdateListener badgeUpdateListener;
    public ExpandedViewAdapter expandedViewAdapter;
    public SubCategoriesExpandableAdapter subCategoriesAdapter;
    public SessionsExpandedAdapter sessionsAdapter;
    public ArrayList filterItems;
    public ArrayList expandableItems;
    public ArrayList machineItems;
    public ArrayList selectedSubCategoryItems;
    private RecyclerView rvSubCategories;
    private boolean callMainPermission;
    private TextView txvNearestToYou;
    private ArrayList<DModelSubCategories> lstSubCategories, lstNumSession;
    private ArrayList<DModel_ServiceMachine> listServices, listFiltered, listMachine, listNewFiltered;
    private ArrayList<CalendarDay> listNearestOffersCalender;
    private ShowCalenderDialog showCalenderDialog;
    private EditText edtMinPrice, edtMaxPrice;
    private boolean isFilterLayoutVisible = false, isTagLayoutVisible = false;
    private RelativeLayout bannerLayout;
    private ArrayList<RModelOffer.SubCategory> categoriesSubcategoriesArraylist;
    private boolean isProgressShowing;
    private TextView txvNearestOfrSelectedDate;
    private LinearLayout llFilterMainLayout;

    public void eventTrackingHomeScreen(String screenName,
                                        String offerId,
                                        String eventType,
                                        String eventValue,
                                        String doctorId,
                                        String collectionId,
                                        String sectionId) {
        // The detail string joins fields with no separator. For example, offer 5 and doctor 7 give
        // "offer_id: 5doctor_id: 7collection_id: ...".
        AppConfig.getInstance().requestScreenEvents(getActivity(),
                screenName,
                "offer_id: " + offerId +
                        "doctor_id: " + doctorId +
                        "collection_id: " + collectionId +
                        "section_id:" + sectionId,
                eventType,
                eventValue);
        // Analytics exceptions are caught and printed, so a tracking failure does not propagate to
        // the caller.
        try {
            // Send track name to GA.
            AppConfig.getInstance().mTracker.setScreenName(screenName);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), screenName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void filterMainLayout(Boolean visible) {
        if (visible) llFilterMainLayout.setVisibility(View.VISIBLE);
        else llFilterMainLayout.setVisibility(View.GONE);
    }

    public void initializeSubCategoriesRecyclerView() {
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(WebEngage.getApplicationContext());
        subCategoriesAdapter = new SubCategoriesExpandableAdapter(getActivity(), prepareDataForSubCategories(), this);
        rvSubCategories.setLayoutManager(linearLayoutManager);
        rvSubCategories.setAdapter(subCategoriesAdapter);
    }

    /**
     * Joins machine names with ", ", e.g. ["A", "B"] gives "A, B". An empty list gives "".
     */
    public String machineCommaSeparated(List<DModel_ServiceMachine> machines) {
        List<String> list = new ArrayList<>();
        for (DModel_ServiceMachine machine : machines) {
            list.add(machine.machine);
        }
        return TextUtils.join(", ", list);
    }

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
        if (machineBuilder.length() > 0) {
            // Drops the trailing comma that follows each checked name, e.g. "A,B," becomes "A,B".
            // With nothing checked, the builder is empty and machine is set to "".
            machineBuilder.setLength(machineBuilder.length() - 1);
            AppConfig.getInstance().machine = machineBuilder.toString();
        } else AppConfig.getInstance().machine = "";
        // The label is taken before the reset on the next line. With select-all on, it shows the
        // localized select-all text while AppConfig.machine becomes "". With select-all off, it
        // shows the joined names.
        String values = AppConfig.getInstance().selectAllMachines ?
                getContext().getResources().getString(R.string.dlg_select_all) :
                AppConfig.getInstance().machine;
        if (AppConfig.getInstance().selectAllMachines) AppConfig.getInstance().machine = "";
        setSelectedServiced("machine", values);
    }

    public void navToOfferDetailFragment() {
        Fragment fragment = new OfferDetailNewFragment();
        // Added on top with this fragment hidden rather than replaced. This fragment's view and
        // state stay in place and are shown again on back.
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, fragment, "OfferDetailFragment");
        fragmentTransaction.addToBackStack("OfferDetailFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    public void navToSpecialistDetailScreen(Object object) {
        // The null check comes first, so requireActivity below does not throw when the fragment is
        // detached.
        if (getActivity() != null) {
            FragmentTransaction specialistDeatailTransition = requireActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new SpecialistDetailFragment();
            SpecialistModelClass specialistModelClass = (SpecialistModelClass) object;
            Bundle bundle = new Bundle();
            bundle.putString("specialist_id", String.valueOf(specialistModelClass.getId()));
            fragment.setArguments(bundle);
            // Unlike offer detail, this replaces the content frame. The back stack entry restores
            // this fragment.
            specialistDeatailTransition.replace(R.id.act_main_content_frg, fragment, "SpecialistDetailFragment");
            specialistDeatailTransition.addToBackStack("SpecialistDetailFragment");
            specialistDeatailTransition.commit();
        }
    }

    public void navigateToPointsFragment() {
        // Opens only for a logged-in user. Otherwise the click does nothing.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            PointsFragment frgPoints = new PointsFragment();
            fragmentTransaction.replace(R.id.act_main_content_frg, frgPoints, "PointsFragment");
            fragmentTransaction.addToBackStack("PointsFragment");
            fragmentTransaction.commit();
        }
    }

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
            // Replace plus hide on the same transaction, with a back stack entry for return.
            specialistListingTransistion.hide(this);
            specialistListingTransistion.commit();
        }
    }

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

    public void navtoNearestClinicListingFragment() {
        // Resets the entry flags and copies the current category, title and an empty subcategory
        // into AppConfig before the search fragment is added.
        AppConfig.getInstance().isComingFromHome = false;
        AppConfig.getInstance().isComingFromSearch = false;
        AppConfig.getInstance().categoryClinics = AppConfig.getInstance().mShowAllCategoryType;
        AppConfig.getInstance().mNearestClnicTitle = txvNearestToYou.getText().toString();
        // Only for this one category literal is a different specific category name handed over.
        // Every other category passes mShowAllCategoryType through unchanged.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location permission is checked again when this request code returns.
        if (requestCode == 225) {
            checkLocationPermission();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    navtoLiveChatScreen();
                } else {
                    AppConfig.getInstance().isCommingFromChat = false;
                    badgeUpdateListener.navtoLogin();
                }
                break;
            case R.id.frg_home_ll_nearest_clinic_heading:
                WebEngageHelperUtility.Companion.getInstance().clinicListViewed();
                AdjustHelperUtility.Companion.getInstance().viewListing();
                navtoNearestClinicListingFragment();
                break;
            case R.id.frg_home_tags_tap_ll:
                setSubCategoriesRecyclerviewVisibility(Boolean.FALSE);
                isTagLayoutVisible = true;
                isFilterLayoutVisible = false;
                bannerLayout.setVisibility(View.GONE);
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
            case R.id.frg_home_offrs_tags_btn_cnfrm:
                // The date-filter event is sent only when a non-blank date is stored.
                if (AppConfig.getInstance().calenderSelectedDate.trim().length() > 0) {
                    onIdentifyScreenEvents("Offer List Screen",
                            AppConfig.getInstance().mCategoryName + "selected date filter: "
                                    + AppConfig.getInstance().calenderSelectedDate, "");
                }
                WebEngageHelperUtility.Companion.getInstance().categorySortBy(AppConfig.getInstance().sort_category);
                requestCurrentAPiCall();
                break;
            // The three builders write machine, service and session values into AppConfig. Prices
            // are copied next, and only after that is the request sent, so requestCurrentAPiCall
            // reads the updated fields.
            case R.id.frg_offer_filter_btn:
                sessionsButtonFunctionality();
                machinesButtonFunctionality();
                servicesButtonFunctionality();
                AppConfig.getInstance().filterMinPrice = edtMinPrice.getText().toString();
                AppConfig.getInstance().filterMaxPrice = edtMaxPrice.getText().toString();
                WebEngageHelperUtility.trackCategoryFilters("offer_list_screen");
                requestCurrentAPiCall();
                break;
            case R.id.frg_offers_filter_clear_btn:
                AppConfig.getInstance().calenderSelectedDate = "";
                txvNearestOfrSelectedDate.setText("");
                // The three adapters have their check states reset only when lstSubCategories has
                // entries.
                if (lstSubCategories != null && lstSubCategories.size() > 0) {
                    for (int i = 0; i < lstSubCategories.size(); i++) {
                        lstSubCategories.get(i).setSelected(false);
                    }
                    AppConfig.getInstance().subCategory = "";
                    subCategoriesAdapter.setAllChildrenChecked(1, false);
                    expandedViewAdapter.setAllChildrenChecked(1, false);
                    sessionsAdapter.setAllChildrenChecked(1, false);
                }
                if (listFiltered != null && listFiltered.size() > 0) {
                    for (int i = 0; i < listFiltered.size(); i++) {
                        listFiltered.get(i).setSeviceSelected(false);
                    }
                    AppConfig.getInstance().service = "";
                    // The select-all flag is kept on the first element, so it is cleared through
                    // index 0. The size check above keeps that index in range.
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
                // The price inputs and tag cell are reset before the AppConfig sort and filter
                // fields are cleared and the calendar is reloaded.
                updateTagsCell(6);
                AppConfig.getInstance().sortedBy = "";
                AppConfig.getInstance().sortedDirection = "";
                AppConfig.getInstance().sort_category = "";
                AppConfig.getInstance().filterMinPrice = "";
                AppConfig.getInstance().filterMaxPrice = "";
                AppConfig.getInstance().nearestClinicTags = "";
                AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                AppConfig.getInstance().isSubCategorySelectable = false;
                // The progress dialog is shown and isProgressShowing is set true before the
                // calendar reload. The initial load in onCreateView sets the flag false instead.
                AppConfig.getInstance().showProgressDialog(requireActivity());
                isProgressShowing = true;
                getNearestOffersCalender(AppConfig.getInstance().mShowAllCategoryType,
                        AppConfig.getInstance().subCategory, "");
                break;
            case R.id.ll_appointment_date:
                // The calendar dialog opens only when there are available dates. Otherwise a toast
                // is shown.
                if (listNearestOffersCalender != null && listNearestOffersCalender.size() > 0) {
                    showCalenderDialog();
                } else {
                    CustomToast.showToastMessage(getContext(), "عذرا .. لا يوجد موعد متوفر للفئة الفرعية التي تم اختيارها مسبقا", 0, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_offers, container, false);
        // The host activity must implement IBadgeUpdateListener. Otherwise this cast throws
        // ClassCastException.
        badgeUpdateListener = (IBadgeUpdateListener) getActivity();
        filterItems = new ArrayList();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        expandableItems = new ArrayList();
        machineItems = new ArrayList();
        selectedSubCategoryItems = new ArrayList();
        categoriesSubcategoriesArraylist = new ArrayList<>();
        bindViews(view);
        init();
        initOnScrollListener();
        initLayoutManagers();
        initSetOnItemClickListner();
        initSetTagsAdapter();
        // In the matched city, categories other than the compared literal go through the location
        // permission flow first. That literal category, and every other city, go straight to
        // checkCategories. callMainPermission is set only on the permission path.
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
        initializeFilterRecyclerView();
        initializeSessionRecyclerView();
        initializeSubCategoriesRecyclerView();
        setSubCategoriesAdapter();
        gridView.setAdapter(homeOffersGridAdapter);
        isProgressShowing = false;
        // The first load uses categoryId and subCategoryId with isProgressShowing false. The clear
        // button instead passes mShowAllCategoryType and subCategory, and it shows the dialog
        // first.
        getNearestOffersCalender(String.valueOf(AppConfig.getInstance().categoryId),
                AppConfig.getInstance().subCategoryId, "");
        onIdentifyScreenEvents("Offer List Screen", AppConfig.getInstance().mCategoryName, "");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These ids are held in the process-wide AppConfig. Clearing them here keeps a later
        // instance from starting with this screen's selection.
        AppConfig.getInstance().categoryId = "";
        AppConfig.getInstance().subCategoryId = "";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after one of the hide transactions above. It
        // restores the toolbar and badge state, and any exception is printed rather than thrown.
        if (!hidden) {
            try {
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

    @Override
    public void onItemClick(int position, Object object) {
        // Dispatches on the payload type. A specialist opens its detail screen. Any other non-null
        // object is taken as a new subcategory id, which resets all filters and reloads. A null
        // object falls back to a plain click by position.
        if (object instanceof SpecialistModelClass) {
            navToSpecialistDetailScreen(object);
        } else if (object != null) {
            selectedSubCategoryItems.clear();
            lstSubCategories.clear();
            listServices.clear();
            listMachine.clear();
            listFiltered.clear();
            listNewFiltered.clear();
            updateViewOnFilters();
            // Paging restarts at page 1 and the old offers are cleared before the request, so
            // results from the previous subcategory are not mixed with the new ones.
            currentPage = 1;
            offersList.clear();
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
            // isSubCategorySelectable is cleared only when no subcategory name is stored.
            // Otherwise it keeps its current value.
            if (AppConfig.getInstance().subCategory.equals("")) {
                AppConfig.getInstance().isSubCategorySelectable = false;
            }
            // The default sort follows the same city and category split as onCreateView.
            // nearest_to_me is used only for the matched city when the category literal does not
            // match. Every other case uses best_selling.
            if (AppConfig.getInstance().cityName.equals("الرياض")) {
                if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("سبا")) {
                    AppConfig.getInstance().sortedBy = "best_selling";
                } else {
                    AppConfig.getInstance().sortedBy = "nearest_to_me";
                }
            } else {
                AppConfig.getInstance().sortedBy = "best_selling";
            }
            requestOfferWithCategory(currentPage);
            isTagLayoutVisible = false;
            isFilterLayoutVisible = false;
            setViewPagerButtonToDefault();

        } else {
            onAdapterItemClick(position);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On grant, location lookup starts. A denial, or an empty result array from a cancelled
        // request, shows the permission dialog. Other request codes go to the superclass.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gprsLocator();
            } else {
                showPermissionDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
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
        // The grid button is shown above and then hidden again while the filter or tag panel is
        // open, so this check must come after the listener block.
        if (AppConfig.getInstance().isFilterAndTagsVisible) {
            badgeUpdateListener.setGridButton(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Any progress dialog, such as the one from the clear button, is hidden whenever the
        // fragment stops.
        AppConfig.getInstance().hideProgressDialog();
        super.onStop();
    }

}
