/*
 * Implements the item click interfaces of both the nearest clinic listing adapter and the
 * horizontal adapter, sending the chosen clinic to SearchFragmentNew.
 */
package com.renratro.HomeAuxiliaries;

/**
 * Clinic item listener that forwards to the search handler selected by {@code kind}.
 */
public final class NearestClinicItemClickListener
        implements NearestClinicListingAdapter.OnItemClickListener,
                NearestClinicHorizontalAdapter.OnItemClickListener {

    public final SearchFragmentNew fragment;

    public final int kind;

    public NearestClinicItemClickListener(SearchFragmentNew fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(DModelNearestClinic clinic) {
        switch (kind) {
            case 0:
                fragment.handleClinicSelectionFromAdapter(clinic);
                return;
            // Kind 1 and any other non-zero value use the horizontal-list handler, which lets one
            // class serve both adapters.
            default:
                fragment.handleClinicSelectionFromHorizontal(clinic);
                return;
        }
    }
}
