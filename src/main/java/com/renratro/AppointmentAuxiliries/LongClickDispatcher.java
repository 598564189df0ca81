package com.renratro.AppointmentAuxiliries;

import android.view.View;

import com.renratro.IntroAuxiliaries.WebViewFragment;

/**
 * Routes long clicks to the web view fragment handler selected by the case index.
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    /**
     * Index 0 routes to TabbyWebViewFragment and every other value to WebViewFragment. The
     * returned boolean tells Android whether the long click was consumed.
     */
    public final int caseIndex;

    public LongClickDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (caseIndex) {
            case 0:
                return TabbyWebViewFragment.consumeLongClick(view);
            default:
                return WebViewFragment.consumeLongClick(view);
        }
    }
}
