package com.renratro.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's loyalty points: the balance and what a riyal is worth in points (LoyaltyDetails_Get),
 * and the record of points earned and spent, a page at a time (LoyaltyDetailsGetRecord).
 */
public class PointsFragment extends Fragment {

    private TextView txvPoints, txvPointsPerRiyal, txvNoData;
    private RecyclerView rvRecords;
    private final List<PointDetail> records = new ArrayList<>();
    private int currentPage = 1;
    private boolean isLoading, hasMoreData = true;
    private IBadgeUpdateListener badgeUpdateListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points, container, false);
        txvPoints = view.findViewById(R.id.frg_pnts_txv_points);
        txvPointsPerRiyal = view.findViewById(R.id.frg_pnts_txv_per_riyal);
        txvNoData = view.findViewById(R.id.frg_pnts_txv_no_data);
        rvRecords = view.findViewById(R.id.frg_pnts_rv_records);
        rvRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecords.setAdapter(new RecordsAdapter());
        rvRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && !isLoading && hasMoreData && layoutManager != null
                        && layoutManager.findLastVisibleItemPosition() >= records.size() - 1) {
                    requestRecords(currentPage + 1);
                }
            }
        });
        setToolbar();
        requestLoyaltyDetails();
        requestRecords(1);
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
            badgeUpdateListener.setHeaderTitle(getString(R.string.frg_points_title));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void requestLoyaltyDetails() {
        new LoyaltyDetails_Get().getLoyaltyDetail(requireContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                if (isSuccess && isAdded() && LoyaltyDetails_Get.responseModel.getData() != null) {
                    LoyaltyDetails_Get.ResponseModel.Data data = LoyaltyDetails_Get.responseModel.getData();
                    int points = data.getUser_points() != null ? (int) Math.round(data.getUser_points()) : 0;
                    txvPoints.setText(getString(R.string.frg_points_value, String.valueOf(points)));
                    txvPointsPerRiyal.setText(getString(R.string.frg_points_per_riyal, data.getPoints_per_riyal()));
                }
            }

            @Override
            public void onWebException(Exception e) {
            }

            @Override
            public void onWebLogout() {
            }
        });
    }

    private void requestRecords(final int page) {
        isLoading = true;
        new LoyaltyDetailsGetRecord().getLoyaltyPoints(requireContext(), page, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                if (isSuccess) {
                    showRecords(page, LoyaltyDetailsGetRecord.responseModel.getData().getPoints());
                } else {
                    CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebException(Exception e) {
                isLoading = false;
                if (isAdded()) {
                    String error = e.getLocalizedMessage();
                    CustomToast.showToastMessage(getContext(), error != null ? error : e.toString(), Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebLogout() {
                isLoading = false;
            }
        });
    }

    private void showRecords(int page, List<PointDetail> pageRecords) {
        currentPage = page;
        if (pageRecords == null || pageRecords.isEmpty()) {
            hasMoreData = false;
        } else {
            int start = records.size();
            records.addAll(pageRecords);
            rvRecords.getAdapter().notifyItemRangeInserted(start, pageRecords.size());
        }
        txvNoData.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_points, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PointDetail record = records.get(position);
            boolean added = "add".equals(record.getAction());
            holder.txvDescription.setText(record.getDescription());
            holder.txvDate.setText(record.getCreated_at() != null && record.getCreated_at().length() >= 10
                    ? record.getCreated_at().substring(0, 10) : "-");
            holder.txvPoints.setText(getString(R.string.frg_points_value, String.valueOf((int) record.getPoints())));
            holder.txvPoints.setTextColor(ContextCompat.getColor(requireContext(), added ? R.color.loyalty_green : R.color.loyalty_red));
            holder.imvSign.setImageResource(added ? R.drawable.loyalty_plus : R.drawable.loyalty_minus);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView txvDescription, txvDate, txvPoints;
            final ImageView imvSign;

            ViewHolder(View itemView) {
                super(itemView);
                txvDescription = itemView.findViewById(R.id.items_pnts_txv_description);
                txvDate = itemView.findViewById(R.id.items_pnts_txv_date);
                txvPoints = itemView.findViewById(R.id.items_pnts_txv_points);
                imvSign = itemView.findViewById(R.id.items_pnts_imv_sign);
            }
        }
    }
}
