/*
 * Agent home screen. A grid of eleven tiles and a slide-out drawer of the same eleven entries plus
 * Logout both open a screen by position from the screens array, so the grid, drawer and screens
 * arrays must stay in the same order. A menu icon toggles the drawer. The drawer's Logout row and
 * the back button open the same logout dialog, which clears the task and returns to MainActivity.
 * Before the member-join screen opens, openScreen writes the agent type into MemberFormData's
 * static userType.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quarazo.user.tharindianidhi_new.MainActivity;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.MemberFormData;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreation;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.adapters.DashboardGridAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.DrawerListAdapter;

public class DashBoardOfAgent extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ImageView menuIcon;
    LinearLayout dashboardLayout;
    DrawerLayout drawerLayout;

    ListView drawerList;
    GridView dashboardGrid;
    /**
     * Grid tile i opens screens[i], so the eleven entries here, in gridIcons and in screens must
     * line up index by index.
     */
    String[] gridItems = {"Profile", "New Investment", "Renewal", "Investment Details", "Business Report", "Due Renewal",
            "Voucher View", "New Member", "New Join", "Last Ten Activity", "Last Three Month Voucher"};
    int[] gridIcons = {R.drawable.profile, R.drawable.newx1, R.drawable.policy_details, R.drawable.policy_list, R.drawable.downline_view,
            R.drawable.loan_details, R.drawable.vouchre_view, R.drawable.profile_view, R.drawable.newx1, R.drawable.policy_list, R.drawable.vouchre_view};
    /**
     * Drawer titles are the grid titles plus Logout at index 11. That index equals screens.length
     * and is caught in onItemClick before screens is indexed.
     */
    String[] drawerItems = {"Profile", "New Investment", "Renewal", "Investment Details", "Business Report", "Due Renewal",
            "Voucher View", "New Member", "New Join", "Last Ten Activity", "Last Three Month Voucher", "Logout"};
    Integer[] drawerIcons = {R.drawable.profile, R.drawable.newx1, R.drawable.policy_details, R.drawable.policy_list, R.drawable.downline_view,
            R.drawable.loan_details, R.drawable.vouchre_view, R.drawable.profile_view, R.drawable.newx1, R.drawable.policy_list, R.drawable.vouchre_view, R.drawable.logout};
    /**
     * To add a screen, put its title and icon at the same index in both the grid and drawer
     * arrays, keeping Logout last in the drawer.
     */
    Class<?>[] screens = {ProfileView.class, NewInvestmentOfAgent.class, RenewalOfAgent.class, InvestmentDetailsOfAgent.class,
            SelfChainBusinessReport.class, DueRenewalList.class, VoucherViewOfAgent.class, NewMemberCreation.class,
            NewJoinOfAgent.class, LastTenActivityOfAgent.class, LastThreeMonthVoucherOfAgent.class};

    /**
     * Back does not leave the dashboard; it asks for logout confirmation instead.
     */
    @Override
    public void onBackPressed() {
        showLogoutDialog();
    }

    public void showLogoutDialog() {
        // The buttons are looked up on the dialog after setContentView because they live in
        // custom_logout_dialog, not in the activity layout.
        final Dialog d = new Dialog(this);
        d.setContentView(R.layout.custom_logout_dialog);
        d.show();
        Button cancel = (Button) d.findViewById(R.id.btn_logout_cancel_dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        Button ok = (Button) d.findViewById(R.id.btn_logout_ok_dialog);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setFlags replaces any earlier flags with CLEAR_TOP. Adding NEW_TASK and
                // CLEAR_TASK below clears the whole task, so MainActivity starts alone and back
                // cannot return to the dashboard or any screen opened from it.
                Intent intent = new Intent(DashBoardOfAgent.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                drawerLayout.closeDrawer(dashboardLayout);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                d.dismiss();
            }
        });
    }

    public void openScreen(int position) {
        // userType is static, so this AGENT value lasts for the whole process until something
        // overwrites it. It is set before startActivity so it is already in place when the
        // member-join activity is created.
        if (screens[position] == NewMemberCreation.class) {
            MemberFormData.userType = "AGENT";
        }
        // position must be 0 to 10. A larger value throws ArrayIndexOutOfBoundsException, which is
        // why onItemClick filters out the Logout row first.
        startActivity(new Intent(this, screens[position]));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        menuIcon = (ImageView) findViewById(R.id.ll_top_humber);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_dashboard);
        dashboardLayout = (LinearLayout) findViewById(R.id.ll_dashboard);

        drawerList = (ListView) findViewById(R.id.lv_left_drawer_afterlogin);
        // Drawer rows use the Integer[] icons with the default row_drawer layout, and drawer taps
        // come to this activity's own onItemClick.
        drawerList.setAdapter(new DrawerListAdapter(this, drawerItems, drawerIcons));
        drawerList.setOnItemClickListener(this);

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dashboardLayout is the drawer pane, so this opens it when shut and shuts it when
                // open.
                if (!drawerLayout.isDrawerOpen(dashboardLayout)) {
                    drawerLayout.openDrawer(dashboardLayout);
                } else {
                    drawerLayout.closeDrawer(dashboardLayout);
                }
            }
        });

        dashboardGrid = (GridView) findViewById(R.id.grid);
        // The grid passes int[] icons, which DashboardGridAdapter boxes. Its listener hands the
        // tapped position straight to openScreen, and its eleven tiles never reach the Logout
        // index.
        dashboardGrid.setAdapter(new DashboardGridAdapter(this, gridItems, gridIcons));
        dashboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openScreen(i);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: the twelfth drawer row, Logout, has position 11, which equals screens.length.
        // It shows the dialog and returns without indexing screens, and the drawer stays open
        // behind the dialog until OK closes it.
        if (position == screens.length) {
            showLogoutDialog();
            return;
        }
        openScreen(position);
        // The drawer is closed after startActivity, so it is already shut when the user comes back
        // to the dashboard.
        drawerLayout.closeDrawer(dashboardLayout);
    }
}
