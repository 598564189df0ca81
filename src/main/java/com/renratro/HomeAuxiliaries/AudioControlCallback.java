package com.renratro.HomeAuxiliaries;

import android.media.MediaPlayer;

/**
 * Hands the player of a voice note that the chat list started to the screen, which releases it.
 */
public interface AudioControlCallback {
    void getMediaPlayer(MediaPlayer mediaPlayer);
}
