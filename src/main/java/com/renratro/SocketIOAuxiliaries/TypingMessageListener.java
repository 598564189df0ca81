package com.renratro.SocketIOAuxiliaries;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.renratro.MainActivity;
import com.google.gson.JsonSyntaxException;

import io.socket.emitter.Emitter;

public class TypingMessageListener implements Emitter.Listener {

    public final Activity activity;
    private MainActivity mainActivity;
    public static RModel_ReadMessage responseObject;

    private int count = 0;
    private CountDownTimer countDownTimer;


    public TypingMessageListener(Activity activity, Context context) {
        this.activity = activity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    public static void invokeTyping(final TypingMessageListener instance, final Object[] args) {
        instance.handleTyping(args);
    }

    private void handleTyping(final Object[] args) {
        try {
            String jsonObject = "";
            if (args[0] != null) {
                jsonObject = args[0].toString();
            }

            // Each event restarts the hide timer, so the indicator disappears 3 seconds after the
            // last event, not the first.
            mainActivity.showTyping(true);
            // Typing indicator stays visible for 3 seconds after the last event
            count = 3000;
            // Without this cancel, an earlier timer's onFinish would hide the indicator while
            // typing events are still arriving.
            if (countDownTimer != null)
                countDownTimer.cancel();
            startCountDown();

        } catch (final JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void call(final Object... args) {
        activity.runOnUiThread(() -> handleTyping(args));
    }

    public void startCountDown() {
        // Only onFinish matters; ticks every 1000 ms do nothing. The timer is created on the UI
        // thread, so its callbacks run there too.
        countDownTimer = new CountDownTimer(count, 1000){
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                mainActivity.showTyping(false);
            }
        }.start();
    }

}
