package com.renratro.AppointmentAuxiliries;

import android.view.View;

/** View.OnClickListener implementations for {@link CartItemAdapter}. */
public final class CartItemClickListener implements View.OnClickListener {
    public final int action;
    public final CartItemAdapter adapter;
    public final int position;

    public CartItemClickListener(CartItemAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0, 1 or 2 falls through to notifyEventFour, so a new action
        // needs its own case placed before the default.
        switch (action) {
            case 0: adapter.notifyEventOne(position, view); break;
            case 1: adapter.notifyEventTwo(position, view); break;
            case 2: adapter.notifyEventThree(position, view); break;
            default: adapter.notifyEventFour(position, view); break;
        }
    }
}
