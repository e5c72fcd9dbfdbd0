/*
 * Shows the settings screen inflated from the setting preference resource; Main starts it for a
 * result.
 */
package com.pelveza.xpianofiledownloader;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingActivity extends PreferenceActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
