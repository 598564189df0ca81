package com.renratro.Utils;

import android.os.Environment;

/**
 * Constants shared by the screens.
 */
public class AppConstt {

    // where pictures taken for the chat and bank-transfer receipts are written
    public static String IMAGE_DIR_PATH = Environment.getExternalStorageDirectory() + "/renratro/";
}
