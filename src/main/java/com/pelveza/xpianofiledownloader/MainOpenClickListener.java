package com.pelveza.xpianofiledownloader;

import android.view.View;

class MainOpenClickListener implements View.OnClickListener {
	
	final Main main;
	
	MainOpenClickListener(Main m) {
		main = m;
	}

	@Override
	public void onClick(View v) {
		main.showHelpDialog();
	}
}
