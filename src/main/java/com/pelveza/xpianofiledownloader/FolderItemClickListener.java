/*
 * Handles a tap in the folder list by browsing into the tapped subfolder, or up one level when the
 * tapped row is the parent entry.
 */
package com.pelveza.xpianofiledownloader;

import android.content.DialogInterface;

import java.io.File;

class FolderItemClickListener implements DialogInterface.OnClickListener {
	
	final FolderSelectDialog folderDialog;
	
	FolderItemClickListener(FolderSelectDialog d) {
		folderDialog = d;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Rows are matched by their text in folderNames; at the filesystem root getParent is null,
		// so a tap on the parent row is ignored there.
		if (folderDialog.folderNames.get(which).equals(folderDialog.parentEntryName)) {
			String parent = (new File(folderDialog.currentPath)).getParent();
			if (parent != null) 
				folderDialog.browse(parent);
		} else {
			folderDialog.browse(folderDialog.currentPath + "/" + folderDialog.folderNames.get(which));
		}
	}
}
