package com.renratro.HomeAuxiliaries;

/**
 * Runnable that forwards to the task selected by {@code kind}.
 */
public final class DispatchRunnable
        implements Runnable {

    /**
     * This selects both the task and the cast applied to target, so the two must always be set
     * together.
     */
    public final int kind;

    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Cases 4 to 8 each expect one exact target type. Any other value pops the Tabby payment
        // back stack, and a different target there throws ClassCastException when run.
        switch (kind) {
            case 4:
                ((ChatFragment) target).resetFetchingFlag();
                return;
            // Unlike the other cases, this calls an instance method on the target itself.
            case 5:
                ((NewArrivalsFragment) target).showPromotionDialog();
                return;
            case 6:
                NewArrivalsFragment.timerTask.onTimerTick((NewArrivalsFragment.timerTask) target);
                return;
            case 7:
                OfferDetailNewFragment.refreshOfferDetails((OfferDetailNewFragment) target);
                return;
            case 8:
                SpecialistDetailFragment.timerTask.runSlideStep((SpecialistDetailFragment.timerTask) target);
                return;
            default:
                ((TabbyPaymentFragment) target).AddBackStack();
                return;
        }
    }
}
