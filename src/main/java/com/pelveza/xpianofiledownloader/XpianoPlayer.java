/*
 * Loads a song's notes from the server into parallel arrays and plays or downloads them on
 * background threads. loadFileData fills noteTimes, noteKeys and noteCount and records fileId,
 * which PlaybackRunnable and DownloadRunnable check so that a song already loaded is not fetched
 * again. The stopped flag and playIndex are shared with the playback thread; stop only sets the
 * flag, and the loop ends on its next pass.
 */
package com.pelveza.xpianofiledownloader;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class XpianoPlayer {
	
	/**
	 * Shared by all players and created once by the first constructor call.
	 */
	static SoundPool soundPool;
	static { 
		// Runs when the class is first used and creates the app folder if it is missing.
		File appFolder = new File(Main.appFolder);
		if (!appFolder.exists()) 
			appFolder.mkdir();
	}
	
	Context context;
	Handler handler;
	ImageButton listenButton;
	
	int fileId; // id of the file whose notes were loaded last
	int[] noteKeys;
	int[] noteTimes;
	int noteCount;
	/**
	 * Initial array size; the arrays grow to the line count when a song has more lines.
	 */
	int noteCapacity = 500;
	long startTime;
	boolean stopped;
	int playIndex;
	
	XpianoPlayer(Context context, Handler handler, ImageButton listenButton) {
		this.context = context;
		this.handler = handler;
		this.fileId = -1;
		
		noteKeys = new int[noteCapacity];
		noteTimes = new int[noteCapacity];
		
		if (soundPool == null) {
			// Plays up to 4 sounds at once on the music stream.
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
			for (int i = 0; i < 62; i++) {
				// Loads raw resources R.raw.a0 through R.raw.a0 + 61; the returned sound ids are
				// not stored, and PlaybackRunnable passes noteKeys straight to play as sound ids.
				soundPool.load(context, R.raw.a0 + i, 1);
			}
		}
		
		this.stopped = true;
		this.listenButton = listenButton;
	}
	
	void stop() {
		stopped = true;
	}
	
	/**
	 * Each download runs on a new thread and reports back through handler.
	 */
	void download(String folder, XpianoFileItem file) {
		new Thread(new DownloadRunnable(this, file, folder)).start();
	}
	
	boolean loadFileData(int id) {
		ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("act", "getfiledata"));
		nameValuePairs.add(new BasicNameValuePair("id", String.valueOf(id)));
		
		String allNoteData = Main.sendRequest(nameValuePairs);
		if (allNoteData != null) {
			// One note per "time key" line; a line without a space ends the list there, while a
			// non-number in a line makes the whole load fail.
			String []noteLines = allNoteData.split("\n");
			noteCount = noteLines.length;
			// The arrays only grow: a longer song replaces them with new arrays sized to its line
			// count.
			if (noteCount > noteCapacity) {
				noteCapacity = noteCount;
				noteKeys = new int[noteCapacity];
				noteTimes = new int[noteCapacity];
			}
			for (int i = 0; i < noteCount; i++) {
				int spacePos = noteLines[i].indexOf(' ');
				if (spacePos < 0) {
					noteCount = i;
					break;
				}
				try {
					noteTimes[i] = Integer.parseInt(noteLines[i].substring(0, spacePos));
					noteKeys[i] = Integer.parseInt(noteLines[i].substring(spacePos + 1));
				} catch (Exception e) {
					return false;
				}
			}
			
			// Recorded only after every line has parsed, so after a failed load the next caller
			// fetches again.
			fileId = id;
			return true;
		} else
			return false;
	}
	
	// Play the given song
	void play(int fileId) {
		new Thread(new PlaybackRunnable(this, fileId)).start();
	}
	
	boolean isPlaying() {
		return !stopped;
	}
}
