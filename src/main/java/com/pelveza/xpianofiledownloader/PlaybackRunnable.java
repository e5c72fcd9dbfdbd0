/*
 * Plays a song on its own thread: it loads the notes if needed, plays each note's sound once the
 * elapsed time passes its timestamp, and then resets the listen button icon.
 */
package com.pelveza.xpianofiledownloader;

class PlaybackRunnable implements Runnable {
	
	final XpianoPlayer player;
	final int fileId;
	
	PlaybackRunnable(XpianoPlayer p, int i) {
		player = p;
		fileId = i;
	}

	@Override
	public void run() {
		long currentTime;
		
		if (fileId != player.fileId) {
			if (!player.loadFileData(fileId))
				return;
		}
		
		// Clearing stopped here lets XpianoPlayer.stop end the loop from another thread; the inner
		// loop also ends it after the last note.
		player.startTime = System.currentTimeMillis();
		player.stopped = false;
		player.playIndex = 0;
				
		while(!player.stopped) {
			currentTime = System.currentTimeMillis();
			long diff = currentTime - player.startTime;

			// noteTimes are milliseconds since startTime, and every note whose time has passed
			// plays in one pass, so notes that share a time sound together; noteKeys are passed to
			// SoundPool as sound ids.
			while(diff > player.noteTimes[player.playIndex]) {
				// play next note
				XpianoPlayer.soundPool.play(player.noteKeys[player.playIndex], 1, 1, 1, 0, 1.0f);

				player.playIndex++;

				if (player.playIndex >= player.noteCount) {
					// end of playback
					player.stopped = true;
					break;
				} 
			}
		}
		
		player.listenButton.post(new ResetButtonRunnable(this));
	}
}
