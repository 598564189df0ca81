/*
 * Forwards a click inside a dialog to a static handler on one of two fragment classes, passing the
 * dialog and flag captured at construction along unchanged. The fragment is stored as a plain
 * Fragment and cast at click time, so the kind must match the fragment's real class.
 */
package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renratro.ParentFragments.ClinicLocationsFragment;

/**
 * Click listener that forwards to the fragment dialog handler selected by {@code kind}.
 */
public final class DetailDialogClickListener
        implements View.OnClickListener {

    public final Dialog dialog;

    public final Fragment fragment;

    public final boolean flag;

    public final int kind;

    public DetailDialogClickListener(
            Fragment fragment,
            Dialog dialog,
            boolean flag,
            int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DetailPagerFragment.onDetailDialogPrimary(
                        (DetailPagerFragment) fragment, dialog, flag, view);
                return;
            case 1:
                DetailPagerFragment.onDetailDialogSecondary(
                        (DetailPagerFragment) fragment, dialog, flag, view);
                return;
            // Any kind other than 0 or 1 casts to ClinicLocationsFragment, so a
            // DetailPagerFragment paired with kind 2 throws ClassCastException when clicked.
            default:
                ClinicLocationsFragment.onClinicLocationDialogClick(
                        (ClinicLocationsFragment) fragment, dialog, flag, view);
                return;
        }
    }
}
