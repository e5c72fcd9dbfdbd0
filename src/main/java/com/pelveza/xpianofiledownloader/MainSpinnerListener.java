/*
 * Keeps Main's sort flag in step with the sort spinner: position 0 selects sorting by downloads,
 * and any other position turns it off.
 */
package com.pelveza.xpianofiledownloader;

import android.view.View;
import android.widget.AdapterView;

class MainSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final Main main;
	
	MainSpinnerListener(Main m) {
		main = m;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		if (pos == 0)
			main.sortByDownloads = true;
		else
			main.sortByDownloads = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
