/*
 * Forwards a text field's editor action to a static handler on the stored fragment, chosen by
 * mode, and returns that handler's result as whether the action was consumed.
 */
package com.renratro.IntroAuxiliaries;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renratro.MoreAuxiliries.ClinicSubmissionFragment;

public final class EditorActionRouter implements TextView.OnEditorActionListener {


    public final int mode;

    public final Fragment fragment;

    public EditorActionRouter(Fragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 1:
                // Mode 1 needs an SmsVerificationFragment and every other mode needs a
                // ClinicSubmissionFragment; a mismatch throws ClassCastException when the action
                // fires.
                return SmsVerificationFragment.handleEditorAction((SmsVerificationFragment) this.fragment, textView, i, keyEvent);
            default:
                return ClinicSubmissionFragment.handleEditorAction((ClinicSubmissionFragment) this.fragment, textView, i, keyEvent);
        }
    }
}
