package com.pelveza.xpianofiledownloader;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

class FileListPageLoader implements Runnable {
    final XpianoFileListView listView;

    FileListPageLoader(XpianoFileListView listView) {
        this.listView = listView;
    }

    public void run() {
        ArrayList lisArrayList;

        String str;
        if (listView.searchMode) {
            lisArrayList = new ArrayList();
            lisArrayList.add(new BasicNameValuePair("act", "searchfilelist"));
            lisArrayList.add(new BasicNameValuePair("keyword", listView.keyword));
            lisArrayList.add(new BasicNameValuePair("start", String.valueOf(listView.pageIndex * XpianoFileListView.pageSize)));
            lisArrayList.add(new BasicNameValuePair("num", String.valueOf(XpianoFileListView.pageSize)));
            lisArrayList.add(new BasicNameValuePair("orderby", listView.sortByDownloads?"downloadnum":"registerdatetime"));

            str = Main.sendRequest(lisArrayList);
        } else {
            lisArrayList = new ArrayList();
            lisArrayList.add(new BasicNameValuePair("act", "getfilelist"));
            lisArrayList.add(new BasicNameValuePair("categoryid", String.valueOf(listView.categoryId)));
            lisArrayList.add(new BasicNameValuePair("start", String.valueOf(listView.pageIndex * XpianoFileListView.pageSize)));
            lisArrayList.add(new BasicNameValuePair("num", String.valueOf(XpianoFileListView.pageSize)));
            lisArrayList.add(new BasicNameValuePair("orderby", listView.sortByDownloads?"downloadnum":"registerdatetime"));

            str = Main.sendRequest(lisArrayList);
        }

        if (str != null) {
            String[] arrayOfString1 = str.split("\n");
            int count = arrayOfString1.length;
            for (int i = 0; (i < count) && (!listView.loadCancelled); ++i) {
                String[] arrayOfString2 = arrayOfString1[i].split("\t");
                if (arrayOfString2.length == 8) {
                    listView.post(new PageRowPoster(this, arrayOfString2));
                } else if (arrayOfString2.length == 7) {
                    listView.post(new ShortPageRowPoster(this, arrayOfString2));
                }
            }
        }
    }
}
