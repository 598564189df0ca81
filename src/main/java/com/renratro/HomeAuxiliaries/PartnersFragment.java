package com.renratro.HomeAuxiliaries;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.HomeAuxiliaries.WebServices.Partners_WEbHit_Get_Partners;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;

import java.util.ArrayList;

/**
 * The TG prime partner clinics of the user's city, searchable by name. A tap on a clinic opens
 * its offers. Opened from the home screen's prime pop-up.
 */
public class PartnersFragment extends Fragment {

    private final byte STATE_TLBR_ALERTS_GRIDMODE = 2;
    public IBadgeUpdateListener badgeListener;
    private TextView txvEmpty;
    private final ArrayList<DModelNearestClinic> partners = new ArrayList<>();
    private NearestClinicListingAdapter adapter;
    private int latestRequestId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partners, container, false);
        badgeListener = (IBadgeUpdateListener) requireActivity();
        EditText edtSearch = view.findViewById(R.id.frg_partners_edt_search);
        RecyclerView rvPartners = view.findViewById(R.id.frg_partners_rv);
        txvEmpty = view.findViewById(R.id.frg_partners_txv_empty);
        rvPartners.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NearestClinicListingAdapter(getContext(), partners, this::openPartnerOffers);
        rvPartners.setAdapter(adapter);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                requestPartners(s.toString().trim());
            }
        });
        setToolbar();
        requestPartners("");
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
        badgeListener.setHeaderTitle(getString(R.string.frg_partners_title));
        badgeListener.setChatVisibility(View.GONE);
    }

    private void requestPartners(String searchKey) {
        final int requestId = ++latestRequestId;
        new Partners_WEbHit_Get_Partners().getPartners(getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                if (requestId != latestRequestId) {
                    return;
                }
                showPartnersResult(isSuccess, strMsg);
            }

            @Override
            public void onWebException(Exception ex) {
                if (requestId != latestRequestId) {
                    return;
                }
                showPartnersResult(false, AppConfig.getInstance().getNetworkExceptionMessage(ex.toString()));
            }

            @Override
            public void onWebLogout() {
            }
        }, searchKey);
    }

    private void showPartnersResult(boolean isSuccess, String message) {
        if (!isAdded()) {
            return;
        }
        if (!isSuccess) {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            return;
        }
        partners.clear();
        if (Partners_WEbHit_Get_Partners.responseModel.getData() != null && Partners_WEbHit_Get_Partners.responseModel.getData().getNearest_doctors() != null) {
            for (Partners_WEbHit_Get_Partners.ResponseModel.NearestDoctors partner : Partners_WEbHit_Get_Partners.responseModel.getData().getNearest_doctors()) {
                DModelNearestClinic clinic = new DModelNearestClinic();
                clinic.setClinicId(partner.getId());
                clinic.setClinicImage(partner.getImage());
                clinic.setClinicName(partner.getName());
                clinic.setClinicDistance(partner.getSpan());
                clinic.setClinicAddress(partner.getClinic_address());
                clinic.setNumOfOffers(partner.getOfferCount());
                partners.add(clinic);
            }
        }
        adapter.notifyDataSetChanged();
        txvEmpty.setVisibility(partners.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // the clinic's offers, as the home screen's doctor route opens them
    private void openPartnerOffers(DModelNearestClinic clinic) {
        AppConfig.getInstance().mShowAllCategoryType = "coming_doctor_map";
        Bundle args = new Bundle();
        args.putString("nearest_clinic_title", clinic.getClinicName());
        args.putString("key_doc_id", clinic.getClinicId());
        HomeOffersNearestClinicFragment fragment = new HomeOffersNearestClinicFragment();
        fragment.setArguments(args);
        FragmentTransaction trans = requireActivity().getSupportFragmentManager().beginTransaction();
        trans.add(R.id.act_main_content_frg, fragment, "HomeOffersNearestClinicFragment");
        trans.addToBackStack("HomeOffersNearestClinicFragment");
        trans.hide(this);
        trans.commit();
    }
}
