/*
 * Adapts MaterialRatingBar's rating-change callback to one of six setter methods on a single
 * RatingFragment, so several bars can share this class, each with its own instance and index. The
 * bar and the new rating are passed through unchanged.
 */
package com.renratro.AppointmentAuxiliries;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Routes rating changes to the RatingFragment handler selected by the case index.
 */
public final class RatingChangeDispatcher implements MaterialRatingBar.OnRatingChangeListener {
    /**
     * Indexes 0 to 4 call setRating1Score to setRating5Score. Any other value, negative ones
     * included, calls setRating6Score.
     */
    public final int caseIndex;
    /**
     * Held directly by the listener, so the fragment stays reachable as long as a bar keeps this
     * listener.
     */
    public final RatingFragment fragment;

    public RatingChangeDispatcher(RatingFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        switch (caseIndex) {
            case 0:
                fragment.setRating1Score(ratingBar, rating);
                return;
            case 1:
                fragment.setRating2Score(ratingBar, rating);
                return;
            case 2:
                fragment.setRating3Score(ratingBar, rating);
                return;
            case 3:
                fragment.setRating4Score(ratingBar, rating);
                return;
            case 4:
                fragment.setRating5Score(ratingBar, rating);
                return;
            default:
                fragment.setRating6Score(ratingBar, rating);
                return;
        }
    }
}
