package com.renratro.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renratro.IntroAuxiliaries.WebServices.UpdateProfile_WebHit_Put_Update_user_info;
import com.renratro.R;
import com.renratro.wenengage.WebEngageHelperUtility;

import java.util.Calendar;
import java.util.Locale;

/**
 * Asks a signed-in user for the birth date and gender that the home data says are missing, and
 * sends them to the server; "later" closes it until the home screen asks again.
 */
public class AdditionalUserInfoDialog extends Dialog {

    private final Activity mActivity;
    private final Context mContext;
    private TextView txvBirthDate;
    private RadioGroup rgGender;
    private String birthDate = "";

    public AdditionalUserInfoDialog(Activity activity, Context context) {
        super(context);
        this.mActivity = activity;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_additional_user_info);
        txvBirthDate = findViewById(R.id.dlg_user_info_txv_birth_date);
        rgGender = findViewById(R.id.dlg_user_info_rg_gender);
        txvBirthDate.setOnClickListener(v -> pickBirthDate());
        findViewById(R.id.dlg_user_info_btn_save).setOnClickListener(v -> requestUpdateUserInfo());
        findViewById(R.id.dlg_user_info_txv_later).setOnClickListener(v -> dismiss());
    }

    private void pickBirthDate() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(mContext, (view, year, month, day) -> {
            birthDate = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day);
            txvBirthDate.setText(birthDate);
        }, calendar.get(Calendar.YEAR) - 25, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        picker.show();
    }

    private String selectedGender() {
        int checked = rgGender.getCheckedRadioButtonId();
        if (checked == R.id.dlg_user_info_rb_male) {
            return "male";
        } else if (checked == R.id.dlg_user_info_rb_female) {
            return "female";
        }
        return "";
    }

    private void requestUpdateUserInfo() {
        final String gender = selectedGender();
        if (birthDate.isEmpty() || gender.isEmpty()) {
            CustomToast.showToastMessage(mContext, mContext.getString(R.string.dlg_user_info_missing), Toast.LENGTH_SHORT, 0);
            return;
        }
        AppConfig.getInstance().showProgressDialog(mActivity);
        new UpdateProfile_WebHit_Put_Update_user_info().updateUserInfo(mContext, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                AppConfig.getInstance().hideProgressDialog();
                if (isSuccess) {
                    AppConfig.getInstance().signupDob = birthDate;
                    AppConfig.getInstance().signupGender = gender;
                    WebEngageHelperUtility.trackSignupCompletedAfterAdditionalUserInfo(birthDate, gender);
                    dismiss();
                } else {
                    CustomToast.showToastMessage(mContext, strMsg, Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebException(Exception ex) {
                AppConfig.getInstance().hideProgressDialog();
                CustomToast.showToastMessage(mContext, ex.toString(), Toast.LENGTH_SHORT, 0);
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
                dismiss();
            }
        }, birthDate, gender);
    }
}
