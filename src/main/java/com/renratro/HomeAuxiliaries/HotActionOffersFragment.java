package com.renratro.HomeAuxiliaries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renratro.HomeAuxiliaries.WebServices.HotOffers_Webhit_Get_hot_call_to_action;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot offers of the user's city, each a picture and a name; a tap opens the offer. Opened
 * from the home screen's hot offers button.
 */
public class HotActionOffersFragment extends Fragment {

    private final byte STATE_TLBR_ALERTS_GRIDMODE = 2;
    public IBadgeUpdateListener badgeListener;
    private GridView gridView;
    private TextView txvEmpty;
    private final List<HotOffers_Webhit_Get_hot_call_to_action.ResponseModel.Datum> hotOffers = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_action_offers, container, false);
        badgeListener = (IBadgeUpdateListener) requireActivity();
        gridView = view.findViewById(R.id.frg_hot_offers_grv);
        txvEmpty = view.findViewById(R.id.frg_hot_offers_txv_empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return hotOffers.size();
            }

            @Override
            public Object getItem(int position) {
                return hotOffers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : inflater.inflate(R.layout.lay_item_hot_offer, parent, false);
                HotOffers_Webhit_Get_hot_call_to_action.ResponseModel.Datum hotOffer = hotOffers.get(position);
                Glide.with(requireContext()).load(hotOffer.cloud_image).placeholder(R.drawable.placeholder).into((ImageView) row.findViewById(R.id.lay_itm_hot_offr_imv));
                ((TextView) row.findViewById(R.id.lay_itm_hot_offr_txv_name)).setText(hotOffer.getName());
                return row;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, clickedView, position, id) -> {
            AppConfig.getInstance().mOfferDtlId = Integer.parseInt(hotOffers.get(position).getOfferId());
            AppConfig.getInstance().appointmntComngFrm = 3;
            badgeListener.navToOffersDetailFragment();
        });
        setToolbar();
        requestHotOffers();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }

    private void setToolbar() {
        badgeListener.switchToolbarState(STATE_TLBR_ALERTS_GRIDMODE);
        badgeListener.setBackButtonVisibility(View.VISIBLE);
        badgeListener.showHeaderTitle(View.VISIBLE);
        badgeListener.setHeaderTitle(getString(R.string.frg_hot_offers_title));
        badgeListener.setChatVisibility(View.GONE);
    }

    private void requestHotOffers() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new HotOffers_Webhit_Get_hot_call_to_action().getHotOffers(getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                showHotOffersResult(isSuccess, strMsg);
            }

            @Override
            public void onWebException(Exception ex) {
                showHotOffersResult(false, AppConfig.getInstance().getNetworkExceptionMessage(ex.toString()));
            }

            @Override
            public void onWebLogout() {
            }
        });
    }

    private void showHotOffersResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        hotOffers.clear();
        if (isSuccess && HotOffers_Webhit_Get_hot_call_to_action.responseModel != null && HotOffers_Webhit_Get_hot_call_to_action.responseModel.getData() != null) {
            hotOffers.addAll(HotOffers_Webhit_Get_hot_call_to_action.responseModel.getData());
        } else if (!isSuccess) {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
        adapter.notifyDataSetChanged();
        txvEmpty.setVisibility(hotOffers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
