/*
 * Upload form for note files. show builds the dialog once and resets it on every call; the file
 * button opens a FileBrowserDialog in the app folder, and its SelectedFileListener fills
 * selectedFile. The OK button's UploadSubmitListener validates the input through sanitize and
 * loadFile before calling upload. upload sends the fields in an UploadTask while a spinner covers
 * the screen, and the uploading flag, which UploadTask clears, stops a second submit from starting
 * another request.
 */
package com.pelveza.xpianofiledownloader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UploadDialog {

	Context context;
	AlertDialog uploadDialog;
	ImageButton fileSelectButton;
	
	FileBrowserDialog fileSelectDialog;
	File	selectedFile;
	String	fileContent;
	Spinner	categorySpinner;
	EditText composerInput, commentInput;
	TextView selectedFileName;
	/**
	 * Server ids of the categories, in the same order as the spinner entries, so a spinner
	 * position indexes this array.
	 */
	int[]	categoryIds;
	ProgressDialog progressDialog;
	
	/**
	 * Set by SelectedFileListener and cleared by show; the submit listener refuses to upload while
	 * it is false.
	 */
	boolean fileSelected;
	boolean uploading;
	
	String	uploadSuccessMessage;
	
	public UploadDialog(Context context) {
		this.context = context;
		this.uploadSuccessMessage = context.getString(R.string.upload_success);
		this.categoryIds = context.getResources().getIntArray(R.array.category_id);
		this.uploading = false; 
	}
	
	/**
	 * Trims first, then turns newline, tab, &, <, >, ? and / into spaces, so a replaced character
	 * at either end leaves a space: " a/b? " becomes "a b ".
	 */
	static String sanitize(String s) {
		s = s.trim();
		s = s.replace('\n', ' ');
		s = s.replace('\t', ' ');
		s = s.replace('&', ' ');
		s = s.replace('<', ' ');
		s = s.replace('>', ' ');
		s = s.replace('?', ' ');
		s = s.replace('/', ' ');
		return s;
	}
	
	final void showFileSelector() {
		if (fileSelectDialog == null) {
			fileSelectDialog = new FileBrowserDialog(context);
			fileSelectDialog.setListener(new SelectedFileListener(this));
		}
	    // Every call reopens the browser at the app folder; the listener is attached only when the
	    // browser is first created.
	    fileSelectDialog.browse(Main.appFolder);
	}

	/**
	 * Called when the 'upload' button in main view is clicked.
	 */
	public void show() {

		// setup dialog UI
		if (uploadDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.upload);

			View contentView = View.inflate(context, R.layout.upload, null);
			fileSelectButton = (ImageButton) contentView.findViewById(R.id.UploadFileSelectButton);
			fileSelectButton.setOnClickListener(new UploadFileButtonListener(this));

			categorySpinner = (Spinner) contentView.findViewById(R.id.UploadCategorySpinner);
			ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(context, 
					android.R.layout.simple_spinner_item);
			categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			categorySpinner.setAdapter(categoryAdapter);

			String[] categoryNames = context.getResources().getStringArray(R.array.category);
			for (String category: categoryNames)
				categoryAdapter.add(category);

			selectedFileName = (TextView) contentView.findViewById(R.id.UploadSelectedFileName);
			commentInput = (EditText) contentView.findViewById(R.id.UploadComment);
			composerInput = (EditText) contentView.findViewById(R.id.UploadComposer);
			
			builder.setView(contentView);
			// The null listeners let the buttons close the dialog; the OK button gets its own
			// listener after show.
			builder.setPositiveButton(android.R.string.ok, null);
			builder.setNegativeButton(android.R.string.cancel, null);
			uploadDialog = builder.create();
		}

		// initialize dialog UI
		fileSelected = false;
		// Only the file choice and the comment are reset; composer and category keep their last
		// values.
		selectedFileName.setText(R.string.select_upload_file);
		commentInput.setText("");

		// show dialog
		uploadDialog.show();
		// getButton returns a button only after show, and a View listener set on it keeps the
		// dialog open when validation fails.
		uploadDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UploadSubmitListener(this)); 
	}
	
	void upload(String title, int categoryId, String composer, String comment, String data) {
		// Ignores calls while a request is still in flight.
		if (uploading)
			return;
		uploading = true;
		
		ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("act", "insertfile"));
		nameValuePairs.add(new BasicNameValuePair("title", title));
		nameValuePairs.add(new BasicNameValuePair("composer", composer));
		nameValuePairs.add(new BasicNameValuePair("categoryid", String.valueOf(categoryId)));
		nameValuePairs.add(new BasicNameValuePair("comment", comment));
		nameValuePairs.add(new BasicNameValuePair("data", data));
		// The request runs in the background, and UploadTask receives the result on the UI thread,
		// where it hides the progress dialog.
		new UploadTask(this).execute(nameValuePairs);
		
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(context.getString(R.string.uploading));
			// Not cancelable, so the user waits for the result.
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}
	
	// Check if the data format of .xpiano.txt file is correct
	// and load the data to fileContent
	boolean loadFile(File file) {
		// Each line must be two integers separated by its first space; Integer.parseInt throws on
		// anything else, which is caught and gives false. Lines that pass are kept as they are,
		// each ending in \n.
		try {
			if (!file.exists())
				return false;
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String thisline = null;
			StringBuffer stringBuffer = new StringBuffer(); 
			int index = 0;
			
			while ((thisline = reader.readLine()) != null) {
				// A line without a space is accepted only as the last line, and it is not stored;
				// anywhere else it rejects the file. For example, "120 40", "300 42", "My Song"
				// loads the two note lines.
				index = thisline.indexOf(' ');
				
				// no 'space' found
				if (index == -1) {
					// whether this is the title or it is broken
					if (reader.readLine() == null)
						break;
					else
						return false;
				}
				
				// check the format of parameter, x and y must be integer
				int x, y;
				// The parsed values only check the format; y takes everything after the first
				// space, so "10 2 3" fails.
				x = Integer.parseInt(thisline.substring(0, index));
				y = Integer.parseInt(thisline.substring(index + 1));
				
				stringBuffer.append(thisline);
				stringBuffer.append("\n");
			}
			
			// Set only when the whole file passes, so a failed load leaves the previous content.
			fileContent = stringBuffer.toString();
			reader.close();
		} catch (Exception e) {
			Log.e("checkFileValidity", e.toString());
			return false;
		}
		
		return true;
	}
}
