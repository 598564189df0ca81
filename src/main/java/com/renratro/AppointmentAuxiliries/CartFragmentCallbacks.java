package com.renratro.AppointmentAuxiliries;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratro.Utils.IAdapterCallback;

/**
 * One object serves both adapter events and swipe-to-refresh. Refresh calls runBindViewsAction,
 * and adapter events forward the event and the row's position unchanged.
 */
public final class CartFragmentCallbacks
        implements IAdapterCallback, SwipeRefreshLayout.OnRefreshListener {

    public final CartFragment fragment;

    public CartFragmentCallbacks(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdapterEventFired(int event, int position) {

        fragment.runUpdateCartListAction(event, position);
    }

    @Override
    public void onRefresh() {

        fragment.runBindViewsAction();
    }
}
