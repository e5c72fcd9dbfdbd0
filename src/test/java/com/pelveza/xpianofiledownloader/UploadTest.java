/*
 * Checks the upload dialog: choosing a note file in its browser, the checks made by its OK button,
 * and that an uploaded file then lists under its category. Note files live in a new temp folder
 * inside Main.appFolder, where the browser starts, and are named <title>.xpiano.txt. The browser
 * lists folders with a trailing "/" and note files by title alone, and each pick opens the next
 * dialog.
 */
package com.pelveza.xpianofiledownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /** A new folder of note files in the app folder, which the player makes when it first loads. */
    static File songs() throws Exception {
        new File(Main.appFolder).mkdirs();
        // A random name keeps each test's folder apart within the shared app folder.
        return Files.createTempDirectory(Paths.get(Main.appFolder), "songs").toFile();
    }

    static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** Opens Main's upload dialog and picks folder/name.xpiano.txt in the file browser, by way of ../. */
    static Main chooseFile(File folder, String name) throws Exception {
        Main main = ServerSupport.startMain();
        main.findViewById(R.id.UploadButton).performClick();
        main.uploader.fileSelectButton.performClick();
        // Enters the folder, goes up with "../" and enters again, so the walk up is covered too,
        // then picks the file by title.
        ServerSupport.pick(folder.getName() + "/");
        ServerSupport.pick("../");
        ServerSupport.pick(folder.getName() + "/");
        ServerSupport.pick(name);
        return main;
    }

    @Test
    public void uploadSendsTheNotesAndTheCategoryListsTheFile() throws Exception {
        File folder = songs();
        // Two note lines followed by a last line holding the title; only the note lines reach the
        // server.
        write(new File(folder, "Waltz.xpiano.txt"), "0 40\n120 44\nWaltz\n");
        Main main = chooseFile(folder, "Waltz");
        assertEquals("Waltz", main.uploader.selectedFileName.getText().toString());

        // Spinner index 3 is the category that the Original button lists, which is checked below.
        main.uploader.categorySpinner.setSelection(3);
        main.uploader.composerInput.setText("Me");
        main.uploader.commentInput.setText("first try");
        main.uploader.uploadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerSupport.await(() -> ShadowToast.showedToast(main.getString(R.string.upload_success)));
        assertFalse(main.uploader.uploadDialog.isShowing());
        // The new server gave this first upload id 1.
        assertEquals("0 40\n120 44\n", ServerSupport.request("getfiledata", "id", "1"));

        main.findViewById(R.id.CategoryOriginal).performClick();
        // Two rows are the uploaded file plus "-End-".
        ServerSupport.await(() -> main.fileListView.getCount() == 2 && main.fileListView.loadComplete);
        XpianoFileItem item = (XpianoFileItem) main.fileListView.getItemAtPosition(0);
        assertEquals("Waltz", item.title);
        assertEquals("Me", item.composer);
        assertEquals("first try", item.comment);
    }

    @Test
    public void okChecksFileAndComposer() throws Exception {
        Main main = ServerSupport.startMain();
        main.findViewById(R.id.UploadButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.uploader.uploadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK with no file chosen only shows a toast.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.no_file_selected)));

        File folder = songs();
        File bad = new File(folder, "Bad.xpiano.txt");
        // A non-note line between the notes makes the file invalid, even with a composer set.
        write(bad, "0 40\nBad\n120 44\n");
        main.uploader.fileSelectButton.performClick();
        ServerSupport.pick(folder.getName() + "/");
        ServerSupport.pick("Bad");
        main.uploader.composerInput.setText("Me");
        main.uploader.uploadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(main.getString(R.string.invalied_file), ShadowToast.getTextOfLatestToast());

        // A single note line passes the file check, so the blank composer fails next; a composer
        // of only a space counts as blank.
        write(bad, "0 40\n");
        main.uploader.composerInput.setText(" ");
        main.uploader.uploadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(main.getString(R.string.invalid_composer), ShadowToast.getTextOfLatestToast());

        // With the server unreachable, the upload fails with a toast and the dialog stays open,
        // unlike the success case, which closes it.
        Main.serverUrl = ServerSupport.unreachableUrl();
        main.uploader.composerInput.setText("Me");
        main.uploader.uploadDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerSupport.await(() -> ShadowToast.showedToast(main.getString(R.string.upload_failed)));
        assertTrue(main.uploader.uploadDialog.isShowing());
    }
}
