/*
 * Lists the user's profit entries page by page and shows the available and pending balances taken
 * from the shared LoyaltyDetails_Get.responseModel. onCreateView resets the paging state, builds
 * the adapter and loads page 1; the scroll listener then requests the next page once the last row
 * is visible. currentPage, isLoading and hasMoreData are shared by the listener and the web
 * callback. isLoading blocks overlapping requests, a failed page rolls currentPage back so that
 * page is retried, and an empty page stops further loads.
 */
package com.renratro.profits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.loyalty.LoyaltyDetails_Get;

import java.util.ArrayList;
import java.util.List;

public class ProfitsDetailFragment extends Fragment {


    public RecyclerView profitsRecyclerView;
    public TextView availableBalanceText, pendingAmountText;
    public TextView noDataText;
    public ProfitsDetailsAdapter adapter;
    /**
     * The same list object is handed to the adapter, so items appended through adapter.addData
     * also appear here.
     */
    public ArrayList profitsList;
    public IBadgeUpdateListener toolbarListener;
    /**
     * Null until read from the shared model; null and zero both display as 0.
     */
    public Double activeRevenue = null, pendingTransferAmount = null;
    /**
     * The last page requested. It is incremented before each scroll-triggered load and decremented
     * when that load fails.
     */
    private int currentPage = 1;
    private boolean isLoading = false;
    private boolean hasMoreData = true; // Track if more data exists

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profits_detail, container, false);
        noDataText = view.findViewById(R.id.tv_no_data);
        profitsRecyclerView = view.findViewById(R.id.rv_profits_details);
        availableBalanceText = view.findViewById(R.id.textView79);
        pendingAmountText = view.findViewById(R.id.tv_active_revenue);

        // The adapter must exist before the first request, since the callback appends to it and
        // reads its item count.
        initializeAdapter();
        // Fields outlive the view, so the paging state is reset before the first request whenever
        // the view is recreated.
        currentPage = 1;
        hasMoreData = true;
        getProfitsDetails(currentPage);

        activeRevenue = null;
        pendingTransferAmount = null;

        if (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) {
            pendingTransferAmount = LoyaltyDetails_Get.responseModel.getData().getPending_transfer_amount();
            activeRevenue = LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue();

        }

        double priceD1 = 0;
        double priceD2 = 0;

        if (pendingTransferAmount != null && pendingTransferAmount != 0) {
            priceD1 = pendingTransferAmount;
        }
        if (activeRevenue != null && activeRevenue != 0) {
            priceD2 = activeRevenue;
        }

        // The cast drops the fraction, so 150.75 shows as 150.
        availableBalanceText.setText("الرصيد المتاح : " + (int) priceD2 + " ريال");
        pendingAmountText.setText("المبلغ تحت التسوية : " + (int) priceD1 + " ريال");

        // The pending line is hidden when nothing is under settlement, while the available balance
        // is always shown, even at 0.
        if (priceD1 <= 0) {
            pendingAmountText.setVisibility(View.GONE);
        } else {
            pendingAmountText.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * Runs on both hide and show. If the model or its data is null, the previous
     * pendingTransferAmount is kept.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null) {

            pendingTransferAmount = LoyaltyDetails_Get.responseModel.getData().getPending_transfer_amount();

        }

        // Only the pending amount is refreshed here; the available balance text keeps the value
        // set in onCreateView.
        double priceD2 = 0;

        if (pendingTransferAmount != null && pendingTransferAmount != 0) {
            priceD2 = pendingTransferAmount;
        }

        pendingAmountText.setText("المبلغ تحت التسوية : " + (int) priceD2 + " ريال");
        pendingAmountText.setVisibility(priceD2 <= 0 ? View.GONE : View.VISIBLE);
    }


    private void getProfitsDetails(int page) {
        showProgressBar();
        // Set here as well as in the scroll listener, so the first page load also blocks
        // scroll-triggered requests until it finishes.
        isLoading = true; // Prevent further scroll triggers

        new Profits_Webhit_Get_ProfitsListing().getProfitListing(requireContext(), page, new IWebCallback() {
            @Override
            public void onWebResult(boolean webResult, String webMessage) {

                hideProgressBar();

                if (webResult) {
                    updateRecyclerViewData(Profits_Webhit_Get_ProfitsListing.responseModel.getData().getProfits());

                    // An empty page ends paging, so later scrolls send no further requests.
                    if (Profits_Webhit_Get_ProfitsListing.responseModel.getData().getProfits().isEmpty()) {
                        hasMoreData = false; // No more items to load
                    }
                } else {
                    // Rolling back makes the next scroll ask for the same page again: if page 3
                    // fails, currentPage becomes 2 and the next increment requests 3.
                    currentPage = page - 1;
                    Toast.makeText(requireContext(), "Failed to load more data.", Toast.LENGTH_SHORT).show();
                }

                isLoading = false; // Reset loading flag
            }

            @Override
            public void onWebException(Exception ex) {
                hideProgressBar();
                currentPage = page - 1;
                Toast.makeText(requireContext(), "" + ex.toString(), Toast.LENGTH_SHORT).show();
                isLoading = false;
            }

            @Override
            public void onWebLogout() {
                // Logout resets the loading flag but keeps currentPage and hasMoreData as they
                // were.
                hideProgressBar();
                isLoading = false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The host activity must implement IBadgeUpdateListener. Otherwise the cast fails, the
            // exception is printed and the toolbar is left unchanged.
            toolbarListener = (IBadgeUpdateListener) requireActivity();
            toolbarListener.switchToolbarState(0);
            toolbarListener.setHeaderTitle("تفاصيل الأرباح");
            toolbarListener.setChatVisibility(View.GONE);
            toolbarListener.setBackButtonVisibility(View.VISIBLE);
            toolbarListener.setBottomTabVisiblity(View.GONE);
            toolbarListener.setGridButton(View.GONE);
            toolbarListener.setSaveButtonVisibility(View.GONE);
            toolbarListener.setShareButtonVisibility(View.GONE);
        } catch (ClassCastException e) {

            e.printStackTrace();
        }

    }

    private void showProgressBar() {
        AppConfig.getInstance().showProgressDialog(this.getActivity());
    }

    private void hideProgressBar() {
        AppConfig.getInstance().hideProgressDialog();
    }

    private void initializeAdapter() {
        profitsList = new ArrayList<>();
        adapter = new ProfitsDetailsAdapter(requireContext(), profitsList);
        profitsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        profitsRecyclerView.setAdapter(adapter);

        profitsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView also calls onScrolled with zero deltas after layout changes, so
                // those calls are ignored here.
                if (dy == 0) return; // No scroll

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && hasMoreData) {
                        // True once the last item is on screen: with 20 items, first visible 16
                        // and 4 children, 20 >= 20 loads the next page.
                        // findFirstVisibleItemPosition returns -1 when nothing is laid out, and
                        // the second check excludes that case.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                            isLoading = true;
                            currentPage++;
                            getProfitsDetails(currentPage);

                        }
                    }
                }
            }
        });
    }


    private void updateRecyclerViewData(List<Profits_Webhit_Get_ProfitsListing.ResponseModel.Profit> responseModel) {

        if (responseModel == null || responseModel.isEmpty()) {

            // The no-data message appears only when nothing has been loaded at all; an empty later
            // page leaves the existing rows visible.
            if (adapter.getItemCount() == 0) {
                noDataText.setVisibility(View.VISIBLE);
                profitsRecyclerView.setVisibility(View.GONE);
            }
            hasMoreData = false;

        } else {

            noDataText.setVisibility(View.GONE);
            profitsRecyclerView.setVisibility(View.VISIBLE);

            adapter.addData(responseModel);
        }
    }


}
