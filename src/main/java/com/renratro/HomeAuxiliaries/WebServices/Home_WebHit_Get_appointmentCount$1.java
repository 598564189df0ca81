package com.renratro.HomeAuxiliaries.WebServices;

import android.util.Log;

import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Handler for the appointment count. It stores the parsed model before checking the status code.
 */
class Home_WebHit_Get_appointmentCount$1 extends AsyncHttpResponseHandler {
    public final IWebCallback callback;

    public Home_WebHit_Get_appointmentCount$1(IWebCallback iWebCallback) {
        this.callback = iWebCallback;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        Log.i("sendPassword", "failure");
        // Status 0 means no response arrived. Other failures pass on "Error:  " plus the exception
        // text.
        if (i == 0) {
            this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
        } else {
            this.callback.onWebResult(false, "Error:  " + th.toString());
        }
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            Gson gson = new Gson();
            String str = new String(bArr, "UTF-8");
            // If decoding or parsing throws, the earlier model stays in place.
            Home_WebHit_Get_appointmentCount.responseModel = gson.fromJson(str, Home_WebHit_Get_appointmentCount.ResponseModel.class);
            Log.i("checkstrresponse", str);
            // Success depends on HTTP 200 alone, whatever the JSON status says.
            if (i == 200) {
                this.callback.onWebResult(true, "");
            } else {
                Log.i("sendPassword", "error else");
            }
        } catch (Exception e) {
            Log.i("sendPassword", "catch");
            e.printStackTrace();
            this.callback.onWebResult(false, "Error:  " + e.toString());
        }
    }
}
