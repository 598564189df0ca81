package com.renratro.HomeAuxiliaries;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.HomeOffers_WebHit_Get_getOffersByDoctorID;
import com.renratro.HomeAuxiliaries.WebServices.OfferCollections_WebHit_Get_offer_collections;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.OnItemClickListener;

import java.util.ArrayList;

/**
 * Shows a grid of offers built from either the offer-collection response or the offers-by-doctor
 * response. Both are read from static response models on their web-hit classes.
 */
public class HomeOffersFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Pages are appended, never replaced. A caller restarting from page 1 must clear this list
     * first, or old offers stay in the grid.
     */
    public ArrayList offersList;
    public HomeOffersGridAdapter homeOffersGridAdapter;
    /**
     * Treated as 1-based: only page 1 may switch the screen to the empty-state text.
     */
    public int currentPage;
    private String strCollectionName;

    public IBadgeUpdateListener badgeUpdateListener;

    public GridView gridView;
    private boolean isClinicLocation;
    private TextView txvNoOffersText;
    private boolean isChat;
    /**
     * Holds the total page count from the latest non-empty response of either web hit.
     */
    private int mTotalPages;

    /**
     * Copies the collection response into offersList, one DModelHomeOffers per item. An empty or
     * null page after the first adds nothing and leaves the grid as is.
     */
    public void updateOfferCollectionResponse() {

        //populate data on UI
        gridView.setVisibility(View.VISIBLE);
        // The grid is made visible before the data is checked. A first page that turns out empty
        // hides it again below.
        txvNoOffersText.setVisibility(View.GONE);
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
                // A "not rated" rating, in any letter case, is stored as "0" so the field always
                // holds a number string. Any other value is copied unchanged.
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
                // Only rows from a non-empty page reach this line, so an empty page keeps the
                // total from the previous page. The same value is rewritten on every pass.
                mTotalPages = OfferCollections_WebHit_Get_offer_collections.responseModel.getTotalPages();

                // Guests always see offers as not liked, whatever the server returns.
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    objDModelHomeOffers.setIsLikeByMe(OfferCollections_WebHit_Get_offer_collections.responseModel.getData().get(i).getIsLikeByMe());
                } else {
                    objDModelHomeOffers.setIsLikeByMe(false);
                }
                offersList.add(objDModelHomeOffers);

                // The title is set once, from the first non-empty collection name. An empty name
                // is retried on the next item. If setHeaderTitle throws, strCollectionName is
                // already set, so the header is not retried for the rest of the list.
                if (strCollectionName == null || strCollectionName.length() <= 0) {
                    try {
                        strCollectionName = OfferCollections_WebHit_Get_offer_collections.responseModel.getCollectionName();
                        badgeUpdateListener.setHeaderTitle(strCollectionName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs once per offer in the page, so a page of 20 offers logs 20 screen events.
                // Before any non-empty name arrives, the second argument may be null.
                onIdentifyScreenEvents("Offer collection screen", strCollectionName, "");
            }
        } else if (currentPage == 1) {

            // On page 1 the grid is hidden and a message is shown. A date chosen in the calendar
            // selects the date-specific message. An empty date selects the general one.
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
     * Handles only clinic-location and chat screens. Otherwise it just refreshes the adapter.
     * Unlike the collection path, a non-null but empty list shows the grid with no empty-state
     * text.
     */
    public void updateOffersByDocIdData() {
        if (isClinicLocation || isChat) {
            // Null data with currentPage above 1 keeps the offers already shown.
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
                    // Same "not rated" to "0" mapping as the collection path.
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
                    // The installment flag is copied only in this path, and points_reward only in
                    // the collection path. Offers from each source therefore carry different
                    // fields.
                    objDModelHomeOffers.setIs_offer_accept_installment(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).isIs_offer_accept_installment());
                    objDModelHomeOffers.setSpecialists_group(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getSpecialists_group());
                    objDModelHomeOffers.setOffer_type(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getOffer_type());
                    mTotalPages = HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getTotalPages();

                    // Guests get false here too, regardless of the server value.
                    if (AppConfig.getInstance().mUser.isLoggedIn) {
                        objDModelHomeOffers.setIsLikeByMe(HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(i).getIsLikeByMe());
                    } else {
                        objDModelHomeOffers.setIsLikeByMe(false);
                    }
                    // Reads the title from item 0, not item i, so every pass writes the same
                    // doctor name. It goes into the shared AppConfig homeOfferTitle as well as the
                    // header. A null or empty name leaves both unchanged.
                    if (HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name() != null && HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name().length() > 0) {
                        AppConfig.getInstance().homeOfferTitle = HomeOffers_WebHit_Get_getOffersByDoctorID.responseModel.getData().get(0).getDoctor_name();
                        badgeUpdateListener.setHeaderTitle(AppConfig.getInstance().homeOfferTitle);
                    }
                    offersList.add(objDModelHomeOffers);

                }


            } else if (currentPage == 1) {
                // Same first-page empty state as the collection path, chosen by whether a calendar
                // date is set.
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
        // Runs for every screen type, including when nothing was added. It is skipped while no
        // adapter exists.
        if (homeOffersGridAdapter != null) homeOffersGridAdapter.notifyDataSetChanged();
    }

    
    //open the nearest clinic offers screen on top of this one
    public void navtoHomeOffersNearestClinicFragment(String strTitle, String doc_id) {
        // A detached fragment has no activity, and requireActivity would then throw. This guard
        // makes the call a no-op instead.
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("nearest_clinic_title", strTitle);
            bundle.putString("key_doc_id", doc_id);
            // Passes the services id string along with the title and doctor id to the next screen.
            bundle.putString("servicesIds", getServicesIds());
            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new HomeOffersNearestClinicFragment();
            fragment.setArguments(bundle);
            // Uses add plus hide(this) rather than replace. This fragment keeps its view and grid
            // position, and back restores it.
            fragmentTransaction.add(R.id.act_main_content_frg, fragment, "HomeOffersNearestClinicFragment");
            // The back-stack name matches the tag above, so the entry can be popped or found by
            // the same string.
            fragmentTransaction.addToBackStack("HomeOffersNearestClinicFragment");
            // Hiding in the same transaction means both changes are undone together when the entry
            // is popped.
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }
}
