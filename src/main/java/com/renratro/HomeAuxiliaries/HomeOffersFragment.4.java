package com.renratro.HomeAuxiliaries;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.OfferCollections_WebHit_Get_offer_collections;
import com.renratro.HomeAuxiliaries.WebServices.OfferList_WebHit_Get_getSecondaryCategories;
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing;
import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;
import com.renratro.wenengage.WebEngageHelperUtility;

import java.util.ArrayList;

/**
 * Shows the home offers grid for the selected category type. Depending on the type it also shows a
 * nearest-clinics strip and offer banners. It reads the static responses of the web calls and
 * appends each page to offersList.
 */
public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    /**
     * Receives the header title once a collection name is known. A null listener is tolerated only
     * there, because that call sits inside a catch.
     */
    public IBadgeUpdateListener badgeUpdateListener;


    /**
     * Page counter for the listing. The empty-state message is applied only when this is 1, so an
     * empty later page leaves the offers already in the grid on screen.
     */
    public int currentPage;
    /**
     * Raw list shared with the grid adapter. updateOffersData only ever appends to it, so whoever
     * starts a new category or page 1 has to clear it first.
     */
    public ArrayList offersList;
    private ArrayList<RModel_Home_Offer.Banner> listBannerOffers;
    private ArrayList<DModelNearestClinic> listNearestClinic;
    private NearestClinicAdapter nearestClinicAdapter;
    private RecyclerView rvNearestClinic;
    public GridView gridView;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    /**
     * When true, the two laser category types skip the listing response and refresh through
     * updateOfferCollectionResponse instead.
     */
    private boolean isMostSalesClicked;
    private RelativeLayout rlNearestClinic;
    private TextView txvNearestToYou,txvNoOffersText;

    /**
     * Header title for a collection. It is empty or null until the first collection response
     * supplies it, and it is passed to every screen event, including the listing branches.
     */
    private String strCollectionName;
    /**
     * Total page count reported by the most recent response that contained offers.
     */
    private int mTotalPages;

    /**
     * Refreshes the offers grid, the nearest clinics list and the banners from the
     * latest web responses for the selected category type.
     */
    private void updateOffersData() {
        // Branches are tried in this order and the first match wins. This first check compares
        // with equals against a string resource, so it is case-sensitive. Most later label checks
        // use equalsIgnoreCase. mShowAllCategoryType must not be null here.
        if (AppConfig.getInstance().mShowAllCategoryType.equals(getResources().getString(R.string.cat_deal_of_day))) {
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            // On the first page this category always hides the grid and shows one of the two
            // no-offers messages. Later pages keep the grid visible.
            if (currentPage == 1) {
                gridView.setVisibility(View.GONE);
                // A non-empty calenderSelectedDate selects the date-specific message; an empty one
                // selects the general message. The field must not be null.
                if (!AppConfig.getInstance().calenderSelectedDate.equalsIgnoreCase("")) {
                    txvNoOffersText.setVisibility(View.VISIBLE);
                    txvNoOffersText.setText("عذرا ، لا يوجد عروض متاحة في التاريخ الذي تم اختياره . يرجي اختيار تاريخ اخر");
                } else {
                    txvNoOffersText.setVisibility(View.VISIBLE);
                    txvNoOffersText.setText("جاري اضافة عروض مميزة قريبا راجع الصفحة في وقت لاحق");
                }
            }
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("offer_collection")) {
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            // Unlike the listing branches, this one also requires a non-empty list. An empty page
            // 1 therefore shows the no-offers text instead of an empty grid.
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
                    // A rating of "not rated" in any letter case is stored as "0", so the grid
                    // always receives a numeric string. getAvgRating must not return null here.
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
                    // mTotalPages is reassigned on every pass from the same response-wide value,
                    // so the last assignment wins. When the response brings no items it keeps
                    // whatever the previous page set.
                    mTotalPages = OfferCollections_WebHit_Get_offer_collections.responseModel.getTotalPages();
                    // The server's liked flag is used only for a logged-in user. A guest always
                    // gets false whatever the response says.
                    if (AppConfig.getInstance().mUser.isLoggedIn) {
                        dModelHomeOffers.setIsLikeByMe(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsLikeByMe());

                    } else {
                        dModelHomeOffers.setIsLikeByMe(false);
                    }
                    offersList.add(dModelHomeOffers);
                    // The collection name is taken only while none is held yet, so the header
                    // title is set once per fragment. The name is stored before the listener call,
                    // so a failure in setHeaderTitle is swallowed here and never retried. The list
                    // keeps filling regardless.
                    if (strCollectionName == null || strCollectionName.length() <= 0) {
                        try {
                            strCollectionName = OfferCollections_WebHit_Get_offer_collections.responseModel.getCollectionName();
                            badgeUpdateListener.setHeaderTitle(strCollectionName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs once for every offer added, each time with the collection name as it
                    // stands at that point.
                    onIdentifyScreenEvents("Offer collection screen", strCollectionName, "");
                }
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
        } else if (AppConfig.getInstance().mShowAllCategoryType.equalsIgnoreCase("\u0644\u064a\u0632\u0631 \u0648 \u062a\u062c\u0645\u064a\u0644")) {
            // In either laser category, isMostSalesClicked hands the whole update to
            // updateOfferCollectionResponse. The listing response, nearest clinics and banners are
            // then not touched.
            if (isMostSalesClicked) {
                updateOfferCollectionResponse();
            } else {
                gridView.setVisibility(View.VISIBLE);
                txvNoOffersText.setVisibility(View.GONE);
                // The nearest-clinic list is rebuilt only when the response has at least one
                // nearest doctor. Otherwise the list from an earlier call stays in place and is
                // shown again below.
                if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors() != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().size() > 0) {
                    rlNearestClinic.setVisibility(View.VISIBLE);
                    txvNearestToYou.setText("عيادات الليزر الأقرب لك");
                    // Cleared before refilling, so repeated calls for later pages do not duplicate
                    // clinics or the trailing entry.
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
                    // A trailing entry made of empty strings, a fixed label and true is always
                    // appended after the real clinics. For 3 nearest doctors the list holds 4
                    // entries, and this one is always last.
                    listNearestClinic.add(new DModelNearestClinic("", "", "", "", "", "\u0645\u0634\u0627\u06c1\u062f\u06c1 \u0627\u0644\u06a9\u0644", true));

                }
                // The adapter is built once around this list and afterwards only notified.
                // listNearestClinic must therefore stay the same instance and be changed in place
                // with clear and add. Assigning a new list would leave the adapter drawing the old
                // one.
                if (listNearestClinic != null && listNearestClinic.size() > 0) {
                    if (nearestClinicAdapter != null)
                        nearestClinicAdapter.notifyDataSetChanged();
                    else {
                        nearestClinicAdapter = new NearestClinicAdapter(listNearestClinic, getActivity());
                        rvNearestClinic.setAdapter(nearestClinicAdapter);
                    }
                }
                // Banners are cleared on every call but rebuilt only when the response has offer
                // data and at least one banner. A response without data leaves the banner list
                // empty.
                listBannerOffers.clear();
                if (Offer_WebHit_Get_getOffersListing.responseModel.getData() != null && Offer_WebHit_Get_getOffersListing.responseModel.getBanners() != null && Offer_WebHit_Get_getOffersListing.responseModel.getBanners().size() > 0)
                    setupOfferBanner(Offer_WebHit_Get_getOffersListing.responseModel.getBanners());

                // Only a null data list takes the empty-state path. A non-null but empty list
                // leaves the grid visible, adds nothing and shows no message.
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

                        // Distance is copied only in the listing branches. Offers from collections
                        // and secondary categories keep the model's default.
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
                        // Session count is set only in this branch, not in the other laser
                        // category or the default branch.
                        dModelHomeOffers.setNumSession(Offer_WebHit_Get_getOffersListing.responseModel.getData().get(i).getNumSessions());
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
                        // In this category the screen event fires once for every offer added. In
                        // the other laser category it fires once after the loop.
                        onIdentifyScreenEvents("Offer collection screen", strCollectionName, "");
                    }
                    // Called once, after all offers of this page have been appended, and only when
                    // the response carried a data list.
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
                    listNearestClinic.add(new DModelNearestClinic("", "", "", "", "", "\u0645\u0634\u0627\u06c1\u062f\u06c1 \u0627\u0644\u06a9\u0644", true));


                }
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
                    // Fires once for the whole page, even when the data list is empty.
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
            gridView.setVisibility(View.VISIBLE);
            txvNoOffersText.setVisibility(View.GONE);
            // Only a null data list triggers the empty state. An empty list leaves the grid
            // visible with no message.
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
                    // Taken from this response's getTotalPages. The listing response uses
                    // getTotal_pages instead.
                    mTotalPages = OfferList_WebHit_Get_getSecondaryCategories.responseModel.getTotalPages();
                    if (AppConfig.getInstance().mUser.isLoggedIn) {
                        dModelHomeOffers.setIsLikeByMe(OfferList_WebHit_Get_getSecondaryCategories.responseModel.getData().get(i).getIsLikeByMe());

                    } else {
                        dModelHomeOffers.setIsLikeByMe(false);
                    }
                    offersList.add(dModelHomeOffers);

                }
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
        } else {
            // The default branch handles every category type not matched above. It uses the same
            // listing response as the laser categories, without the isMostSalesClicked shortcut.
            if (Offer_WebHit_Get_getOffersListing.responseModel != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors() != null && Offer_WebHit_Get_getOffersListing.responseModel.getNearest_doctors().size() > 0) {
                rlNearestClinic.setVisibility(View.VISIBLE);
                // The heading is replaced only for these three category labels. Any other type
                // keeps whatever heading text the view already had.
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
            // Here the grid is made visible only once data is present. The other branches show it
            // before checking the response.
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
                    // The rating is mapped after the prices in this branch. The order has no
                    // effect, since each setter writes its own field.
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
        // The grid adapter is notified once, after whichever branch ran. If it does not exist yet,
        // the appended offers appear when it is created over offersList.
        if (homeOffersGridAdapter != null) {
            homeOffersGridAdapter.notifyDataSetChanged();
        }
    }
}
