package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import com.renratro.AppRun;
import com.renratro.IntroActivity;
import com.renratro.IntroAuxiliaries.SignInFragment;
import com.renratro.MainActivity;
import com.renratro.ParentFragments.MoreFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AccountTestCase {

    @Test
    public void aGuestWhoOpensTheAccountSignsInWithThePasswordAndTheMoreTabShowsTheUser() throws Exception {
        MainActivity main = AccountRun.guest();
        AccountRun.moreTab(main);
        MoreFragment more = AccountRun.screen(main, "MoreFragment");
        AccountRun.click(more, R.id.frg_more_rl_profile);

        IntroActivity intro = AccountRun.intro(main);
        SignInFragment signIn = AccountRun.screen(intro, "SignInFragment");
        AccountRun.type(signIn, R.id.frg_sgnin_edt_mobl_no, "500000001");
        AccountRun.click(signIn, R.id.button_signin);
        // the server says the number has a password: its row is asked for
        AppRun.waitFor(() -> AccountRun.shown(signIn, R.id.til_password));
        AccountRun.type(signIn, R.id.edt_password, "secret12");
        AccountRun.click(signIn, R.id.frg_sgnin_btn_signin_with_password);
        AppRun.waitFor(intro::isFinishing);

        assertTrue(AppConfig.getInstance().mUser.isLoggedIn);
        assertEquals("نورة محمد", AppConfig.getInstance().mUser.Name);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        MoreFragment signedIn = AccountRun.screen(main, "MoreFragment");
        AppRun.waitFor(() -> AppRun.texts(signedIn.requireView()).contains("150 ريال"));
        assertTrue(AccountRun.shown(signedIn, R.id.cl_points_screen));
    }
}
