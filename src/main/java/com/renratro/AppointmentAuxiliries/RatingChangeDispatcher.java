package com.renratro.AppointmentAuxiliries;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Routes rating changes to the RatingFragment handler selected by the case index.
 */
public final class RatingChangeDispatcher implements MaterialRatingBar.OnRatingChangeListener {
    /**
     * Indexes 0 to 4 call onRating1Changed to onRating5Changed. Any other value, negative ones
     * included, calls onRating6Changed.
     */
    public final int caseIndex;
    public final RatingFragment fragment;

    public RatingChangeDispatcher(RatingFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        switch (caseIndex) {
            case 0:
                RatingFragment.onRating1Changed(fragment, ratingBar, rating);
                return;
            case 1:
                RatingFragment.onRating2Changed(fragment, ratingBar, rating);
                return;
            case 2:
                RatingFragment.onRating3Changed(fragment, ratingBar, rating);
                return;
            case 3:
                RatingFragment.onRating4Changed(fragment, ratingBar, rating);
                return;
            case 4:
                RatingFragment.onRating5Changed(fragment, ratingBar, rating);
                return;
            default:
                RatingFragment.onRating6Changed(fragment, ratingBar, rating);
                return;
        }
    }
}
