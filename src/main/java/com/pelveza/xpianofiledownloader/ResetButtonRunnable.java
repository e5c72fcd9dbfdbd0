/*
 * Restores the play icon on the listen button when playback ends; it is posted through the button
 * so it runs on the UI thread.
 */
package com.pelveza.xpianofiledownloader;

class ResetButtonRunnable implements Runnable {
	
	final PlaybackRunnable playback;
	
	ResetButtonRunnable(PlaybackRunnable p) {
		playback = p;
	}

	@Override
	public void run() {
		playback.player.listenButton.setImageResource(R.drawable.play);
	}
}
