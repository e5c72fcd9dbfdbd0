/*
 * Adds nothing to its parent; running it appends the same row.
 */
package com.pelveza.xpianofiledownloader;

class ShortFileRowPoster extends FileRowPoster {
    ShortFileRowPoster(FileListLoader loader, String[] fields) {
        super(loader, fields);
    }
}
