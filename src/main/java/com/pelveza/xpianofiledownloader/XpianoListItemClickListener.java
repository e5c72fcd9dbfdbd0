/*
 * Opens the detail dialog for a tapped list row, skipping rows whose fileId equals
 * XpianoFileListView.headerCategoryId.
 */
package com.pelveza.xpianofiledownloader;

import android.view.View;
import android.widget.AdapterView;

class XpianoListItemClickListener implements AdapterView.OnItemClickListener {
	
	final Main main;
	
	XpianoListItemClickListener(Main m) {
		main = m;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		XpianoFileItem item = (XpianoFileItem) main.fileListView.getItemAtPosition(position);
		if (item.fileId != XpianoFileListView.headerCategoryId) 
			main.downloader.showDetail(item);
	}
}
