package com.renratro.HomeAuxiliaries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_SpecialistGroupDetails;
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The specialists of one group (args "specialist_group_id" and "specialist_title"). A
 * specialist opens their detail.
 */
public class SpecialistListingFragment extends Fragment implements OnItemClickListener {

    private final byte STATE_TLBR_NONE = 0;
    private final List<SpecialistModelClass> specialists = new ArrayList<>();
    private SpecialistListingAdapter adapter;
    private TextView txvNoData;
    private String title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialist_listing, container, false);
        RecyclerView list = view.findViewById(R.id.frg_specialist_listing_rv);
        txvNoData = view.findViewById(R.id.frg_specialist_listing_txv_no_data);
        adapter = new SpecialistListingAdapter(getContext(), this, specialists);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        title = getArguments() != null ? getArguments().getString("specialist_title") : null;
        setToolbar();
        requestSpecialists(getArguments() != null ? getArguments().getString("specialist_group_id", "") : "");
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
        try {
            IBadgeUpdateListener badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(STATE_TLBR_NONE);
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setHeaderTitle(title != null ? title : getResources().getString(R.string.frg_specialist_listing_header));
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestSpecialists(String groupId) {
        AppConfig.getInstance().showProgressDialog(getActivity());
        new OfferDetail_WebHit_Get_SpecialistGroupDetails().getSpecialistGroupDetails(getContext(), groupId, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                showSpecialistsResult(isSuccess, message);
            }

            @Override
            public void onWebException(Exception ex) {
                showSpecialistsResult(false, AppConfig.getInstance().getNetworkExceptionMessage(ex.toString()));
            }

            @Override
            public void onWebLogout() {
            }
        });
    }

    private void showSpecialistsResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        specialists.clear();
        if (isSuccess && OfferDetail_WebHit_Get_SpecialistGroupDetails.responseModel.getData() != null
                && OfferDetail_WebHit_Get_SpecialistGroupDetails.responseModel.getData().getSpecialists() != null) {
            specialists.addAll(OfferDetail_WebHit_Get_SpecialistGroupDetails.responseModel.getData().getSpecialists());
            if (title == null && OfferDetail_WebHit_Get_SpecialistGroupDetails.responseModel.getData().getSpecialists_group() != null) {
                title = OfferDetail_WebHit_Get_SpecialistGroupDetails.responseModel.getData().getSpecialists_group().getTitle();
                setToolbar();
            }
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
        adapter.notifyDataSetChanged();
        txvNoData.setVisibility(specialists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, Object item) {
        Fragment fragment = new SpecialistDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("specialist_id", String.valueOf(((SpecialistModelClass) item).getId()));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.act_main_content_frg, fragment, "SpecialistDetailFragment");
        transaction.addToBackStack("SpecialistDetailFragment");
        transaction.hide(this);
        transaction.commit();
    }
}
