/*
 * Checks the file detail dialog that opens from a list row: the fields it shows, playing the notes
 * with the listen button, and saving the file. Every test seeds one Classic file with note data of
 * its choosing, opens it through openDetail and then works on main.downloader. Note data is lines
 * of a time and a key number. Keys map to sound resources counted from R.raw.a0, and a download
 * writes the data unchanged into the folder set for the category.
 */
package com.pelveza.xpianofiledownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ImageButton;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /** Main on a stand-in holding one Classic file, with that file's detail dialog open. */
    static Main openDetail(String data) throws Exception {
        Main main = ServerSupport.startMain();
        ServerSupport.insert("Minuet", "Bach", 1, "two hands", data);
        main.findViewById(R.id.CategoryClassic).performClick();
        // Two rows are the one file plus "-End-"; clicking position 0 opens that file's detail
        // dialog.
        ServerSupport.await(() -> main.fileListView.getCount() == 2);
        main.fileListView.performItemClick(null, 0, 0);
        return main;
    }

    static boolean shows(ImageButton button, int drawable) {
        // Compares the resource the drawable was made from, because the listen button swaps
        // between the play and pause images.
        return shadowOf(button.getDrawable()).getCreatedFromResId() == drawable;
    }

    static String downloadCount() {
        return ServerSupport.request("getfilelist", "categoryid", "1").split("\n")[1].split("\t")[5];
    }

    @Test
    public void rowOpensDetail() throws Exception {
        Main main = openDetail("0 40\n");
        XpianoFileDetailDialog detail = main.downloader;
        assertTrue(detail.dialog.isShowing());
        assertEquals("Minuet", shadowOf(detail.dialog).getTitle());
        assertEquals("Classic", detail.categoryText.getText().toString());
        assertEquals("Bach", detail.composerText.getText().toString());
        // The file has no downloads yet, and the dialog shows that as "~ 50".
        assertEquals("~ 50", detail.downloadCountText.getText().toString());
        // The server sends a date and a time, but only the yyyy-MM-dd part may appear here.
        assertTrue(detail.registerDateText.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("two hands", detail.commentText.getText().toString());
    }

    @Test
    public void listenPlaysEachNoteAndShowsPlayAtTheEnd() throws Exception {
        // Keys 1, 40 and 62 play at times 0, 30 and 60; the button shows pause at once and shows
        // play again after the last note.
        Main main = openDetail("0 1\n30 40\n60 62\n");
        XpianoFileDetailDialog detail = main.downloader;
        detail.listenButton.performClick();
        assertTrue(shows(detail.listenButton, R.drawable.pause));
        ServerSupport.await(() -> shows(detail.listenButton, R.drawable.play));
        assertFalse(detail.player.isPlaying());
        for (int key : new int[] {1, 40, 62}) {
            // Key 1 is R.raw.a0 itself, so key k plays a0 + k - 1; for example, key 40 plays a0 +
            // 39.
            assertTrue(shadowOf(XpianoPlayer.soundPool).wasResourcePlayed(R.raw.a0 + key - 1));
        }
    }

    @Test
    public void listenPlaysASongOfMoreThan500Notes() throws Exception {
        // 501 notes, the last one key 62; hearing a0 + 61 shows that playback goes on past the
        // 500th note.
        Main main = openDetail("0 1\n".repeat(500) + "30 62\n");
        XpianoFileDetailDialog detail = main.downloader;
        detail.listenButton.performClick();
        ServerSupport.await(() -> shows(detail.listenButton, R.drawable.play));
        assertTrue(shadowOf(XpianoPlayer.soundPool).wasResourcePlayed(R.raw.a0 + 61));
    }

    @Test
    public void secondPressStopsPlayback() throws Exception {
        // The second note at 600000 keeps playback running, so the second click rather than the
        // song's end must stop it; waiting for isPlaying first makes sure playback has begun.
        Main main = openDetail("0 1\n600000 2\n");
        XpianoFileDetailDialog detail = main.downloader;
        detail.listenButton.performClick();
        ServerSupport.await(() -> detail.player.isPlaying());
        detail.listenButton.performClick();
        ServerSupport.await(() -> shows(detail.listenButton, R.drawable.play));
        assertFalse(detail.player.isPlaying());
    }

    @Test
    public void downloadWritesIntoCategoryFolderAndCounts() throws Exception {
        Main main = openDetail("0 40\n250 44\n");
        // A new empty folder becomes the Classic folder preference, so the saved file can be read
        // back from a known place.
        File folder = Files.createTempDirectory("classic").toFile();
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(main.getString(R.string.set_key_classic_folder), folder.getPath()).commit();

        main.downloader.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerSupport.await(() -> ShadowToast.showedToast(main.getString(R.string.download_success)));
        // The file name is the title plus ".xpiano.txt", and its content is the note data byte for
        // byte.
        assertEquals("0 40\n250 44\n", new String(Files.readAllBytes(new File(folder, "Minuet.xpiano.txt").toPath())));
        // The count is awaited on its own, since the download report can reach the server after
        // the success toast; the server raises the count by one per download request.
        ServerSupport.await(() -> downloadCount().equals("1"));
    }

    @Test
    public void downloadIntoMissingFolderFails() throws Exception {
        Main main = openDetail("0 40\n");
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(main.getString(R.string.set_key_classic_folder), "/nonexistent/folder").commit();
        main.downloader.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerSupport.await(() -> ShadowToast.showedToast(main.getString(R.string.download_failed)));
    }
}
