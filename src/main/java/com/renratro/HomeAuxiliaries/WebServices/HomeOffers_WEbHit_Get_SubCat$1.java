package com.renratro.HomeAuxiliaries.WebServices;

import android.util.Log;

import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Parses the sub-category JSON into the shared static model before checking status. A parsed
 * non-success body still replaces the model.
 */
class HomeOffers_WEbHit_Get_SubCat$1 extends AsyncHttpResponseHandler {
    public final IWebCallback callback;

    public HomeOffers_WEbHit_Get_SubCat$1(IWebCallback iWebCallback) {
        this.callback = iWebCallback;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        // Status 0 means no response at all. Other failures pass on the exception message, which
        // can be null.
        if (i == 0) {
            this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
        } else {
            this.callback.onWebResult(false, th.getMessage());
        }
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        try {
            HomeOffers_WEbHit_Get_SubCat.ResponseModel responseModel = HomeOffers_WEbHit_Get_SubCat.responseModel = new Gson().fromJson(new String(bArr, "UTF-8"), HomeOffers_WEbHit_Get_SubCat.ResponseModel.class);
            if (i == 200) {
                // HTTP 200 counts only when status reads "success", case ignored. A missing status
                // throws and is reported through the catch.
                if (responseModel.getStatus().equalsIgnoreCase("success")) {
                    this.callback.onWebResult(true, "");
                } else {
                    this.callback.onWebResult(false, "Error:  " + i);
                }
            } else {
                Log.i("sendPassword", "error else");
                this.callback.onWebResult(false, "Error:  " + i);
            }
        } catch (Exception e) {
            Log.i("sendPassword", "catch");
            // Decode and parse errors are also answered as failures.
            this.callback.onWebResult(false, e.getMessage());
            e.printStackTrace();
        }
    }
}
