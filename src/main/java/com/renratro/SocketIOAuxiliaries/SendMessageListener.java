package com.renratro.SocketIOAuxiliaries;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.socket.emitter.Emitter;

/**
 * Keeps the last message pushed by the server, which ChatFragment.updateReceiveMessage shows. It is
 * registered on the same event as ReceiveMessageListener and before it, so the message is stored
 * when that listener calls MainActivity.sendMessage.
 */
public class SendMessageListener implements Emitter.Listener {

    public final Activity activity;
    public static RModel_ReceiveMessage responseObject;

    public SendMessageListener(Activity activity, Context context) {
        this.activity = activity;
    }

    private void handleSendMessage(final Object[] args) {
        try {
            String jsonObject = "";
            if (args[0] != null) {
                jsonObject = args[0].toString();
            }
            responseObject = new Gson().fromJson(jsonObject, RModel_ReceiveMessage.class);
        } catch (final JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call(final Object... args) {
        activity.runOnUiThread(() -> handleSendMessage(args));
    }
}
