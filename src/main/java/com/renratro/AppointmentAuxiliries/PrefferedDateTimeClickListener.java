/*
 * Click listener bound to a PrefferedDateTimeFragment; requestCode picks which of the fragment's
 * two action handlers receives the view.
 */
package com.renratro.AppointmentAuxiliries;

import android.view.View;

/** View.OnClickListener implementations for {@link PrefferedDateTimeFragment}. */
public final class PrefferedDateTimeClickListener implements View.OnClickListener {
    public final int requestCode;
    public final PrefferedDateTimeFragment fragment;

    public PrefferedDateTimeClickListener(PrefferedDateTimeFragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 selects the first action, and every other code, negatives included, selects the
        // second.
        switch (requestCode) {
            case 0: fragment.onFirstActionClick(view); break;
            default: fragment.onSecondActionClick(view); break;
        }
    }
}
