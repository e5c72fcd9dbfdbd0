/*
 * Main screen: a ViewFlipper switches between a category page (child 0) and a file list (child 1),
 * and viewState mirrors this as 0 or 1 so Back can leave the list. A category tap or a search
 * clears the list and starts a load on XpianoFileListView with the current sort choice.
 * sendRequest is the single HTTP call that the list loaders make from their background threads.
 * The activity also builds cached about, help and search dialogs. It opens settings only when one
 * of two specific packages is installed, and can launch the xPiano app.
 */
package com.pelveza.xpianofiledownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Main extends Activity {
    /**
     * Default folder on external storage, also the fallback start path for the folder browser and
     * the folder preference.
     */
    static final String appFolder = Environment.getExternalStorageDirectory() + "/xPiano";

    private static final int REQUEST_SETTING = 0;

    XpianoFileListView fileListView;
    XpianoFileDetailDialog downloader;
    UploadDialog uploader;

    boolean sortByDownloads;
    ViewFlipper viewFlipper;

	Spinner sortSpinner;
	HashMap categoryIdMap;

    FrameLayout rootLayout;

	TextView[] categoryViews;

	//dialogs
	EditText searchInput;
	AlertDialog searchDialog;

	//pref key string
	static String childrenFolderKey;
	static String classicFolderKey;
	static String gameFolderKey;
	static String originalFolderKey;
	static String othersFolderKey;
	//view status
	int viewState;

	// the file server's address, to which sendRequest appends the query
	static String serverUrl = "http://downloader.example/index_test_get.php?";

	/**
	 * Sends one GET request built from the name/value pairs and returns the body text, or null on
	 * any failure; callers treat null as a connection error. It is synchronized on the class, so
	 * concurrent loader threads send their requests one at a time.
	 */
	static synchronized String sendRequest(ArrayList nameValuePairs) {
	    String response = null;

	    DefaultHttpClient defaultHttpClient = null;

	    try {
	        // The pairs are URL-encoded as UTF-8 and appended to serverUrl, which already ends
	        // with "?".
	        HttpGet httpGet = new HttpGet(serverUrl + URLEncodedUtils.format(nameValuePairs, "UTF-8"));
	        defaultHttpClient = new DefaultHttpClient();
	        response = EntityUtils.toString(defaultHttpClient.execute(httpGet).getEntity(), "UTF-8");
	        // Normalising line endings lets callers split rows on "\n" alone.
	        response = response.replaceAll("\r\n", "\n");

	        int start = response.indexOf("startmyphp");
	        int end = response.indexOf("endmyphp");

	        // Trims only when both markers are found past index 0; otherwise the whole body is
	        // returned. The extra 1 skips the character right after the start marker. Example:
	        // "xstartmyphp\n12\nendmyphp" becomes "12\n".
	        if ((start >= 1) && (end >= 1)) {
	            response = response.substring(start + "startmyphp".length() + 1, end);
	        }
	    } catch (Exception e) {
	        Log.e("E", e.toString());
	        response = null;
	    } finally {
	        // A new client is made per request, so its connection manager is shut down here
	        // whether the request succeeded or failed.
	        if (defaultHttpClient != null) {
	            defaultHttpClient.getConnectionManager().shutdown();
	        }
	    }

	    return response;
	}

	//about dialog
	AlertDialog aboutDialog;

	/**
	 * Built once and cached; later calls reuse the same dialog.
	 */
	private void showAboutDialog() {
		if (aboutDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.about);
			builder.setIcon(R.drawable.icon);

			ScrollView scrollView = new ScrollView(this);
			TextView textView = new TextView(this);
			textView.setAutoLinkMask(android.text.util.Linkify.WEB_URLS | android.text.util.Linkify.EMAIL_ADDRESSES);
			textView.setTextColor(0xFFDDDDDD);
			textView.setText(R.string.about_content);
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        // Padding of 5 density-independent pixels is converted to pixels, so at density 2.0
	        // each side gets 10.
	        textView.setPadding((int)(5*metrics.density), (int)(5*metrics.density), (int)(5*metrics.density), (int)(5*metrics.density));

			scrollView.addView(textView);
			builder.setView(scrollView);

			aboutDialog = builder.create();
		}

		aboutDialog.show();
	}

	//help dialog
	AlertDialog helpDialog;

	final void showHelpDialog() {
		if (helpDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.help);
			builder.setIcon(android.R.drawable.ic_menu_help);

			ScrollView scrollView = new ScrollView(this);
			TextView textView = new TextView(this);
			textView.setAutoLinkMask(android.text.util.Linkify.WEB_URLS | android.text.util.Linkify.EMAIL_ADDRESSES);
			textView.setTextColor(0xFFDDDDDD);
			textView.setText(getResources().getText(R.string.help_content));
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        textView.setPadding((int)(8*metrics.density), (int)(5*metrics.density), (int)(8*metrics.density), (int)(5*metrics.density));

			scrollView.addView(textView);
			builder.setView(scrollView);

			helpDialog = builder.create();
		}

		helpDialog.show();
	}



	/**
	 * Cancels any page load in progress so background loaders stop posting rows while the
	 * categories are shown.
	 */
	void showCategories() {
		viewFlipper.setDisplayedChild(0);
		fileListView.cancelLoading();
		viewState = 0;
	}

	/**
	 * The list is cleared first, so the new "Loading..." row is its only item when results start
	 * to arrive.
	 */
	public void showSearchResults(String searchString) {
		fileListView.clearItems();
		fileListView.search(searchString, sortByDownloads);
		viewFlipper.setDisplayedChild(1);
		viewState = 1;
	}

	void showSearchDialog() {
		if (searchDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.search);

			builder.setPositiveButton(android.R.string.ok, new SearchDialogListener(this));
			builder.setNegativeButton(android.R.string.cancel, null);

			searchInput = new EditText(this);
			searchInput.setSingleLine();
			builder.setView(searchInput);
			searchDialog = builder.create();
		}

		// The input is emptied on every show because the dialog and its EditText are reused.
		searchInput.setText("");
		searchDialog.show();
	}

    void openOtherApps() {
        Uri uri = Uri.parse("market://search?q=pub:examplepublisher");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


	/**
	 * Tries the first package, falls back to the second, and shows a toast only when neither is
	 * installed.
	 */
	public void launchXPiano(View v) {
		PackageManager packageManager = getPackageManager();
		try {
			ApplicationInfo appFull = packageManager.getApplicationInfo("com.pelveza.pianofull", 0);

			Intent intent = new Intent();
			intent.setClassName(appFull.packageName, appFull.packageName + ".Main");
			startActivity(intent);
		}
		catch (PackageManager.NameNotFoundException e) {
			try {
				ApplicationInfo appFree = packageManager.getApplicationInfo("com.pelveza.piano", 0);

				Intent intent = new Intent();
				intent.setClassName(appFree.packageName, appFree.packageName + ".Main");
				startActivity(intent);
			}
			catch (PackageManager.NameNotFoundException e2) {
				Toast.makeText(this, R.string.xpiano_not_installed, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void onClickCategoryText(View view) {
		// The tapped view's id must be one of the keys put in onCreate, or the unboxing fails; the
		// "All" view maps to -1.
		int categoryId = (Integer)categoryIdMap.get(view.getId());
		fileListView.clearItems();
		fileListView.loadCategory(categoryId, sortByDownloads);
		viewFlipper.setDisplayedChild(1);
		viewState = 1;
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_new);
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //load settings
        Resources res = getResources();

        childrenFolderKey = getString(R.string.set_key_children_folder);
        classicFolderKey = getString(R.string.set_key_classic_folder);
        gameFolderKey = getString(R.string.set_key_game_folder);
        originalFolderKey = getString(R.string.set_key_original_folder);
        othersFolderKey = getString(R.string.set_key_others_folder);

		// The array must hold at least five ids, one per specific category, in the same order as
		// the views mapped below.
		int categoryIds[] = res.getIntArray(R.array.category_id);
		categoryViews = new TextView[categoryIds.length + 1];

		categoryViews[0] = (TextView)findViewById(R.id.CategoryAll);
		categoryViews[1] = (TextView)findViewById(R.id.CategoryChildren);
		categoryViews[2] = (TextView)findViewById(R.id.CategoryClassic);
		categoryViews[3] = (TextView)findViewById(R.id.CategoryGame);
		categoryViews[4] = (TextView)findViewById(R.id.CategoryOriginal);
		categoryViews[5] = (TextView)findViewById(R.id.CategoryOthers);

		categoryIdMap = new HashMap();
		categoryIdMap.put(R.id.CategoryAll, -1);
		categoryIdMap.put(R.id.CategoryChildren, categoryIds[0]);
		categoryIdMap.put(R.id.CategoryClassic, categoryIds[1]);
		categoryIdMap.put(R.id.CategoryGame, categoryIds[2]);
		categoryIdMap.put(R.id.CategoryOriginal, categoryIds[3]);
		categoryIdMap.put(R.id.CategoryOthers, categoryIds[4]);

		sortByDownloads = true;

		sortSpinner = (Spinner)findViewById(R.id.SortTypeSpinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		String[] items = getResources().getStringArray(R.array.sorty_type);
		for (String item : items) {
			adapter.add(item);
		}

		sortSpinner.setAdapter(adapter);
		sortSpinner.setOnItemSelectedListener(new MainSpinnerListener(this));

		rootLayout = (FrameLayout)findViewById(R.id.RootLayout);

		viewFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper);

		fileListView = (XpianoFileListView)findViewById(R.id.XpianoFileListView);
		downloader = new XpianoFileDetailDialog(this, new Handler());
		uploader = new UploadDialog(this);

		fileListView.setOnItemClickListener(new XpianoListItemClickListener(this));

		Button button = (Button)findViewById(R.id.SearchButton);
		button.setOnClickListener(new MainSearchClickListener(this));
		button = (Button)findViewById(R.id.UploadButton);
		button.setOnClickListener(new MainUploadClickListener(this));
		button = (Button)findViewById(R.id.HelpButton);
		button.setOnClickListener(new MainHelpClickListener(this));


		// Starts on the category page with viewState 0.
		showCategories();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_no_ad, menu);
		return true;
	}

	@Override
 	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.MenuSetting:
			// The package lookup only tests that the package exists. SettingActivity starts when
			// either package is found; otherwise a dialog says settings are unavailable.
			try {
				ApplicationInfo ai = getPackageManager().getApplicationInfo("com.pelveza.pianofull", 0);
				startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTING);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				// not installed, try the next package
			}

			try {
				ApplicationInfo ai = getPackageManager().getApplicationInfo("com.pelveza.pianofull.amazon", 0);
				startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTING);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				// not installed either, settings are unavailable
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton(android.R.string.ok, null);
			builder.setMessage(R.string.no_setting);
			builder.create().show();
			break;
		case R.id.MenuAbout:
			showAboutDialog();
			break;
	    case R.id.MenuOtherApps:
	        openOtherApps();
	        break;
		}

	    // Every item except a successful settings launch also goes to the superclass handler.
	    return super.onOptionsItemSelected(item);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			showSearchDialog();
			return true;
		case KeyEvent.KEYCODE_BACK:
			// Back on the file list returns to the categories and is consumed; on the category
			// page it acts as usual.
			if (viewState == 1) {
				showCategories();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
