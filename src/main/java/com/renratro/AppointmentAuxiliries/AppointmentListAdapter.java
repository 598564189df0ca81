package com.renratro.AppointmentAuxiliries;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renratro.R;
import com.renratro.Utils.AppConfig;

import java.util.ArrayList;

/**
 * The rows of the current (type 1) and claimed (type 2) appointment lists. A row is the previous
 * appointment row with the actions of an upcoming appointment under it: cancel, reschedule, alarm,
 * change of offer, Careem, the clinic's location and chat.
 */
public class AppointmentListAdapter extends PreviousAppointmentAdapter {

    private final int type;
    /** the appointment whose cancel confirmation is showing */
    private DModelAppointments pendingCancel;

    public AppointmentListAdapter(Context context, int type, Fragment fragment, ArrayList appointmentList) {
        super(context, type, fragment, appointmentList);
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        Holder holder = (Holder) view.getTag();
        DModelAppointments appointment = (DModelAppointments) appointmentList.get(position);
        view.setOnClickListener(new AppointmentClickDispatcher(this, appointment, 0));
        if (type != 1) {
            return view;
        }
        // an upcoming appointment is not rated yet; its actions show under it
        holder.rateButton.setVisibility(GONE);
        handleCurrentAppointment(holder, appointment);
        view.findViewById(R.id.layitmapptmt_btn_location).setOnClickListener(new AppointmentClickDispatcher(this, appointment, 1));
        view.findViewById(R.id.layitmapptmt_btn_cancel).setOnClickListener(new AppointmentClickDispatcher(this, appointment, 2));
        view.findViewById(R.id.layitmapptmt_btn_alarm).setOnClickListener(new AppointmentClickDispatcher(this, appointment, 3));
        view.findViewById(R.id.layitmapptmt_btn_reschedule).setOnClickListener(new AppointmentClickDispatcher(this, appointment, 4));
        view.findViewById(R.id.layitmapptmt_btn_change_offer).setOnClickListener(v -> handleChangeOfferClick(appointment));
        view.findViewById(R.id.layitmapptmt_btn_careem).setOnClickListener(v -> ((CurrentAppointmentFragment) fragment).requestCareemCode());
        view.findViewById(R.id.layitmapptmt_btn_chat).setOnClickListener(v -> navtoLiveChatScreen());
        // a requested reschedule or change waits for the clinic
        view.findViewById(R.id.layitmapptmt_btn_reschedule).setEnabled(!appointment.getIs_requested());
        view.findViewById(R.id.layitmapptmt_btn_change_offer).setEnabled(!appointment.getIs_requested());
        return view;
    }

    /** The row: the offer's detail. */
    public static void onItemClick(AppointmentListAdapter adapter, DModelAppointments appointment, View view) {
        AppConfig.getInstance().mOfferDtlId = appointment.getOfferId();
        if (adapter.fragment instanceof CurrentAppointmentFragment) {
            ((CurrentAppointmentFragment) adapter.fragment).navToOfferDetailFragment();
        } else if (adapter.fragment instanceof ClaimedAppointmentFragment) {
            ((ClaimedAppointmentFragment) adapter.fragment).navToOfferDetailFragment();
        }
    }

    /** The clinic's location on the map. */
    public static void onItemDetailClick(AppointmentListAdapter adapter, DModelAppointments appointment, View view) {
        AppConfig.getInstance().mLocationTitle = appointment.getDoctorName();
        AppConfig.getInstance().mLocationAddress = appointment.getHospitalAddress();
        AppConfig.getInstance().mLocationLatitude = appointment.getHospitalLatitude();
        AppConfig.getInstance().mLocationLongitude = appointment.getHospitalLongitude();
        ((CurrentAppointmentFragment) adapter.fragment).navToLocationFragment();
    }

    /** Cancel, once the user confirms. */
    public static void onItemActionClick(AppointmentListAdapter adapter, DModelAppointments appointment, View view) {
        adapter.pendingCancel = appointment;
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_cancel_appointment);
        ((TextView) dialog.findViewById(R.id.dlg_cancel_appt_txv_title)).setText(appointment.getOfferTitle());
        dialog.findViewById(R.id.dlg_cancel_appt_btn_confirm).setOnClickListener(new AppointmentDialogClickListener(adapter, dialog, 0));
        dialog.findViewById(R.id.dlg_cancel_appt_btn_back).setOnClickListener(new AppointmentDialogClickListener(adapter, dialog, 1));
        dialog.show();
    }

    /** The alarm and the alert settings. */
    public static void onItemOptionClick(AppointmentListAdapter adapter, DModelAppointments appointment, View view) {
        ((CurrentAppointmentFragment) adapter.fragment).showAlaramDialog(adapter.appointmentList.indexOf(appointment));
    }

    /** A request to reschedule. */
    public static void onItemSecondaryClick(AppointmentListAdapter adapter, DModelAppointments appointment, View view) {
        ((CurrentAppointmentFragment) adapter.fragment).rescheduleAppointment(appointment.getId());
    }

    public static void onDialogConfirmClick(AppointmentListAdapter adapter, Dialog dialog, View view) {
        dialog.dismiss();
        ((CurrentAppointmentFragment) adapter.fragment).requestCancelAppointment(adapter.pendingCancel.getId());
    }

    public static void onDialogCancelClick(AppointmentListAdapter adapter, Dialog dialog, View view) {
        adapter.pendingCancel = null;
        dialog.dismiss();
    }
}
