package com.renratro.appts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.AppointmentAuxiliries.EReceiptFragment;
import com.renratro.AppointmentAuxiliries.PreviousAppointmentFragment;
import com.renratro.AppointmentAuxiliries.RatingFragment;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.ComplaintRefundFragment;
import com.renratro.MainActivity;
import com.renratro.ParentFragments.AppointmentsFragment;
import com.renratro.R;
import com.renratro.stubs.AppointmentApi;
import com.renratro.stubs.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** The jobs of a passed appointment, from the appointments tab's previous list. */
@RunWith(RobolectricTestRunner.class)
public class PreviousAppointmentsTest {

    @After
    public void signOut() {
        ApptsRun.signOut();
    }

    private static JsonObject passed() {
        JsonObject appointment = AppointmentApi.addAppointment(1, 102, LocalDate.now().minusDays(2).toString(), "09:00", "card", "6500", "9000", "0");
        for (int step = 2; step <= 4; step++) {
            AppointmentApi.markStep(appointment, step);
        }
        return appointment;
    }

    private static ApptsRun onPreviousList() throws Exception {
        ApptsRun run = ApptsRun.signedIn();
        run.appointments().requireView().findViewById(R.id.constraint_previous_appointment).performClick();
        AppRun.waitFor(() -> run.child() instanceof PreviousAppointmentFragment && run.list().getAdapter() != null);
        return run;
    }

    @Test
    public void ratesAPassedAppointmentAndShowsThePromoCode() throws Exception {
        JsonObject appointment = passed();
        ApptsRun run = onPreviousList();

        run.click(run.row(appointment.get("id").getAsInt()), R.id.layitmoffer_btn_rate);
        RatingFragment rating = run.screen("RatingFragment");
        AppRun.settle();
        View view = rating.requireView();
        view.findViewById(R.id.frg_rating_btn_submit).performClick();
        assertEquals(rating.getString(R.string.frg_rating_btn_rate_error1), ShadowToast.getTextOfLatestToast());
        int[] bars = {R.id.frg_rating_rate1, R.id.frg_rating_rate2, R.id.frg_rating_rate3, R.id.frg_rating_rate4, R.id.frg_rating_rate5, R.id.frg_rating_rate6};
        for (int bar : bars) {
            ((MaterialRatingBar) view.findViewById(bar)).setRating(4.5f);
        }
        ((EditText) view.findViewById(R.id.frg_rating_edt_comments)).setText("خدمة ممتازة");
        view.findViewById(R.id.frg_rating_btn_submit).performClick();

        AppRun.waitFor(() -> appointment.get("is_rated").getAsBoolean());
        AppRun.settle();
        Dialog promo = ShadowDialog.getLatestDialog();
        String code = ((TextView) promo.findViewById(R.id.dlg_promocode_txv_promo)).getText().toString();
        assertTrue(code, code.startsWith("RATE" + appointment.get("id").getAsInt()));
    }

    @Test
    public void opensTheReceiptAndOffersNoTracking() throws Exception {
        JsonObject appointment = passed();
        ApptsRun run = onPreviousList();

        View row = run.row(appointment.get("id").getAsInt());
        assertEquals(View.GONE, row.findViewById(R.id.layitmapptmt_btn_track_appointment).getVisibility());
        run.click(row, R.id.layitmapptmt_btn_receipt);
        EReceiptFragment receipt = run.screen("EReceiptFragment");
        AppRun.settle();
        String url = shadowOf((WebView) receipt.requireView().findViewById(R.id.frg_e_receipt_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith(appointment.get("receipt_hash").getAsString()));
        // the web view's page: the appointment's own receipt
        HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, page.statusCode());
        assertTrue(page.headers().firstValue("Content-Type").get().startsWith("text/html"));
        String title = BackEnd.start().find("offers", 102).get("title").getAsString();
        assertTrue(page.body(), page.body().contains(title) && page.body().contains("6500.00") && page.body().contains(appointment.get("date").getAsString()));
    }

    @Test
    public void sendsAComplaintInThreeStepsAndSaysWhatIsMissing() throws Exception {
        JsonObject appointment = passed();
        ApptsRun run = onPreviousList();

        run.click(run.row(appointment.get("id").getAsInt()), R.id.layitmapptmt_btn_complaint);
        ComplaintRefundFragment complaint = run.screen("ComplaintRefundFragment");
        AppRun.settle();
        View next = complaint.requireView().findViewById(R.id.nextButton);
        run.activity.findViewById(R.id.frg_complaint_rb_complaint).performClick();
        next.performClick();
        AppRun.settle();
        next.performClick();
        assertEquals("حدد أي خيار للمتابعة", ShadowToast.getTextOfLatestToast());

        run.activity.findViewById(R.id.lay_itm_reason_rb).performClick();
        next.performClick();
        AppRun.settle();
        next.performClick();
        assertEquals("أدخل تفاصيل الشكوى", ShadowToast.getTextOfLatestToast());

        ((EditText) run.activity.findViewById(R.id.frg_complaint_edt_details)).setText("تأخر الطبيب ساعة");
        next.performClick();
        AppRun.waitFor(() -> appointment.get("is_complaint").getAsBoolean());
        JsonObject sent = AppointmentApi.complaints().get(AppointmentApi.complaints().size() - 1);
        assertEquals("1", sent.get("method_one").getAsString());
        assertEquals("1", sent.get("status_code").getAsString());
        assertEquals("تأخر الطبيب ساعة", sent.get("complaint_text").getAsString());
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlg_tabby_txv_header) != null);

        // done: the appointments list again; then each tab shows its own screen alone, with its own toolbar
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ordercomplete_ll_done).performClick();
        AppRun.settle();
        TabLayout tabs = run.activity.findViewById(R.id.act_main_tabs);
        tabs.selectTab(tabs.getTabAt(MainActivity.TAB_HOME));
        AppRun.settle();
        for (Fragment screen : run.activity.getSupportFragmentManager().getFragments()) {
            assertFalse(screen.getTag(), screen instanceof AppointmentsFragment && screen.isVisible());
        }
        tabs.selectTab(tabs.getTabAt(MainActivity.TAB_APPOINTMENTS));
        AppRun.settle();
        assertTrue(run.appointments().isVisible());
        assertTrue(((TextView) run.activity.findViewById(R.id.act_main_toolbar_title)).isShown());
        assertEquals(run.activity.getString(R.string.act_main_appointments), ((TextView) run.activity.findViewById(R.id.act_main_toolbar_title)).getText().toString());
    }
}
