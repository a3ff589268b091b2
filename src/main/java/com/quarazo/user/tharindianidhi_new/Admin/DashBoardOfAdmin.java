/*
 * Admin home screen that offers two menus leading to largely the same screens: a grid of 17 tiles
 * and a slide-out drawer list of 13 entries whose last entry logs out. onCreate binds each title
 * array and its icon array to an adapter and attaches a click handler to each menu. Both handlers
 * turn the clicked position into a target activity through a switch, so the title arrays, icon
 * arrays and switch cases must stay in the same order. The menu icon toggles the drawer, and the
 * activity itself serves as the drawer's item listener. Both menus set the static
 * MemberFormData.userType before opening the new-member screen.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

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

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanDueReport;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanRepaymentEntry;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanRepaymentGroupWise;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanRepaymentReport;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.NewLoanInsert;
import com.quarazo.user.tharindianidhi_new.MainActivity;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreation;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.MemberFormData;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.adapters.DashboardGridAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.DrawerListAdapter;

/**
 * Implementing OnItemClickListener lets the activity handle drawer taps in onItemClick, while grid
 * taps go to a separate anonymous listener set in onCreate.
 */
public class DashBoardOfAdmin extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView drawerList;
    DrawerLayout drawerLayout;
    ImageView menuIcon;
    LinearLayout dashboardLayout;

    GridView adminGrid;

    /**
     * Drawer titles, index-aligned with menuIcons and with the cases in onItemClick. Index 12,
     * Logout, is the only entry that opens a dialog instead of a screen, so it must stay at index
     * 12 unless case 12 moves with it.
     */
    String[] menuTitles = {"User Log","Policy Details",
            "Policy List","Investment","Loan","Saving A/C","New Member","Renewal","Loan Due report","Loan Payment Entry"
            ,"Loan Repayment Report","NewLoanEntry","Logout"};


    /**
     * One drawable per menuTitles entry, 13 in each array, paired by index when the drawer adapter
     * builds its rows.
     */
    Integer[] menuIcons = {
            R.drawable.newx1, R.drawable.policy_details,
            R.drawable.policy_list,R.drawable.downline_view , R.drawable.vouchre_view, R.drawable.policy_list
            , R.drawable.profile, R.drawable.policy_details, R.drawable.downline_view, R.drawable.policy_details
            , R.drawable.vouchre_view, R.drawable.policy_list, R.drawable.logout
    };


    /**
     * Grid tile titles, 17 entries. The first 12 follow the drawer's order and lead to the same
     * screens, while positions 12 to 16 exist only in the grid. Entry n here pairs with
     * gridIcons[n] and with case n in the grid listener.
     */
    String[] gridTitles = {"User Log","Policy Details","Policy List","Investment","Loan","Saving A/C",
            "New Member","Renewal","Loan Due report","Loan Payment Entry","Loan Repayment Report","NewLoanEntry",
            "Maturity Report","Agent Wise Report","Branch Wise Report","Plan Wise Report","Group Wise Repayment"};


    /**
     * 17 icons, one per gridTitles entry. Adding a tile means adding to both arrays and adding a
     * switch case at the same index.
     */
    int[] gridIcons = { R.drawable.newx1, R.drawable.policy_details,
            R.drawable.policy_list,R.drawable.downline_view , R.drawable.vouchre_view, R.drawable.policy_list
            , R.drawable.profile, R.drawable.policy_details, R.drawable.downline_view, R.drawable.policy_details
            , R.drawable.vouchre_view, R.drawable.policy_list
            , R.drawable.newx1, R.drawable.profile, R.drawable.downline_view, R.drawable.policy_details, R.drawable.vouchre_view
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_of_admin);

        // Views are looked up only after setContentView, because findViewById searches the layout
        // that call inflated and would return null before it.
        menuIcon = (ImageView) findViewById(R.id.ll_top_humber);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_dashboard);
        dashboardLayout = (LinearLayout) findViewById(R.id.ll_dashboard);

        DrawerListAdapter adapter = new DrawerListAdapter(this, menuTitles, menuIcons);
        drawerList = (ListView) findViewById(R.id.lv_left_drawer_afterlogin);
        // The ArrayAdapter set here is replaced by the DrawerListAdapter set just after, so the
        // drawer shows the rows built by that adapter, with icons.
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menuTitles));
        // Registering the activity routes drawer taps to onItemClick below; the repeated call sets
        // the same listener again.
        drawerList.setOnItemClickListener(this);
        drawerList.setOnItemClickListener(this);

        drawerList.setAdapter(adapter);

        // Opens the drawer panel when it is closed and closes it when it is open. dashboardLayout
        // must be a drawer child of drawerLayout, otherwise DrawerLayout rejects these calls.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawerLayout.isDrawerOpen(dashboardLayout)) {
                    drawerLayout.openDrawer(dashboardLayout);
                } else {
                    drawerLayout.closeDrawer(dashboardLayout);
                }
            }
        });

        DashboardGridAdapter gridAdapter = new DashboardGridAdapter(this,gridTitles,gridIcons);
        adminGrid = (GridView) findViewById(R.id.grid_admin);
        adminGrid.setAdapter(gridAdapter);

        adminGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position follows gridTitles order. For example, tapping the tenth tile, Loan
                // Payment Entry, gives position 9 and opens LoanRepaymentEntry. Every grid intent
                // adds FLAG_ACTIVITY_CLEAR_TOP, so if the target screen is already in this task,
                // the screens above it are finished and it comes to the front instead of being
                // stacked again.
                switch(position){

                    case 0:
                        Intent user = new Intent(getApplicationContext(),UserManagement.class);
                        user.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(user);
                        break;


                    case 1:
                        Intent policy = new Intent(getApplicationContext(),PolicyDetails.class);
                        policy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(policy);
                        break;

                    case 2:
                        Intent list = new Intent(getApplicationContext(),PolicyList.class);
                        list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(list);
                        break;


                    case 3:
                        Intent invest = new Intent(getApplicationContext(),InvestmentInAdmin.class);
                        invest.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(invest);
                        break;

                    case 4:
                        Intent loan = new Intent(getApplicationContext(),LoanInAdmin.class);
                        loan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(loan);
                        break;

                    case 5:
                        Intent saving = new Intent(getApplicationContext(),SavingAcInAdmin.class);
                        saving.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(saving);
                        break;

                    case 6:
                        Intent create = new Intent(getApplicationContext(),NewMemberCreation.class);
                        // Assigned before startActivity, so any code that reads
                        // MemberFormData.userType afterwards sees ADMIN.
                        MemberFormData.userType = "ADMIN";
                        create.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(create);
                        break;

                    case 7:
                        Intent renewal = new Intent(getApplicationContext(),RenewalOfAdmin.class);
                        renewal.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(renewal);
                        break;

                    case 8:
                        Intent loandue = new Intent(getApplicationContext(),LoanDueReport.class);
                        loandue.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(loandue);
                        break;

                    case 9:
                        Intent loanentry = new Intent(getApplicationContext(),LoanRepaymentEntry.class);
                        loanentry.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(loanentry);
                        break;

                    case 10:
                        Intent repay = new Intent(getApplicationContext(),LoanRepaymentReport.class);
                        repay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(repay);
                        break;

                    case 11:
                        Intent newLoan = new Intent(getApplicationContext(),NewLoanInsert.class);
                        newLoan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(newLoan);
                        break;

                    // Position 12 is the Maturity Report tile and launches UserWish. The five
                    // cases from here on have no drawer counterpart.
                    case 12:
                        Intent maturity = new Intent(getApplicationContext(),UserWish.class);
                        maturity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(maturity);
                        break;

                    case 13:
                        Intent agentWise = new Intent(getApplicationContext(),AgentWish.class);
                        agentWise.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(agentWise);
                        break;

                    case 14:
                        Intent branchWise = new Intent(getApplicationContext(),BranchWish.class);
                        branchWise.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(branchWise);
                        break;

                    case 15:
                        Intent planWise = new Intent(getApplicationContext(),PlanWish.class);
                        planWise.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(planWise);
                        break;

                    case 16:
                        Intent groupWise = new Intent(getApplicationContext(),LoanRepaymentGroupWise.class);
                        groupWise.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(groupWise);
                        break;



                }


            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drawer positions follow menuTitles. Each case opens its screen and then closes the
        // drawer, so returning to the dashboard shows the grid with the drawer shut. These intents
        // carry no flags, so under the standard launch mode each tap pushes a new instance onto
        // the back stack.
        switch (position) {

            case 0:
                Intent user = new Intent(this, UserManagement.class);
                startActivity(user);
                drawerLayout.closeDrawer(dashboardLayout);
                break;


            case 1:
                Intent policy = new Intent(this, PolicyDetails.class);
                startActivity(policy);
                drawerLayout.closeDrawer(dashboardLayout);
                break;


            case 2:
                Intent list = new Intent(this, PolicyList.class);
                startActivity(list);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 3:
                Intent invest = new Intent(this, InvestmentInAdmin.class);
                startActivity(invest);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 4:
                Intent loan = new Intent(this, LoanInAdmin.class);
                startActivity(loan);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 5:
                Intent saving = new Intent(this, SavingAcInAdmin.class);
                startActivity(saving);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 6:
                Intent create = new Intent(this, NewMemberCreation.class);
                startActivity(create);
                // The static field is set after startActivity in this menu. startActivity only
                // schedules the launch, so the new screen is still created after this assignment
                // on the main thread.
                MemberFormData.userType = "ADMIN";
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 7:
                Intent renewal = new Intent(this, RenewalOfAdmin.class);
                startActivity(renewal);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 8:
                Intent loandue = new Intent(this, LoanDueReport.class);
                startActivity(loandue);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 9:
                Intent loanentry = new Intent(this, LoanRepaymentEntry.class);
                startActivity(loanentry);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 10:
                Intent repay = new Intent(this, LoanRepaymentReport.class);
                startActivity(repay);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            case 11:
                Intent newLoan = new Intent(this, NewLoanInsert.class);
                startActivity(newLoan);
                drawerLayout.closeDrawer(dashboardLayout);
                break;

            // Logout, the last drawer entry, opens a confirmation dialog instead of a screen. The
            // drawer stays open until the user confirms.
            case 12:



                final Dialog dialog = new Dialog(this);
                // The layout has to be set before the findViewById calls below, which search the
                // dialog's own content and would find nothing otherwise.
                dialog.setContentView(R.layout.custom_logout_dialog);
                dialog.show();

                Button cancelButton = (Button) dialog.findViewById(R.id.btn_logout_cancel_dialog);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only dismisses the dialog, leaving the user on the dashboard with
                        // the drawer as it was.
                        dialog.dismiss();
                    }
                });

                Button logoutButton = (Button) dialog.findViewById(R.id.btn_logout_ok_dialog);
                logoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setFlags replaces every flag on the intent, so it must come before the
                        // addFlags calls or it would wipe them out.
                        Intent exitIntent = new Intent(DashBoardOfAdmin.this,
                                MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        exitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        drawerLayout.closeDrawer(dashboardLayout);

                        // CLEAR_TASK takes effect only together with NEW_TASK. The whole task,
                        // this dashboard included, is cleared before MainActivity starts, so Back
                        // cannot return to the admin screens.
                        exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(exitIntent);
                        // finish() ends this activity as well, and the dialog is then dismissed so
                        // its window is released along with it.
                        finish();

                        dialog.dismiss();
                    }
                });


                break;


        }

    }
}
