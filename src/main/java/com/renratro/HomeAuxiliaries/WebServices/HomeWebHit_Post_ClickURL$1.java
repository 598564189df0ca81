package com.renratro.HomeAuxiliaries.WebServices;

import android.util.Log;

import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Handler for the click count. The model keeps only the reply's message.
 */
class HomeWebHit_Post_ClickURL$1 extends AsyncHttpResponseHandler {
    public final IWebCallback callback;

    public HomeWebHit_Post_ClickURL$1(IWebCallback iWebCallback) {
        this.callback = iWebCallback;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        Log.i("sendPassword", "failure" + th.toString());
        // Status 0 means no response reached the app. The Arabic text asks the user to turn on the
        // network.
        if (i == 0) {
            this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
        } else {
            this.callback.onWebResult(false, "");
        }
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            Gson gson = new Gson();
            String str = new String(bArr, "UTF-8");
            // A parse failure leaves the previous static model unchanged.
            HomeWebHit_Post_ClickURL.responseModel = gson.fromJson(str, HomeWebHit_Post_ClickURL.ResponseModel.class);
            Log.i("checkstrresponse", str);
            // The callback fires with success only on HTTP 200.
            if (i == 200) {
                this.callback.onWebResult(true, "");
            }
        } catch (Exception e) {
            Log.i("sendPassword", "catch");
            e.printStackTrace();
            this.callback.onWebResult(false, "");
        }
    }
}
