package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.MoreAuxiliries.ChoicesFragment;
import com.renratro.MoreAuxiliries.ProfileFragment;
import com.renratro.R;
import com.renratro.Utils.AdditionalUserInfoDialog;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static ChoicesFragment account(MainActivity main) throws Exception {
        AccountRun.moreTab(main);
        AccountRun.click(AccountRun.screen(main, "MoreFragment"), R.id.frg_more_rl_profile);
        return AccountRun.screen(main, "ChoicesFragment");
    }

    @Test
    public void theProfileShowsWhatTheServerKeeps() throws Exception {
        JsonObject user = AccountRun.newUser("لمى خالد", "secret-1");
        ChoicesFragment choices = account(AccountRun.signedIn(user.get("id").getAsInt()));
        assertTrue(AppRun.texts(choices.requireView()).containsAll(java.util.List.of("لمى خالد", user.get("email").getAsString())));
        AccountRun.click(choices, R.id.cl_my_profile);
        ProfileFragment profile = AccountRun.screen(choices.requireActivity(), "ProfileFragment");
        AppRun.waitFor(() -> AppRun.texts(profile.requireView()).contains("40 ريال"));
        assertTrue(AppRun.texts(profile.requireView()).contains(user.get("phone").getAsString()));
    }

    @Test
    public void aUserWithoutBirthDateAndGenderGivesThemInTheHomeDialogAndTheProfileShowsThem() throws Exception {
        JsonObject user = AccountRun.newUser("شهد", "secret-1");
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AdditionalUserInfoDialog && d.isShowing()));
        Dialog info = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdditionalUserInfoDialog).findFirst().get();
        info.findViewById(R.id.dlg_user_info_txv_birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // the gender is missing: nothing is sent
        info.findViewById(R.id.dlg_user_info_btn_save).performClick();
        assertEquals("يرجى اختيار تاريخ الميلاد والجنس", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isShowing());
        info.findViewById(R.id.dlg_user_info_rb_female).performClick();
        info.findViewById(R.id.dlg_user_info_btn_save).performClick();
        AppRun.waitFor(() -> !info.isShowing());

        ChoicesFragment choices = account(main);
        AccountRun.click(choices, R.id.cl_my_profile);
        ProfileFragment profile = AccountRun.screen(main, "ProfileFragment");
        AppRun.waitFor(() -> AppRun.texts(profile.requireView()).contains("1995-05-12"));
        assertTrue(AppRun.texts(profile.requireView()).contains("female"));
    }

    @Test
    public void signingOutForgetsTheUserAndStartsTheAppAgain() throws Exception {
        JsonObject user = AccountRun.newUser("دانة", "secret-1");
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        AccountRun.click(account(main), R.id.textView33);
        assertFalse(AppConfig.getInstance().mUser.isLoggedIn);
        assertEquals("تم تسجيل الخروج بنجاح", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deletingTheAccountWarnsAsksWhyAndDeletesIt() throws Exception {
        JsonObject user = AccountRun.newUser("جود", "secret-1");
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        AccountRun.click(account(main), R.id.cl_delete_account);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String warning = ((TextView) dialog.findViewById(R.id.dlg_custom_vip_txv_messege)).getText().toString();
        assertTrue(warning.startsWith("سيتم حذف حسابك"));
        dialog.findViewById(R.id.dlg_custom_vip_btn_ok).performClick();
        ((EditText) dialog.findViewById(R.id.dlg_custom_vip_edt_feedback)).setText("لم أعد أحتاج التطبيق");
        dialog.findViewById(R.id.dlg_custom_vip_btn_ok).performClick();
        AppRun.waitFor(() -> !AppConfig.getInstance().mUser.isLoggedIn);
        assertEquals("تم حذف حسابك بنجاح", ShadowToast.getTextOfLatestToast());
        assertNull(BackEnd.start().find("users", user.get("id").getAsInt()));
    }
}
