package com.renratro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.ServerUrlModel;
import com.renratro.stubs.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordDialogTest {

    @Test
    public void signedInUserWithoutPasswordSetsOneFromTheDialog() throws Exception {
        JsonObject user = BackEnd.start().find("users", 1);
        String seedPassword = user.get("password").getAsString();
        user.remove("password");
        try {
            MainActivity activity = AppRun.launch();
            // the application made the config before the back end was up
            AppConfig.getInstance().serverUrlModel = new ServerUrlModel();
            AppConfig.getInstance().mUser.isLoggedIn = true;
            AppConfig.getInstance().mUser.User_AccessToken = BackEnd.start().openSession(1);
            AppConfig.getInstance().mUser.MobNum = "500000001";

            activity.navtoSetPasswordDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.frg_sgn_up_edt_password)).setText("abc12");
            ((EditText) dialog.findViewById(R.id.frg_sgn_up_edt_cnfrm_password)).setText("abc12");
            dialog.findViewById(R.id.dialog_btn_continue_setPassword).performClick();

            AppRun.waitFor(() -> dialog.findViewById(R.id.dlg_ll_detail_password).getVisibility() == View.VISIBLE);
            assertEquals("500000001", ((TextView) dialog.findViewById(R.id.txv_login_info_name)).getText().toString());
            assertEquals("abc12", user.get("password").getAsString());

            dialog.findViewById(R.id.dialog_btn_finish).performClick();
            assertTrue(AppConfig.getInstance().mUser.mUserSetPassword);
            assertFalse(dialog.isShowing());
        } finally {
            user.addProperty("password", seedPassword);
            AppConfig.getInstance().deleteUserData();
        }
    }
}
