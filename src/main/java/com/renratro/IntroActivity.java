package com.renratro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renratro.IntroAuxiliaries.SignInFragment;
import com.renratro.Utils.AppConfig;

/**
 * Signing in and signing up: the intro screens go into its content frame, starting with
 * SignInFragment. Signing in finishes it, and MainActivity then shows the signed-in user.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance().setDefLanguage(this);
        setContentView(R.layout.activity_intro);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.act_intro_content_frg, new SignInFragment(), "SignInFragment")
                    .commit();
        }
    }
}
