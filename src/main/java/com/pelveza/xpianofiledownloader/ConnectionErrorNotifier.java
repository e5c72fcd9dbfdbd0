/*
 * Shows a short connection-error toast in the loader's list-view context; FileListLoader posts it
 * to the UI thread when its request returns null.
 */
package com.pelveza.xpianofiledownloader;

import android.widget.Toast;

class ConnectionErrorNotifier implements Runnable {
    final FileListLoader loader;

    ConnectionErrorNotifier(FileListLoader loader) {
        this.loader = loader;
    }

    public void run() {
        Toast.makeText(loader.listView.context, R.string.connection_error, Toast.LENGTH_SHORT).show();
    }
}
