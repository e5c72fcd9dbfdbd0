/*
 * Callback that receives the file the user picked in a file browser.
 */
package com.pelveza.xpianofiledownloader;

import java.io.File;

public interface OnFileSelectedListener {
	public void onFileSelected(File file);  
}
