/*
 * List view that holds the downloadable files and the state shared between the UI thread and the
 * loader threads. loadCategory and search reset paging, add a "Loading..." row and start a
 * background loader. The adapter calls loadNextPage near the end of each page. cancelLoading makes
 * running loaders stop posting rows.
 */
package com.pelveza.xpianofiledownloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XpianoFileListView extends ListView {
    public XpianoFileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XpianoFileListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public XpianoFileListView(Context context) {
        super(context);
        init(context);
    }

    Context context;
    //adapter
    FileListAdapter adapter;

    void clearItems() {
        adapter.clear();
    }

    void addItem(int fid, String title, String composer, String date, int categoryid, int downloadNum, float rating, String comment) {
        XpianoFileItem item = new XpianoFileItem();
        item.fileId = fid;
        item.title = title;
        item.composer = composer;
        item.registerDate = date;
        item.categoryId = categoryid;
        item.downloadCount = downloadNum;
        item.rating = rating;
        item.comment = comment;

        // The "Loading..." row goes in at 0 and every other item just before the last one, so that
        // row stays at the bottom. Example: [Loading] plus A gives [A, Loading], then B gives [A,
        // B, Loading].
        adapter.insert(item, fid == headerCategoryId?0:adapter.getCount() - 1);
    }

    // a row of the server's list, in addItem's order; a 7-field row has an empty comment,
    // since String.split drops the trailing empty field
    void addRow(String[] fields) {
        addItem(Integer.parseInt(fields[0]), fields[1], fields[2], fields[3],
                Integer.parseInt(fields[4]), Integer.parseInt(fields[5]), Float.parseFloat(fields[6]), fields.length == 8 ? fields[7] : "");
    }

    int categoryId;
    boolean sortByDownloads;
    boolean searchMode;
    boolean loadComplete;

    void loadCategory(int catid, boolean sortByDownloads) {
        loadCancelled = false;
        pageIndex = 0;

        this.categoryId = catid;
        this.sortByDownloads = sortByDownloads;
        loadComplete = false;
        searchMode = false;

		addItem(headerCategoryId, "Loading...", "", "", headerCategoryId, 0, 0, "");

        new Thread(new FileListLoader(this)).start();
    }

    String keyword;
    void search(String keyword, boolean sortByDownloads) {
        loadCancelled = false;
        pageIndex = 0;

        this.keyword = keyword;
        this.sortByDownloads = sortByDownloads;
        loadComplete = false;
        searchMode = true;

		addItem(headerCategoryId, "Loading...", "", "", headerCategoryId, 0, 0, "");

        new Thread(new FileSearchTask(this, keyword, sortByDownloads)).start();
    }


    /**
     * Every constructor calls this, so adapter and context are set before any other method uses
     * them.
     */
    void init(Context context) {
        this.context = context;
        adapter = new FileListAdapter(this, this.context);
        setAdapter(adapter);
    }

    void cancelLoading() {
        loadCancelled = true;
    }

    static int pageSize = 15;
    /**
     * Used as the id of the "Loading..." row, which is how addItem tells it apart from real items.
     */
    static int headerCategoryId = -100;

    int pageIndex;
    int totalCount;
    /**
     * Written on the UI thread and read by the loader threads to decide whether to keep posting
     * rows.
     */
    boolean loadCancelled;

    /**
     * Clears any earlier cancellation and advances pageIndex before the new loader thread reads it
     * for its offset.
     */
    void loadNextPage() {
        loadCancelled = false;
        ++pageIndex;
        new Thread(new FileListPageLoader(this)).start();
    }
}
