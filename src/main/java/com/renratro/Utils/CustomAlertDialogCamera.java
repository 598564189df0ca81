package com.renratro.Utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.PaymentTransferDetailFragment;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.R;

/**
 * Lets the user take the picture to attach with the camera or pick it from the gallery; the
 * screen that opened it does the taking. The bank transfer receipt is picked from the gallery only.
 */
public class CustomAlertDialogCamera extends Dialog {

    private final Fragment fragment;

    public CustomAlertDialogCamera(Fragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_camera_choice);
        View txvCamera = findViewById(R.id.dlg_camera_txv_camera);
        txvCamera.setVisibility(fragment instanceof ChatFragment ? View.VISIBLE : View.GONE);
        txvCamera.setOnClickListener(v -> {
            dismiss();
            ((ChatFragment) fragment).getCameraPic();
        });
        findViewById(R.id.dlg_camera_txv_gallery).setOnClickListener(v -> {
            dismiss();
            if (fragment instanceof ChatFragment) {
                ((ChatFragment) fragment).getGalleryPic();
            } else if (fragment instanceof PaymentTransferDetailFragment) {
                ((PaymentTransferDetailFragment) fragment).getGalleryPic();
            }
        });
        findViewById(R.id.dlg_camera_txv_cancel).setOnClickListener(v -> dismiss());
    }
}
