/*
 * Callback that receives the path of the folder the user confirmed.
 */
package com.pelveza.xpianofiledownloader;

public interface OnFolderSelectedListener {
	public void onFolderSelected(String path);  
}
