/*
 * A full-screen, untitled dialog with a transparent window background that shows the
 * dialog_progress layout. Back presses and outside touches cannot cancel it. show and dismiss only
 * pass through to Dialog.
 */
package com.renratro.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.renratro.R;

import java.util.Objects;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);

        Window window = getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Android rejects window features requested after content is set, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setTitle(null);

        setCancelable(false);

        setOnCancelListener(null);

        setContentView(R.layout.dialog_progress);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
