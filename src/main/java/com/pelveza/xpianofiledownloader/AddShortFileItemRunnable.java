/*
 * Adds nothing to its parent; running it appends the same row.
 */
package com.pelveza.xpianofiledownloader;

class AddShortFileItemRunnable extends AddFileItemRunnable {
    AddShortFileItemRunnable(FileSearchTask task, String[] fields) {
        super(task, fields);
    }
}
