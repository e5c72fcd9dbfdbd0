/*
 * Handles both buttons of the new-folder prompt: OK tries to create the typed folder under the
 * current path and reports the result by toast. Every branch ends by calling browse, so the user
 * always returns to the folder list.
 */
package com.pelveza.xpianofiledownloader;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class NewFolderConfirmListener implements DialogInterface.OnClickListener {
	
	final FolderSelectDialog folderDialog;
	
	NewFolderConfirmListener(FolderSelectDialog d) {
		folderDialog = d;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		if (whichButton == DialogInterface.BUTTON_POSITIVE) {
			File newFolder;
			String newFolderName;
			newFolderName = folderDialog.folderNameInput.getText().toString();
			// The name is appended as typed; a name that already exists fails in the same way as a
			// failed mkdir, and both cases reopen the current folder.
			String path = folderDialog.currentPath + "/" + newFolderName;
			newFolder = new File(path);
			
    		if (newFolder.exists()) {
				Toast.makeText(folderDialog.context, R.string.failed_to_create_new_folder, Toast.LENGTH_LONG).show();	
				folderDialog.browse(folderDialog.currentPath);
    		}
    		else if (!newFolder.mkdir()) {
				Toast.makeText(folderDialog.context, R.string.failed_to_create_new_folder, Toast.LENGTH_LONG).show();	
				folderDialog.browse(folderDialog.currentPath);
    		}
			else {
				Toast.makeText(folderDialog.context, 
						folderDialog.context.getString(R.string.succeeded_in_creating_new_folder, 
								newFolderName), Toast.LENGTH_LONG).show();
				// On success the browser opens inside the new folder.
				folderDialog.browse(path);
			}
		} else {
			folderDialog.browse(folderDialog.currentPath);
		}
	}
}
