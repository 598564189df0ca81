package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.HomeOffers_WebHit_Get_getOffersByDoctorID;
import com.renratro.HomeAuxiliaries.WebServices.LatestOffers_WebHit_Get_getLatestOffer;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.OfferCollections_WebHit_Get_offer_collections;
import com.renratro.HomeAuxiliaries.WebServices.OfferList_WebHit_Get_getPhysical;
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing;
import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.CustomeLinearLayoutManager;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists offers for a category, a clinic, a collection or a sort. It reads and writes
 * the shared AppConfig singleton for its filters, titles and category type, so the last screen to
 * set those values decides what is loaded here.
 */
public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    public IBadgeUpdateListener badgeUpdateListener;
    public GridView gridView;
    public CategoriesSubcategoriesAdapter categoriesAdapter;
    private ArrayList<RModelOffer.SubCategory> categoriesSubcategoriesArraylist;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    public ArrayList offersList;
    public int currentPage;
    public int likedPosition;
    private ImageView imvFilters, imvTags;
    public LinearLayout tagsTabLayout;
    public LinearLayout filterTabLayout;
    private TextView txvFilter, txvTags;
    private boolean isGrid;
    private String strDocId, strDocName, strCollectionId, strCollectionName;
    private boolean isChat, isClinicLocation;
    private boolean isMostSalesClicked;
    private RecyclerView rvCategoriesSubcategories;
    private ArrayList<DModelSubCategories> lstNumSession;
    public ArrayList expandableItems;
    public ArrayList selectedSubCategoryItems;
    private LinearLayout rlSubCategoryLabels;

    /**
     * Reloads the list for whichever mode is active. The list is emptied first so rows from the
     * previous mode never show while the new request runs. Each branch builds a new adapter over
     * the same offersList, and it is attached only at the end.
     */
    public void requestCurrentAPiCall() {
        // Any sort choice from an earlier visit is dropped, so every reload starts unsorted.
        AppConfig.getInstance().sort_category = "";
        if (offersList.size() > 0) {
            offersList.clear();
            homeOffersGridAdapter.notifyDataSetChanged();
        }
        // This check comes first, so a clinic or chat entry always wins over the category type in
        // AppConfig.
        if (isClinicLocation || isChat) {
            rlSubCategoryLabels.setVisibility(View.GONE);
            BaseBundle bundle = getArguments();
            // With no arguments nothing is requested. homeOffersGridAdapter then keeps its earlier
            // value, and that adapter is what gets attached below.
            if (bundle != null) {
                strDocId = bundle.getString("key_doc_id");
                strDocName = bundle.getString("key_doc_name", "");
                badgeUpdateListener.setHeaderTitle(strDocName);
                AppConfig.getInstance().homeOfferTitle = strDocName;
                AppConfig.getInstance().showProgressDialog(requireActivity());
                // Unlike the other branches, currentPage is not reset here, so the request uses
                // whatever page was last set.
                requestOfferWithCategory(currentPage);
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
            // Resets the static page counter held by the listing request class. It is shared by
            // every caller of that class, so it must be cleared before a fresh category load.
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
            BaseBundle bundle = getArguments();
            if (bundle != null) {
                strCollectionId = bundle.getString("collection_id", "");
                strCollectionName = bundle.getString("collection_name", "");
                badgeUpdateListener.setHeaderTitle(strCollectionName);
                AppConfig.getInstance().homeOfferTitle = strCollectionName;
                AppConfig.getInstance().showProgressDialog(requireActivity());
                currentPage = 1;
                requestOfferWithCategory(currentPage);
                homeOffersGridAdapter = new HomeOffersGridAdapter(getContext(), true, 0, offersList, this, "drvisit", isGrid, this);
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644")) {
            if (isMostSalesClicked) {
                AppConfig.getInstance().showProgressDialog(requireActivity());
                currentPage = 1;
                AppConfig.getInstance().filterName = "";
                // This branch fetches collections with the high-income flag. filterName is cleared
                // first so an earlier filter label does not carry over.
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
        // Returns the grid/list toggle to its first state, to match the adapter attached next.
        badgeUpdateListener.setGridButton(0);
        gridView.setAdapter(homeOffersGridAdapter);

    }

    /**
     * Loads one page of listing offers. subCategory falls back to "full" only when it is empty, so
     * a value set earlier is kept. Errors go to showOffersResult with a false status.
     */
    public void requestLaserFullOffers(int pageNo) {
        if (AppConfig.getInstance().subCategory.isEmpty()) {
            AppConfig.getInstance().subCategory = "full";
        }
        new Offer_WebHit_Get_getOffersListing().getOffersListing
                (getContext(), pageNo, AppConfig.getInstance().categoryId, AppConfig.getInstance().subCategoryId,
                        AppConfig.getInstance().calenderSelectedDate, AppConfig.getInstance().nearestClinicTags, AppConfig.getInstance().nearestAvailableAppointmentTags, AppConfig.getInstance().sortedBy, new IWebCallback() {
                            @Override
                            public void onWebResult(boolean resultStatus, String resultString) {
                                showOffersResult(resultStatus, resultString);
                            }

                            @Override
                            public void onWebException(Exception e) {
                                // getMessage() may be null, so showOffersResult can receive a null
                                // message.
                                String exception = e.getMessage();
                                showOffersResult(false, exception);
                            }

                            @Override
                            public void onWebLogout() {
                            }
                        });

    }

    public void requestLaserPartsOffers(int pageNo) {
        // Same fallback as above, but with "parts". The chosen subCategory is then sent as the
        // sub-category argument.
        if (AppConfig.getInstance().subCategory.isEmpty()) {
            AppConfig.getInstance().subCategory = "parts";
        }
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

    public void requestLatestOffers(int pageNo) {
        new LatestOffers_WebHit_Get_getLatestOffer().getLatestOffers(getContext(), this, pageNo);
    }

    /**
     * Liking needs both a logged-in user and a password already set. Otherwise the user is sent to
     * the set-password dialog or to login, and no request is made.
     */
    public void requestLike(int likedPosition, int offerId) {
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            if (AppConfig.getInstance().mUser.mUserSetPassword) {
                AppConfig.getInstance().showProgressDialog(requireActivity());
                // Saved before the request so showLikeResult can find the row when the response
                // arrives.
                this.likedPosition = likedPosition;
                new Like_WebHit_Post_likeoffer().likeOffer(getContext(), this, offerId);
            } else {
                badgeUpdateListener.navtoSetPasswordDialog();
            }
        } else {
            badgeUpdateListener.navtoLogin();
        }
    }

    public void requestOfferCollections(int pageNo, String highincome) {
        new OfferCollections_WebHit_Get_offer_collections().
                getOfferList(getActivity(), new IWebCallback() {
                    @Override
                    public void onWebResult(boolean resultStatus, String resultString) {
                        showOffersResult(resultStatus, resultString);
                    }

                    @Override
                    public void onWebException(Exception e) {
                        // Unlike the listing requests, this request passes the exception through
                        // the app's network-message helper before showing it.
                        String exception = AppConfig.getInstance().getNetworkExceptionMessage(e.toString());
                        showOffersResult(false, exception);
                    }

                    @Override
                    public void onWebLogout() {
                    }
                }, pageNo, highincome);
    }

    public void requestOffersByDocId(int pageNo, String docId) {
        // Logs the screen event with the doctor id and name from the fields, not from the docId
        // argument.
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

    public void requestPhysical(int pageNo) {
        new OfferList_WebHit_Get_getPhysical().getPhysical
                (AppConfig.getInstance().categoryId, AppConfig.getInstance().subCategoryId,
                        getContext(), this, pageNo, AppConfig.getInstance().calenderSelectedDate, AppConfig.getInstance().nearestClinicTags, AppConfig.getInstance().nearestAvailableAppointmentTags, AppConfig.getInstance().sortedBy);
    }

    /**
     * No login check is made here, unlike requestLike. The position is saved for the result
     * handler in the same way.
     */
    public void requestUnlike(int likedPosition, int offerId) {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        this.likedPosition = likedPosition;

        new UnLike_WebHit_Post_unlikeoffer().unlikeOffer(getContext(), this, offerId);
    }


    /**
     * Joins the service names with ", ". An empty list gives "", and two services "A" and "B" give
     * "A, B".
     */
    public String serviceCommaSeparated(List<DModel_ServiceMachine> lstService) {
        ArrayList<String> results = new ArrayList<>();
        for (DModel_ServiceMachine service : lstService) {
            results.add(service.service);
        }
        return TextUtils.join(", ", results);
    }

    /**
     * Builds AppConfig.service from the checked children of the selected sub-category items, as
     * names joined by ",".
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
        // Drops the trailing comma: "A,B," becomes "A,B". Nothing checked gives "".
        AppConfig.getInstance().service = service.length() > 0 ? service.substring(0, service.length() - 1) : "";
        Log.d("LOG_D", "servicesButtonFunctionality before : " + AppConfig.getInstance().service);
        if (AppConfig.getInstance().selectAllServices) {
            getContext().getResources().getString(R.string.dlg_select_all);
        }

        Log.d("LOG_D", "servicesButtonFunctionality after: " + AppConfig.getInstance().service);
        // An empty result is stored as "" for the service filter.
        setSelectedServiced("service", AppConfig.getInstance().service);
    }

    /**
     * Builds the checked session counts for the request and a separate label string for display.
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
                            // The label is read from lstNumSession at the child index i.
                            // lstNumSession must therefore have an entry for every child index
                            // that can be checked, or get throws.
                            sessionName.append(lstNumSession.get(i).getCatName());
                            sessionName.append(",");
                        }
                    }
                }
            }
        }
        // Trailing commas are trimmed as for services. For example, checked counts 3 and 6 give
        // "3,6".
        AppConfig.getInstance().numSession = numSession.length() > 0 ? numSession.substring(0, numSession.length() - 1) : "";
        String showNumSession = sessionName.length() > 0 ? sessionName.substring(0, sessionName.length() - 1) : "";
        // Select-all sends no session filter ("") and shows the select-all label instead of the
        // names.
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
     * Any catType other than "service" is treated as the machine filter. A null or empty list
     * clears that filter to "". A non-empty list leaves it unchanged.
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

    public void setSubCategoriesAdapter() {
        // Horizontal row, not reversed, for the sub-category chips.
        CustomeLinearLayoutManager horizontalLayoutManager = new CustomeLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvCategoriesSubcategories.setLayoutManager(horizontalLayoutManager);
        // A new adapter is built over the current sub-category list on each call, so a new list
        // shows only after this call.
        categoriesAdapter = new CategoriesSubcategoriesAdapter(getContext(),
                categoriesSubcategoriesArraylist, this);
        rvCategoriesSubcategories.setAdapter(categoriesAdapter);
    }

    public void setSubCategoriesRecyclerviewVisibility(Boolean isVisible) {
        if (isVisible) {
            rvCategoriesSubcategories.setVisibility(View.VISIBLE);
        } else {
            rvCategoriesSubcategories.setVisibility(View.GONE);
        }
    }

    /**
     * Puts both the filter and tag tabs back to their unselected icons and colours, and resets the
     * grid button.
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
     * A success only ever marks the row as liked. likedPosition must still be a valid index in
     * offersList, so clearing the list before the response arrives would make get throw.
     */
    public void showLikeResult(boolean resultStatus, String resultString) {
        AppConfig.getInstance().hideProgressDialog();
        if (resultStatus) {
            ((DModelHomeOffers) (offersList.get(likedPosition))).setIsLikeByMe(true);
            // Redraws the whole list so the like icon updates.
            homeOffersGridAdapter.notifyDataSetChanged();
        } else {
            CustomToast.showToastMessage(getContext(), resultString, Toast.LENGTH_SHORT, 0);
        }
    }

    public void showLocationDialog() {
        // Builds the location-steps dialog. Its buttons pass codes 0 (continue) and 1 (cancel) to
        // the shared click listener.
        Dialog dialog = new Dialog(getActivity());
        // Must be called before setContentView. Android rejects window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_location_steps);
        // Not cancelable, so the dialog can only be left through one of its two buttons.
        dialog.setCancelable(false);

        LinearLayout loc_enable = dialog.findViewById(R.id.dlg_loc_steps_ll_continue);
        LinearLayout loc_cancel = dialog.findViewById(R.id.dlg_loc_steps_ll_cancel);

        loc_enable.setOnClickListener(new HomeOffersDialogClickListener(this, dialog, 0));
        loc_cancel.setOnClickListener(new HomeOffersDialogClickListener(this, dialog, 1));

    }

    public void showLocationDialog1() {
        // Same layout as showLocationDialog, but with codes 2 and 3. The shared listener uses
        // these codes to tell this dialog's buttons from the first dialog's.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_location_steps);
        dialog.setCancelable(false);

        LinearLayout loc_enable = dialog.findViewById(R.id.dlg_loc_steps_ll_continue);
        LinearLayout loc_cancel = dialog.findViewById(R.id.dlg_loc_steps_ll_cancel);

        loc_enable.setOnClickListener(new HomeOffersDialogClickListener(this, dialog, 2));
        loc_cancel.setOnClickListener(new HomeOffersDialogClickListener(this, dialog, 3));
    }
}
