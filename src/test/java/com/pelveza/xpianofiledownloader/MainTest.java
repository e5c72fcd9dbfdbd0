/*
 * Checks Main's start screen, its dialogs and menu, and the intents it starts for other apps. The
 * category panel is flipper child 0. The tests read Robolectric's record of toasts and started
 * activities, and they install a package in the shadow package manager to test launching the piano
 * app.
 */
package com.pelveza.xpianofiledownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startShowsCategoryPanelAndSortChoices() throws Exception {
        Main main = ServerSupport.startMain();

        assertEquals(0, main.viewFlipper.getDisplayedChild());
        assertEquals("Children", ((TextView) main.findViewById(R.id.CategoryChildren)).getText().toString());
        Spinner sort = (Spinner) main.findViewById(R.id.SortTypeSpinner);
        assertEquals(2, sort.getCount());
        assertEquals("By downloads", sort.getSelectedItem());
        // The Children button maps to category id 3.
        assertEquals(3, main.categoryIdMap.get(R.id.CategoryChildren));
        Menu menu = new RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertEquals("About", menu.findItem(R.id.MenuAbout).getTitle().toString());
        // Three items: About, settings and other apps, whose ids the other tests click.
        assertEquals(3, menu.size());
    }

    @Test
    public void helpAboutAndSearchKeyShowTheirDialogs() throws Exception {
        Main main = ServerSupport.startMain();
        main.findViewById(R.id.HelpButton).performClick();
        assertTrue(main.helpDialog.isShowing());
        shadowOf(main).clickMenuItem(R.id.MenuAbout);
        assertTrue(main.aboutDialog.isShowing());
        // The search key opens the same search dialog as the search button.
        main.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        assertTrue(main.searchDialog.isShowing());
    }

    @Test
    public void otherAppsOpensThePublisherSearchInTheStore() throws Exception {
        Main main = ServerSupport.startMain();
        shadowOf(main).clickMenuItem(R.id.MenuOtherApps);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:examplepublisher", store.getDataString());
    }

    @Test
    public void launchButtonStartsThePianoAppOrToasts() throws Exception {
        Main main = ServerSupport.startMain();
        // The launch button is found by its place as child 6 of the category panel, so reordering
        // that layout breaks this lookup.
        View launch = ((ViewGroup) main.viewFlipper.getChildAt(0)).getChildAt(6);
        launch.performClick();
        // With the piano package not installed, the click only shows a toast and starts no
        // activity.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.xpiano_not_installed)));
        assertNull(shadowOf(main).getNextStartedActivity());

        PackageInfo piano = new PackageInfo();
        piano.packageName = "com.pelveza.piano";
        piano.applicationInfo = new ApplicationInfo();
        piano.applicationInfo.packageName = piano.packageName;
        // Once a package of that name is installed, the same click starts its Main activity.
        shadowOf(main.getPackageManager()).installPackage(piano);
        launch.performClick();
        assertEquals("com.pelveza.piano.Main", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
