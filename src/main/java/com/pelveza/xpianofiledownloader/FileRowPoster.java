/*
 * Runnable that appends the given row fields to the list view of a FileListLoader when run.
 */
package com.pelveza.xpianofiledownloader;

class FileRowPoster implements Runnable {
    final FileListLoader loader;
    final String[] fields;

    FileRowPoster(FileListLoader loader, String[] fields) {
        this.loader = loader;
        this.fields = fields;
    }

    public void run() {
        loader.listView.addRow(fields);
    }
}
