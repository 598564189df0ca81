package com.renratro.HomeAuxiliaries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.HomeAuxiliaries.WebServices.Like_WebHit_Post_likeoffer;
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_SpecialistDetails;
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass;
import com.renratro.HomeAuxiliaries.WebServices.UnLike_WebHit_Post_unlikeoffer;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One specialist (arg "specialist_id"): pictures of their clinic, sliding by themselves, who they
 * are, and the offers they do, which open in the offer detail and can be liked.
 */
public class SpecialistDetailFragment extends Fragment implements OnItemClickListener {

    private final byte STATE_TLBR_NONE = 0;
    private IBadgeUpdateListener badgeUpdateListener;
    private ViewPager imagesPager;
    private TextView txvName, txvSpeciality, txvClinic, txvAddress, txvOffersCount, txvNoOffers;
    private GridView grvOffers;
    private final List<DModelHomeOffers> listOffers = new ArrayList<>();
    private final List<String> images = new ArrayList<>();
    private HomeOffersGridAdapter offersGridAdapter;
    private Timer slideTimer;
    private int mLikePosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialist_detail, container, false);
        imagesPager = view.findViewById(R.id.frg_specialist_dtl_vp_images);
        txvName = view.findViewById(R.id.frg_specialist_dtl_txv_name);
        txvSpeciality = view.findViewById(R.id.frg_specialist_dtl_txv_speciality);
        txvClinic = view.findViewById(R.id.frg_specialist_dtl_txv_clinic);
        txvAddress = view.findViewById(R.id.frg_specialist_dtl_txv_address);
        txvOffersCount = view.findViewById(R.id.frg_specialist_dtl_txv_offers_count);
        txvNoOffers = view.findViewById(R.id.frg_specialist_dtl_txv_no_offers);
        grvOffers = view.findViewById(R.id.frg_specialist_dtl_grv_offers);
        offersGridAdapter = new HomeOffersGridAdapter(getActivity(), true, 0, listOffers, this, "", false, this);
        grvOffers.setAdapter(offersGridAdapter);
        grvOffers.setOnItemClickListener((parent, itemView, position, id) -> {
            AppConfig.getInstance().mOfferDtlId = listOffers.get(position).getId();
            AppConfig.getInstance().appointmntComngFrm = 3;
            badgeUpdateListener.navToOffersDetailFragment();
        });
        imagesPager.setAdapter(new ImagesPagerAdapter());
        setToolbar();
        requestSpecialistDetails();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }

    @Override
    public void onDestroyView() {
        if (slideTimer != null) {
            slideTimer.cancel();
            slideTimer = null;
        }
        super.onDestroyView();
    }

    private void setToolbar() {
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_specialist_detail_header));
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestSpecialistDetails() {
        String specialistId = getArguments() != null ? getArguments().getString("specialist_id", "") : "";
        AppConfig.getInstance().showProgressDialog(getActivity());
        new OfferDetail_WebHit_Get_SpecialistDetails().getSpecialistDetails(getContext(), specialistId, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                showSpecialistResult(isSuccess, message);
            }

            @Override
            public void onWebException(Exception ex) {
                showSpecialistResult(false, AppConfig.getInstance().getNetworkExceptionMessage(ex.toString()));
            }

            @Override
            public void onWebLogout() {
            }
        });
    }

    private void showSpecialistResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        if (!isSuccess || OfferDetail_WebHit_Get_SpecialistDetails.responseModel.getData() == null) {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            return;
        }
        OfferDetail_WebHit_Get_SpecialistDetails.ResponseModel.Data data = OfferDetail_WebHit_Get_SpecialistDetails.responseModel.getData();
        SpecialistModelClass specialist = data.getSpecialist();
        txvName.setText(specialist.getName());
        txvSpeciality.setText(specialist.getSpeciality());
        txvClinic.setText(specialist.getClinic_name());
        txvAddress.setText(specialist.getClinic_address());
        txvOffersCount.setText(getString(R.string.frg_specialist_detail_offers, String.valueOf(specialist.getAssigned_offers())));
        images.clear();
        if (data.getImages() != null) {
            images.addAll(data.getImages());
        }
        imagesPager.getAdapter().notifyDataSetChanged();
        if (slideTimer == null && images.size() > 1) {
            slideTimer = new Timer();
            slideTimer.scheduleAtFixedRate(new timerTask(), 4000, 4000);
        }
        listOffers.clear();
        if (data.getOffers() != null) {
            for (OfferDetail_WebHit_Get_SpecialistDetails.ResponseModel.Offer offer : data.getOffers()) {
                DModelHomeOffers homeOffer = new DModelHomeOffers();
                homeOffer.setId(offer.getId());
                homeOffer.setImage(offer.getImage());
                homeOffer.setTitle(offer.getTitle());
                homeOffer.setBold_title(offer.getBold_title());
                homeOffer.setLight_title(offer.getLight_title());
                homeOffer.setOldPrice(offer.getOldPrice());
                homeOffer.setNewPrice(offer.getNewPrice());
                homeOffer.setAvgRating(OfferDetailNewFragment.containsDigit(offer.getAvgRating()) ? offer.getAvgRating() : "0");
                homeOffer.setLikeCount(offer.getLikeCount());
                homeOffer.setIsLikeByMe(offer.getIsLikeByMe());
                homeOffer.setDoctor_name(offer.getDoctor_name());
                homeOffer.setHospitalName(offer.getHospitalName());
                homeOffer.setClinicLocation(offer.getClinicLocation());
                homeOffer.setCategory(offer.getCategory());
                homeOffer.setSpecialityText(offer.getSpecialityText());
                homeOffer.setPoints_reward(offer.getPoints_reward());
                listOffers.add(homeOffer);
            }
        }
        offersGridAdapter.notifyDataSetChanged();
        grvOffers.setVisibility(listOffers.isEmpty() ? View.GONE : View.VISIBLE);
        txvNoOffers.setVisibility(listOffers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    /**
     * Liking needs a signed-in user with a password, as in the offer lists.
     */
    public void requestLike(int position, int offerId) {
        if (!AppConfig.getInstance().mUser.isLoggedIn) {
            badgeUpdateListener.navtoLogin();
        } else if (AppConfig.getInstance().mUser.mUserSetPassword) {
            AppConfig.getInstance().showProgressDialog(getActivity());
            mLikePosition = position;
            new Like_WebHit_Post_likeoffer().likeOffer(getContext(), this, offerId);
        } else {
            badgeUpdateListener.navtoSetPasswordDialog();
        }
    }

    public void requestUnlike(int position, int offerId) {
        AppConfig.getInstance().showProgressDialog(getActivity());
        mLikePosition = position;
        new UnLike_WebHit_Post_unlikeoffer().unlikeOffer(getContext(), this, offerId);
    }

    public void showLikeResult(boolean status, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (status) {
            listOffers.get(mLikePosition).setIsLikeByMe(true);
            offersGridAdapter.notifyDataSetChanged();
            return;
        }
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
    }

    public void showUnlikeResult(boolean status, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (status) {
            listOffers.get(mLikePosition).setIsLikeByMe(false);
            offersGridAdapter.notifyDataSetChanged();
            return;
        }
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
    }

    /**
     * Moves the pictures on by one, back to the first after the last.
     */
    public class timerTask extends TimerTask {

        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> runSlideStep(this));
            }
        }

        public static void runSlideStep(timerTask task) {
            SpecialistDetailFragment fragment = task.fragment();
            if (fragment.isAdded() && !fragment.images.isEmpty()) {
                fragment.imagesPager.setCurrentItem((fragment.imagesPager.getCurrentItem() + 1) % fragment.images.size(), true);
            }
        }

        private SpecialistDetailFragment fragment() {
            return SpecialistDetailFragment.this;
        }
    }

    private class ImagesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(images.get(position)).placeholder(R.drawable.placholder).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
