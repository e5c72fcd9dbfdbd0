/*
 * Stops the detail dialog's player when the dialog is cancelled, for example by a back press, so
 * playback ends with it.
 */
package com.pelveza.xpianofiledownloader;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final XpianoFileDetailDialog holder;
	
	DialogCancelListener(XpianoFileDetailDialog holder)
	{
		this.holder = holder;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		holder.player.stop();
	}
}
