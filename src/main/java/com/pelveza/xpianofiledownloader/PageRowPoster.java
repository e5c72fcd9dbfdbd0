/*
 * Runnable that appends the given row fields to the list view of a FileListPageLoader when run.
 */
package com.pelveza.xpianofiledownloader;

class PageRowPoster implements Runnable {
    final FileListPageLoader loader;
    final String[] fields;

    PageRowPoster(FileListPageLoader loader, String[] fields) {
        this.loader = loader;
        this.fields = fields;
    }

    public void run() {
        loader.listView.addRow(fields);
    }
}
