/*
 * Records the file chosen for upload and shows its name, without the suffix, as the upload title.
 */
package com.pelveza.xpianofiledownloader;

import java.io.File;

class SelectedFileListener implements OnFileSelectedListener {
	
	final UploadDialog uploadDialog;
	
	SelectedFileListener(UploadDialog d) {
		uploadDialog = d;
	}

	@Override
	public void onFileSelected(File file) {
		uploadDialog.selectedFile = file;
		// The name must end in .xpiano.txt: "song.xpiano.txt" shows "song", and a name shorter
		// than the suffix makes substring throw.
		uploadDialog.selectedFileName.setText(file.getName().substring(0, 
				file.getName().length() - ".xpiano.txt".length()));
		uploadDialog.fileSelected = true;
	}
}
