/*
 * Routes a tap inside the categories bottom sheet to one of two static handlers on
 * CategoriesBottomSheetDialog, passing the sheet given at construction.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

public final class  CategoriesSheetClickListener
implements View.OnClickListener {

    public final int kind;
    public final CategoriesBottomSheetDialog sheet;

    // Dispatches to the sheet handler selected by kind.
    @Override
    public final void onClick(
            View view) {
        // Kind 0 runs the first handler and returns; every other value falls through to the second
        // handler.
        switch (this.kind) {
            case 0: {
                CategoriesBottomSheetDialog.onSheetFirstClick(this.sheet, view);
                return;
            }
        }
        CategoriesBottomSheetDialog.onSheetSecondClick(this.sheet, view);
    }

    public CategoriesSheetClickListener(CategoriesBottomSheetDialog sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }
}
