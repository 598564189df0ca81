package com.renratro.SocketIOAuxiliaries;

import android.app.Activity;
import android.content.Context;

import com.renratro.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.socket.emitter.Emitter;

public class UserMessagesListener implements Emitter.Listener {

    public final Activity activity;
    private MainActivity mainActivity;
    /**
     * Static, so MainActivity can read the parsed page inside the three calls below.
     */
    public static RModel_GetMessages responseObject;

    public UserMessagesListener(Activity activity, Context context) {
        this.activity = activity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public static void invokeUserMessages(final UserMessagesListener instance, final Object[] args) {
        instance.handleUserMessages(args);
    }

    private void handleUserMessages(final Object[] args) {
        try {
            String jsonObject = "";
            if (args[0] != null) {
                jsonObject = args[0].toString();
            }

            // The result is assigned before userMessages, updateMoreTab and updateChatMessages,
            // because they read it in that order.
            responseObject = new Gson().fromJson(jsonObject, RModel_GetMessages.class);
            mainActivity.userMessages();
            mainActivity.updateMoreTab();
            mainActivity.updateChatMessages();
        } catch (final JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call(final Object... args) {
        activity.runOnUiThread(() -> handleUserMessages(args));
    }
}
