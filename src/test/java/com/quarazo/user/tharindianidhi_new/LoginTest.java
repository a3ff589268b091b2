/*
 * Logs in each kind of user through the login screen against the service that AppTest starts per
 * test, then reads back the preference files the login wrote. It also checks that a bad password
 * and an empty user name are refused. Finally it covers the two ways a member logs out, Back and
 * the drawer, both ending in the same dialog.
 */
package com.quarazo.user.tharindianidhi_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.Agent.DashBoardOfAgent;

import org.junit.Test;

public class LoginTest extends AppTest {

    /**
     * Reads a value the way MainActivity stores it: a preferences file named after the key,
     * holding that same key. It returns null when the login never wrote it.
     */
    static String pref(Activity activity, String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, null);
    }

    @Test
    public void memberLogsInToTheMemberDashboard() {
        DashBoard dashboard = login("M001", "pass1", R.id.radio_member, DashBoard.class);
        assertEquals("M001", pref(dashboard, "UCODE"));
        assertEquals("B001", pref(dashboard, "GLOBECODE"));
    }

    @Test
    public void agentLogsInToTheAgentDashboard() {
        DashBoardOfAgent dashboard = login("A001", "pass2", R.id.radio_agent, DashBoardOfAgent.class);
        assertEquals("A001", pref(dashboard, "UCODE"));
    }

    @Test
    public void adminPicksABranchAndLogsInWithTheReportPreferences() {
        DashBoardOfAdmin dashboard = login("ADMIN1", "admin", R.id.radio_collector, DashBoardOfAdmin.class);
        assertEquals("ADMIN1", pref(dashboard, "UCODE"));
        // GLOBECODE follows the branch picked at login, B002 at position 1 of the two, while BCODE
        // below stays B001.
        assertEquals("B002", pref(dashboard, "GLOBECODE"));
        assertEquals("Administrator", pref(dashboard, "USERTYPE"));
        assertEquals("YES", pref(dashboard, "AllReportBranch"));
        assertEquals("B001", pref(dashboard, "BCODE"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        MainActivity main = start(MainActivity.class);
        type(main, R.id.et_user_name, "M001");
        type(main, R.id.et_password, "wrong");
        click(main, R.id.login_btn);
        // awaitToast compares with equals, so the trailing space in the expected text must match
        // exactly.
        awaitToast("Invalid User or Password ");
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyUserNameShowsTheFieldsError() {
        MainActivity main = start(MainActivity.class);
        type(main, R.id.et_password, "pass1");
        click(main, R.id.login_btn);
        assertEquals("Enter User Name", ((EditText) main.findViewById(R.id.et_user_name)).getError().toString());
        // The empty name stops the login at the field error, before any toast is raised.
        assertNull(toast());
    }

    @Test
    public void memberLogsOutByBackAndByTheDrawer() {
        DashBoard dashboard = login("M001", "pass1", R.id.radio_member, DashBoard.class);
        // Back on the dashboard opens the logout dialog, and confirmLogout answers it and checks
        // that MainActivity was started.
        dashboard.onBackPressed();
        confirmLogout(dashboard);

        DashBoard again = start(DashBoard.class);
        ListView drawer = again.findViewById(R.id.lv_left_drawer_afterlogin);
        // Drawer position 4 opens the same logout dialog as Back.
        drawer.performItemClick(null, 4, 4);
        confirmLogout(again);
    }
}
