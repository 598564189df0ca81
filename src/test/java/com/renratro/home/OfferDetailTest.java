package com.renratro.home;

import static com.renratro.home.Screen.tap;
import static com.renratro.home.Screen.texts;
import static com.renratro.home.Screen.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.renratro.AppRun;
import com.renratro.IntroActivity;
import com.renratro.MainActivity;
import com.renratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailTest {

    @Test
    public void aBestSellerOpensItsDetailAndAGuestWhoBooksIsSentToSignIn() throws Exception {
        MainActivity activity = AppRun.launch();
        waitForText(activity, "تبييض الأسنان بالليزر");
        tap(activity, "تبييض الأسنان بالليزر");
        waitForText(activity, "الأسنان - تبييض الأسنان");
        assertTrue(texts(activity).containsAll(List.of("699 ريال", "1200 ريال", "عيادة الابتسامة", "ريم خالد", "نتيجة ممتازة وتعامل راقٍ")));

        activity.findViewById(R.id.frg_offer_dtl_btn_book).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlg_offer_sign_in_btn_primary).performClick();
        AppRun.settle();
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
