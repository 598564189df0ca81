package com.renratro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.stubs.BackEnd;
import com.renratro.Utils.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {

    private ActivityController<MainActivity> app;
    private Socket support;

    @After
    public void close() {
        if (support != null) {
            support.disconnect();
        }
        app.pause().stop().destroy();
        AppConfig.getInstance().deleteUserData();
    }

    private MainActivity launchSignedIn(int userId) throws Exception {
        AppRun.startBackEnd();
        AppConfig.getInstance().mUser.isLoggedIn = true;
        AppConfig.getInstance().mUser.User_Id = userId;
        AppConfig.getInstance().mUser.User_AccessToken = BackEnd.start().openSession(userId);
        AppConfig.getInstance().mUser.Name = "نورة";
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // a socket left by another test's activity, which was never destroyed
        if (AppConfig.getInstance().mSocket != null) {
            AppConfig.getInstance().mSocket.off();
            AppConfig.getInstance().mSocket.disconnect();
            AppConfig.getInstance().mSocket = null;
        }
        AppConfig.getInstance().isSocketConnected = false;
        AppConfig.getInstance().isConnecting = false;
        app = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppRun.waitFor(() -> AppConfig.getInstance().isSocketConnected);
        return app.get();
    }

    /** Support's side of the chat: a socket in the user's room. */
    private void supportSays(int userId, String text) throws Exception {
        if (support == null) {
            AppRun.startBackEnd();
            support = IO.socket(System.getProperty("renratro.chat"));
            CountDownLatch connected = new CountDownLatch(1);
            support.on(Socket.EVENT_CONNECT, args -> connected.countDown());
            support.connect();
            assertTrue(connected.await(10, TimeUnit.SECONDS));
            support.emit("joinRoom", new JSONObject().put("user_id", userId).put("from", "admin"));
        }
        support.emit("sendMessage", new JSONObject().put("message", text).put("user_id", userId)
                .put("admin_name", "الدعم").put("from", "admin"));
    }

    @Test
    public void supportMessagesShowAsUnreadOnTheMoreTab() throws Exception {
        MainActivity activity = launchSignedIn(1);
        TabLayout.Tab more = ((TabLayout) activity.findViewById(R.id.act_main_tabs)).getTabAt(MainActivity.TAB_MORE);
        assertNull(more.getBadge());

        supportSays(1, "hello");
        supportSays(1, "again");
        AppRun.waitFor(() -> more.getBadge() != null && more.getBadge().getNumber() == 2);
        assertEquals(2, AppConfig.getInstance().unreadMsgsCount);
    }
}
