package com.renratro.HomeAuxiliaries;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.HomeOffers_WebHit_Get_getOffersByDoctorID;
import com.renratro.HomeAuxiliaries.WebServices.NearestOfferCalender_WebHit_Get_getNearestOffersCalender;
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing;
import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    public boolean hasReachedEnd;
    public int currentPage;
    public int likedPosition;
    public GridView gridView;
    public ArrayList offersList;
    public CategoriesSubcategoriesAdapter categoriesAdapter;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    public ConstraintLayout machineCard;
    public ConstraintLayout serviceSettingsLayout;
    public ExpandedViewAdapter expandedViewAdapter;
    public SubCategoriesExpandableAdapter subCategoriesAdapter;
    public SessionsExpandedAdapter sessionsAdapter;
    private Date minimumDate;
    private int mTotalPages;
    private LinearLayout llFilterMainLayout;
    private boolean isProgressShowing;
    private ArrayList<DModel_ServiceMachine> listServices;
    private ArrayList<DModel_ServiceMachine> listMachine;
    private ArrayList<DModel_ServiceMachine> listFiltered;
    private ArrayList<DModel_ServiceMachine> listNewFiltered;
    private ArrayList<RModelOffer.SubCategory> categoriesSubcategoriesArraylist;
    private ArrayList<DModelSubCategories> lstSubCategories;
    private List<String> listChips;
    private boolean isApiAlreadyCalling;
    private LinearLayout rlSubCategoryLabels;
    private ArrayList<CalendarDay> listNearestOffersCalender;
    private TextView txvNearestOfrSelectedDate;

    /**
     * show nearest offers calender listing
     *
     * @param response response from wrapper
     * @param message  message of response
     */
    public void showNearestOffersCalenderResult(boolean response, String message) {
        // The dialog is hidden only if this fragment flagged it as shown, so one shown elsewhere
        // is left alone.
        if (isProgressShowing) {
            isProgressShowing = false;
            AppConfig.getInstance().hideProgressDialog();
        }
        if (response) {
            // Every path ends with listNearestOffersCalender repopulated or cleared, so the
            // calendar never keeps days from an earlier reply; the size check also guarantees
            // get(0) below exists.
            if (NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel != null &&
                    NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData() != null
                    && NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists() != null &&
                    NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().size() > 0) {
                // A non-empty slot list with offers_available false still fills the calendar
                // below, but the chosen date, its label and tag cell 6 are reset first and a toast
                // is shown.
                if (!NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().isOffers_available()) {
                    AppConfig.getInstance().calenderSelectedDate = "";
                    txvNearestOfrSelectedDate.setText("");
                    updateTagsCell(6);
                    if (getActivity() != null)
                        CustomToast.showToastMessage(getContext(), getActivity().getResources().getString(R.string.no_date_avble_sub_cate), 0, 0);
                }

                listNearestOffersCalender.clear();
                // minimumDate is taken from the first slot as returned; the list is not sorted
                // here.
                minimumDate = NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().get(0).getDate();
                for (int i = 0; i < NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().size(); i++) {
                    Date date = NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().get(i).getDate();
                    listNearestOffersCalender.add(CalendarDay.from(date));
                }
            } else {
                // The toast shows only when both a calendar date and a sub-category were already
                // chosen, so a plain empty reply stays silent.
                if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("") && !AppConfig.getInstance().subCategory.equalsIgnoreCase("")) {
                    CustomToast.showToastMessage(getContext(), "عذرا .. لا يوجد موعد متوفر للفئة الفرعية التي تم اختيارها مسبقا", 0, 0);
                }
                listNearestOffersCalender.clear();
                AppConfig.getInstance().calenderSelectedDate = "";
                AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                AppConfig.getInstance().nearestClinicTags = "";
                txvNearestOfrSelectedDate.setText("");
                updateTagsCell(6);
            }
        } else {
            // A failed request resets the same shared AppConfig date and tag fields as an empty
            // reply, so no stale selection survives either outcome.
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
        AppConfig.getInstance().hideProgressDialog();
        AppConfig.getInstance().isFilterAndTagsVisible = false;

        if (response) {
            if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel != null) {
                // The wrapper passes "reached" as the message once no more pages exist; on page 1
                // this means nothing came back, so only the empty-state views are refreshed.
                if (message.equals("reached")) {
                    hasReachedEnd = true;
                    if (currentPage == 1) {
                        viewUpdateCases();
                    }
                } else {
                    int totalSize = 0;
                    if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel == null && HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData() != null) {
                        totalSize = HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().size();
                    }
                    // Any non-"reached" success means more pages may follow, so paging stays open.
                    hasReachedEnd = false;
                    viewUpdateCases();
                    updateOffersByDocIdData();
                }
            }

        } else {
            CustomToast.showToastMessage(getContext(), message, 0, 0);
            AppConfig.getInstance().isGetResponse = true;
            // On failure mTotalPages is set to -1 and isGetResponse to true before the views are
            // refreshed.
            mTotalPages = -1;
            viewUpdateCases();
        }
        // Cleared on every outcome so the next page request is not blocked.
        isApiAlreadyCalling = false;
    }

    /**
     * display offers listing results
     *
     * @param response response from wrapper
     * @param message  message of response
     */
    public void showOffersResult(boolean response, String message) {
        AppConfig.getInstance().hideProgressDialog();
        setSubCategoriesRecyclerviewVisibility(true);
        llFilterMainLayout.setVisibility(View.VISIBLE);
        // Sub-categories are copied only into an empty list, so later pages never duplicate them;
        // the list is filled from the first reply that carries them.
        if (categoriesSubcategoriesArraylist.size() == 0) {
            if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories() != null) {
                categoriesSubcategoriesArraylist.addAll(Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories());
                categoriesAdapter.notifyDataSetChanged();
            }
        }

        AppConfig.getInstance().isFilterAndTagsVisible = false;
        if (response) {
            if (message.equals("reached")) {
                hasReachedEnd = true;
                // On the first page a "reached" reply leaves hasReachedEnd false; only later pages
                // close paging.
                if (currentPage == 1) {
                    hasReachedEnd = false;
                    viewUpdateCases();
                }
            } else {
                hasReachedEnd = false;
                viewUpdateCases();
                updateOffersData();
            }
            // Filter views are rechecked after any success, including "reached".
            checkFiltersViews();

        } else {
            CustomToast.showToastMessage(getContext(), message, 0, 0);
            AppConfig.getInstance().isGetResponse = true;
            mTotalPages = -1;
            viewUpdateCases();
        }
        // Reset on success and failure alike so further requests can run.
        isApiAlreadyCalling = false;
    }

    /**
     * show data for service machine settings
     */
    public void showServiceMachineSettingsResults() {
        // All four lists are new objects on each call, so earlier service and machine entries are
        // dropped even when the reply is null.
        listServices = new ArrayList<>();
        listMachine = new ArrayList<>();
        listFiltered = new ArrayList<>();
        listNewFiltered = new ArrayList<>();
        if (Offer_WebHit_Get_getOffersListing.responseModel != null) {
            // The service card is shown only when at least one setting exists; the machine card is
            // handled the same way below.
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

            // Session and machine data are prepared and the adapters notified only when a reply
            // model exists.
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
        if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories() != null
                && Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().size() > 0) {
            // Previous chips are discarded before the sub-category labels are rebuilt.
            if (listChips.size() > 0) {
                listChips.clear();
                listChips = new ArrayList<>();
            }
            // The label row is hidden for "offer_collection" and for the secCategory type,
            // compared ignoring case.
            if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
                rlSubCategoryLabels.setVisibility(View.GONE);
            } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase(getResources().getString(R.string.secCategory))) {
                rlSubCategoryLabels.setVisibility(View.GONE);
            } else {
                rlSubCategoryLabels.setVisibility(View.VISIBLE);
            }

            // Sub-category entries are built only once; later calls reuse them with their existing
            // selected flags.
            if (lstSubCategories.size() == 0) {
                for (int i = 0; i < Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().size(); i++) {

                    // A sub-category starts selected only when selection is allowed and its label
                    // equals AppConfig.subCategory exactly; a null label is never selected.
                    if (AppConfig.getInstance().isSubCategorySelectable) {
                        if (AppConfig.getInstance().subCategory.length() > 0 && Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel()!=null &&
                                Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel().equals(AppConfig.getInstance().subCategory)) {
                            // The id is the entry's index as text, so ids follow the reply's
                            // order.
                            lstSubCategories.add(new DModelSubCategories("" + i, Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel(), true));
                        } else {
                            lstSubCategories.add(new DModelSubCategories("" + i, Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel(), false));
                        }
                    } else {
                        lstSubCategories.add(new DModelSubCategories("" + i, Offer_WebHit_Get_getOffersListing.responseModel.getSub_categories().get(i).getLabel(), false));
                    }
                }
            }

            prepareDataForSubCategories();
            subCategoriesAdapter.notifyDataSetChanged();
            // Grid item clicks go to a listener created with mode 1 after the sub-categories load.
            gridView.setOnItemClickListener(new HomeOffersAdapterItemClickListener(HomeOffersFragment.this, 1));
        } else {
            // With no sub-categories in the reply the label row is hidden and the lists keep their
            // contents.
            rlSubCategoryLabels.setVisibility(View.GONE);
        }
    }


    /**
     * likedPosition must still index offersList when this reply arrives, and that entry must be a
     * DModelHomeOffers for the cast to succeed.
     */
    public void showUnlikeResult(boolean response, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (response) {
            ((DModelHomeOffers) offersList.get(likedPosition)).setIsLikeByMe(false);
            homeOffersGridAdapter.notifyDataSetChanged();

        } else {
            CustomToast.showToastMessage(getContext(), message, 0, 0);
        }

    }
}
