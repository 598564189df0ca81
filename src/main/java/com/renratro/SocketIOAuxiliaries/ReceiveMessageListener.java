package com.renratro.SocketIOAuxiliaries;

import android.app.Activity;
import android.content.Context;

import com.renratro.MainActivity;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.socket.emitter.Emitter;

public class ReceiveMessageListener implements Emitter.Listener {

    public final Activity activity;
    private MainActivity mainActivity;
    /**
     * Static, so MainActivity can read the last parsed message after sendMessage is called.
     */
    public static RModel_ReceiveMessage responseObject;

    public ReceiveMessageListener(Activity activity, Context context) {
        this.activity = activity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public static void invokeReceive(final ReceiveMessageListener instance, final Object[] args) {
        instance.handleReceive(args);
    }

    /**
     * Needs the activity to be a MainActivity, since mainActivity is only set in that case.
     */
    private void handleReceive(final Object[] args) {
        try {
            String jsonObject = "";
            if (args[0] != null) {
                jsonObject = args[0].toString();
            }
            responseObject = new Gson().fromJson(jsonObject, RModel_ReceiveMessage.class);
            // The id comparison ignores case. A repeated delivery of the same message id is
            // dropped, so sendMessage runs only once per new id.
            if (!AppConfig.getInstance().lastMessageId.equalsIgnoreCase(responseObject.getData().getId())) {
                AppConfig.getInstance().lastMessageId = responseObject.getData().getId();
                mainActivity.sendMessage();
            }
        } catch (final JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call(final Object... args) {
        activity.runOnUiThread(() -> handleReceive(args));
    }
}
