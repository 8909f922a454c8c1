/*
 * Asks the system media scanner to index one file: the constructor connects at once,
 * onMediaScannerConnected requests the scan of the stored path and MIME type, and onScanCompleted
 * disconnects.
 */
package hy.image;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;

    private final String filePath;
    private final String mimeType;

    public MediaScanner(Context context, String filePath, String mimeType) {
        this.filePath = filePath;
        this.mimeType = mimeType;
        // Both fields are set before connecting, since the connected callback reads them.
        this.connection = new MediaScannerConnection(context, this);
        this.connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        this.connection.scanFile(this.filePath, this.mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.connection.disconnect();
    }
}
