/*
 * Shared test helpers: startMain gives each test a new, empty file server and a Main wired to it,
 * and insert seeds files through Main's own request path. request asks the server directly, and
 * pick and await step Robolectric's main looper. Work the app posts to the main thread only runs
 * when that looper is idled, so tests wait with await rather than plain sleeps.
 */
package com.pelveza.xpianofiledownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.apache.http.message.BasicNameValuePair;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: Main on a fresh stand-in server, seeding through the app's own request, waiting. */
class ServerSupport {

    static Main startMain() throws Exception {
        // This must run before the activity is built, so that every request Main makes from setup
        // on goes to this server; each call makes a new server, so no files carry over between
        // tests.
        Main.serverUrl = stubs.FileServer.start();
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** An address on this machine where nothing listens. */
    static String unreachableUrl() throws IOException {
        // Port 0 lets the system pick a free port, and closing it at once leaves a port where
        // connections are refused; the path matches the one startMain uses, so only the port
        // differs.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        return "http://127.0.0.1:" + closed.getLocalPort() + "/index_test_get.php?";
    }

    /** Uploads a file as UploadDialog does; returns the server's answer. */
    static String insert(String title, String composer, int categoryId, String comment, String data) {
        ArrayList<BasicNameValuePair> query = new ArrayList<BasicNameValuePair>();
        query.add(new BasicNameValuePair("act", "insertfile"));
        query.add(new BasicNameValuePair("title", title));
        query.add(new BasicNameValuePair("composer", composer));
        query.add(new BasicNameValuePair("categoryid", String.valueOf(categoryId)));
        query.add(new BasicNameValuePair("comment", comment));
        query.add(new BasicNameValuePair("data", data));
        // The server numbers stored files from 1 in insert order, which the tests rely on when
        // they ask for id 1.
        return Main.sendRequest(query);
    }

    /** Asks the stand-in directly, without waiting behind the app's own requests in Main.sendRequest, which takes one at a time. */
    static String request(String act, String name, String value) {
        // The values are joined into the URL without encoding, so they must already be URL-safe,
        // like the act names and ids passed here.
        try (InputStream in = new URL(Main.serverUrl + "act=" + act + "&" + name + "=" + value).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Clicks the item of that name in the latest list dialog, once the main looper has run. */
    static void pick(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(name);
        // A missing item fails the test with its name as the message.
        assertTrue(name, index >= 0);
        shadowOf(dialog).clickOnItem(index);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each wait, so one that already holds returns at once;
        // 500 rounds of 20 ms make the ten seconds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling after each sleep runs what the app's threads posted to the main thread, such
            // as new list rows.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
