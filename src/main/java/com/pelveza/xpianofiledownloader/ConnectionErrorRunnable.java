/*
 * Shows a short connection-error toast in the search list's context after a search request fails.
 */
package com.pelveza.xpianofiledownloader;

import android.widget.Toast;

class ConnectionErrorRunnable implements Runnable
{
	final FileSearchTask task;
	ConnectionErrorRunnable(FileSearchTask task)
	{
		this.task=task;
	}
	
	@Override
	public void run()
	{
		Toast.makeText(task.listView.context, R.string.connection_error, Toast.LENGTH_SHORT).show();
	}
}
