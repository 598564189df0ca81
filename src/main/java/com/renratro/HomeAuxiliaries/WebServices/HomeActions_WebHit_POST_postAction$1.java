package com.renratro.HomeAuxiliaries.WebServices;

import android.util.Log;

import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Response handler for the quick-action post. It reports success to the callback only for HTTP
 * 200.
 */
class HomeActions_WebHit_POST_postAction$1 extends AsyncHttpResponseHandler {
    public final IWebCallback callback;

    public HomeActions_WebHit_POST_postAction$1(IWebCallback iWebCallback) {
        this.callback = iWebCallback;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        Log.i("sendPassword", "failure");
        // Status 0 means no HTTP response arrived. The Arabic message asks the user to switch the
        // network back on.
        if (i == 0) {
            this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
        } else {
            this.callback.onWebResult(false, "Error: " + i);
        }
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        boolean reported = false;
        try {
            new Gson();
            // The body is decoded as UTF-8. A decoding error ends in the catch below.
            Log.i("checkstrresponse", new String(bArr, "UTF-8"));
            if (i == 200) {
                reported = true;
                this.callback.onWebResult(true, "");
            } else {
                Log.i("sendPassword", "error else");
                reported = true;
                this.callback.onWebResult(false, "Error: " + i);
            }
        } catch (Exception e) {
            Log.i("sendPassword", "catch");
            e.printStackTrace();
            if (!reported) {
                this.callback.onWebException(e);
            }
        }
    }
}
