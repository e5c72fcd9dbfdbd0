/*
 * Posted by FileListLoader when the server reports zero files: shows a toast and relabels the
 * topmost visible list row "-End-".
 */
package com.pelveza.xpianofiledownloader;

import android.widget.TextView;
import android.widget.Toast;

class NoFileNotifier implements Runnable {
    final FileListLoader loader;

    NoFileNotifier(FileListLoader loader) {
        this.loader = loader;
    }

    public void run() {
        Toast.makeText(loader.listView.context, R.string.no_file, Toast.LENGTH_SHORT).show();
        TextView titleview = (TextView)loader.listView.getChildAt(0).findViewById(R.id.XpianoFileItemTitle);
        titleview.setText("-End-");
    }
}
