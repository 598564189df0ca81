package com.renratro.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Installment_Checkout;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;

/**
 * The prime subscription: the discount its members get on every offer and the plans on sale. A
 * member sees that the subscription is active; anyone else can choose a plan and pay for it by
 * instalments (Tabby).
 */
public class SubscriptionFragment extends Fragment {

    private TextView txvDiscount, txvActive;
    private RecyclerView rvPlans;
    private Button btnSubscribe;
    private AdapterSubscriptionPlans adapter;
    private IBadgeUpdateListener badgeUpdateListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        txvDiscount = view.findViewById(R.id.frg_sbscrptn_txv_discount);
        txvActive = view.findViewById(R.id.frg_sbscrptn_txv_active);
        rvPlans = view.findViewById(R.id.frg_sbscrptn_rv_plans);
        btnSubscribe = view.findViewById(R.id.frg_sbscrptn_btn_subscribe);
        rvPlans.setLayoutManager(new LinearLayoutManager(getContext()));

        // the subscription check: a member is not sold another plan
        boolean isActive = AppConfig.getInstance().getSubscription() != null
                && "active".equals(AppConfig.getInstance().getSubscription().getStatus());
        txvActive.setVisibility(isActive ? View.VISIBLE : View.GONE);
        rvPlans.setVisibility(isActive ? View.GONE : View.VISIBLE);
        btnSubscribe.setVisibility(isActive ? View.GONE : View.VISIBLE);
        btnSubscribe.setOnClickListener(v -> subscribe());

        setToolbar();
        requestSubscription();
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
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(0);
            badgeUpdateListener.setHeaderTitle(getString(R.string.frg_subscription_title));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void requestSubscription() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new Subscription_Webhit_Get().getSubscription(requireContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                AppConfig.getInstance().hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                if (isSuccess && Subscription_Webhit_Get.responseModel.getData() != null) {
                    Subscription_Webhit_Get.ResponseModel.Data data = Subscription_Webhit_Get.responseModel.getData();
                    if (data.getDiscount() != null) {
                        txvDiscount.setText(getString(R.string.frg_subscription_discount, String.valueOf(Math.round(data.getDiscount()))));
                    }
                    adapter = new AdapterSubscriptionPlans(data.getPlans());
                    rvPlans.setAdapter(adapter);
                } else {
                    CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebException(Exception e) {
                AppConfig.getInstance().hideProgressDialog();
                if (isAdded()) {
                    CustomToast.showToastMessage(getContext(), e.getMessage(), Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        });
    }

    private void subscribe() {
        if (adapter == null || adapter.getSelectedPlan() == null) {
            CustomToast.showToastMessage(getContext(), getString(R.string.frg_subscription_choose_plan), Toast.LENGTH_SHORT, 0);
            return;
        }
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new Cart_Webhit_Installment_Checkout().tabbySubscriptionCheckout(new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                AppConfig.getInstance().hideProgressDialog();
                CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_LONG, isSuccess ? 1 : 0);
            }

            @Override
            public void onWebException(Exception e) {
                AppConfig.getInstance().hideProgressDialog();
                CustomToast.showToastMessage(getContext(), e.getMessage(), Toast.LENGTH_LONG, 0);
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        }, 0, adapter.getSelectedPlan().getId(), 0);
    }
}
