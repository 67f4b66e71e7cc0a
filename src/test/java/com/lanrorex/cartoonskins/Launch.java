package com.lanrorex.cartoonskins;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanrorex.cartoonskins.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, as a phone's launcher does, and prints what the first screen
 * shows. Not part of the test run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Host.start();
        System.out.println(((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  [" + tabs.getTabAt(i).getText() + "]");
        }
    }
}
