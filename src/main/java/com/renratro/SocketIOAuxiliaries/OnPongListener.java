package com.renratro.SocketIOAuxiliaries;

import android.app.Activity;
import android.content.Context;

import com.renratro.MainActivity;
import com.google.gson.JsonSyntaxException;

import io.socket.emitter.Emitter;

/**
 * Receives pong events and handles them on the UI thread. The payload is read as a Long only when
 * args[0] is non-null.
 */
public class OnPongListener implements Emitter.Listener {
    public final Activity activity;

    public OnPongListener(Activity activity, Context context) {
        this.activity = activity;
        boolean bool = activity instanceof MainActivity;
    }

    public static void invokePong(final Object[] args) {
        handlePong(args);
    }

    private static void handlePong(final Object[] args) {
        try {
            Long data;
            if (args[0] != null) {
                data = (Long) args[0];
            }
        } catch (final JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call(final Object... args) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handlePong(args);
            }
        });
    }
}
