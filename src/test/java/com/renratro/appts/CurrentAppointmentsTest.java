package com.renratro.appts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.AppointmentAuxiliries.AppointmentTrackingFragment;
import com.renratro.AppointmentAuxiliries.ChangeOfferFragment;
import com.renratro.AppointmentAuxiliries.CurrentAppointmentFragment;
import com.renratro.AppointmentAuxiliries.EReceiptFragment;
import com.renratro.AppointmentAuxiliries.LocationMapFragment;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.stubs.AppointmentApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/** The jobs of an upcoming appointment, from the appointments tab. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAppointmentsTest {

    @After
    public void signOut() {
        ApptsRun.signOut();
    }

    private static JsonObject upcoming(int offerId) {
        return AppointmentApi.addAppointment(1, offerId, LocalDate.now().plusDays(4).toString(), "13:00", "cash", "399", "399", "50");
    }

    private static int id(JsonObject appointment) {
        return appointment.get("id").getAsInt();
    }

    @Test
    public void cancelsAnAppointmentAndReloadsTheListOnce() throws Exception {
        JsonObject appointment = upcoming(103);
        ApptsRun run = ApptsRun.signedIn();
        assertTrue(run.child() instanceof CurrentAppointmentFragment);
        Set<Integer> others = shownIds(run.list());
        others.remove(id(appointment));

        run.click(run.row(id(appointment)), R.id.layitmapptmt_btn_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_cancel_appt_btn_confirm).performClick();
        AppRun.waitFor(() -> "cancelled".equals(appointment.get("status").getAsString()));
        AppRun.settle();

        // the first page again, each row once: the other rows that it showed, without the cancelled one
        Set<Integer> ids = shownIds(run.list());
        assertFalse(ids.contains(id(appointment)));
        assertTrue(ids.toString(), !others.isEmpty() && ids.containsAll(others));
    }

    /** The ids of the rows that the list has loaded. */
    private static Set<Integer> shownIds(ListView list) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertTrue("a row twice", ids.add(Integer.valueOf(AppRun.texts(row).get(1))));
        }
        return ids;
    }

    @Test
    public void turnsTheAlarmOnAndSavesTheAlerts() throws Exception {
        JsonObject appointment = upcoming(101);
        ApptsRun run = ApptsRun.signedIn();

        run.click(run.row(id(appointment)), R.id.layitmapptmt_btn_alarm);
        Dialog dialog = ApptsRun.dialogWith(R.id.dlg_switch_alarm);
        ((SwitchCompat) dialog.findViewById(R.id.dlg_switch_alarm)).setChecked(true);
        AppRun.waitFor(() -> appointment.get("is_alert").getAsBoolean());
        ((AppCompatCheckBox) dialog.findViewById(R.id.dlg_chkbx_two_hr)).setChecked(true);
        dialog.findViewById(R.id.dlg_btn_set_alarm).performClick();
        AppRun.settle();

        AppRun.waitFor(() -> AppointmentApi.alertSettings(1).get("is_alert_2_hour").getAsBoolean());
        assertFalse(dialog.isShowing());
        // the list is loaded again, each row once
        AppRun.settle();
        assertFalse(shownIds(run.list()).isEmpty());
    }

    @Test
    public void asksToReschedule() throws Exception {
        JsonObject appointment = upcoming(104);
        ApptsRun run = ApptsRun.signedIn();

        run.click(run.row(id(appointment)), R.id.layitmapptmt_btn_reschedule);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitFor(() -> appointment.get("is_requested").getAsBoolean());
    }

    @Test
    public void tracksTheStepsAndOpensTheInvoice() throws Exception {
        JsonObject appointment = upcoming(105);
        for (int step = 2; step <= 4; step++) {
            AppointmentApi.markStep(appointment, step);
        }
        ApptsRun run = ApptsRun.signedIn();

        View row = run.row(id(appointment));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layitmapptmt_btn_track_appointment).getVisibility());
        run.click(row, R.id.layitmapptmt_btn_track_appointment);
        AppointmentTrackingFragment tracking = run.screen("AppointmentTrackingFragment");
        assertTrue(AppRun.texts(tracking.requireView()).contains("105"));

        tracking.requireView().findViewById(R.id.frg_appt_statusll_view_invoice).performClick();
        EReceiptFragment receipt = run.screen("EReceiptFragment");
        AppRun.settle();
        String url = shadowOf((WebView) receipt.requireView().findViewById(R.id.frg_e_receipt_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("receipts/pdf/" + appointment.get("receipt_hash").getAsString()));
    }

    @Test
    public void changesTheOffer() throws Exception {
        JsonObject appointment = upcoming(101);
        ApptsRun run = ApptsRun.signedIn();

        run.click(run.row(id(appointment)), R.id.layitmapptmt_btn_change_offer);
        ChangeOfferFragment change = run.screen("ChangeOfferFragment");
        View view = change.requireView();
        assertTrue(AppRun.texts(view).contains("101"));
        view.findViewById(R.id.frg_btn_req_change_offer_).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("يرجى ادخال البيانات المطلوبة"));
        ((EditText) view.findViewById(R.id.frg_chg_offer_new_no)).setText("102");
        ((EditText) view.findViewById(R.id.frg_appointment_change_new_offer)).setText(LocalDate.now().plusDays(9).toString());
        view.findViewById(R.id.frg_btn_req_change_offer_).performClick();

        AppRun.waitFor(() -> appointment.get("offer_id").getAsInt() == 102 && appointment.get("is_requested").getAsBoolean());
        // back on the appointments, which show the current list anew
        AppRun.waitFor(() -> run.activity.getSupportFragmentManager().findFragmentByTag("ChangeOfferFragment") == null);
        assertTrue(run.appointments().isVisible() && run.child() instanceof CurrentAppointmentFragment);
    }

    @Test
    public void theChangeOfferScreenIsMadeAgainAfterARotation() throws Exception {
        JsonObject appointment = upcoming(101);
        ApptsRun run = ApptsRun.signedIn();
        run.click(run.row(id(appointment)), R.id.layitmapptmt_btn_change_offer);
        run.screen("ChangeOfferFragment");

        MainActivity rotated = AppRun.recreate(run.activity);
        assertTrue(rotated.getSupportFragmentManager().findFragmentByTag("ChangeOfferFragment") instanceof ChangeOfferFragment);
    }

    @Test
    public void showsTheCareemCodeAndTheClinicsLocation() throws Exception {
        JsonObject appointment = upcoming(103);
        ApptsRun run = ApptsRun.signedIn();

        run.click(run.row(id(appointment)), R.id.layitmapptmt_btn_careem);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("CAREEMTABIB"));
        ShadowDialog.getLatestDialog().dismiss();

        run.click(run.row(id(appointment)), R.id.layitmapptmt_btn_location);
        LocationMapFragment location = run.screen("LocationMapFragment");
        AppRun.settle();
        assertTrue(AppRun.texts(location.requireView()).contains("حي الزهراء، جدة"));
    }

    @Test
    public void theAlarmOfARowOfTheSecondPageIsThatRows() throws Exception {
        // the last of eleven new ones comes after at least ten others: past the first page of ten
        JsonObject last = null;
        for (int i = 0; i < 11; i++) {
            last = AppointmentApi.addAppointment(1, 101, LocalDate.now().plusDays(20 + i).toString(), "10:00", "cash", "699", "699", "0");
        }
        JsonObject appointment = last;
        ApptsRun run = ApptsRun.signedIn();
        CurrentAppointmentFragment current = (CurrentAppointmentFragment) run.child();
        View row = run.row(id(appointment));
        int page = current.currentPage;
        assertTrue(page >= 2);

        run.click(row, R.id.layitmapptmt_btn_alarm);
        ((SwitchCompat) ApptsRun.dialogWith(R.id.dlg_switch_alarm).findViewById(R.id.dlg_switch_alarm)).setChecked(true);
        AppRun.waitFor(() -> appointment.get("is_alert").getAsBoolean());
        assertEquals(page, current.currentPage);
    }
}
