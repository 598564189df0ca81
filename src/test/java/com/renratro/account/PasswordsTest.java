package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.IntroActivity;
import com.renratro.IntroAuxiliaries.ChangePasswordFragment;
import com.renratro.IntroAuxiliaries.ForgotPasswordFragment;
import com.renratro.IntroAuxiliaries.SetPasswordFragment;
import com.renratro.IntroAuxiliaries.SignInFragment;
import com.renratro.MainActivity;
import com.renratro.MoreAuxiliries.ChoicesFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    @Test
    public void aForgottenPasswordIsSetAgainAfterTheDeviceCheckAndSignsIn() throws Exception {
        JsonObject user = AccountRun.newUser("هند سالم", "old-secret");
        IntroActivity intro = AccountRun.sendNumberAsGuest(user.get("phone").getAsString());
        SignInFragment signIn = AccountRun.screen(intro, "SignInFragment");
        AppRun.waitFor(() -> AccountRun.shown(signIn, R.id.frg_sgn_up_txv_frgt_psswrd));
        AccountRun.click(signIn, R.id.frg_sgn_up_txv_frgt_psswrd);

        ForgotPasswordFragment forgot = AccountRun.screen(intro, "PhoneNumberFragment");
        assertEquals(user.get("phone").getAsString(),
                ((EditText) forgot.requireView().findViewById(R.id.frg_sgnin_edt_mobl_no)).getText().toString());
        AccountRun.click(forgot, R.id.frg_frgt_pswrd_btn_snd);
        // the user passes the device's check (the lock screen's PIN)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        SetPasswordFragment setPassword = AccountRun.screen(intro, "SetPasswordFragment");
        AccountRun.type(setPassword, R.id.frg_sgn_up_edt_password, "new-secret");
        AccountRun.type(setPassword, R.id.edt_reset_confirm_password, "new-secret");
        AccountRun.click(setPassword, R.id.dialog_btn_continue_setPassword);

        AppRun.waitFor(() -> user.get("password").getAsString().equals("new-secret"));
        SignInFragment again = AccountRun.screen(intro, "SignInFragment");
        AccountRun.type(again, R.id.frg_sgnin_edt_mobl_no, user.get("phone").getAsString());
        AccountRun.click(again, R.id.button_signin);
        AppRun.waitFor(() -> AccountRun.shown(again, R.id.til_password));
        AccountRun.type(again, R.id.edt_password, "new-secret");
        AccountRun.click(again, R.id.frg_sgnin_btn_signin_with_password);
        AppRun.waitFor(intro::isFinishing);
        assertEquals(user.get("id").getAsInt(), AppConfig.getInstance().mUser.User_Id);
    }

    @Test
    public void theNewPasswordScreenComesBackAfterARotationAndMayBeLeftBeforeItsReply() throws Exception {
        JsonObject user = AccountRun.newUser("لمى خالد", "");
        IntroActivity intro = AccountRun.sendNumberAsGuest(user.get("phone").getAsString());
        AccountRun.screen(intro, "SetPasswordFragment");

        IntroActivity rotated = AppRun.recreate(intro);
        SetPasswordFragment setPassword = AccountRun.screen(rotated, "SetPasswordFragment");
        AccountRun.type(setPassword, R.id.frg_sgn_up_edt_password, "lama-pass");
        AccountRun.type(setPassword, R.id.edt_reset_confirm_password, "lama-pass");
        int toasts = ShadowToast.shownToastCount();
        synchronized (AccountApi.class) {
            // the back end's account calls wait for this lock, so the user closes the screen first
            setPassword.requireView().findViewById(R.id.dialog_btn_continue_setPassword).performClick();
            setPassword.requireView().findViewById(R.id.frg_frgt_psswrd_ll_cross_cntnr).performClick();
            AppRun.settle();
        }
        AppRun.waitFor(() -> "lama-pass".equals(user.get("password").getAsString()));
        AppRun.settle();
        // the password was set, so the user, who has left, is told of no failure
        assertEquals(toasts, ShadowToast.shownToastCount());
        AccountRun.signInWithPassword(rotated, user.get("phone").getAsString(), "lama-pass");
        assertEquals(user.get("id").getAsInt(), AppConfig.getInstance().mUser.User_Id);
    }

    @Test
    public void aSignedInUserWithoutAPasswordSetsOneAndThenChangesIt() throws Exception {
        JsonObject user = AccountRun.newUser("ريم فهد", "");
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        AppConfig.getInstance().mUser.mUserSetPassword = false;
        AccountRun.moreTab(main);
        AccountRun.click(AccountRun.screen(main, "MoreFragment"), R.id.frg_more_rl_profile);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.frg_sgn_up_edt_password)).setText("first-pass");
        ((EditText) dialog.findViewById(R.id.frg_sgn_up_edt_cnfrm_password)).setText("first-pass");
        dialog.findViewById(R.id.dialog_btn_continue_setPassword).performClick();
        AppRun.waitFor(() -> "first-pass".equals(user.get("password").getAsString()));
        AppRun.settle();
        dialog.findViewById(R.id.dialog_btn_finish).performClick();
        assertTrue(AppConfig.getInstance().mUser.mUserSetPassword);

        AccountRun.click(AccountRun.screen(main, "MoreFragment"), R.id.frg_more_rl_profile);
        ChoicesFragment choices = AccountRun.screen(main, "ChoicesFragment");
        AccountRun.click(choices, R.id.cl_change_password);
        ChangePasswordFragment change = AccountRun.screen(main, "ChangePasswordFragment");
        AccountRun.type(change, R.id.frg_chng_psswrd_edt_old_password, "first-pass");
        AccountRun.type(change, R.id.frg_chng_psswrd_edt_new_password, "second-pass");
        AccountRun.type(change, R.id.frg_chng_psswrd_edt_cnfrm_password, "second-pass");
        AccountRun.click(change, R.id.frg_chng_psswrd_btn_save);
        AppRun.waitFor(() -> "second-pass".equals(user.get("password").getAsString()));
        AppRun.settle();
        // the done dialog leads home
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_set_alarm).performClick();
        assertEquals(MainActivity.TAB_HOME, ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.act_main_tabs)).getSelectedTabPosition());
    }
}
