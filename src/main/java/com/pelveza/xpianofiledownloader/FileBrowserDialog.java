/*
 * Lets the user walk the folder tree through a chain of AlertDialogs and pick an xPiano text file.
 * browse lists a folder and sorts it. It builds rows in this order: an optional parent entry, then
 * subfolders, then ".xpiano.txt" files with that suffix cut off. onClick maps the tapped row to a
 * File, then either browses that folder or hands the file to the listener.
 */
package com.pelveza.xpianofiledownloader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileBrowserDialog implements DialogInterface.OnClickListener {
    private Context context;
    private OnFileSelectedListener listener = null;

    private String parentLabel = "../";
    private String currentPath = null;

    /**
     * After browse, holds exactly one File per dialog row, in row order, so onClick can index it
     * with the tapped position.
     */
    private File[] files;
    private int selectedIndex;

    public FileBrowserDialog(Context context) {
        this.context = context;
    }

    public void setListener(OnFileSelectedListener listener) {
        this.listener = listener;
    }

    private final Comparator fileComparator = new FileNameComparator(this);

    /**
     * A null path reopens the last folder shown, or Main.appFolder on the first call. Any
     * exception is only logged, and then no dialog appears.
     */
    public void browse(String path) {
        try {
            if (path == null) {
                if (currentPath == null) {
                    path = Main.appFolder;
                } else {
                    path = currentPath;
                }
            }

            files = new File(path).listFiles();

            if (files == null) {
                File currentPathFile = new File(path);
                // The parent row is offered only when a parent exists and the folder is not the
                // external storage root, so browsing cannot climb above that root.
                if ((currentPathFile != null) && (currentPathFile.getParent() != null) &&
                        (!currentPathFile.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath()))) {
                    files = new File[1];
                    files[0] = currentPathFile.getParentFile();

                    String[] items = {parentLabel};
                    currentPath = path;

                    new AlertDialog.Builder(context).setTitle(path).setItems(items, this).show();
                }
            } else {

                Arrays.sort(files, fileComparator);

                currentPath = path;

                // Sized for the parent row plus every entry; entries that are neither folders nor
                // ".xpiano.txt" files are skipped, so some slots may stay empty.
                String[] items = new String[files.length + 1];
                File[] itemFiles = new File[files.length + 1];

                int currentIndex = 0;

                File currentPathFile = new File(path);
                if ((currentPathFile != null) && (currentPathFile.getParent() != null) &&
                        (!currentPathFile.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath()))) {

                    itemFiles[0] = currentPathFile.getParentFile();
                    items[0] = parentLabel;

                    currentIndex = 1;
                }

                // Two passes put all folders before all matching files. Example: entries "a"
                // (folder), "song.xpiano.txt" and "x.png" in a non-root folder give rows "../",
                // "a/", "song", and currentIndex ends at 3.
                for (File file : files) {
                    if (file.isDirectory()) {
                        itemFiles[currentIndex] = file;
                        items[currentIndex] = file.getName() + "/";
                        ++currentIndex;
                    }
                }

                for (File file : files) {
                    if (file.getName().endsWith(".xpiano.txt")) {
                    	itemFiles[currentIndex] = file;
                    	items[currentIndex] = file.getName().substring(0, file.getName().length() - ".xpiano.txt".length());
                        ++currentIndex;
                    }
                }

                // Trims both arrays to the filled count so the dialog shows no null rows and files
                // lines up with the rows.
                files = new File[currentIndex];
                String[] newItems = new String[currentIndex];
                for (int i = 0; i < currentIndex; ++i) {
                    files[i] = itemFiles[i];
                    newItems[i] = items[i];
                }

                new AlertDialog.Builder(context).setTitle(path).setItems(newItems, this).show();
            }
        } catch (Exception e) {
            Log.e("FileOpen", e.toString());
        }
    }

    public void onClick(DialogInterface dialog, int which) {
        selectedIndex = which;
        if (files != null) {
            File selectedFile = files[which];
            if (selectedFile.isDirectory()) {
                browse(selectedFile.getAbsolutePath());
            } else {
                Log.i("FileOpenDialog", "onClick : " + selectedFile.getAbsolutePath());
                if (this.listener != null) {
                    this.listener.onFileSelected(selectedFile);
                }
            }
        }
    }
}
