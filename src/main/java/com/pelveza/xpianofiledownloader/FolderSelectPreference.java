/*
 * A preference whose value is a folder path, stored under the preference's key with Main.appFolder
 * as the default. Binding the view reads the stored path into folderPath and shows it in the
 * summary. A click opens a folder dialog starting there, and saveFolder writes folderPath back and
 * refreshes the summary.
 */
package com.pelveza.xpianofiledownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

public class FolderSelectPreference extends Preference {
    private FolderSelectDialog folderDialog;
    private Context context;

    /**
     * Filled by onBindView; saveFolder stores whatever value it holds at call time.
     */
    String folderPath;

    public FolderSelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public FolderSelectPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    /**
     * The summary is set before commit, so it shows the new path even if commit returns false.
     */
    final void saveFolder() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        editor.putString(getKey(), this.folderPath);
        this.setSummary(context.getString(R.string.set_summary_folder, folderPath));
        editor.commit();
    }

    void setContext(Context context) {
        this.context = context;
    }

    protected void onBindView(View view) {
        // Main.appFolder is kept when no SharedPreferences are attached or nothing is stored yet.
        folderPath = Main.appFolder;
        SharedPreferences prefs = getSharedPreferences();

        if (prefs != null) {
            folderPath = prefs.getString(getKey(), Main.appFolder);
        }

        this.setSummary(context.getString(R.string.set_summary_folder, folderPath));
        super.onBindView(view);
    }

    protected void onClick() {
        // The dialog and its listener are created once and reused on later clicks.
        if (this.folderDialog == null) {
            this.folderDialog = new FolderSelectDialog(getContext());
            this.folderDialog.setListener(new FolderSelectPreferenceListener(this));
        }
        this.folderDialog.browse(this.folderPath);
    }
}
