/*
 * Stands in for the keyboard listener library (com.rw.keyboardlistener.KeyboardUtils), which no
 * registry reached here serves. Only the members the app calls.
 */
package com.rw.keyboardlistener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a listener when the soft keyboard opens or closes, judged from how much of the activity's
 * root view the window still shows.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    // the keyboard counts as open when it hides more than this share of the root view
    private static final float MAGIC_NUMBER = 0.15f;

    // each added listener's watcher, so that it can be removed again
    private static final Map<SoftKeyboardToggleListener, KeyboardUtils> sListeners = new HashMap<>();

    private final View mRootView;
    private final SoftKeyboardToggleListener mCallback;
    private Boolean prevValue = null;

    private KeyboardUtils(Activity act, SoftKeyboardToggleListener listener) {
        mCallback = listener;
        mRootView = act.findViewById(android.R.id.content);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity act, SoftKeyboardToggleListener listener) {
        removeKeyboardToggleListener(listener);
        sListeners.put(listener, new KeyboardUtils(act, listener));
    }

    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        KeyboardUtils watcher = sListeners.remove(listener);
        if (watcher != null) {
            watcher.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = mRootView.getRootView().getHeight();
        if (rootHeight == 0) {
            return;
        }
        boolean isVisible = (rootHeight - r.height()) > rootHeight * MAGIC_NUMBER;
        if (mCallback != null && (prevValue == null || isVisible != prevValue)) {
            prevValue = isVisible;
            mCallback.onToggleSoftKeyboard(isVisible);
        }
    }
}
