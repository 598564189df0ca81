/*
 * A dialog where the user enters and confirms a new password. The request goes through
 * Set_Password_WebHit_Post_UpdatePassword with the phone number and confirmation token. On success
 * it swaps to a second panel that shows the phone and the password. Views exist only after
 * onCreate, which inflates the layout, binds the views and clicks in bindViews and then runs init.
 * init sets the title, close button and analytics screen name from isValue. Results come back
 * through an IWebCallback into showUpdatePasswordResults. Finish and close both set AppConfig's
 * isComingFromLogin and then report events 3 and 2 to the caller's callback.
 */
package com.renratro.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renratro.AppointmentAuxiliries.UiUtils;
import com.renratro.IntroAuxiliaries.WebServices.Set_Password_WebHit_Post_UpdatePassword;
import com.renratro.R;
import com.google.android.gms.analytics.HitBuilders;

public class SetPasswordDialog extends Dialog implements View.OnClickListener{

    private Button btnContinueSetPassword,btnDone;
    private EditText edtPswrd, edtCfPswrd;
    private TextView title,instruction,txtPhone,txtPassword,txvUserName;
    /**
     * isValue picks the mode: "forgotPassword", "login", or any other value, which is treated as
     * the login-screen case.
     */
    private String isValue,confirmationToken, userName;
    private Dialog progressDialog;
    /**
     * Holds the submitted password so the success panel can display it once the server replies.
     */
    private String password = "",phoneNumber;
    private ImageView imvShowPassw,imvShowCnfPassw,imvCross;
    private RelativeLayout rlPassword,rlCnfPassword;
    /**
     * Both start false, so the first tap on either toggle reveals its field.
     */
    private boolean isShowPassword, isShowCfPassword;
    private LinearLayout llSetPassword,llDetailPassword;
    private Activity mContex;

    private IAdptrSetPasswordCallback iAdptrSetPasswordCallBack;

    /**
     * Dismisses any progress dialog still showing before creating a new one, so two never stack;
     * it is not cancelable, so the user cannot back out while the request is pending.
     */
    private void showProgDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new Dialog(mContex, R.style.AppTheme);
        UiUtils.setBackgroundColor(0, progressDialog.getWindow());
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Checks run in order: empty, then length, then match, and the first failure shows one
        // toast and stops. For example "abcd" fails on length 4, and "abcde" with "abcdf" fails on
        // the match.
        if (id ==R.id.dialog_btn_continue_setPassword) {
            if(!UiUtils.textEquals(edtPswrd, "")) {
                // Length counts every character, spaces included, and exactly 5 passes.
                if (edtPswrd.getText().length()>=5) {
                    if(edtPswrd.getText().toString().equals(edtCfPswrd.getText().toString())) {
                        requestSetPassword(UiUtils.getText(edtPswrd),UiUtils.getText(edtCfPswrd));
                    } else {
                        CustomToast.showToastMessage(mContex, "كلمة المرور غير متطابقة " + "، يرجى إدخال كلمة المرور الصحيحة", Toast.LENGTH_SHORT, 0);
                    }
                }else {
                    CustomToast.showToastMessage(mContex, "عدد أحرف / رموز كلمة المرور يجب ان تكون 5 أحرف او أكثر", Toast.LENGTH_SHORT, 0);
                }
            } else {
                CustomToast.showToastMessage(mContex, "أدخل كلمة المرور", Toast.LENGTH_SHORT, 0);
            }

        }
        else if (id ==R.id.dialog_btn_finish) {
            // The flag is set before the callback fires, so the receiver already sees it.
            AppConfig.getInstance().isComingFromLogin = true;
            if (iAdptrSetPasswordCallBack != null)
                iAdptrSetPasswordCallBack.onAdapterEventFired(3);
        }
        else if (id ==R.id.frg_sign_up_rl_shw_cnfrm_psswrd) {
            // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
            // shows it plainly; the icon swaps with each tap.
            if(isShowCfPassword) {
                edtCfPswrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowCfPassword = false;
                imvShowCnfPassw.setBackground(mContex.getResources().getDrawable(R.drawable.icn_show_password_new));
            } else {
                edtCfPswrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isShowCfPassword = true;
                imvShowCnfPassw.setBackground(mContex.getResources().getDrawable(R.drawable.icn_hide_password));
            }
        }
        else if (id ==R.id.frg_sign_up_rl_shw_psswrd) {
            if(isShowPassword) {
                edtPswrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isShowPassword = false;
                imvShowPassw.setBackground(mContex.getResources().getDrawable(R.drawable.icn_show_password_new));
            } else {
                edtPswrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isShowPassword = true;
                imvShowPassw.setBackground(mContex.getResources().getDrawable(R.drawable.icn_hide_password));
            }
        }
        else if (id ==R.id.imv_set_password_cross) {
            AppConfig.getInstance().isComingFromLogin = true;
            if (iAdptrSetPasswordCallBack != null)
                iAdptrSetPasswordCallBack.onAdapterEventFired(2);
        }
    }

    /**
     * Only stores the arguments; the views are not created until onCreate runs.
     */
    public SetPasswordDialog(Activity mContex, String isValue, String confirmationToken, String userName, String phoneNumber, IAdptrSetPasswordCallback iAdptrSetPasswordCallBack) {
        super(mContex);
        this.isValue = isValue;
        this.mContex = mContex;
        this.confirmationToken = confirmationToken;
        this.iAdptrSetPasswordCallBack = iAdptrSetPasswordCallBack;
        this.userName = userName;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Needs setContentView to have run, since every lookup here searches the dialog's content.
     */
    private void bindViews() {
        llSetPassword = (LinearLayout) findViewById(R.id.dlg_ll_set_password);
        llDetailPassword = (LinearLayout)findViewById(R.id.dlg_ll_detail_password);
        title = (TextView)findViewById(R.id.dialog_set_password_title);
        instruction = (TextView)findViewById(R.id.dialog_set_password_inst);
        edtPswrd = (EditText)findViewById(R.id.frg_sgn_up_edt_password);
        edtCfPswrd = (EditText)findViewById(R.id.frg_sgn_up_edt_cnfrm_password);
        txvUserName = (TextView) findViewById(R.id.txv_user_name);
        imvCross = findViewById(R.id.imv_set_password_cross);
        imvShowPassw = (ImageView) findViewById(R.id.show_password);
        imvShowCnfPassw = (ImageView) findViewById(R.id.show_confirm_assword);
        rlPassword = (RelativeLayout) findViewById(R.id.frg_sign_up_rl_shw_psswrd);
        rlCnfPassword = (RelativeLayout) findViewById(R.id.frg_sign_up_rl_shw_cnfrm_psswrd);
        txtPhone = (TextView)findViewById(R.id.txv_login_info_name);
        txtPassword = (TextView)findViewById(R.id.txv_login_info_password);
        btnContinueSetPassword = (Button) findViewById(R.id.dialog_btn_continue_setPassword);
        btnDone = (Button)findViewById(R.id.dialog_btn_finish);
        imvCross.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        rlCnfPassword.setOnClickListener(this);
        btnContinueSetPassword.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        // The form panel starts visible and the result panel hidden; showPasswordSetupDetail later
        // swaps them.
        llSetPassword.setVisibility(View.VISIBLE);
        llDetailPassword.setVisibility(View.GONE);

        if (mContex != null) {
            txvUserName.setText(userName);
        }
    }

    private void init() {
        // A null isValue throws here. The "login" and default modes differ only in the analytics
        // screen name, while forgotPassword keeps the layout's own title and text and shows the
        // close icon.
        if (isValue.equalsIgnoreCase("forgotPassword")) {
             imvCross.setVisibility(View.VISIBLE);
            AppConfig.getInstance().requestScreenEvents(mContex, "Set Password From Forgot Screen", "", "", "");

            // Passing Analytics
            try {
                AppConfig.getInstance().mTracker.setScreenName("Set Password From Forgot Screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(mContex, "Set Password From Forgot Screen");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isValue.equalsIgnoreCase("login")) {
            imvCross.setVisibility(View.GONE);
                title.setText("كلمة المرور");
            instruction.setText("يرجى الانتهاء من إعداد كلمة المرور حتى تتمكن من إستخدام التطبيق ");
            AppConfig.getInstance().requestScreenEvents(mContex, "Set Password From Home Screen", "", "", "");

            // Passing Analytics
            try {
                AppConfig.getInstance().mTracker.setScreenName("Set Password From Home Screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(mContex, "Set Password From Home Screen");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            imvCross.setVisibility(View.GONE);
                title.setText("كلمة المرور");
            instruction.setText("يرجى الانتهاء من إعداد كلمة المرور حتى تتمكن من إستخدام التطبيق ");
            AppConfig.getInstance().requestScreenEvents(mContex, "Set Password From Login Screen", "", "", "");

            // Passing Analytics
            try {
                AppConfig.getInstance().mTracker.setScreenName("Set Password From Login Screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(mContex, "Set Password From Login Screen");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void requestSetPassword(String newPassword, String cnfPasword) {
        // Stored before the request so showUpdatePasswordResults can show it; the confirm value is
        // only passed through to the request.
        this.password = newPassword;
        Log.d("pswd_phone", "requestUpdatePassword: " + phoneNumber);

        if (mContex != null) {
            showProgDialog();
            Set_Password_WebHit_Post_UpdatePassword webHitVerifyOTP = new Set_Password_WebHit_Post_UpdatePassword();
            // An exception becomes a failure whose message is e.toString(), and logout events are
            // ignored.
            webHitVerifyOTP.setPassword(mContex, new IWebCallback() {
                @Override
                public void onWebException(Exception e) {
                    String errorMsg = e.toString();
                    showUpdatePasswordResults(false, errorMsg);
                }


                @Override
                public void onWebLogout() {
                }
                @Override
                public void onWebResult(final boolean isSuccess, final String message) {
                    showUpdatePasswordResults(isSuccess, message);
                }
            },phoneNumber, confirmationToken, password, cnfPasword,"");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("checkdg", "yes");
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_frg_password_setup);
        bindViews();
        // init runs after bindViews because it writes to title, instruction and imvCross.
        init();
    }

    /**
     * Callable only after onCreate, since it uses views bound there.
     */
    public void showPasswordSetupDetail( String phone, String password) {
        llSetPassword.setVisibility(View.GONE);
        llDetailPassword.setVisibility(View.VISIBLE);
        txtPhone.setText(phone);
        txtPassword.setText(password);
    }


    public void showUpdatePasswordResults( final boolean isSuccess, final String message) {
        // The progress dialog is dismissed whatever the outcome.
        if(progressDialog != null)
        progressDialog.dismiss();

        if (isSuccess) {

            // On success the result panel appears only if the shared static response holds a user;
            // otherwise the dialog stays on the form with no message.
            if (Set_Password_WebHit_Post_UpdatePassword.responseModelS != null && Set_Password_WebHit_Post_UpdatePassword.responseModelS.getData() != null && Set_Password_WebHit_Post_UpdatePassword.responseModelS.getData().getUser() != null) {
                // The phone from the server response replaces the one passed to the constructor
                // before it is formatted for display.
                phoneNumber = Set_Password_WebHit_Post_UpdatePassword.responseModelS.getData().getUser().getPhone();

                showPasswordSetupDetail(AppConfig.getInstance().subStringPhoneNo(phoneNumber), password);
            }
        }
        else {
            // On failure the server message, or the exception text from the callback, is shown as
            // a toast and the form stays open for another try.
            CustomToast.showToastMessage(mContex, message, Toast.LENGTH_SHORT, 0);
        }

    }
}
