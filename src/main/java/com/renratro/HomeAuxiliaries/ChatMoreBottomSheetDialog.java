package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renratro.R;

/**
 * The chat's "more" sheet at the bottom of the screen: take a photo with the camera, pick photos
 * from the gallery, or close it.
 */
public class ChatMoreBottomSheetDialog extends Dialog {

    public final ChatFragment fragment;

    public ChatMoreBottomSheetDialog(ChatFragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_chat_more);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.dlg_chat_more_txv_camera).setOnClickListener(new BottomSheetClickListener(this, 0));
        findViewById(R.id.dlg_chat_more_txv_gallery).setOnClickListener(new BottomSheetClickListener(this, 1));
        findViewById(R.id.dlg_chat_more_txv_cancel).setOnClickListener(new BottomSheetClickListener(this, 2));
    }

    public static void onFirstOptionClick(ChatMoreBottomSheetDialog dialog, View view) {
        dialog.dismiss();
        dialog.fragment.getCameraPic();
    }

    public static void onSecondOptionClick(ChatMoreBottomSheetDialog dialog, View view) {
        dialog.dismiss();
        dialog.fragment.getGalleryPic();
    }

    public static void onThirdOptionClick(ChatMoreBottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }
}
