package com.renratro.Utils;

/**
 * The screen that asked for a photo takes it from the camera or gallery.
 */
public interface ImagePickBitmapLstnr {

    void getFilePhoto();
}
