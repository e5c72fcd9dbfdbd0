/*
 * Button handler in the folder browser that opens the new-folder name prompt of the
 * FolderSelectDialog it was built with.
 */
package com.pelveza.xpianofiledownloader;

import android.content.DialogInterface;

class CreateFolderClickListener implements DialogInterface.OnClickListener {
	
	final FolderSelectDialog folderDialog;
	
	CreateFolderClickListener(FolderSelectDialog d) {
		folderDialog = d;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		folderDialog.showCreateFolderDialog();
	}
}
