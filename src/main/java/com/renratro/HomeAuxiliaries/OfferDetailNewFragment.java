package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterViewFlipper;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.PrefferedDateTimeFragment;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_getOffer;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One offer, the one in AppConfig.mOfferDtlId: its pictures, prices, clinic and doctor, rating
 * and reviews, sessions and services. From here the user likes it, shares it, and books it,
 * which opens the date and time screen; a guest is asked to sign in first and a user without a
 * password to set one.
 */
public class OfferDetailNewFragment extends Fragment implements View.OnClickListener {

    private final byte STATE_TLBR_OFFER_DETAIL = 3;
    private IBadgeUpdateListener badgeUpdateListener;
    private AdapterViewFlipper imagesFlipper;
    private ExpandableListView reviewsList;
    private ImageView imvLike;
    private TextView txvTitle, txvCategory, txvNewPrice, txvOldPrice, txvRating, txvReviewsCount, txvClinic, txvLocation,
            txvDescription, txvAvailability, txvSessions, txvServices, txvPoints, txvValidTill, txvLikes, txvNoReviews;
    private View contentLayout;
    private OfferDetail_WebHit_Get_getOffer.ResponseModel.Offer offer;
    private boolean isLiked;
    private int likeCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_detail_new, container, false);
        bindViews(view);
        setToolbar();
        requestOfferDetail();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // back from sign-in or booking: the toolbar is this screen's again and the offer is read
        // again, since liking and booking depend on who is signed in
        if (!hidden) {
            setToolbar();
            refreshOfferDetails(this);
        }
    }

    private void setToolbar() {
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(STATE_TLBR_OFFER_DETAIL);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_offer_detail_header));
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.frg_offer_dtl_content);
        imagesFlipper = view.findViewById(R.id.frg_offer_dtl_flipper_images);
        reviewsList = view.findViewById(R.id.frg_offer_dtl_elv_reviews);
        imvLike = view.findViewById(R.id.frg_offer_dtl_imv_like);
        txvTitle = view.findViewById(R.id.frg_offer_dtl_txv_title);
        txvCategory = view.findViewById(R.id.frg_offer_dtl_txv_category);
        txvNewPrice = view.findViewById(R.id.frg_offer_dtl_txv_new_price);
        txvOldPrice = view.findViewById(R.id.frg_offer_dtl_txv_old_price);
        txvRating = view.findViewById(R.id.frg_offer_dtl_txv_rating);
        txvReviewsCount = view.findViewById(R.id.frg_offer_dtl_txv_reviews_count);
        txvClinic = view.findViewById(R.id.frg_offer_dtl_txv_clinic);
        txvLocation = view.findViewById(R.id.frg_offer_dtl_txv_location);
        txvDescription = view.findViewById(R.id.frg_offer_dtl_txv_description);
        txvAvailability = view.findViewById(R.id.frg_offer_dtl_txv_availability);
        txvSessions = view.findViewById(R.id.frg_offer_dtl_txv_sessions);
        txvServices = view.findViewById(R.id.frg_offer_dtl_txv_services);
        txvPoints = view.findViewById(R.id.frg_offer_dtl_txv_points);
        txvValidTill = view.findViewById(R.id.frg_offer_dtl_txv_valid_till);
        txvLikes = view.findViewById(R.id.frg_offer_dtl_txv_likes);
        txvNoReviews = view.findViewById(R.id.frg_offer_dtl_txv_no_reviews);
        txvOldPrice.setPaintFlags(txvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        imvLike.setOnClickListener(this);
        view.findViewById(R.id.frg_offer_dtl_imv_share).setOnClickListener(this);
        view.findViewById(R.id.frg_offer_dtl_imv_next).setOnClickListener(this);
        view.findViewById(R.id.frg_offer_dtl_imv_previous).setOnClickListener(this);
        view.findViewById(R.id.frg_offer_dtl_ll_sessions).setOnClickListener(this);
        view.findViewById(R.id.frg_offer_dtl_ll_location).setOnClickListener(this);
        view.findViewById(R.id.frg_offer_dtl_btn_book).setOnClickListener(v -> onActionButton(this, v));
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (offer == null) {
            return;
        }
        if (id == R.id.frg_offer_dtl_imv_like) {
            if (isLiked) {
                requestUnlike();
            } else {
                requestLike();
            }
        } else if (id == R.id.frg_offer_dtl_imv_share) {
            showShareDialog();
        } else if (id == R.id.frg_offer_dtl_imv_next) {
            imagesFlipper.showNext();
        } else if (id == R.id.frg_offer_dtl_imv_previous) {
            imagesFlipper.showPrevious();
        } else if (id == R.id.frg_offer_dtl_ll_sessions) {
            showSessionsDialog();
        } else if (id == R.id.frg_offer_dtl_ll_location) {
            showLocationDialog();
        }
    }

    private void requestOfferDetail() {
        AppConfig.getInstance().showProgressDialog(getActivity());
        new OfferDetail_WebHit_Get_getOffer().getOffer(getContext(), AppConfig.getInstance().mOfferDtlId, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                showOfferDetailResult(isSuccess, message);
            }

            @Override
            public void onWebException(Exception ex) {
                showOfferDetailResult(false, AppConfig.getInstance().getNetworkExceptionMessage(ex.toString()));
            }

            @Override
            public void onWebLogout() {
            }
        });
    }

    private void showOfferDetailResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        if (isSuccess && OfferDetail_WebHit_Get_getOffer.responseModel.getData() != null
                && OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer() != null) {
            offer = OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer();
            updateData();
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    private void updateData() {
        contentLayout.setVisibility(View.VISIBLE);
        txvTitle.setText(offer.getTitle());
        txvCategory.setText(offer.getSubCategory() != null ? offer.getCategory() + " - " + offer.getSubCategory() : offer.getCategory());
        txvNewPrice.setText(getString(R.string.frg_offer_detail_price, String.valueOf(offer.getNewPrice())));
        txvOldPrice.setText(getString(R.string.frg_offer_detail_price, String.valueOf(offer.getOldPrice())));
        txvOldPrice.setVisibility(offer.getOldPrice() > offer.getNewPrice() ? View.VISIBLE : View.GONE);
        txvRating.setText(containsDigit(offer.getAvgRating()) ? offer.getAvgRating() : "0");
        txvReviewsCount.setText(getString(R.string.frg_offer_detail_reviews_count, String.valueOf(offer.getReviewsCount())));
        txvClinic.setText(offer.getHospitalName());
        txvLocation.setText(offer.getClinicLocation());
        txvDescription.setText(offer.getAnnouncement());
        txvAvailability.setText(offer.getAvailability());
        txvSessions.setText(getString(R.string.frg_offer_detail_sessions, String.valueOf(offer.getNumSessions())));
        txvServices.setText(offer.getServices() != null ? String.join("، ", offer.getServices()) : "");
        txvPoints.setText(getString(R.string.frg_offer_detail_points, String.valueOf(offer.getPointsReward())));
        txvValidTill.setText(getString(R.string.frg_offer_detail_valid_till, offer.getValidTill()));
        isLiked = offer.getIsLikeByMe();
        likeCount = offer.getLikeCount();
        showLikeState();

        List<DModelOfferDetail_Images> images = new ArrayList<>();
        if (offer.getOfferImages() != null) {
            for (OfferDetail_WebHit_Get_getOffer.ResponseModel.OfferImage image : offer.getOfferImages()) {
                if (image.getVideoId() != null && !image.getVideoId().isEmpty()) {
                    images.add(new DModelOfferDetail_Images("video", null, image.getVideoId()));
                } else {
                    images.add(new DModelOfferDetail_Images("image", image.getImage(), null));
                }
            }
        }
        imagesFlipper.setAdapter(new OfferDetailImagesAdapter(getContext(), images));

        ArrayList<DModelOfferReviewComments> reviews = new ArrayList<>();
        HashMap<DModelOfferReviewComments, List<DModelOfferReviewComments.DModelDoctorComments>> replies = new HashMap<>();
        if (offer.getReviews() != null) {
            for (OfferDetail_WebHit_Get_getOffer.ResponseModel.Review review : offer.getReviews()) {
                DModelOfferReviewComments comment = new DModelOfferReviewComments(review.getName(), review.getDate(), review.getComment(),
                        String.valueOf(review.getReply() != null));
                reviews.add(comment);
                if (review.getReply() != null) {
                    List<DModelOfferReviewComments.DModelDoctorComments> reply = new ArrayList<>();
                    reply.add(new DModelOfferReviewComments.DModelDoctorComments(review.getReply().getDoctorName(),
                            review.getReply().getComment(), review.getReply().getTime()));
                    replies.put(comment, reply);
                }
            }
        }
        reviewsList.setAdapter(new OfferReviewsExpendableAdapter(getContext(), reviews, replies, reviewsList));
        reviewsList.setVisibility(reviews.isEmpty() ? View.GONE : View.VISIBLE);
        txvNoReviews.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Offer Detail Screen", String.valueOf(offer.getId()),
                offer.getCategory(), offer.getSubCategory() != null ? offer.getSubCategory() : "");
    }

    private void showLikeState() {
        imvLike.setImageResource(isLiked ? R.drawable.ic_offer_liked : R.drawable.ic_offer_like);
        txvLikes.setText(String.valueOf(likeCount));
    }

    /**
     * Liking needs a signed-in user with a password, as in the offer lists.
     */
    private void requestLike() {
        if (!AppConfig.getInstance().mUser.isLoggedIn) {
            badgeUpdateListener.navtoLogin();
        } else if (AppConfig.getInstance().mUser.mUserSetPassword) {
            AppConfig.getInstance().showProgressDialog(getActivity());
            new Like_WebHit_Post_likeoffer().likeOffer(getContext(), this, offer.getId());
        } else {
            badgeUpdateListener.navtoSetPasswordDialog();
        }
    }

    private void requestUnlike() {
        AppConfig.getInstance().showProgressDialog(getActivity());
        new UnLike_WebHit_Post_unlikeoffer().unlikeOffer(getContext(), this, offer.getId());
    }

    public void showLikeResult(boolean status, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (status) {
            isLiked = true;
            likeCount++;
            showLikeState();
            return;
        }
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
    }

    public void showUnlikeResult(boolean status, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (status) {
            isLiked = false;
            likeCount = Math.max(0, likeCount - 1);
            showLikeState();
            return;
        }
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
    }

    /**
     * Booking needs a signed-in user with a password; the others are asked to sign in or to set
     * one first.
     */
    private void onBookClick() {
        if (offer == null) {
            return;
        }
        if (!AppConfig.getInstance().mUser.isLoggedIn) {
            showSignInDialog(true);
        } else if (!AppConfig.getInstance().mUser.mUserSetPassword) {
            showSignInDialog(false);
        } else {
            navToPrefferedDateTimeFragment();
        }
    }

    /**
     * Hands the offer to the date and time screen through the shared appointment model, as that
     * screen reads it.
     */
    private void navToPrefferedDateTimeFragment() {
        AppConfig.getInstance().mOfferId = offer.getId();
        AppConfig.getInstance().isComingFromOffer = true;
        AppConfig.getInstance().mCategoryName = offer.getCategory();
        AppConfig.getInstance().subCategoryOfferDetail = offer.getSubCategory();
        AppConfig.getInstance().dModelNewAppointment.setOffer_id(offer.getId());
        AppConfig.getInstance().dModelNewAppointment.setDoctor_id(offer.getDoctorId());
        AppConfig.getInstance().dModelNewAppointment.setDoctor_name(offer.getDoctorName());
        AppConfig.getInstance().dModelNewAppointment.setPrice(offer.getNewPrice());
        AppConfig.getInstance().dModelNewAppointment.setSubCategory(offer.getSubCategory());
        AppConfig.getInstance().dModelNewAppointment.setAvailability(offer.getAvailability());
        AppConfig.getInstance().dModelNewAppointment.setAvailablityInfo(offer.getAvailabilityInfo());
        AppConfig.getInstance().dModelNewAppointment.setIsPreferedTime(offer.getPreffered_time());
        AppConfig.getInstance().dModelNewAppointment.setNoSchedule(offer.getNo_schedule());
        AppConfig.getInstance().dModelNewAppointment.setStrAvailableDate(offer.getAvailable_date());
        AppConfig.getInstance().dModelNewAppointment.setStrAvailableTimeStart(offer.getAvailable_time_start());
        AppConfig.getInstance().dModelNewAppointment.setStrAvailableTimeEnd(offer.getAvailable_time_end());
        AppConfig.getInstance().dModelNewAppointment.setAppointmentType("");
        Fragment frgPrefferedDateTime = new PrefferedDateTimeFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, frgPrefferedDateTime, "ChooseAppointmentFragment");
        fragmentTransaction.addToBackStack("ChooseAppointmentFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    //region dialogs

    /**
     * Tells a guest to sign in, or a user without a password to set one, before booking.
     */
    private void showSignInDialog(boolean isGuest) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_offer_sign_in);
        ((TextView) dialog.findViewById(R.id.dlg_offer_sign_in_txv_message)).setText(isGuest ? R.string.dlg_offer_sign_in_guest : R.string.dlg_offer_sign_in_password);
        TextView primary = dialog.findViewById(R.id.dlg_offer_sign_in_btn_primary);
        primary.setText(isGuest ? R.string.dlg_offer_sign_in : R.string.dlg_offer_set_password);
        primary.setOnClickListener(new OfferDialogClickListener(this, dialog, isGuest, 0));
        dialog.findViewById(R.id.dlg_offer_sign_in_btn_secondary).setOnClickListener(new OfferDialogClickListener(this, dialog, isGuest, 1));
        dialog.show();
    }

    /**
     * The offer's sessions and services, with a book button.
     */
    private void showSessionsDialog() {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_offer_sessions);
        ((TextView) dialog.findViewById(R.id.dlg_offer_sessions_txv_sessions)).setText(txvSessions.getText());
        ((TextView) dialog.findViewById(R.id.dlg_offer_sessions_txv_services)).setText(txvServices.getText());
        dialog.findViewById(R.id.dlg_offer_sessions_imv_cross).setOnClickListener(v -> onOfferCloseClick(dialog, v));
        dialog.findViewById(R.id.dlg_offer_sessions_btn_close).setOnClickListener(v -> onOfferActionClick(dialog, v));
        dialog.findViewById(R.id.dlg_offer_sessions_btn_book).setOnClickListener(v -> onOfferDialogConfirm(this, dialog, v));
        dialog.show();
    }

    /**
     * Ways to share the offer's link: another app, the clipboard or a text message.
     */
    private void showShareDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dlg_offer_share, null);
        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).setView(view).create();
        view.findViewById(R.id.dlg_offer_share_txv_apps).setOnClickListener(new OfferDetailClickListener(this, dialog, 0));
        view.findViewById(R.id.dlg_offer_share_txv_copy).setOnClickListener(new OfferDetailClickListener(this, dialog, 1));
        view.findViewById(R.id.dlg_offer_share_txv_sms).setOnClickListener(new OfferDetailClickListener(this, dialog, 2));
        view.findViewById(R.id.dlg_offer_share_txv_cancel).setOnClickListener(new OfferDetailClickListener(this, dialog, 3));
        dialog.show();
    }

    /**
     * The clinic's address, with directions to it in a maps app.
     */
    private void showLocationDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dlg_offer_location, null);
        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).setView(view).create();
        ((TextView) view.findViewById(R.id.dlg_offer_location_txv_clinic)).setText(offer.getHospitalName());
        ((TextView) view.findViewById(R.id.dlg_offer_location_txv_address)).setText(offer.getClinicLocation());
        View directions = view.findViewById(R.id.dlg_offer_location_btn_directions);
        directions.setTag("geo:0,0?q=" + offer.getLatitude() + "," + offer.getLongitude() + "(" + Uri.encode(offer.getHospitalName()) + ")");
        directions.setOnClickListener(new OfferDetailDialogClickListener(dialog, 0));
        view.findViewById(R.id.dlg_offer_location_btn_close).setOnClickListener(new OfferDetailDialogClickListener(dialog, 1));
        dialog.show();
    }

    private String shareText() {
        return offer.getTitle() + "\n" + offer.getUrl();
    }
    //endregion

    //region entry points of the click listeners and runnables

    /** Whether the text holds a digit (a rating does, "not rated" does not). */
    public static boolean containsDigit(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void refreshOfferDetails(OfferDetailNewFragment fragment) {
        fragment.requestOfferDetail();
    }

    public static void onActionButton(OfferDetailNewFragment fragment, View view) {
        fragment.onBookClick();
    }

    public static void onOfferCloseClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onOfferActionClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onOfferDialogConfirm(OfferDetailNewFragment fragment, Dialog dialog, View view) {
        dialog.dismiss();
        fragment.onBookClick();
    }

    // sign in (a guest) or set a password
    public static void onOfferDialogPrimary(OfferDetailNewFragment fragment, Dialog dialog, boolean isGuest, View view) {
        dialog.dismiss();
        if (isGuest) {
            fragment.badgeUpdateListener.navtoLogin();
        } else {
            fragment.badgeUpdateListener.navtoSetPasswordDialog();
        }
    }

    public static void onOfferDialogSecondary(OfferDetailNewFragment fragment, Dialog dialog, boolean isGuest, View view) {
        dialog.dismiss();
    }

    // share through another app
    public static void onDialogFirstClick(OfferDetailNewFragment fragment, AlertDialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, fragment.shareText());
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.dlg_offer_share_title)));
    }

    // copy the link
    public static void onDialogSecondClick(OfferDetailNewFragment fragment, AlertDialog dialog, View view) {
        dialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(fragment.offer.getTitle(), fragment.offer.getUrl()));
        CustomToast.showToastMessage(fragment.getContext(), fragment.getString(R.string.dlg_offer_share_copied), Toast.LENGTH_SHORT, 0);
    }

    // send by text message
    public static void onDialogThirdClick(OfferDetailNewFragment fragment, AlertDialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", fragment.shareText());
        fragment.startActivity(intent);
    }

    public static void onDialogFourthClick(OfferDetailNewFragment fragment, AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    // directions: the button holds the map address in its tag
    public static void onAlertDialogFirstClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag())));
    }

    public static void onAlertDialogSecondClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }
    //endregion
}
