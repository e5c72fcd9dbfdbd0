/*
 * Folder picker built from AlertDialogs: browse lists the subfolders of a path, and every tap or
 * button goes through a listener class that usually calls browse again with a fresh dialog. OK
 * passes currentPath to an OnFolderSelectedListener. currentPath, folderNames and folderNameInput
 * are shared with those listeners, so browse must run before any of them fires. The new-folder
 * prompt is built once and reused.
 */
package com.pelveza.xpianofiledownloader;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FolderSelectDialog {
	
	Context context;
	String currentPath;
	/**
	 * Label of the row that moves up one level; FolderItemClickListener recognises that row by
	 * comparing against this text.
	 */
	String parentEntryName = "../";
	OnFolderSelectedListener listener;

	private AlertDialog createFolderDialog;
	EditText folderNameInput;

	/**
	 * Row labels of the dialog being shown, indexed like its list items; every call to browse
	 * clears and refills them.
	 */
	ArrayList<String> folderNames;
	
	public FolderSelectDialog(Context c) {
		context = c;
		folderNames = new ArrayList<String>();
	}
	
    void showCreateFolderDialog() {
    	// Built on first use and kept; later calls only clear the text field before showing it.
    	if (createFolderDialog == null) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(context);
    		builder.setTitle(R.string.create_new_folder);
    		
    		// One listener serves both buttons and tells them apart by the button code.
    		NewFolderConfirmListener confirmListener= new NewFolderConfirmListener(this);
    		builder.setPositiveButton(android.R.string.ok, confirmListener);
    		builder.setNegativeButton(android.R.string.cancel, confirmListener);
    		
    		LinearLayout alertDialogContent = new LinearLayout(context);
    		alertDialogContent.setPadding(12, 8, 12, 8);
    		alertDialogContent.setOrientation(LinearLayout.VERTICAL);
    		
    		TextView hint = new TextView(context);
    		hint.setText(R.string.new_folder_name);
    		hint.setTextSize(20);
    		
    		folderNameInput = new EditText(context);
    		folderNameInput.setSingleLine();
    		
    		alertDialogContent.addView(hint);
    		alertDialogContent.addView(folderNameInput);
    		builder.setView(alertDialogContent);
    		
    		createFolderDialog = builder.create();
    	} 
    	// Clears the name left over from the previous use of the reused prompt.
    	folderNameInput.setText("");
  		createFolderDialog.show();
    }
    
    /**
     * Register a callback function to be called when user select a folder.
     */
    public void setListener(OnFolderSelectedListener onFolderSelectedListener) {
        this.listener = onFolderSelectedListener;
    }

	public void browse(String path) {
		try {
			// Set first so the listeners created below read the path being shown.
			currentPath = path;
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
	
	        // set dialog UI
	        builder.setTitle(path);
	        builder.setPositiveButton(R.string.create_new_folder, new CreateFolderClickListener(this));
	        builder.setNegativeButton(android.R.string.ok, new FolderConfirmClickListener(this));
	        
	        builder.create();
	
	        File[] files = null;
	        files = (new File(path)).listFiles();
	        
	        folderNames.clear();
	        
	        File currentFolder = new File(currentPath);
    		// No parent row at the filesystem root or at the external storage root, so the list
    		// stops offering to climb once it reaches external storage; for a subfolder of storage
    		// such as music the row is added.
    		if (currentFolder.getParent() != null && 
    				!currentFolder.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath()))
	        	folderNames.add(parentEntryName);
        	
	        // listFiles returns null for an unreadable path or a non-directory, which leaves only
	        // the parent row.
	        if (files != null) {
		        for (File file: files) 
		        	if (file.isDirectory())
		        		folderNames.add(file.getName());
		            
	            // The parent row is sorted with the folder names; "../" comes before any name
	            // starting with a letter or digit.
	            Collections.sort(folderNames);
	        }
	        
	        // show dialog
	        builder.setItems(folderNames.toArray(new String[folderNames.size()]), new FolderItemClickListener(this));
	        builder.show();
		} catch (Exception e) {
			Log.i("FolderSelectDialog", e.toString());
		}
	}
}
