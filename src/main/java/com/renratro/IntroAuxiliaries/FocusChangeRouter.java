package com.renratro.IntroAuxiliaries;

import android.view.View;

public final class FocusChangeRouter implements View.OnFocusChangeListener {


    public final int mode;
    /**
     * This is an Object because each mode expects its own type; mode 0 needs SignInFragment. A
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
                ((SignInFragment) this.target).onPasswordFocusChanged(view, z);
                return;
        }
    }
}
