/*
 * Stores the path chosen in the folder browser on the preference and saves it at once.
 */
package com.pelveza.xpianofiledownloader;

class FolderSelectPreferenceListener implements OnFolderSelectedListener {
	
	final FolderSelectPreference preference;
	
	FolderSelectPreferenceListener(FolderSelectPreference p) {
		preference = p;
	}

	@Override
	public void onFolderSelected(String path) {
		preference.folderPath = path;
		preference.saveFolder();
	}
}
