/*
 * Background download job that makes sure the player holds the notes of the chosen item and writes
 * them as "time key" lines to a .xpiano.txt file in the target folder. It reports the outcome
 * through the player's handler and then asks the server to count the download.
 */
package com.pelveza.xpianofiledownloader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class DownloadRunnable implements Runnable {
	
	final XpianoPlayer player;
	final XpianoFileItem item;
	final String directory;
	
	DownloadRunnable(XpianoPlayer p, XpianoFileItem i, String d) {
		player = p;
		item = i;
		directory = d;
	}

	@Override
	public void run() {
		// Reuses the notes already in the player when they belong to this item; otherwise it
		// fetches them, returning quietly with no toast if loading fails.
		if (player.fileId != item.fileId) {
			if (!player.loadFileData(item.fileId))
				return;
		}
		
		// An empty note list writes no file and shows no toast.
		if (player.noteCount <= 0) 
			return;
		
		try {
			File target = new File(directory + "/" + item.title + ".xpiano.txt");
			// Both paths are canonicalised and the base gets a trailing separator, so a title such
			// as "../x" is rejected, and so is a sibling folder such as "music2" when the base is
			// "music".
			String basePath = new File(directory + "/").getCanonicalPath();
			if (!basePath.endsWith(File.separator))
				basePath += File.separator;
			if (!target.getCanonicalPath().startsWith(basePath))
				throw new IOException("File name is outside of the download folder");
			FileWriter writer = new FileWriter(target);
			try {
				for (int i = 0; i < player.noteCount; i++) 
					writer.write(player.noteTimes[i] + " " + player.noteKeys[i] + "\n");
				writer.flush();
			} finally {
				writer.close();
			}
			
			// Success is posted before the count request is sent, so the toast does not wait on
			// that request.
			player.handler.post(new DownloadSuccessRunnable(this));
			
			// update download count on server
			ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("act", "download"));
			nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(item.fileId)));
			Main.sendRequest(nameValuePairs);
		} catch (Exception e) {
			player.handler.post(new DownloadFailureRunnable(this));
		}
		
	}
}
