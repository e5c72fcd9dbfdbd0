/*
 * Upload button handler that opens the UploadDialog held by Main.
 */
package com.pelveza.xpianofiledownloader;

import android.view.View;

class MainUploadClickListener implements View.OnClickListener {
	
	final Main main;
	
	MainUploadClickListener(Main m) {
		main = m;
	}
	
	@Override
	public void onClick(View v) {
		main.uploader.show();
	}
}
