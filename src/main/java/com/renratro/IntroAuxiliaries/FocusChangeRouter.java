package com.renratro.IntroAuxiliaries;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.lannotix.fortpaymentsdk.views.CardCvvView;
import com.lannotix.fortpaymentsdk.views.CardExpiryView;
import com.lannotix.fortpaymentsdk.views.FortCardNumberView;

public final class FocusChangeRouter implements View.OnFocusChangeListener {


    public final int mode;
    /**
     * This is an Object because each mode expects a different type. 0 needs SignInFragment, 1 an
     * EditText array, 2 CardCvvView, 3 CardExpiryView, and any other value FortCardNumberView. A
     * mismatch throws ClassCastException on the first focus change.
     */
    public final Object target;

    public FocusChangeRouter(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                SignInFragment.onPasswordFocusChanged((SignInFragment) this.target, view, z);
                return;
            case 1:
                DateSelector.b((EditText[]) this.target, view, z);
                return;
            case 2:
                CardCvvView.a((CardCvvView) this.target, view, z);
                return;
            case 3:
                CardExpiryView.a((CardExpiryView) this.target, view, z);
                return;
            default:
                FortCardNumberView.b((FortCardNumberView) this.target, view, z);
                return;
        }
    }
}
