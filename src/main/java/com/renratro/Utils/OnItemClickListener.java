package com.renratro.Utils;

/**
 * A list reports the clicked position and the item there (null where the list gives none).
 */
public interface OnItemClickListener {

    void onItemClick(int position, Object item);
}
