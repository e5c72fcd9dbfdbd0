/*
 * Button handler for the detail dialog whose only action is to stop the dialog's player, so
 * preview playback ends when that button is pressed.
 */
package com.pelveza.xpianofiledownloader;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener
{
	final XpianoFileDetailDialog holder;
	
	DialogDismissClickListener(XpianoFileDetailDialog holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		holder.player.stop();
	}
}
