package com.renratro.Utils;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

/**
 * Blurs a screen behind a dialog (Android 12 and later; earlier ones stay sharp).
 */
public class BlurHelper {

    public static void applyBlur(View view, float radius) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
        }
    }

    public static void removeBlur(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setRenderEffect(null);
        }
    }
}
