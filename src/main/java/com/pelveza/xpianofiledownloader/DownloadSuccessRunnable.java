/*
 * Shows the download success toast, posted through the player's handler after DownloadRunnable has
 * written the file.
 */
package com.pelveza.xpianofiledownloader;

import android.widget.Toast;

class DownloadSuccessRunnable implements Runnable {
	
	final DownloadRunnable download;
	
	DownloadSuccessRunnable(DownloadRunnable d) {
		download = d;
	}

	@Override
	public void run() {
		Toast.makeText(download.player.context, R.string.download_success, Toast.LENGTH_SHORT).show();
	}
}
