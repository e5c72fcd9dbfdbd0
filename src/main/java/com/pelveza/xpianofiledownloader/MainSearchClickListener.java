/*
 * Search button handler that opens Main's search dialog.
 */
package com.pelveza.xpianofiledownloader;

import android.view.View;

class MainSearchClickListener implements View.OnClickListener {
	
	final Main main;
	
	MainSearchClickListener(Main m) {
		main = m;
	}

	@Override
	public void onClick(View v) {
		main.showSearchDialog();
	}
}
