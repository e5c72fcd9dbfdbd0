/*
 * Adds nothing to its parent; running it appends the same row.
 */
package com.pelveza.xpianofiledownloader;

class ShortPageRowPoster extends PageRowPoster {
    ShortPageRowPoster(FileListPageLoader loader, String[] fields) {
        super(loader, fields);
    }
}
