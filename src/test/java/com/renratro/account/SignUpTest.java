package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.IntroActivity;
import com.renratro.IntroAuxiliaries.SignInFragment;
import com.renratro.IntroAuxiliaries.SignUpFragment;
import com.renratro.IntroAuxiliaries.SignUpInviteCodeFragment;
import com.renratro.IntroAuxiliaries.SignUpWaringFragment;
import com.renratro.IntroAuxiliaries.SmsVerificationFragment;
import com.renratro.MainActivity;
import com.renratro.ParentFragments.MoreFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.AccountApi;
import com.renratro.stubs.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** A guest's sign-up form, from the More tab, filled in with the phone and e-mail and sent. */
    private static IntroActivity signUp(String phone, String email) throws Exception {
        MainActivity main = AccountRun.guest();
        AccountRun.moreTab(main);
        AccountRun.click(AccountRun.screen(main, "MoreFragment"), R.id.frg_more_rl_profile);
        IntroActivity intro = AccountRun.intro(main);
        AccountRun.click(AccountRun.<SignInFragment>screen(intro, "SignInFragment"), R.id.frg_sgn_in_btn_rgstr);

        SignUpFragment signUp = AccountRun.screen(intro, "SignUpFragment");
        AccountRun.type(signUp, R.id.edt_fullname, "سارة علي");
        AccountRun.type(signUp, R.id.edt_phone_number, phone);
        AccountRun.type(signUp, R.id.edt_email, email);
        AccountRun.type(signUp, R.id.edt_password, "sara12345");
        AccountRun.type(signUp, R.id.edt_cf_password, "sara12345");
        AccountRun.click(signUp, R.id.imageView10);
        AccountRun.click(signUp, R.id.button_signup);
        return intro;
    }

    @Test
    public void anEmailOfASubdomainWithDigitsIsTaken() throws Exception {
        String phone = AccountRun.newPhone();
        SignUpWaringFragment warning = AccountRun.screen(signUp(phone, "Sara.1@mail-2.example.com"), "SignupWarningFragment");
        assertTrue(AppRun.texts(warning.requireView()).contains(phone));
    }

    @Test
    public void aGuestSignsUpWithAFriendsInviteCodeAndTheSmsCode() throws Exception {
        String phone = AccountRun.newPhone();
        IntroActivity intro = signUp(phone, "sara@example.com");

        SignUpWaringFragment warning = AccountRun.screen(intro, "SignupWarningFragment");
        assertTrue(AppRun.texts(warning.requireView()).contains(phone));
        AccountRun.click(warning, R.id.frg_sgnup_wrng_btn_continue);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlg_sgnup_wrng_btn_continue).performClick();

        SignUpInviteCodeFragment invite = AccountRun.screen(intro, "SignUpInviteCodeFragment");
        AccountRun.type(invite, R.id.frg_invt_code_edt_code, "NOURA1");
        AccountRun.click(invite, R.id.frg_invt_code_btn_verify);

        SmsVerificationFragment sms = AccountRun.screen(intro, "SmsVerificationFragment");
        // the user reads the code in the SMS the server sent
        AccountRun.type(sms, R.id.frg_sms_pin_entry, AccountApi.lastSms(phone));
        AppRun.waitFor(intro::isFinishing);

        assertTrue(AppConfig.getInstance().mUser.isLoggedIn);
        assertEquals("سارة علي", AppConfig.getInstance().mUser.Name);
        JsonObject user = BackEnd.start().find("users", AppConfig.getInstance().mUser.User_Id);
        assertEquals(phone, user.get("phone").getAsString());
        assertEquals("NOURA1", user.get("invited_code").getAsString());
    }
}
