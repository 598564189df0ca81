package com.renratro.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.SocketIOAuxiliaries.UserMessagesListener;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.BackEnd;
import com.renratro.stubs.ChatServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** the seed's user, whose session the app's calls need */
    private static final int USER = 1;
    /** messages of a userMessages page */
    private static final int PAGE = 20;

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

    /** The app as its launcher starts it, for the signed-in user 1, once its chat socket is connected. */
    private MainActivity launchSignedIn() throws Exception {
        AppRun.startBackEnd();
        AppConfig.getInstance().mUser.isLoggedIn = true;
        AppConfig.getInstance().mUser.User_Id = USER;
        AppConfig.getInstance().mUser.Name = "نورة";
        AppConfig.getInstance().mUser.User_AccessToken = BackEnd.start().openSession(USER);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        UserMessagesListener.responseObject = null;
        app = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // connected, and the history that the connection asks for has come
        AppRun.waitFor(() -> UserMessagesListener.responseObject != null);
        return app.get();
    }

    private static List<Map<String, Object>> stored() {
        return ChatServer.running().messages(USER);
    }

    /** The user's messages that the user has not read, on the server. */
    private static long unread() {
        return stored().stream().filter(m -> !"true".equals(((Map<?, ?>) m.get("read")).get("user"))).count();
    }

    /** Support's side of the user's chat: a socket in the user's room. */
    private Socket support() throws Exception {
        if (support == null) {
            AppRun.startBackEnd();
            support = IO.socket(System.getProperty("renratro.chat"));
            CountDownLatch connected = new CountDownLatch(1);
            support.on(Socket.EVENT_CONNECT, args -> connected.countDown());
            support.connect();
            assertTrue(connected.await(10, TimeUnit.SECONDS));
            support.emit("joinRoom", new JSONObject().put("user_id", USER).put("from", "admin"));
        }
        return support;
    }

    private void supportSays(String text) throws Exception {
        support().emit("sendMessage", new JSONObject().put("message", text).put("user_id", USER)
                .put("admin_name", "سارة").put("from", "admin"));
    }

    /** Opens the chat from the toolbar's chat icon and waits for its history (an empty one leaves the list as it is). */
    private void openChat(MainActivity activity, int rows) throws Exception {
        activity.findViewById(R.id.act_main_toolbar_chat).performClick();
        if (rows == 0) {
            AppRun.settle();
        } else {
            AppRun.waitFor(() -> rowCount(activity) == rows);
        }
    }

    private static int rowCount(MainActivity activity) {
        ListView list = activity.findViewById(R.id.frg_chat_lsv);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static ListView chatList(MainActivity activity) {
        return activity.findViewById(R.id.frg_chat_lsv);
    }

    private static List<String> row(MainActivity activity, int position) {
        ListView list = chatList(activity);
        return AppRun.texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void aSentMessageIsStoredAndShownAndTheUnreadCountFollows() throws Exception {
        supportSays("أهلاً بك، كيف نساعدك؟");
        AppRun.waitFor(() -> !stored().isEmpty() && "أهلاً بك، كيف نساعدك؟".equals(stored().get(stored().size() - 1).get("message")));
        long unread = unread();
        MainActivity activity = launchSignedIn();
        TabLayout.Tab more = ((TabLayout) activity.findViewById(R.id.act_main_tabs)).getTabAt(MainActivity.TAB_MORE);
        AppRun.waitFor(() -> more.getBadge() != null && more.getBadge().getNumber() == unread);

        int rows = Math.min(stored().size(), PAGE);
        openChat(activity, rows);
        assertTrue(row(activity, rows - 1).contains("أهلاً بك، كيف نساعدك؟"));
        // the chat read them
        AppRun.waitFor(() -> more.getBadge() == null && unread() == 0);

        ((EditText) activity.findViewById(R.id.edt_message)).setText("أريد موعداً غداً");
        activity.findViewById(R.id.constraintLayout4).performClick();
        AppRun.waitFor(() -> rowCount(activity) == rows + 1);
        assertTrue(row(activity, rows).contains("أريد موعداً غداً"));
        Map<String, Object> sent = stored().get(stored().size() - 1);
        assertEquals("user", sent.get("from"));
        assertEquals(ChatFragment.encodeLikeSwift("أريد موعداً غداً"), sent.get("message"));

        // support answers while the chat is closed: one unread again
        activity.getOnBackPressedDispatcher().onBackPressed();
        supportSays("تم الحجز");
        AppRun.waitFor(() -> more.getBadge() != null && more.getBadge().getNumber() == 1);
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        MainActivity activity = launchSignedIn();
        int before = stored().size();
        openChat(activity, Math.min(before, PAGE));
        activity.findViewById(R.id.constraintLayout4).performClick();
        AppRun.settle();
        assertEquals(before, stored().size());
    }

    @Test
    public void aCameraPhotoIsUploadedStoredAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity activity = launchSignedIn();
        int before = stored().size();
        int rows = Math.min(before, PAGE);
        openChat(activity, rows);
        activity.findViewById(R.id.imageView17).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dlg_chat_more_txv_camera).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        byte[] photo = {1, 2, 3, 4, 5};
        shadowOf(activity.getContentResolver()).registerInputStream(
                camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        AppRun.waitFor(() -> stored().size() == before + 1);

        Map<String, Object> message = stored().get(before);
        assertEquals("image", message.get("type"));
        assertArrayEquals(photo, ChatServer.running().file((String) message.get("file")));
        AppRun.waitFor(() -> rowCount(activity) == rows + 1);
        ListView list = chatList(activity);
        View row = list.getAdapter().getView(rows, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lay_item_chat_imv_photo).getVisibility());
    }

    @Test
    public void supportTypingShowsUntilThreeSecondsAfterItsLastEvent() throws Exception {
        MainActivity activity = launchSignedIn();
        openChat(activity, Math.min(stored().size(), PAGE));
        View typing = activity.findViewById(R.id.frg_chat_txv_typing_plchldr);
        assertEquals(View.GONE, typing.getVisibility());

        support().emit("typing_start", new JSONObject().put("user_id", USER).put("from", "admin"));
        AppRun.waitFor(() -> typing.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, typing.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, typing.getVisibility());
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderPageAboveTheShownOne() throws Exception {
        int before = stored().size();
        for (int i = 1; i <= 25; i++) {
            supportSays("رسالة " + i);
        }
        AppRun.waitFor(() -> stored().size() == before + 25);
        MainActivity activity = launchSignedIn();
        openChat(activity, 20);
        assertTrue(row(activity, 0).contains("رسالة 6"));

        ListView list = chatList(activity);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        int rows = Math.min(before + 25, 40);
        AppRun.waitFor(() -> rowCount(activity) == rows);
        assertTrue(row(activity, rows - 25).contains("رسالة 1"));
        assertTrue(row(activity, rows - 20).contains("رسالة 6"));
        assertTrue(row(activity, rows - 1).contains("رسالة 25"));
    }
}
