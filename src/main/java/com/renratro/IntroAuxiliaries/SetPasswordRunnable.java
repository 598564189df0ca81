/*
 * Runs against a SetPasswordFragment: it calls placePasswordCursorAtEnd for mode 0 and
 * placeConfirmPasswordCursorAtEnd for any other mode.
 */
package com.renratro.IntroAuxiliaries;

public final class SetPasswordRunnable implements Runnable {


    public final int mode;

    public final SetPasswordFragment fragment;

    public SetPasswordRunnable(SetPasswordFragment setPasswordFragment, int i) {
        this.mode = i;
        this.fragment = setPasswordFragment;
    }


    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                fragment.placePasswordCursorAtEnd();
                return;
            // Any mode except 0 takes this branch.
            default:
                fragment.placeConfirmPasswordCursorAtEnd();
                return;
        }
    }
}
