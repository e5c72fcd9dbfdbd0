/*
 * Draws each list row from an XpianoFileItem title, and triggers paging when the last row of the
 * current page is bound.
 */
package com.pelveza.xpianofiledownloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class FileListAdapter extends ArrayAdapter {
    final XpianoFileListView listView;

    public FileListAdapter(XpianoFileListView listView, Context context) {
        super(context, 0);
        this.listView = listView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(listView.context, R.layout.xpiano_file_list_item, null);
        }

        XpianoFileItem item = (XpianoFileItem)getItem(position);

        if (item != null) {
            TextView titletv = (TextView)convertView.findViewById(R.id.XpianoFileItemTitle);

            if (titletv != null) {
                titletv.setText(item.title);
            }

            // After loading, the row at index totalCount is the trailing "Loading..." row, so it
            // is relabelled "-End-".
            if (listView.loadComplete && (position == listView.totalCount)) {
	            if (titletv != null) {
	                titletv.setText("-End-");
	            }
            }
        }

        // Example: with pageSize 15 and pageIndex 0, binding position 14 calls loadNextPage;
        // pageIndex becomes 1, so the next trigger is position 29.
        if (position == (listView.pageIndex + 1) * XpianoFileListView.pageSize - 1) {
            listView.loadNextPage();
        }

        return convertView;
    }
}
