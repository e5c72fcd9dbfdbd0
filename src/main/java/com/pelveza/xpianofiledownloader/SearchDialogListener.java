/*
 * Search dialog button handler that trims the keyword and searches only when at least two
 * characters remain, otherwise it shows a toast.
 */
package com.pelveza.xpianofiledownloader;

import android.content.DialogInterface;
import android.widget.Toast;

class SearchDialogListener implements DialogInterface.OnClickListener {
	
	final Main main;
	
	SearchDialogListener(Main m) {
		main = m;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String keyword = main.searchInput.getText().toString().trim();
		// For example, "a " trims to length 1 and is rejected, while "ab" is searched.
		if (keyword.length() <= 1)
			Toast.makeText(main, "Input more than 2 characters", Toast.LENGTH_LONG).show();
		else 
			main.showSearchResults(keyword);
	}
}
