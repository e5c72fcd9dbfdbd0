/*
 * Sends the upload request off the UI thread through Main.sendRequest. Back on the UI thread it
 * reports success or failure, closes the progress dialog and clears UploadDialog's uploading flag.
 */
package com.pelveza.xpianofiledownloader;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class UploadTask extends AsyncTask<ArrayList<BasicNameValuePair>, Integer, String> {
	
	final UploadDialog uploadDialog;
	
	UploadTask(UploadDialog d) {
		this.uploadDialog = d;
	}
	
	/**
	 * Only the first list passed to execute is sent.
	 */
	protected String sendRequest(ArrayList<BasicNameValuePair>... nameValuePairs) {
		return Main.sendRequest(nameValuePairs[0]);
	}
	
	protected void showResult(String result) {
		// A reply that does not end in "insertfailed" counts as success, and null counts as
		// failure; only success closes the upload form, so after a failure the entered values stay
		// for a retry.
		if (result != null && !result.endsWith("insertfailed")) {
			Toast.makeText(uploadDialog.context, R.string.upload_success, Toast.LENGTH_SHORT).show();
			uploadDialog.uploadDialog.dismiss();
			uploadDialog.uploading = false;
			uploadDialog.progressDialog.dismiss();
		} else {
			Toast.makeText(uploadDialog.context, R.string.upload_failed, Toast.LENGTH_SHORT).show();
			uploadDialog.uploading = false;
			uploadDialog.progressDialog.dismiss();
		}
	}
	@Override
	protected String doInBackground(ArrayList<BasicNameValuePair>... nameValuePairs) {
		return sendRequest(nameValuePairs);
	}
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
}
