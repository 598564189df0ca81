/*
 * Routes a view click to a MoreFragment contact handler: type 0 calls phoneContactClick, and any
 * other type calls emailContactClick, passing the clicked view along.
 */
package com.renratro.ParentFragments;

import android.view.View;

public final class MoreClickListener implements View.OnClickListener {
    public final int type;
    public final MoreFragment fragment;

    public MoreClickListener(MoreFragment moreFragment, int i) {
        this.type = i;
        this.fragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                fragment.phoneContactClick(view);
                return;
            default:
                fragment.emailContactClick(view);
                return;
        }
    }
}
