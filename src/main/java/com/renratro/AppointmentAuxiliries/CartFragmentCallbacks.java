package com.renratro.AppointmentAuxiliries;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratro.Utils.IAdapterCallback;

/**
 * One object serves both adapter events and swipe-to-refresh. Refresh calls runBindViewsAction,
 * and adapter events forward the position and scroll flag unchanged.
 */
public final class CartFragmentCallbacks
        implements IAdapterCallback, SwipeRefreshLayout.OnRefreshListener {

    public final CartFragment fragment;

    public CartFragmentCallbacks(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdapterEventFired(int position, int fragViewIsScrolling) {

        CartFragment.runUpdateCartListAction(fragment, position, fragViewIsScrolling);
    }

    @Override
    public void onRefresh() {

        CartFragment.runBindViewsAction(fragment);
    }
}
