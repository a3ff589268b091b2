/*
 * Serves as the post-login home: a grid of eleven tiles and a side drawer of five entries, each of
 * which opens a screen by its position. Positions map to the fixed name and icon arrays, so
 * reordering an array means updating the matching switch or if chain. The Policy entries set
 * AppConstants.userType to "MEMBER", which PolicyDetails and ChangePassword read, and the New
 * Member tile sets MemberFormData.userType. Back and the drawer's Logout entry both show the same
 * confirmation dialog, and OK restarts MainActivity in a cleared task.
 */
package com.quarazo.user.tharindianidhi_new;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quarazo.user.tharindianidhi_new.Admin.PolicyDetails;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.MemberFormData;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreation;
import com.quarazo.user.tharindianidhi_new.adapters.DashboardGridAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.DrawerListAdapter;
import com.quarazo.user.tharindianidhi_new.constants.AppConstants;

public class DashBoard extends AppCompatActivity implements AdapterView.OnItemClickListener{

    ImageView menuIcon;
    LinearLayout dashboardLayout;
    DrawerLayout drawerLayout;

    ListView drawerList;
    GridView dashboardGrid;
    /**
     * Each drawer name pairs by index with drawerIcons; both arrays hold five entries.
     */
    String[] drawerItems = {"Loan Details", "Policy Details","Profile", "Saving A/C" , "Logout"};
    Integer[] drawerIcons = { R.drawable.loan_details, R.drawable.policy_details, R.drawable.profile_view, R.drawable.downline_view, R.drawable.logout};

    /**
     * Eleven names that pair by index with the eleven gridIcons and with cases 0 to 10 of the grid
     * click switch.
     */
    String[] gridItems = {"Loan Details", "Policy Details","Profile", "Saving A/C", "Renewal", "Investment", "Notification",
            "Money Receipt", "Investment Details", "Member Join", "New Member"};
    int[] gridIcons = {R.drawable.loan_details, R.drawable.policy_details, R.drawable.profile_view, R.drawable.downline_view,
            R.drawable.policy_list, R.drawable.newx1, R.drawable.vouchre_view, R.drawable.profile, R.drawable.policy_details,
            R.drawable.downline_view, R.drawable.newx1};


    /**
     * Replaces the default back action, so Back never leaves the dashboard directly; it only opens
     * the logout dialog.
     */
    @Override
    public void onBackPressed() {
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
                // CLEAR_TASK together with NEW_TASK empties the current task before MainActivity
                // starts, so Back from the login screen cannot return here.
                Intent intent = new Intent(DashBoard.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                drawerLayout.closeDrawer(dashboardLayout);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                d.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        menuIcon = (ImageView) findViewById(R.id.ll_top_humber);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_dashboard);
        dashboardLayout = (LinearLayout) findViewById(R.id.ll_dashboard);

        //______________________________________Drawer List----------------------------

        DrawerListAdapter adapter = new DrawerListAdapter(this, drawerItems, drawerIcons);

        // The list gets an ArrayAdapter first and then the DrawerListAdapter below. The last
        // setAdapter call wins, so the drawer rows come from DrawerListAdapter.
        drawerList = (ListView) findViewById(R.id.lv_left_drawer_afterlogin);
        drawerList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, drawerItems));

        drawerList.setOnItemClickListener(this);

        drawerList.setOnItemClickListener(this);
        drawerList.setAdapter(adapter);

        //------------------------------drawer code------------------------------------------
        menuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the drawer that holds dashboardLayout: it opens when closed and closes
                // when open.
                if (!drawerLayout.isDrawerOpen(dashboardLayout)) {
                    drawerLayout.openDrawer(dashboardLayout);
                } else {
                    drawerLayout.closeDrawer(dashboardLayout);
                }
            }
        });

        //_____________________Grid View_________________________________

        DashboardGridAdapter adapter1 = new DashboardGridAdapter(this, gridItems, gridIcons);
        dashboardGrid = (GridView) findViewById(R.id.grid);
        dashboardGrid.setAdapter(adapter1);

        dashboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = null;
                // Cases follow the gridItems order. For example, tap 8 ("Investment Details")
                // opens InvestmentDetails, and any position outside 0 to 10 returns without
                // starting anything.
                switch (i) {
                    case 0:
                        intent = new Intent(getApplicationContext(), Loan.class);
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), PolicyDetails.class);
                        // Set before the policy screen runs, so that screen and later
                        // ChangePassword requests use "MEMBER".
                        AppConstants.userType = "MEMBER";
                        break;
                    case 2:
                        intent = new Intent(getApplicationContext(), ProfileView.class);
                        break;
                    case 3:
                        intent = new Intent(getApplicationContext(), SavingAc.class);
                        break;
                    case 4:
                        intent = new Intent(getApplicationContext(), Renewal.class);
                        break;
                    case 5:
                        intent = new Intent(getApplicationContext(), Investment.class);
                        break;
                    case 6:
                        intent = new Intent(getApplicationContext(), Notification.class);
                        break;
                    case 7:
                        intent = new Intent(getApplicationContext(), MoneyReceipt.class);
                        break;
                    case 8:
                        intent = new Intent(getApplicationContext(), InvestmentDetails.class);
                        break;
                    case 9:
                        intent = new Intent(getApplicationContext(), MemberJoin.class);
                        break;
                    case 10:
                        intent = new Intent(getApplicationContext(), NewMemberCreation.class);
                        MemberFormData.userType = "MEMBER";
                        break;
                    default:
                        return;
                }
                // CLEAR_TOP reuses a copy of the target already in the task and removes the
                // activities above it, instead of stacking a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles drawer taps, whose positions follow drawerItems. Positions 0 to 3 start a screen and
     * fall through to close the drawer. Position 4 shows the logout dialog and returns, so the
     * drawer stays open until OK closes it. Any other position returns.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = null;
        if (position == 0) {
            intent = new Intent(this, Loan.class);
            startActivity(intent);
        } else if (position == 1) {
            intent = new Intent(this, PolicyDetails.class);
            startActivity(intent);
            // The assignment runs right after startActivity, which only queues the launch, so
            // PolicyDetails already sees "MEMBER" when it is created.
            AppConstants.userType = "MEMBER";
        } else if (position == 2) {
            intent = new Intent(this, ProfileView.class);
            startActivity(intent);
        } else if (position == 3) {
            intent = new Intent(this, SavingAc.class);
            startActivity(intent);
        } else if (position == 4) {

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
                    Intent intent = new Intent(DashBoard.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    drawerLayout.closeDrawer(dashboardLayout);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    d.dismiss();
                }
            });
            return;
        } else {
            return;
        }
        // Reached only from positions 0 to 3; the drawer closes once the chosen screen has been
        // launched.
        drawerLayout.closeDrawer(dashboardLayout);
    }

}
