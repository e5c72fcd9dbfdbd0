/*
 * Click listener that opens Main's help dialog, whichever view was clicked.
 */
package com.pelveza.xpianofiledownloader;

import android.view.View;

class MainHelpClickListener implements View.OnClickListener {
	
	final Main main;
	
	MainHelpClickListener(Main m) {
		main = m;
	}

	@Override
	public void onClick(View v) {
		main.showHelpDialog();
	}
}
