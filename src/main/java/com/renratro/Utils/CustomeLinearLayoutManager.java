package com.renratro.Utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for the app's lists.
 */
public class CustomeLinearLayoutManager extends LinearLayoutManager {

    public CustomeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
