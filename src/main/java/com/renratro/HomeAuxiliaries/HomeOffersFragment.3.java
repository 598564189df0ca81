package com.renratro.HomeAuxiliaries;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomDialogueConfirmationInterface;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IAdptrCalenderCallback;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.OnItemClickListener;
import com.renratro.Utils.ShowCalenderDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    public ViewPager bannerPager;

    public  CircleIndicator bannerIndicator ;

    private RelativeLayout bannerLayout ;

    private CustomDialogueConfirmationInterface customDialogueConfirmationInterface2;
    public ConstraintLayout sessionCard;
    private CustomAlertMessageBox customAlertMessageBox;

    private OfferCollectionFilterAdapter nPriceCollectionsAdapter;

    private ShowCalenderDialog showCalenderDialog;

    public ArrayList<ExpandableItemsModel> expandableItems =new ArrayList<>();
    public ArrayList<ExpandableItemsModel> machineItems =new ArrayList<>();
    public ArrayList<ExpandableItemsModel> selectedSubCategoryItems =new ArrayList<>();
    public ArrayList<ExpandableItemsModel.ItemChild> filterItems =new ArrayList<>();
    private ArrayList<DModelSubCategories> lstNumSession;
    private ArrayList<DModelSubCategories> lstPriceAndCollectionFilters;
    private ArrayList<DModelSubCategories> lstSubCategories;

   private int mTagPosition = 0;

    private ArrayList<RModel_Home_Offer.Banner> listBannerOffers = new ArrayList<>();

    private ArrayList<CalendarDay> listNearestOffersCalender = new ArrayList<>();
    private ArrayList<DModel_ServiceMachine> listMachine;
    private ArrayList<DModel_ServiceMachine> listServices;
    private Date minimumDate;
    public String numberLabel ;
    public NewArrivalViewPagrAdapter bannerAdapter;

    /**
     * Builds the grouped list only once: while selectedSubCategoryItems is non-empty, later calls
     * return it unchanged even if lstSubCategories or listServices change.
     */
    private List<ExpandableItemsModel> prepareDataForSubCategories(){
        if (selectedSubCategoryItems.size()==0 && lstSubCategories.size()!=0){
        // group the services under their sub category
        for (int i = 0; i < lstSubCategories.size(); i++) {
            ArrayList<ExpandableItemsModel.ItemChild> items = new ArrayList<>();
            for (int j = 0; j < listServices.size(); j++) {
                // Services are matched to a sub category by exact name equality, and groups keep
                // the order of lstSubCategories.
                if (listServices.get(j).getOfferSubCategoryName().equals(lstSubCategories.get(i).getCatName())) {
                    items.add(new ExpandableItemsModel.ItemChild(listServices.get(j).getService(),"services",false,0));

                }
            }
            // A sub category with no matching service gets no group, so it never shows as an empty
            // header.
            if (items.size()!=0) {
                ExpandableItemsModel.ItemParent itemParent =  new ExpandableItemsModel.ItemParent(lstSubCategories.get(i).getCatName(), items);
                selectedSubCategoryItems.add(new ExpandableItemsModel(0, itemParent, null));
            }
        }
    }
         return selectedSubCategoryItems;

    }
    private List<ExpandableItemsModel> prepareMachineData(){
        // Built once, as one parent holding every machine; the parent keeps the filterItems list
        // itself, so later edits to filterItems show in its children.
        if (machineItems.size()==0 && listMachine.size()!=0) {

            for (int i = 0; i < listMachine.size(); i++) {
                    filterItems.add(new ExpandableItemsModel.ItemChild(listMachine.get(i).getMachine(),"machines",false,0));
                }
                ExpandableItemsModel.ItemParent itemParent =  new ExpandableItemsModel.ItemParent("الجهاز", filterItems);
                machineItems.add(new ExpandableItemsModel(0, itemParent, null));
            }

        return machineItems;

    }

    private List<ExpandableItemsModel> prepareSessionData(){
        // The card's visibility is set only on the first build; with no sessions the list stays
        // empty, so every later call checks again and keeps the card hidden.
        if (expandableItems.size()==0) {
            if (lstNumSession.size() != 0) {
                sessionCard.setVisibility(View.VISIBLE);
                ArrayList<ExpandableItemsModel.ItemChild> sessionItems = new ArrayList<>();
                for (int i = 0; i < lstNumSession.size(); i++) {
                    // Each child carries the session's numId alongside its display name.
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

    private void refreshTagsListSelectedPosition() {
        AppConfig.getInstance().sortedBy = "";
        AppConfig.getInstance().sortedDirection = "";
        AppConfig.getInstance().sort_category = "";

        AppConfig.getInstance().nearestClinicTags = "";

        CustomToast.showToastMessage(getActivity(),
                "يجب تفعيل الموقع لتصفح العروض حيث تظهر العروض حسب العيادات الأقرب إليك",
                Toast.LENGTH_SHORT, 0);
        // mTagPosition starts at 0, so the empty check keeps get() from throwing before any filter
        // has loaded.
        if(!lstPriceAndCollectionFilters.isEmpty()) {
            lstPriceAndCollectionFilters.get(mTagPosition).setSelected(false);
        }
        // The whole range is refreshed because the unselected tag can be at any position.
        nPriceCollectionsAdapter.notifyItemRangeChanged(0, lstPriceAndCollectionFilters.size());
    }



    /**
     * The filters are read from the AppConfig singleton when the call is made, so they must
     * already be set when this runs.
     */
    private void requestOfferWithCategory(int pagePosition) {
        // requireContext throws if the fragment is not attached.
        AppConfig.getInstance().showProgressDialog(requireContext());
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
                        // Failures and results both go to showOffersResult, which receives the
                        // outcome and its message.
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
     * Joins with ", ", for example {"1", "2", "3"} gives "1, 2, 3"; an empty array gives "".
     */
    public static  String sessionCommaSeparated(String[] strings)
    {

        StringBuilder res = new StringBuilder();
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

    private void setupOfferBanner(ArrayList<RModel_Home_Offer.Banner> arrayList)
    {
        // listBannerOffers keeps growing across calls, but the adapter receives only this call's
        // banners.
        listBannerOffers.addAll(arrayList);
        bannerLayout.setVisibility(View.VISIBLE);

        bannerAdapter = new NewArrivalViewPagrAdapter(getActivity(),
                arrayList, this);
        // The adapter has to be set before setViewPager, because the indicator takes its page
        // count from the pager's adapter.
        bannerPager.setAdapter(bannerAdapter);
        // Forced to LTR so the dots keep the pager's page order when the layout is right to left.
        bannerIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        bannerIndicator.setViewPager( bannerPager);
        // Lets the indicator redraw its dots when the adapter's data set changes.
        bannerAdapter.registerDataSetObserver(bannerIndicator.getDataSetObserver());
    }




            private void showCalenderDialog() {
                showCalenderDialog = new ShowCalenderDialog(getActivity(), minimumDate,
                        AppConfig.getInstance().calenderSelectedDate, listNearestOffersCalender,
                        new IAdptrCalenderCallback() {
                            @Override
                            public void onAdapterEventFired(int typeCallback, String data) {
                                HomeOffersFragment fragment = HomeOffersFragment.this;
                                // 2: the selected date was cleared, 3: a date was picked
                                switch (typeCallback) {
                                    // Clearing the date also resets both nearest tags so no stale
                                    // filter stays applied.
                                    case 2:
                                        if (HomeOffersFragment.getShowCalenderDialog(fragment) != null) {
                                            HomeOffersFragment.getNearestOfferDateText(fragment).setText("");
                                            AppConfig.getInstance().calenderSelectedDate = "";
                                            AppConfig.getInstance().nearestAvailableAppointmentTags = "";
                                            AppConfig.getInstance().nearestClinicTags = "";

                                            HomeOffersFragment.refreshTagsCell(fragment, 6);
                                            HomeOffersFragment.getShowCalenderDialog(fragment).dismiss();
                                        }
                                        break;
                                    case 3:
                                        if (HomeOffersFragment.getShowCalenderDialog(fragment) != null) {
                                            AppConfig.getInstance().calenderSelectedDate = data;
                                            HomeOffersFragment.getNearestOfferDateText(fragment).setText(AppConfig.getInstance().calenderSelectedDate);
                                            HomeOffersFragment.refreshTagsCell(fragment, 4);

                                            HomeOffersFragment.getShowCalenderDialog(fragment).dismiss();
                                        }
                                        break;
                                }
                            }
                        });
                // Back press and outside touches cannot close the dialog; the callbacks dismiss it
                // once the date is cleared or picked.
                showCalenderDialog.setCancelable(false);


            showCalenderDialog.show();

    }



    private void showPermissionDialog() {
        // getActivity is null once the fragment is detached, and then no dialog is shown.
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


}
