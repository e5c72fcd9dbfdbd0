/*
 * Runnable that appends the given row fields to the list view of a FileSearchTask when run.
 */
package com.pelveza.xpianofiledownloader;

class AddFileItemRunnable implements Runnable {
    final FileSearchTask task;
    final String[] fields;

    AddFileItemRunnable(FileSearchTask task, String[] fields) {
        this.task = task;
        this.fields = fields;
    }

    public void run() {
        task.listView.addRow(fields);
    }
}
