/*
 * Fetches the first page of a category on a background thread and hands each row to the UI thread
 * through listView.post. The response's first line is the total file count, and each later line is
 * one tab-separated file row. The loader ends by setting loadComplete.
 */
package com.pelveza.xpianofiledownloader;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FileListLoader implements Runnable {
    final XpianoFileListView listView;

    FileListLoader(XpianoFileListView listView) {
        this.listView = listView;
    }

    public void run() {
        int totalCount = 0;

        ArrayList nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("act", "getfilelist"));
        nameValuePairs.add(new BasicNameValuePair("categoryid", String.valueOf(listView.categoryId)));
        // The first page always starts at offset 0; later pages come from FileListPageLoader.
        nameValuePairs.add(new BasicNameValuePair("start", "0"));
        nameValuePairs.add(new BasicNameValuePair("num", String.valueOf(XpianoFileListView.pageSize)));
        nameValuePairs.add(new BasicNameValuePair("orderby", listView.sortByDownloads?"downloadnum":"registerdatetime"));
        String response = Main.sendRequest(nameValuePairs);

        if (response == null) {
            listView.post(new ConnectionErrorNotifier(this));
        } else {
            String[] lines = response.split("\n");
            int count = lines.length;
            try {
                // A missing or non-numeric count line counts as zero files, which shows the
                // no-file notice and cancels row posting.
                totalCount = Integer.parseInt(lines[0]);
            } catch (Exception e) {
                Log.e("Error", e.toString());
                totalCount = 0;
            }

            listView.totalCount = totalCount;

            if (totalCount == 0) {
                listView.post(new NoFileNotifier(this));
                listView.loadCancelled = true;
            }

            // Rows with 8 fields, or 7 when the comment is empty, go to different posters; other
            // field counts are skipped. The loop also stops once cancelLoading has run.
            for (int i = 1; (i < count) && (!listView.loadCancelled);  ++i) {
                String[] fields = lines[i].split("\t");
                if (fields.length == 8) {
                    listView.post(new FileRowPoster(this, fields));
                } else if (fields.length == 7) {
                    listView.post(new ShortFileRowPoster(this, fields));
                }
            }

            listView.loadComplete = true;
        }
    }

}
