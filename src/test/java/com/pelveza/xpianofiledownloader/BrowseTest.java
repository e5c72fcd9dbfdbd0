/*
 * Drives Main's category, paging and search lists against a new file server for each test. Files
 * are seeded with ServerSupport.insert, and ServerSupport.await waits until the list has settled.
 * Each list ends with a "-End-" row once every match is shown, so the row counts below are file
 * rows plus that one. titleAt reads a row's text by asking the adapter for its view, which the
 * list treats like that row being shown.
 */
package com.pelveza.xpianofiledownloader;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Passing null as the recycled view builds a new row view on each call; the cast expects every
     * row to be a TextView.
     */
    static String titleAt(Main main, int position) {
        TextView row = (TextView) main.fileListView.adapter.getView(position, null, main.fileListView);
        return row.getText().toString();
    }

    @Test
    public void categoryListsItsFilesInSpinnerOrderAndBackReturns() throws Exception {
        Main main = ServerSupport.startMain();
        ServerSupport.insert("Minuet", "Bach", 1, "two hands", "0 40\n");
        ServerSupport.insert("Nocturne", "Chopin", 1, "", "0 41\n");
        ServerSupport.insert("Lullaby", "Brahms", 3, "", "0 42\n");
        // Gives Minuet, id 1 as the first insert, one download, so under the default download
        // order it comes before Nocturne, which has none.
        ServerSupport.request("download", "id", "1");

        main.findViewById(R.id.CategoryClassic).performClick();
        // Classic holds Minuet and Nocturne, while Lullaby is category 3, so 3 rows are two files
        // plus "-End-"; loadComplete is awaited too, since the count can be reached before loading
        // has finished.
        ServerSupport.await(() -> main.fileListView.getCount() == 3 && main.fileListView.loadComplete);
        assertEquals(1, main.viewFlipper.getDisplayedChild());
        assertEquals("Minuet", titleAt(main, 0));
        assertEquals("Nocturne", titleAt(main, 1));
        assertEquals("-End-", titleAt(main, 2));
        // Nocturne was inserted with an empty comment, so its line ends in a tab with nothing
        // after it; this checks that the empty last field still becomes "" rather than null.
        assertEquals("", ((XpianoFileItem) main.fileListView.getItemAtPosition(1)).comment);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, main.viewFlipper.getDisplayedChild());

        // Index 1 is the sort choice after "By downloads"; with it the All list comes back in
        // reverse insertion order, Lullaby, Nocturne, Minuet, even though Minuet has the only
        // download.
        main.sortSpinner.setSelection(1);
        main.findViewById(R.id.CategoryAll).performClick();
        ServerSupport.await(() -> main.fileListView.getCount() == 4 && main.fileListView.loadComplete);
        assertEquals("Lullaby", titleAt(main, 0));
        assertEquals("Nocturne", titleAt(main, 1));
        assertEquals("Minuet", titleAt(main, 2));
    }

    @Test
    public void nextPageArrivesWhenThePageLastRowShows() throws Exception {
        Main main = ServerSupport.startMain();
        // Seventeen files in category 5 are more than one page, so the first load stops short of
        // the end.
        for (int i = 1; i <= 17; i++) {
            ServerSupport.insert("Etude " + i, "Czerny", 5, "", "0 40\n");
        }
        main.findViewById(R.id.CategoryOthers).performClick();
        // 16 rows are the 15 files of the first page plus one more row, while totalCount already
        // holds all 17 from the count line the server sends first.
        ServerSupport.await(() -> main.fileListView.getCount() == 16 && main.fileListView.loadComplete);
        assertEquals(17, main.fileListView.totalCount);

        // Building the view for row 14, the last file of the first page, is what makes the list
        // ask for the next page; the returned text is unused.
        titleAt(main, 14);
        // The second page adds the 17th file and "-End-", giving 18 rows with "-End-" at index 17.
        ServerSupport.await(() -> main.fileListView.getCount() == 18);
        assertEquals("-End-", titleAt(main, 17));
    }

    @Test
    public void emptyCategoryAndUnreachableServerToast() throws Exception {
        Main main = ServerSupport.startMain();
        main.findViewById(R.id.CategoryGame).performClick();
        ServerSupport.await(() -> ShadowToast.showedToast(main.getString(R.string.no_file)));

        // Later requests now go to a port where nothing listens, so the same click ends in the
        // connection error toast instead.
        Main.serverUrl = ServerSupport.unreachableUrl();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.findViewById(R.id.CategoryGame).performClick();
        ServerSupport.await(() -> ShadowToast.showedToast(main.getString(R.string.connection_error)));
    }

    @Test
    public void searchListsTitleOrComposerMatchesAndRejectsOneLetter() throws Exception {
        Main main = ServerSupport.startMain();
        ServerSupport.insert("Moonlight", "Beethoven", 1, "", "0 40\n");
        ServerSupport.insert("Fur Elise", "beethoven", 1, "", "0 40\n");
        ServerSupport.insert("Gymnopedie", "Satie", 1, "", "0 40\n");

        main.findViewById(R.id.SearchButton).performClick();
        // A single letter is rejected with a toast, and the flipper stays on the category panel.
        main.searchInput.setText("B");
        main.searchDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerSupport.await(() -> ShadowToast.showedToast("Input more than 2 characters"));
        assertEquals(0, main.viewFlipper.getDisplayedChild());

        main.findViewById(R.id.SearchButton).performClick();
        // Matching ignores case, so "BEETHOVEN" finds Moonlight and Fur Elise, whose composers
        // differ in case, but not Gymnopedie: 2 files plus "-End-" make 3 rows.
        main.searchInput.setText("BEETHOVEN");
        main.searchDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerSupport.await(() -> main.fileListView.getCount() == 3 && main.fileListView.loadComplete);
        assertEquals(2, main.fileListView.totalCount);
        assertEquals("-End-", titleAt(main, 2));
    }
}
