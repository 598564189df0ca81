package com.renratro.HomeAuxiliaries.WebServices;

import android.util.Log;

import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Handler for the VIP list. It stores the parsed model before looking at the status code.
 */
class HomeOffers_WEbHit_Get_SubCatVIP$1 extends AsyncHttpResponseHandler {
    public final IWebCallback callback;

    public HomeOffers_WEbHit_Get_SubCatVIP$1(IWebCallback iWebCallback) {
        this.callback = iWebCallback;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        Log.i("sendPassword", "failure");
        // Status 0 means no response arrived. The Arabic text asks the user to turn on the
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
            // If parsing throws, the earlier model stays in place.
            HomeOffers_WEbHit_Get_SubCatVIP.responseModel = gson.fromJson(str, HomeOffers_WEbHit_Get_SubCatVIP.ResponseModel.class);
            Log.i("checkstrresponse", str);
            // Success depends on HTTP 200 alone. The JSON status field is not consulted.
            if (i == 200) {
                this.callback.onWebResult(true, "");
            } else {
                Log.i("sendPassword", "error else");
            }
        } catch (Exception e) {
            Log.i("sendPassword", "catch");
            e.printStackTrace();
            this.callback.onWebResult(false, "");
        }
    }
}
