/*
 * OK button of the folder browser: it hands the folder currently shown to the registered listener
 * and does nothing when none is set.
 */
package com.pelveza.xpianofiledownloader;

import android.content.DialogInterface;

class FolderConfirmClickListener implements DialogInterface.OnClickListener{

	final FolderSelectDialog folderDialog;
	
	FolderConfirmClickListener(FolderSelectDialog d) {
		folderDialog = d;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (folderDialog.listener != null)
	        folderDialog.listener.onFolderSelected(folderDialog.currentPath);
	}
}
