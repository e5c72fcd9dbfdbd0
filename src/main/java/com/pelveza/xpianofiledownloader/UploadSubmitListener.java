/*
 * OK handler of the upload form. It checks that a file was chosen, maps the spinner position to a
 * server category id, and sanitises the title, composer and comment. It then validates the file
 * and requires a composer before handing everything to UploadDialog.upload.
 */
package com.pelveza.xpianofiledownloader;

import android.view.View;
import android.widget.Toast;

class UploadSubmitListener implements View.OnClickListener {
	
	final UploadDialog uploadDialog;
	
	UploadSubmitListener(UploadDialog d) {
		this.uploadDialog = d;
	}

	@Override
	public void onClick(View v) {
		int selectedCategoryId;

		if (!uploadDialog.fileSelected) {
			Toast.makeText(uploadDialog.context, R.string.no_file_selected, Toast.LENGTH_SHORT).show();
			return;
		}

		selectedCategoryId = uploadDialog.categorySpinner.getSelectedItemPosition();
		// The position indexes categoryIds, so position 2 sends categoryIds[2].
		selectedCategoryId = uploadDialog.categoryIds[selectedCategoryId];
		
		// get user input from text fields
		String title;
		String composer, comment;

		// The title is the file name shown in the dialog, without its suffix.
		title = uploadDialog.selectedFileName.getText().toString();
		composer = uploadDialog.composerInput.getText().toString();
		comment = uploadDialog.commentInput.getText().toString();

		title = UploadDialog.sanitize(title);
		composer = UploadDialog.sanitize(composer);
		comment = UploadDialog.sanitize(comment);
		
		// loadFile also fills fileContent, which is sent as the data field.
		if (!uploadDialog.loadFile(uploadDialog.selectedFile)) {
			Toast.makeText(uploadDialog.context, R.string.invalied_file, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Checked after sanitising, so a composer made only of spaces counts as empty.
		if (composer.length() == 0) {
			Toast.makeText(uploadDialog.context, R.string.invalid_composer, Toast.LENGTH_SHORT).show();
			return;
		}

		uploadDialog.upload(title, selectedCategoryId, composer, comment, uploadDialog.fileContent);
	}

}
