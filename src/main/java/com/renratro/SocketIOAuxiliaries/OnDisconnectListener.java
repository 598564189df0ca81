package com.renratro.SocketIOAuxiliaries;

import android.app.Activity;
import android.content.Context;

import com.renratro.MainActivity;
import com.renratro.Utils.AppConfig;

import io.socket.emitter.Emitter;

public class OnDisconnectListener implements Emitter.Listener {

    public final Activity activity;
    private MainActivity mainActivity;

    public OnDisconnectListener(Activity activity, Context context) {
        this.activity = activity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public static void invokeDisconnect(final OnDisconnectListener instance) {
        instance.handleDisconnect();
    }

    /**
     * Clearing isSocketConnected makes getMessagesEmitter skip its emit until the next connect.
     * Needs the activity to be a MainActivity.
     */
    private void handleDisconnect() {
        AppConfig.getInstance().isSocketConnected = false;
        AppConfig.getInstance().isConnecting = false;
        mainActivity.dismissProgressDialogues();
    }


    @Override
    public void call(final Object... args) {
        // Posted to the UI thread because progress dialogs are dismissed here.
        activity.runOnUiThread(this::handleDisconnect);
    }
}
