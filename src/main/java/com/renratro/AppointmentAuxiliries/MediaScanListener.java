/*
 * Stateless scan-completion listener that passes the path and Uri straight to
 * PaymentMethodFragment.logScanResult; by the platform contract the Uri is null when the scan
 * fails.
 */
package com.renratro.AppointmentAuxiliries;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** MediaScannerConnection.OnScanCompletedListener implementations for {@link PaymentMethodFragment}. */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener() {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        PaymentMethodFragment.logScanResult(path, uri);
    }
}
