package com.pelveza.xpianofiledownloader;

class FileRowPoster implements Runnable {
    final FileListLoader loader;
    final String[] fields;

    FileRowPoster(FileListLoader loader, String[] fields) {
        this.loader = loader;
        this.fields = fields;
    }

    // a 7-field row has an empty comment: split drops the trailing empty field
    public void run() {
        loader.listView.addItem(Integer.parseInt(fields[0]), fields[1], fields[2], fields[3],
                Integer.parseInt(fields[4]), Integer.parseInt(fields[5]), Float.parseFloat(fields[6]), fields.length == 8 ? fields[7] : "");
    }
}
