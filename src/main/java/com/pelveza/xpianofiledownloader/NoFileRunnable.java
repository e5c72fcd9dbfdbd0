/*
 * Runs when a search reports zero files: it shows a no-file toast and sets the first list child's
 * title text to an end marker.
 */
package com.pelveza.xpianofiledownloader;

import android.widget.TextView;
import android.widget.Toast;

class NoFileRunnable implements Runnable
{
	final FileSearchTask task;
	NoFileRunnable(FileSearchTask task)
	{
		this.task=task;
	}
	
	@Override
	public void run()
	{
		Toast.makeText(task.listView.context, R.string.no_file, Toast.LENGTH_SHORT).show();
		((TextView) task.listView.getChildAt(0).findViewById(R.id.XpianoFileItemTitle)).setText("-End-");
	}
}
