package com.renratro.AppointmentAuxiliries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.WebServices.CnfrmAppt_WebHit_Post_createnewappointment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;

/**
 * Confirms the doctor's slot picked on the booking calendar, for the user or for someone else,
 * and books it; the appointment then waits for its payment, chosen next.
 */
public class ConfirmAppointmentFragment extends Fragment implements View.OnClickListener {

    private final byte STATE_TLBR_CANCEL = 10;
    public IBadgeUpdateListener badgeUpdateListener;
    private EditText edtPatientName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_appointment, container, false);
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        setToolbar();
        DModelNewAppointment appointment = AppConfig.getInstance().dModelNewAppointment;
        ((TextView) view.findViewById(R.id.frg_confirm_appt_txv_doctor)).setText(appointment.getDoctor_name());
        ((TextView) view.findViewById(R.id.frg_confirm_appt_txv_date)).setText(appointment.getDate());
        ((TextView) view.findViewById(R.id.frg_confirm_appt_txv_time)).setText(appointment.getTime());
        edtPatientName = view.findViewById(R.id.frg_confirm_appt_edt_patient_name);
        CheckBox chkOtherPatient = view.findViewById(R.id.frg_confirm_appt_chk_other_patient);
        Button btnConfirm = view.findViewById(R.id.frg_confirm_appt_btn_confirm);

        appointment.setIs_other_patient(false);
        chkOtherPatient.setOnCheckedChangeListener(new PromoCodeCheckedChangeListener(this, 3));
        btnConfirm.setOnClickListener(this);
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
        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_confirm_appt_title));
        badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        badgeUpdateListener.setChatVisibility(View.GONE);
        badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
    }

    /**
     * Booking for someone else asks for that person's name.
     */
    public static void handleCheckedChange(ConfirmAppointmentFragment fragment, CompoundButton button, boolean isChecked) {
        AppConfig.getInstance().dModelNewAppointment.setIs_other_patient(isChecked);
        fragment.edtPatientName.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void requestCreateAppointment() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new CnfrmAppt_WebHit_Post_createnewappointment().createNewAppointment(getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                showCreateAppointmentResult(isSuccess, strMsg);
            }

            @Override
            public void onWebException(Exception ex) {
                showCreateAppointmentResult(false, ex.getMessage());
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        });
    }

    /**
     * The booked appointment and its bill become the ones the payment screens work on.
     */
    private void showCreateAppointmentResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        if (isSuccess) {
            CnfrmAppt_WebHit_Post_createnewappointment.ResponseModel.Booking booking = CnfrmAppt_WebHit_Post_createnewappointment.responseModel.getData().getData();
            AppConfig.getInstance().mAppointmentId = booking.getAppointment().getId();
            AppConfig.getInstance().setBillId(String.valueOf(booking.getBill_id()));
            AppConfig.getInstance().dModelNewAppointment.setPrice(booking.getAmount());
            AppConfig.getInstance().dModelCartInvoice.set_aggregatePartialAmountAfterDiscount(booking.getAmount());
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.act_main_content_frg, new PaymentMethodFragment(), "PaymentMethodFragment");
            ft.addToBackStack("PaymentMethodFragment");
            ft.hide(this);
            ft.commit();
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frg_confirm_appt_btn_confirm) {
            DModelNewAppointment appointment = AppConfig.getInstance().dModelNewAppointment;
            if (appointment.is_other_patient() && edtPatientName.getText().toString().trim().isEmpty()) {
                CustomToast.showToastMessage(getContext(), getResources().getString(R.string.frg_confirm_appt_name_error), Toast.LENGTH_SHORT, 0);
                return;
            }
            appointment.setPatient_name(appointment.is_other_patient() ? edtPatientName.getText().toString().trim() : AppConfig.getInstance().mUser.Name);
            requestCreateAppointment();
        }
    }
}
