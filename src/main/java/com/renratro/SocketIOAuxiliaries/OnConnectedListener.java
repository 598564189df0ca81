package com.renratro.SocketIOAuxiliaries;

import android.app.Activity;
import android.content.Context;

import com.renratro.MainActivity;
import com.renratro.Utils.AppConfig;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the shared connection state as connected and starts the chat session. Handling needs the
 * activity to be a MainActivity, since mainActivity is only set in that case.
 */
public class OnConnectedListener implements Emitter.Listener {
    public MainActivity mainActivity;

    public final Activity activity;


    public OnConnectedListener(Activity activity, Context context) {
        this.activity = activity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public static void invokeConnected(final OnConnectedListener instance) {
        instance.handleConnected();
    }

    private void handleConnected() {
        // These flags are set before getMessagesEmitter runs, because it emits only while
        // isSocketConnected is true.
        AppConfig.getInstance().isSocketConnected = true;
        AppConfig.getInstance().isHandShaked = true;
        AppConfig.getInstance().isConnecting = false;

        mainActivity.joinRoom();

        getMessagesEmitter();

        mainActivity.getUnreadMessagesCunt();
    }


    @Override
    public void call(final Object... args) {
        // Posted to the UI thread because the handler calls into MainActivity.
        activity.runOnUiThread(this::handleConnected);
    }

    public void getMessagesEmitter() {
        if (AppConfig.getInstance().isSocketConnected) {
            final JSONObject payload = new JSONObject();
            try {
                payload.put("user_id", AppConfig.getInstance().mUser.User_Id);
                // Always requests the first page, sent as the string "1".
                payload.put("page", String.valueOf("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppConfig.getInstance().mSocket.emit("userMessages", payload);
        }
    }
}
