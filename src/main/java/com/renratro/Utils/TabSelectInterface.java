/*
 * A callback that reports the position of a selected tab.
 */
package com.renratro.Utils;

public interface TabSelectInterface {
    public void onTabSelected(int position);
}
