/*
 * Checks that the package manager's launch intent for the app names MainActivity. Starting the app
 * with that intent opens the login screen with the member choice already checked and the login
 * button shown.
 */
package com.quarazo.user.tharindianidhi_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

/** Starts the app as the launcher does: the manifest's launcher intent opens the login screen. */
public class AppStartTest extends AppTest {

    @Test
    public void launcherStartsTheLoginScreen() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so a change there shows up
        // first in the assertion below.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, launch);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_member)).isChecked());
        assertTrue(main.findViewById(R.id.login_btn).isShown());
    }
}
