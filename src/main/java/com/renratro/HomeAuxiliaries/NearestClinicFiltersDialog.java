/*
 * Shows a full-screen filter dialog where the user picks a category, sub-category, service and
 * appointment date before clinic results are requested. Both the choices and the option lists live
 * in the AppConfig singleton and its dModelClinicFilters model, in lists b, c, d and e. Picker
 * dialogs read these lists, and the web-request result handlers refill them. Picking a category
 * requests sub-categories, service settings and calendar slots; picking a sub-category narrows the
 * services from c into d and requests the slots again. Confirm passes the category id and
 * sub-category name to the host fragment's requestFilters, and the cross button wipes the stored
 * choices.
 */
package com.renratro.HomeAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renratro.HomeAuxiliaries.WebServices.HomeOffers_WEbHit_Get_SubCat;
import com.renratro.HomeAuxiliaries.WebServices.HomeOffers_WEbHit_Get_SubCatLaser;
import com.renratro.HomeAuxiliaries.WebServices.NearestOfferCalender_WebHit_Get_getNearestOffersCalender;
import com.renratro.HomeAuxiliaries.WebServices.ServiceSettingList_WebHit_Get_getServiceMachineSetting;
import com.renratro.MainActivity;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.ShowCalenderDialog;

import java.util.Date;

public class NearestClinicFiltersDialog extends Dialog implements View.OnClickListener, CategoryDialog.filtersInterface,
        SubCategoryDialog.SubCatInterface, ServicesDialog.ServicesInterface {

    /**
     * Public so code holding the dialog can reach the confirm button; its click listener is
     * attached in bindViews.
     */
    public Button confirmButton;
    private TextView txvCategory, txvSubcategory, txvService, txvSelectedCategory, txvSelectedSubcategory, txvSelectedService, txvNearestOfrSelectedDate;
    private LinearLayout llSubcategory, llService;
    /**
     * Used as the context for toasts and for the progress dialog.
     */
    public final MainActivity activity;
    /**
     * Host fragment, used for the picker dialogs' activity and for resources. At confirm it must
     * be a NearestClinicListingFragment or a SearchFragmentNew, or the cast there fails.
     */
    private final Fragment fragment;
    /**
     * Latest spinner created by showProgDialog; showNearestOffersCalenderResult dismisses it when
     * the calendar response arrives.
     */
    private Dialog progressDialog;
    /**
     * Set only when the date picker is opened; handleCalendarResult does nothing while it is still
     * null.
     */
    private ShowCalenderDialog showCalenderDialog;

    /**
     * The activity becomes the Dialog's context and is also kept for toasts and the progress
     * dialog.
     */
    public NearestClinicFiltersDialog(@NonNull MainActivity activity, Fragment fragment) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is removed and the window made transparent so only the layout's own
        // background shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dlg_nearest_clinic_filters);
        // Setting the window size after setContentView makes the dialog fill the screen instead of
        // wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run after setContentView, because findViewById searches the content that was just
        // set.
        bindViews();
    }


    //bind xml views
    private void bindViews() {
        ImageView imR_cross = (ImageView) findViewById(R.id.imv_nearest_clinic_filters_cross);
        LinearLayout mLlCategory = findViewById(R.id.ll_category);
        txvCategory = findViewById(R.id.txv_ttl_category);
        txvSelectedCategory = findViewById(R.id.txv_selected_category);

        llSubcategory = findViewById(R.id.ll_sub_category);
        txvSubcategory = findViewById(R.id.txv_ttl_sub_category);
        txvSelectedSubcategory = findViewById(R.id.txv_selected_sub_category);

        llService = findViewById(R.id.ll_service);
        txvService = findViewById(R.id.txv_ttl_service);
        txvSelectedService = findViewById(R.id.txv_selected_service);

        confirmButton = findViewById(R.id.dlg_nearest_clinic_btn_cnfrm);

        LinearLayout llAppointmentDate = findViewById(R.id.ll_appointment_date);
        txvNearestOfrSelectedDate = findViewById(R.id.txv_appointment_selected_date);
        // Both ids are reset when a fresh dialog is opened from home. Until a picker callback sets
        // them again, requests made from this dialog start from empty ids.
        if (!AppConfig.getInstance().isClinicFilterApply && AppConfig.getInstance().isComingFromHome) {
            AppConfig.getInstance().categoryId = "";
            AppConfig.getInstance().subCategoryId = "";
        }

        imR_cross.setOnClickListener(this);
        mLlCategory.setOnClickListener(this);
        llSubcategory.setOnClickListener(this);
        llService.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        llAppointmentDate.setOnClickListener(this);

        // Three setups follow. With no filter applied and coming from home, the category row stays
        // pickable and nothing loads yet. With no filter applied and coming from elsewhere, the
        // category is fixed and its lists are requested at once. With a filter already applied,
        // the labels are restored from stored strings and nothing is requested.
        if (!AppConfig.getInstance().isClinicFilterApply) {
            if (AppConfig.getInstance().isComingFromHome) {
                mLlCategory.setOnClickListener(this);
            } else {
                // A null listener locks the category row, because the category came from the
                // screen that opened the dialog.
                mLlCategory.setOnClickListener(null);
                // One fixed category name swaps the label for a second fixed name and hides the
                // sub-category and service rows. Any other type is shown as stored, with both rows
                // visible.
                if (!AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("تغذية ورشاقة")) {
                    llSubcategory.setVisibility(View.VISIBLE);
                    llService.setVisibility(View.VISIBLE);
                    txvSelectedCategory.setText(AppConfig.getInstance().mShowAllCategoryType);
                } else {
                    txvSelectedCategory.setText("نحت قوام");
                    llSubcategory.setVisibility(View.GONE);
                    llService.setVisibility(View.GONE);
                }
                // The spinner is closed only by the calendar result, and the calendar request
                // below is always sent on this path.
                showProgDialog();
                // Either of these two category names routes to the laser endpoint, whose handler
                // fills b with positional ids instead of server ids.
                if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("ليزر و تجميل") ||
                        AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u06cc\u0632\u0631 \u0645\u0646\u0627\u0637\u0642")) {
                    requestLaserSubCategories(AppConfig.getInstance().categoryId);
                } else {
                    requestSubCategories(AppConfig.getInstance().categoryId);
                }
                // The services and the calendar are loaded for the whole category; the empty
                // sub-category argument means no sub-category narrowing.
                getServicMachineSetting(AppConfig.getInstance().categoryId);
                getNearestOffersCalender(AppConfig.getInstance().categoryId, "");

            }

        } else {
            if (AppConfig.getInstance().isComingFromHome) {
                mLlCategory.setOnClickListener(this);
            } else {
                mLlCategory.setOnClickListener(null);
            }
            txvSelectedCategory.setText(AppConfig.getInstance().categoryClinics);
            txvSelectedSubcategory.setText(AppConfig.getInstance().subCategoryClinics);
            txvSelectedService.setText(AppConfig.getInstance().serviceClinicSelected);
            // The date label is overwritten only when a date is stored; otherwise the layout's
            // default text stays.
            if (AppConfig.getInstance().calenderSelectedDate.length() > 0) {
                txvNearestOfrSelectedDate.setText(AppConfig.getInstance().calenderSelectedDate);

            }

        }
    }

    //Click Events
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imv_nearest_clinic_filters_cross: {

                // All stored choices are emptied and dModelClinicFilters gets a fresh model, so
                // the next open starts with empty b, c, d and e lists.
                AppConfig.getInstance().serviceClinic = "";
                AppConfig.getInstance().serviceClinicSelected = "";
                AppConfig.getInstance().categoryClinics = "";
                AppConfig.getInstance().subCategoryClinics = "";
                AppConfig.getInstance().calenderSelectedDate = "";
                AppConfig.getInstance().dModelClinicFilters = new DModelClinicFilters();
                // With this flag false, the next bindViews takes a non-restoring path instead of
                // refilling labels from stored strings.
                AppConfig.getInstance().isClinicFilterApply = false;
                AppConfig.getInstance().isNearestClinicRetainFilter = false;
                dismiss();
                break;
            }

            case R.id.dlg_nearest_clinic_btn_cnfrm: {
                // Marking the filter applied makes a reopened dialog restore the current labels
                // and skip the initial requests.
                AppConfig.getInstance().isClinicFilterApply = true;
                // The hosting fragment is the clinic listing of SearchFragment or SearchFragmentNew;
                // the sub-category goes by the name the sub-category picker stored.
                AppConfig.getInstance().isNearestClinicRetainFilter = false;
                // requestFilters gets page 1, the stored category id as a string, the sub-category
                // name and an empty last argument. Any host that is not a
                // NearestClinicListingFragment is cast to SearchFragmentNew.
                if (fragment instanceof NearestClinicListingFragment) {
                    ((NearestClinicListingFragment) fragment).requestFilters(1,
                            String.valueOf(AppConfig.getInstance().categoryId), AppConfig.getInstance().subCategoryClinics, "");
                } else {
                    ((SearchFragmentNew) fragment).requestFilters(1,
                            String.valueOf(AppConfig.getInstance().categoryId), AppConfig.getInstance().subCategoryClinics, "");
                }
                dismiss();
                break;
            }
            //  pick-up categories
            case R.id.ll_category:
                // The title label's text goes to the picker together with this dialog as its
                // callback target.
                String val = txvCategory.getText().toString();
                Dialog pickDialog = new CategoryDialog((MainActivity) fragment.requireActivity(), val, getContext(), this);
                // A non-cancelable picker is not closed by back or by an outside touch.
                pickDialog.setCancelable(false);
                pickDialog.show();
                break;

            //  pick-up sub-categories
            case R.id.ll_sub_category:
                String subCatVal = txvSubcategory.getText().toString();
                // The sub-category picker opens only when list b holds entries and a category
                // label is shown; otherwise a toast with the string resource is shown.
                if (AppConfig.getInstance().dModelClinicFilters.b.size() > 0 && txvSelectedCategory.getText().length() > 0) {
                    Dialog pickDialog2 = new SubCategoryDialog((MainActivity) fragment.getActivity(), subCatVal, getContext(), this);
                    pickDialog2.setCancelable(false);
                    pickDialog2.show();
                } else {
                    CustomToast.showToastMessage(activity, fragment.getResources().getString(R.string.select_category),
                            Toast.LENGTH_SHORT, 0);
                }

                break;


            //  pick-up services
            case R.id.ll_service:
                String servVal = txvService.getText().toString();
                // only when services are available and a category is selected
                if (AppConfig.getInstance().dModelClinicFilters.d.size() > 0 && txvSelectedCategory.getText().length() > 0) {
                    // The service picker gets the title text, the literal "service", and this
                    // dialog as its callback target.
                    Dialog pickDialog3 = new ServicesDialog((MainActivity) fragment.getActivity(), servVal, "service", this);
                    pickDialog3.setCancelable(false);
                    pickDialog3.show();
                } else {
                    CustomToast.showToastMessage(activity, "عذرا .. لا يوجد خدمات متاحة",
                            Toast.LENGTH_SHORT, 0);
                }

                break;

            case R.id.ll_appointment_date:

                // The date picker needs a non-empty stored categoryClinics and a slot list e
                // filled by the last successful calendar response.
                if (AppConfig.getInstance().categoryClinics != null && !AppConfig.getInstance().categoryClinics.equals("")) {
                    if (AppConfig.getInstance().dModelClinicFilters.e != null && AppConfig.getInstance().dModelClinicFilters.e.size() > 0) {
                        showCalenderDialog();

                    } else {
                        CustomToast.showToastMessage(activity, "عذرا .. لا يوجد موعد متوفر للفئة الفرعية التي تم اختيارها مسبقا", Toast.LENGTH_SHORT, 0);
                    }

                } else {
                    CustomToast.showToastMessage(activity, "أختر الفئة أولا", Toast.LENGTH_SHORT, 0);
                }
                break;


            default:
                break;

        }

    }

    /**
     * Callback for a category choice. One fixed name hides the sub-category and service rows, and
     * any other name shows them.
     */
    @Override
    public void onSelectedFilters(String category, String catId) {
        if (category.equalsIgnoreCase("نحت قوام")) {
            llSubcategory.setVisibility(View.GONE);
            llService.setVisibility(View.GONE);
        } else {
            llSubcategory.setVisibility(View.VISIBLE);
            llService.setVisibility(View.VISIBLE);
        }
        // A new category discards the old sub-category, service and date, since all three depend
        // on it. Sub-categories are requested with the stored AppConfig categoryId, while services
        // and the calendar use the catId argument.
        if (!category.equals("")) {
            AppConfig.getInstance().isClinicFilterApply = true;
            txvSelectedCategory.setText(category);
            txvSelectedSubcategory.setText("");
            txvSelectedService.setText("");
            showProgDialog();
            requestSubCategories(String.valueOf(AppConfig.getInstance().categoryId));
            getServicMachineSetting(catId);
            txvNearestOfrSelectedDate.setText("");
            AppConfig.getInstance().calenderSelectedDate = "";
            getNearestOffersCalender(catId, "");
        } else {
            // Emptying b and d makes the size checks in onClick refuse the sub-category and
            // service pickers until a category is chosen again.
            AppConfig.getInstance().dModelClinicFilters.d.clear();
            AppConfig.getInstance().dModelClinicFilters.b.clear();
            llService.setVisibility(View.VISIBLE);
            txvSelectedCategory.setText("");
            txvSelectedSubcategory.setText("");
            txvSelectedService.setText("");
            txvNearestOfrSelectedDate.setText("");
            AppConfig.getInstance().calenderSelectedDate = "";
            showProgDialog();
            // Calendar slots are requested with no category or sub-category, and their result also
            // closes the spinner.
            getNearestOffersCalender("", "");
        }

    }

    //Services pick-up
    @Override
    public void onServiceFilters(String service) {
        // The name is stored even when empty, so clearing the service stores an empty string.
        AppConfig.getInstance().serviceClinicSelected = service;
        if (!service.equals("")) {
            AppConfig.getInstance().isClinicFilterApply = true;
            txvSelectedService.setText(service);
        } else {
            txvSelectedService.setText("");
        }

    }

    @Override
    public void onSubCatFilters(String subCategory) {
        // For a non-empty sub-category, d is rebuilt from the full list c by keeping only the
        // settings whose sub-category name matches. If c holds three settings and two belong to
        // the chosen name, d ends with two entries and the service row stays visible. If c is null
        // or empty, d is left as it was.
        if (!subCategory.equals("")) {
            AppConfig.getInstance().isClinicFilterApply = true;
            txvSelectedSubcategory.setText(subCategory);
            txvSelectedService.setText("");
            if (AppConfig.getInstance().dModelClinicFilters.c != null && AppConfig.getInstance().dModelClinicFilters.c.size() > 0) {
                AppConfig.getInstance().dModelClinicFilters.d.clear();
                for (int j = 0; j < AppConfig.getInstance().dModelClinicFilters.c.size(); j++) {
                    if (subCategory.equals(AppConfig.getInstance().dModelClinicFilters.c.get(j).getOfferSubCategoryName())) {
                        AppConfig.getInstance().dModelClinicFilters.dModelServicesFiltered(AppConfig.getInstance().dModelClinicFilters.c.get(j).getServiceSettingId(),
                                AppConfig.getInstance().dModelClinicFilters.c.get(j).getService(),
                                AppConfig.getInstance().dModelClinicFilters.c.get(j).getOfferSubCategoryName(),
                                false, false, false);
                    }

                }
                // With no matching service, the service row is hidden so it can't be picked.
                if (AppConfig.getInstance().dModelClinicFilters.d.size() == 0) {
                    llService.setVisibility(View.GONE);
                } else {
                    AppConfig.getInstance().selectAllServices = false;
                    llService.setVisibility(View.VISIBLE);
                }

            }
            showProgDialog();
            // Slots are requested by the sub-category name, not an id; this also closes the
            // spinner shown above.
            getNearestOffersCalender(AppConfig.getInstance().categoryId, subCategory);

        } else {
            // Clearing the sub-category drops the slot list and the date, then requests the whole
            // category's services again (refilling c and d) and its calendar.
            llService.setVisibility(View.VISIBLE);
            txvSelectedSubcategory.setText("");
            AppConfig.getInstance().dModelClinicFilters.e.clear();
            AppConfig.getInstance().calenderSelectedDate = "";
            txvNearestOfrSelectedDate.setText("");
            showProgDialog();
            getServicMachineSetting(String.valueOf(AppConfig.getInstance().categoryId));
            getNearestOffersCalender(AppConfig.getInstance().categoryId, "");

        }

    }

    //Request laser sub-categories
    public void requestLaserSubCategories(String val) {
        // The callback carries only a status and message; the result handler reads the data from
        // the web-hit class's static responseModel. Exceptions are turned into a readable network
        // message first.
        HomeOffers_WEbHit_Get_SubCatLaser laserSubCat = new HomeOffers_WEbHit_Get_SubCatLaser();
        laserSubCat.getSubCategoriesLaser(new IWebCallback() {
            @Override
            public void onWebException(Exception ex) {
                String message = AppConfig.getInstance().getNetworkExceptionMessage(ex.toString());
                showLaserCategoryResults(false, message);
            }

            @Override
            public void onWebResult(boolean status, String message) {
                showLaserCategoryResults(status, message);

            }

            @Override
            public void onWebLogout() {

            }
        }, val);
    }

    //Request Sub-categories
    public void requestSubCategories(String catId) {
        // Unlike the other requests, the exception text is passed on raw rather than through
        // getNetworkExceptionMessage. Both outcomes go through the static dispatch method.
        HomeOffers_WEbHit_Get_SubCat subCat = new HomeOffers_WEbHit_Get_SubCat();
        subCat.getSubCategories(getContext(), new IWebCallback() {
            @Override
            public void onWebException(Exception ex) {
                String message = ex.toString();
                dispatchSubCategoriesResults(NearestClinicFiltersDialog.this, false, message);
            }

            @Override
            public void onWebResult(boolean status, String message) {
                dispatchSubCategoriesResults(NearestClinicFiltersDialog.this, status, message);
            }

            @Override
            public void onWebLogout() {

            }
        }, catId);
    }


    //Laser Categories Results Shows here
    public void showLaserCategoryResults(boolean status, String message) {
        // List b is refilled only on success with non-empty data, and a failure leaves its earlier
        // contents.
        if (status && HomeOffers_WEbHit_Get_SubCatLaser.responseModel.getData() != null
                && HomeOffers_WEbHit_Get_SubCatLaser.responseModel.getData().size() > 0) {
            if (AppConfig.getInstance().dModelClinicFilters.b.size() > 0) {
                AppConfig.getInstance().dModelClinicFilters.b.clear();
            }
            for (int j = 0; j < HomeOffers_WEbHit_Get_SubCatLaser.responseModel.getData().size(); j++) {
                // The loop index becomes the id, so three labels get ids 0, 1 and 2.
                AppConfig.getInstance().dModelClinicFilters.dModelSubCategory(j,
                        HomeOffers_WEbHit_Get_SubCatLaser.responseModel.getData().get(j).getLabel(), false);
            }
        }
    }

    /**
     * Static forwarder that lets holders of a dialog reference reach the private
     * showSubCategoriesResults.
     */
    public static void dispatchSubCategoriesResults(NearestClinicFiltersDialog nearestClinicFiltersDialog, boolean status, String message) {
        nearestClinicFiltersDialog.showSubCategoriesResults(status, message);
    }

    /**
     * Sub-Categories Results Shows here
     */
    private void showSubCategoriesResults(boolean status, String message) {


        // The list in b is emptied first and refilled only on a successful, non-empty response.
        // Each entry keeps its server id.
        AppConfig.getInstance().dModelClinicFilters.b.clear();
        if (status && HomeOffers_WEbHit_Get_SubCat.responseModel.getData() != null
                && HomeOffers_WEbHit_Get_SubCat.responseModel.getData().size() > 0) {
            if (AppConfig.getInstance().dModelClinicFilters.b.size() > 0) {
                AppConfig.getInstance().dModelClinicFilters.b.clear();
            }

            for (int j = 0; j < HomeOffers_WEbHit_Get_SubCat.responseModel.getData().size(); j++) {
                AppConfig.getInstance().dModelClinicFilters.dModelSubCategory(HomeOffers_WEbHit_Get_SubCat.responseModel.getData().get(j).getId(),
                        HomeOffers_WEbHit_Get_SubCat.responseModel.getData().get(j).getLabel(), false);

            }
        }

    }

    /**
     * Sends the category id and the stored cityId as a string; both outcomes go to
     * showServiceMachineSettingsResults.
     */
    private void getServicMachineSetting(String categoryId) {
        ServiceSettingList_WebHit_Get_getServiceMachineSetting serviceMachineSetting = new ServiceSettingList_WebHit_Get_getServiceMachineSetting();
        serviceMachineSetting.getServiceMachineSetting(getContext(), new IWebCallback() {
            @Override
            public void onWebException(Exception ex) {
                String message = AppConfig.getInstance().getNetworkExceptionMessage(ex.toString());
                showServiceMachineSettingsResults(false, message);
            }

            @Override
            public void onWebResult(boolean status, String message) {
                showServiceMachineSettingsResults(status, message);
            }

            @Override
            public void onWebLogout() {

            }
        }, categoryId, String.valueOf(AppConfig.getInstance().cityId));

    }

    /**
     * Service Machine Settings Results Shows here
     */
    public void showServiceMachineSettingsResults(boolean status, String message) {

        // The full list c and the filtered list d are emptied first and refilled only when the
        // response holds at least one setting.
        AppConfig.getInstance().dModelClinicFilters.c.clear();
        AppConfig.getInstance().dModelClinicFilters.d.clear();
        // Each level of the response is null-checked, so a missing object, missing data or an
        // empty list leaves c and d empty.
        if (status && ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject != null
                && ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData() != null
                && ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings() != null
                && ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings().size() > 0) {

            if (AppConfig.getInstance().dModelClinicFilters.c.size() > 0) {
                AppConfig.getInstance().dModelClinicFilters.c.clear();
            }
            if (AppConfig.getInstance().dModelClinicFilters.d.size() > 0) {
                AppConfig.getInstance().dModelClinicFilters.d.clear();
            }
            // New service data resets selectAllServices to false.
            AppConfig.getInstance().selectAllServices = false;
            for (int j = 0; j < ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings().size(); j++) {
                // Each setting goes into both c, the full list that onSubCatFilters filters later,
                // and d, the currently offered list. Until a sub-category is chosen, the service
                // picker therefore offers every setting.
                AppConfig.getInstance().dModelClinicFilters.dModelServices(
                        ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings().get(j).getSerivce_setting_id(),
                        ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings().get(j).getService(),
                        ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings().get(j).getOffer_sub_category_name(),
                        false, false, false);
                AppConfig.getInstance().dModelClinicFilters.dModelServicesFiltered(
                        ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings().get(j).getSerivce_setting_id(),
                        ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings().get(j).getService(),
                        ServiceSettingList_WebHit_Get_getServiceMachineSetting.responseObject.getData().getSerivce_settings().get(j).getOffer_sub_category_name(),
                        false, false, false);


            }


        }

    }

    /**
     * Requests the available appointment slots for the given category and sub-category
     */
    private void getNearestOffersCalender(String categoryId, String subCategoryId) {
        // Category and sub-category are passed as given, with an empty third argument.
        NearestOfferCalender_WebHit_Get_getNearestOffersCalender calender = new NearestOfferCalender_WebHit_Get_getNearestOffersCalender();
        calender.getNearestOffersCalender(getContext(), categoryId, subCategoryId, "", new IWebCallback() {
            @Override
            public void onWebException(Exception ex) {
                String message = AppConfig.getInstance().getNetworkExceptionMessage(ex.toString());
                showNearestOffersCalenderResult(false, message);
            }

            @Override
            public void onWebResult(boolean status, String message) {
                showNearestOffersCalenderResult(status, message);
            }

            @Override
            public void onWebLogout() {

            }
        });

    }

    /**
     * Calender Slot Results Shows here
     */
    public void showNearestOffersCalenderResult(boolean status, String message) {
        // The spinner is dismissed on success, empty data and failure alike.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        if (status) {
            // Slot list e is rebuilt only when the response and its slot list are present and
            // non-empty.
            if (NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel != null && NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData() != null && NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists() != null && NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().size() > 0) {
                AppConfig.getInstance().dModelClinicFilters.e.clear();
                // The date of the first entry in the slot list becomes the calendar's minimum
                // date.
                AppConfig.getInstance().dModelClinicFilters.setMinimumDate(NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().get(0).getDate());
                for (int i = 0; i < NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().size(); i++) {
                    Date date = NearestOfferCalender_WebHit_Get_getNearestOffersCalender.responseModel.getData().getSlot_lists().get(i).getDate();
                    // Each Date is turned into a CalendarDay so the picker can mark it as
                    // available.
                    CalendarDay calendarDay = CalendarDay.from(date);
                    AppConfig.getInstance().dModelClinicFilters.e.add(calendarDay);
                }

            } else {
                // An empty slot list is handled like a failure: e, the stored date and its label
                // are all cleared, so an earlier date isn't kept.
                AppConfig.getInstance().dModelClinicFilters.e.clear();
                AppConfig.getInstance().calenderSelectedDate = "";
                txvNearestOfrSelectedDate.setText("");
            }
        } else {
            AppConfig.getInstance().dModelClinicFilters.e.clear();
            AppConfig.getInstance().calenderSelectedDate = "";
            txvNearestOfrSelectedDate.setText("");
        }

    }

    /**
     * Method to Show the Calender Dialog
     */
    private void showCalenderDialog() {
        // The picker gets the minimum date, the stored date and list e, plus a
        // MultiCallbackListener built with this dialog.
        showCalenderDialog = new ShowCalenderDialog(fragment.getActivity(),
                AppConfig.getInstance().dModelClinicFilters.minimumDate,
                AppConfig.getInstance().calenderSelectedDate,
                AppConfig.getInstance().dModelClinicFilters.e, new MultiCallbackListener(this, 2));
        showCalenderDialog.setCancelable(false);
        showCalenderDialog.show();
    }


    /**
     * Static forwarder that lets a holder of the dialog reference deliver a calendar outcome to
     * the private handler.
     */
    public static void dispatchCalendarResult(NearestClinicFiltersDialog nearestClinicFiltersDialog, int val, String response) {
        nearestClinicFiltersDialog.handleCalendarResult(val, response);
    }

    // 2: selection cleared, 3: date selected
    private void handleCalendarResult(int val, String response) {
        // Only codes 2 and 3 are acted on, and each applies only once the date picker has been
        // created. Code 2 clears the label, while code 3 stores the response string as the date
        // and shows it.
        switch (val) {
            case 2:
                if (showCalenderDialog != null) {
                    txvNearestOfrSelectedDate.setText("");
                    showCalenderDialog.dismiss();
                }
                break;
            case 3:
                if (showCalenderDialog != null) {
                    AppConfig.getInstance().calenderSelectedDate = response;
                    txvNearestOfrSelectedDate.setText(AppConfig.getInstance().calenderSelectedDate);
                    showCalenderDialog.dismiss();
                }
                break;
        }

    }

    /**
     * Local method to show the progress dialog
     */
    private void showProgDialog() {
        // Each call creates a new non-cancelable full-theme dialog and keeps it in progressDialog,
        // so the user can't close it while the requests load.
        if (getContext() != null) {
            progressDialog = new Dialog(activity, R.style.AppTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

}
