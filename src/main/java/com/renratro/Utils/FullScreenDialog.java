package com.renratro.Utils;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renratro.R;

/**
 * A full-screen notice with the given message; its close button cancels it, so the caller's
 * cancel listener runs.
 */
public class FullScreenDialog extends Dialog {

    private final String strMessage;

    public FullScreenDialog(Fragment fragment, int themeResId, String strMessage) {
        super(fragment.requireContext(), themeResId);
        this.strMessage = strMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_full_screen);
        TextView txvMessage = findViewById(R.id.dlg_full_screen_txv_message);
        txvMessage.setText(strMessage);
        findViewById(R.id.dlg_full_screen_txv_close).setOnClickListener(v -> cancel());
    }
}
