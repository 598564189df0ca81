package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.IntroActivity;
import com.renratro.IntroAuxiliaries.ForgotPasswordFragment;
import com.renratro.IntroAuxiliaries.WebServices.ForgotPassword_WebHit_Post_sendPassword;
import com.renratro.IntroAuxiliaries.SignInFragment;
import com.renratro.IntroAuxiliaries.SignUpFragment;
import com.renratro.IntroAuxiliaries.SmsVerificationFragment;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.loyalty.LoyaltyDetails_Get;
import com.renratro.profits.ProfitsFragment;
import com.renratro.profits.ProfitsWithdrawFragment;
import com.renratro.stubs.AccountApi;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private static IntroActivity intro() throws Exception {
        AccountRun.guest();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        AppRun.settle();
        return intro;
    }

    @Test
    public void aPhoneMustStartWithFiveAndSignUpPasswordsMustMatch() throws Exception {
        IntroActivity intro = intro();
        SignInFragment signIn = AccountRun.screen(intro, "SignInFragment");
        AccountRun.type(signIn, R.id.frg_sgnin_edt_mobl_no, "600000001");
        AccountRun.click(signIn, R.id.button_signin);
        assertEquals("من فضلك ادخل رقم الهاتف بدايه من رقم 5", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountRun.shown(signIn, R.id.til_password));

        AccountRun.click(signIn, R.id.frg_sgn_in_btn_rgstr);
        SignUpFragment signUp = AccountRun.screen(intro, "SignUpFragment");
        AccountRun.type(signUp, R.id.edt_fullname, "سارة");
        AccountRun.type(signUp, R.id.edt_phone_number, "512345670");
        AccountRun.type(signUp, R.id.edt_email, "s@example.com");
        AccountRun.type(signUp, R.id.edt_password, "abcdef");
        AccountRun.type(signUp, R.id.edt_cf_password, "abcdeg");
        AccountRun.click(signUp, R.id.button_signup);
        assertEquals("كلمة المرور غير متطابقة ، يرجى إدخال كلمة المرور الصحيحة", ShadowToast.getTextOfLatestToast());
        assertNull(intro.getSupportFragmentManager().findFragmentByTag("SignupWarningFragment"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        JsonObject user = AccountRun.newUser("رمز", "secret-1");
        String phone = user.get("phone").getAsString();
        IntroActivity intro = intro();
        Bundle args = new Bundle();
        args.putString("phone_number", phone);
        ForgotPasswordFragment forgot = new ForgotPasswordFragment();
        forgot.setArguments(args);
        intro.getSupportFragmentManager().beginTransaction().add(R.id.act_intro_content_frg, forgot, "PhoneNumberFragment").commitNow();
        // the server sends a sign-in code by SMS; its screen is for the phone typed
        new ForgotPassword_WebHit_Post_sendPassword().sendPassword(intro, forgot, phone);
        SmsVerificationFragment sms = AccountRun.screen(intro, "SmsVerificationFragment");
        assertTrue(AppRun.texts(sms.requireView()).contains("أدخل الرمز المرسل إلى " + phone));

        String wrong = AccountApi.lastSms(phone).equals("1111") ? "2222" : "1111";
        AccountRun.type(sms, R.id.frg_sms_pin_entry, wrong);
        AppRun.waitFor(() -> "رمز التحقق غير صحيح".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppConfig.getInstance().mUser.isLoggedIn);
    }

    @Test
    public void aBadSessionIsRefusedAndAWithdrawalAboveTheBalanceIsNotSent() throws Exception {
        JsonObject user = AccountRun.newUser("حد", "secret-1");
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        AppConfig.getInstance().mUser.User_AccessToken = "not-a-session";
        AccountRun.moreTab(main);
        AppRun.waitFor(() -> "Error: 401".equals(ShadowToast.getTextOfLatestToast()));

        AppConfig.getInstance().mUser.User_AccessToken = com.renratro.stubs.BackEnd.start().openSession(user.get("id").getAsInt());
        AccountApi.profitsOf(user).addProperty("active", 300.0);
        AccountRun.click(AccountRun.screen(main, "MoreFragment"), R.id.cl_profits_screen);
        ProfitsFragment profits = AccountRun.screen(main, "ProfitsFragment");
        AppRun.waitFor(() -> LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null
                && LoyaltyDetails_Get.responseModel.getData().getId() == user.get("id").getAsInt());
        AccountRun.click(profits, R.id.btn_withdraw);
        ProfitsWithdrawFragment withdraw = AccountRun.screen(main, "ProfitsDetailsFragment");
        AccountRun.type(withdraw, R.id.et_iban, "SA0380000000608010167519");
        AccountRun.type(withdraw, R.id.et_bank_name, "البنك");
        AccountRun.type(withdraw, R.id.et_beneficiary, "حد");
        AccountRun.type(withdraw, R.id.et_iqama_id, "1012345678");
        AccountRun.type(withdraw, R.id.et_beneficiary_address, "جدة");
        AccountRun.type(withdraw, R.id.et_amount, "500");
        assertTrue(AccountRun.shown(withdraw, R.id.tv_wrong_amount));
        assertFalse(withdraw.requireView().findViewById(R.id.btn_continue).isEnabled());
        AccountRun.type(withdraw, R.id.et_amount, "100");
        assertTrue(withdraw.requireView().findViewById(R.id.btn_continue).isEnabled());
        AccountRun.type(withdraw, R.id.et_iban, " ");
        AccountRun.click(withdraw, R.id.btn_continue);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ConfirmationWithdrawDialog"));
        assertEquals(0.0, AccountApi.profitsOf(user).get("pending").getAsDouble(), 0);
    }
}
