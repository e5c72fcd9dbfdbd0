/*
 * File button handler of the upload dialog that opens the file browser for choosing a note file.
 */
package com.pelveza.xpianofiledownloader;

import android.view.View;

class UploadFileButtonListener implements View.OnClickListener {

	final UploadDialog uploadDialog;

	UploadFileButtonListener(UploadDialog d) {
		uploadDialog = d;
	}

	@Override
	public void onClick(View v) {
		uploadDialog.showFileSelector();
	}
}
