/*
 * Checks the settings entry in Main's menu and the browse-and-create dialogs of the folder
 * preference in SettingActivity. The folder browser shows a new AlertDialog for each step, so the
 * helpers fetch the latest one after idling the main looper, which lets the dialog opened by a
 * click appear. The test seeds the game-folder preference with a temp folder before building the
 * activity.
 */
package com.pelveza.xpianofiledownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsNeedTheFullPianoApp() throws Exception {
        Main main = ServerSupport.startMain();
        shadowOf(main).clickMenuItem(R.id.MenuSetting);
        // Main's settings item only shows the no_setting message and starts no activity.
        assertEquals(main.getString(R.string.no_setting), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void createFolder(String name) {
        // Positive on the browser opens the new-folder dialog, whose view holds the name field at
        // child 1; positive there creates the folder, and the final latest() lets the following
        // dialog show.
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) ((ViewGroup) shadowOf(latest()).getView()).getChildAt(1)).setText(name);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        latest();
    }

    @Test
    public void folderPreferenceBrowsesCreatesAndSavesFolder() throws Exception {
        File root = Files.createTempDirectory("music").toFile();
        new File(root, "pieces").mkdir();
        String key = RuntimeEnvironment.getApplication().getString(R.string.set_key_game_folder);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, root.getPath()).commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FolderSelectPreference game = (FolderSelectPreference) settings.findPreference(key);

        // Item 2 of the settings list is this preference; clicking it opens the browser at the
        // saved folder, with that path as the dialog title.
        settings.getListView().performItemClick(null, 2, 0);
        assertEquals(root.getPath(), shadowOf(latest()).getTitle());
        ServerSupport.pick("pieces");
        // Picking a subfolder opens a new dialog titled with its path; "../" then goes back up to
        // root.
        assertEquals(root.getPath() + "/pieces", shadowOf(latest()).getTitle());
        ServerSupport.pick("../");

        createFolder("pieces");
        // A folder named pieces already exists, so creating it gives the failure toast.
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.failed_to_create_new_folder)));
        createFolder("games");
        assertTrue(new File(root, "games").isDirectory());
        // Negative ends browsing, and the saved value is then root/games, the folder just made,
        // not root.
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        latest();

        String games = root.getPath() + "/games";
        assertEquals(games, PreferenceManager.getDefaultSharedPreferences(settings).getString(key, null));
        // The summary is set_summary_folder formatted with that same path.
        assertEquals(settings.getString(R.string.set_summary_folder, games), game.getSummary().toString());
    }
}
