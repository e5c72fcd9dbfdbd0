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

        ArrayList lisArrayList = new ArrayList();
        lisArrayList.add(new BasicNameValuePair("act", "getfilelist"));
        lisArrayList.add(new BasicNameValuePair("categoryid", String.valueOf(listView.categoryId)));
        lisArrayList.add(new BasicNameValuePair("start", "0"));
        lisArrayList.add(new BasicNameValuePair("num", String.valueOf(XpianoFileListView.pageSize)));
        lisArrayList.add(new BasicNameValuePair("orderby", listView.sortByDownloads?"downloadnum":"registerdatetime"));
        String str = Main.sendRequest(lisArrayList);

        if (str == null) {
            listView.post(new ConnectionErrorNotifier(this));
        } else {
            String[] arrayOfString1 = str.split("\n");
            int count = arrayOfString1.length;
            try {
                final int totalCount1 = Integer.parseInt(arrayOfString1[0]);
                totalCount = totalCount1;
            } catch (Exception e) {
                Log.e("Error", e.toString());
                totalCount = 0;
            }

            listView.totalCount = totalCount;

            if (totalCount == 0) {
                listView.post(new NoFileNotifier(this));
                listView.loadCancelled = true;
            }

            for (int i = 1; (i < count) && (!listView.loadCancelled);  ++i) {
                String[] arrayOfString2 = arrayOfString1[i].split("\t");
                if (arrayOfString2.length == 8) {
                    listView.post(new FileRowPoster(this, arrayOfString2));
                } else if (arrayOfString2.length == 7) {
                    listView.post(new ShortFileRowPoster(this, arrayOfString2));
                }
            }

            listView.loadComplete = true;
        }
        return;
    }

}
