/*
 * Opens the app: sets up the data singleton and the settings, then shows the home section in the
 * content view.
 */
package com.obvizo.v2;

import android.app.Activity;
import android.os.Bundle;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;

/**
 * The start: loads the settings and shows the home section.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataManager.init(this);
        // On a restore the fragment manager puts back the shown fragments itself, and adding here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, SimpleNavbarFragment.newInstance(Settings.getGbsettingsHome()))
                    .commit();
        }
    }
}
