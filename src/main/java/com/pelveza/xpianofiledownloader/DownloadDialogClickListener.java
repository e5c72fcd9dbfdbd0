/*
 * Download button handler for the detail dialog: it stops preview playback, picks a target folder
 * from the item's category using the default shared preferences, and passes that folder and the
 * item to the player's download method.
 */
package com.pelveza.xpianofiledownloader;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class DownloadDialogClickListener implements DialogInterface.OnClickListener
{
	final XpianoFileDetailDialog holder;
	
	DownloadDialogClickListener(XpianoFileDetailDialog holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		holder.player.stop();
		// Used as is for category ids outside 1 to 5, and also the fallback when a category's
		// folder preference is unset.
		String path = Main.appFolder;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(holder.context);
		// pick the folder configured for the item's category
		switch(holder.item.categoryId)
		{
			case 1:
				path = prefs.getString(Main.classicFolderKey, Main.appFolder);
				break;
			case 2:
				path = prefs.getString(Main.gameFolderKey, Main.appFolder);
				break;
			case 3:
				path = prefs.getString(Main.childrenFolderKey, Main.appFolder);
				break;
			case 4:
				path = prefs.getString(Main.originalFolderKey, Main.appFolder);
				break;
			case 5:
				path = prefs.getString(Main.othersFolderKey, Main.appFolder);
				break;
		}
		holder.player.download(path, holder.item);
	}
}
