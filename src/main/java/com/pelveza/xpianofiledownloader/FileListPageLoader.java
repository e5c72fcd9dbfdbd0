/*
 * Fetches one later page of the list on a background thread, either as a keyword search or as a
 * category listing, chosen by searchMode. Both requests share the same paging and sort parameters;
 * only act and the filter differ. Unlike FileListLoader, the response has no count line, so every
 * line is a candidate row. Rows reach the UI thread through listView.post. A null response from a
 * failed request is ignored, with no notice.
 */
package com.pelveza.xpianofiledownloader;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FileListPageLoader implements Runnable {
    final XpianoFileListView listView;

    FileListPageLoader(XpianoFileListView listView) {
        this.listView = listView;
    }

    public void run() {
        ArrayList nameValuePairs;

        String response;
        if (listView.searchMode) {
            nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("act", "searchfilelist"));
            nameValuePairs.add(new BasicNameValuePair("keyword", listView.keyword));
            // The offset is pageIndex times pageSize, so pageIndex 2 with pageSize 15 asks for
            // rows starting at 30.
            nameValuePairs.add(new BasicNameValuePair("start", String.valueOf(listView.pageIndex * XpianoFileListView.pageSize)));
            nameValuePairs.add(new BasicNameValuePair("num", String.valueOf(XpianoFileListView.pageSize)));
            nameValuePairs.add(new BasicNameValuePair("orderby", listView.sortByDownloads?"downloadnum":"registerdatetime"));

            response = Main.sendRequest(nameValuePairs);
        } else {
            nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("act", "getfilelist"));
            nameValuePairs.add(new BasicNameValuePair("categoryid", String.valueOf(listView.categoryId)));
            nameValuePairs.add(new BasicNameValuePair("start", String.valueOf(listView.pageIndex * XpianoFileListView.pageSize)));
            nameValuePairs.add(new BasicNameValuePair("num", String.valueOf(XpianoFileListView.pageSize)));
            nameValuePairs.add(new BasicNameValuePair("orderby", listView.sortByDownloads?"downloadnum":"registerdatetime"));

            response = Main.sendRequest(nameValuePairs);
        }

        if (response != null) {
            String[] lines = response.split("\n");
            int count = lines.length;
            // Stops early once cancelLoading sets loadCancelled; only 8-field and 7-field rows are
            // posted.
            for (int i = 0; (i < count) && (!listView.loadCancelled); ++i) {
                String[] fields = lines[i].split("\t");
                if (fields.length == 8) {
                    listView.post(new PageRowPoster(this, fields));
                } else if (fields.length == 7) {
                    listView.post(new ShortPageRowPoster(this, fields));
                }
            }
        }
    }
}
