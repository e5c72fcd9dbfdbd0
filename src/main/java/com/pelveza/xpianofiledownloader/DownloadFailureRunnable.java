/*
 * Shows the download failure toast; the download thread posts it through the player's handler so
 * it runs on that handler's thread.
 */
package com.pelveza.xpianofiledownloader;

import android.widget.Toast;

class DownloadFailureRunnable implements Runnable {
	
	final DownloadRunnable download;
	
	DownloadFailureRunnable(DownloadRunnable d) {
		download = d;
	}

	@Override
	public void run() {
		Toast.makeText(download.player.context, R.string.download_failed, Toast.LENGTH_SHORT).show();
	}
}
