package com.renratro.home;

import static com.renratro.home.Screen.texts;
import static com.renratro.home.Screen.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.renratro.AppRun;
import com.renratro.IntroActivity;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.BackEnd;
import com.renratro.stubs.Likes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity activity;

    @After
    public void signOut() {
        AppConfig.getInstance().deleteUserData();
    }

    @Test
    public void homeTabShowsTheBackEndsCategoriesOffersClinicsAndSpecialists() throws Exception {
        activity = AppRun.launch();
        waitForText(activity, "تبييض الأسنان بالليزر");
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("الأسنان", "الليزر", "عروض الصيف", "عروض أقل من 500 ريال",
                "مركز النخبة للجلدية", "د. منى سعيد")));
        // a best seller of the other city is not shown
        assertFalse(texts.contains("شد البطن بدون جراحة"));
    }

    @Test
    public void likeAndUnlikeChangeTheBackEndsLikes() throws Exception {
        signIn();
        activity = AppRun.launch();
        waitForText(activity, "تبييض الأسنان بالليزر");
        activity.findViewById(R.id.lay_itm_bst_sllr_imv_like).performClick();
        AppRun.waitFor(() -> Likes.isLiked(1, 101));
        AppRun.settle();
        activity.findViewById(R.id.lay_itm_bst_sllr_imv_like).performClick();
        AppRun.waitFor(() -> !Likes.isLiked(1, 101));
    }

    @Test
    public void aGuestWhoLikesIsSentToSignIn() throws Exception {
        activity = AppRun.launch();
        waitForText(activity, "تبييض الأسنان بالليزر");
        activity.findViewById(R.id.lay_itm_bst_sllr_imv_like).performClick();
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenTheOfferTheyNameOrSendAGuestWithAnInviteCodeToSignIn() throws Exception {
        activity = launchWith("tabeeb.com://id=102");
        waitForText(activity, "الأسنان - تقويم الأسنان");
        assertTrue(texts(activity).contains("6500 ريال"));

        activity = launchWith("tabeeb.com://invite_code=NOURA1");
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("NOURA1", AppConfig.getInstance().tempInvitationCode);
    }

    private static MainActivity launchWith(String link) throws Exception {
        AppRun.startBackEnd();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        AppRun.settle();
        return main;
    }

    private static void signIn() throws Exception {
        com.renratro.IntroAuxiliaries.DModelUser user = AppConfig.getInstance().mUser;
        user.isLoggedIn = true;
        user.User_Id = 1;
        user.MobNum = "500000001";
        user.Name = "نورة محمد";
        user.mUserSetPassword = true;
        user.User_AccessToken = BackEnd.start().openSession(1);
    }
}
