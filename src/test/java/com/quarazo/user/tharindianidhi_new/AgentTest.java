/*
 * Tests of the agent side start from a dashboard set up as an agent login leaves it, and open
 * screens by grid position. They cover navigation and logout, the profile with a password change
 * and a new photo, new investments and renewals with their validation, and the agent's reports.
 * Robolectric shadows stand in for the system: started activities, activity results, dialogs,
 * permissions and content URIs. Tests that save a policy or a renewal read the result back on
 * another screen in the same test. The new policy number and instalment counts assume the seeded
 * data.
 */
package com.quarazo.user.tharindianidhi_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.quarazo.user.tharindianidhi_new.Admin.model.LoanRecord;
import com.quarazo.user.tharindianidhi_new.Agent.DashBoardOfAgent;
import com.quarazo.user.tharindianidhi_new.Agent.DueRenewalList;
import com.quarazo.user.tharindianidhi_new.Agent.InvestmentDetailsOfAgent;
import com.quarazo.user.tharindianidhi_new.Agent.LastTenActivityOfAgent;
import com.quarazo.user.tharindianidhi_new.Agent.LastThreeMonthVoucherOfAgent;
import com.quarazo.user.tharindianidhi_new.Agent.NewInvestmentOfAgent;
import com.quarazo.user.tharindianidhi_new.Agent.NewJoinOfAgent;
import com.quarazo.user.tharindianidhi_new.Agent.ProfileView;
import com.quarazo.user.tharindianidhi_new.Agent.RenewalOfAgent;
import com.quarazo.user.tharindianidhi_new.Agent.SelfChainBusinessReport;
import com.quarazo.user.tharindianidhi_new.Agent.VoucherViewOfAgent;
import com.quarazo.user.tharindianidhi_new.Agent.model.BusinessReportItem;
import com.quarazo.user.tharindianidhi_new.Agent.model.DueRenewalItem;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.MemberFormData;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreation;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;
import com.quarazo.user.tharindianidhi_new.models.Mode;
import com.quarazo.user.tharindianidhi_new.models.PlanTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AgentTest extends AppTest {

    /** The agent dashboard as MainActivity leaves it after an A001 login. */
    private static DashBoardOfAgent dashboard() {
        // The stored values an agent login leaves: user code A001, branch B001, the password and
        // login type AGENT.
        prefs("UCODE", "A001", "GLOBECODE", "B001", "PASS", "pass2", "LOGTYPE", "AGENT");
        return start(DashBoardOfAgent.class);
    }

    @Test
    public void gridAndDrawerOpenEachAgentScreenAndBackOrLogoutLogsOut() {
        // Screens in grid order. The same index opens the same screen from the drawer.
        Class<?>[] screens = {ProfileView.class, NewInvestmentOfAgent.class, RenewalOfAgent.class,
                InvestmentDetailsOfAgent.class, SelfChainBusinessReport.class, DueRenewalList.class,
                VoucherViewOfAgent.class, NewMemberCreation.class, NewJoinOfAgent.class,
                LastTenActivityOfAgent.class, LastThreeMonthVoucherOfAgent.class};
        DashBoardOfAgent dashboard = dashboard();
        GridView grid = dashboard.findViewById(R.id.grid);
        ListView drawer = dashboard.findViewById(R.id.lv_left_drawer_afterlogin);
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), startedClass(dashboard));
            drawer.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), startedClass(dashboard));
        }
        // The static user type shared with the member forms must be AGENT after the agent's
        // navigation.
        assertEquals("AGENT", MemberFormData.userType);

        // Back asks to log out.
        dashboard.onBackPressed();
        confirmLogout(dashboard);
        // A fresh dashboard, because the first one has logged out. Drawer position 11, right after
        // the eleven screens, is logout.
        DashBoardOfAgent again = dashboard();
        ((ListView) again.findViewById(R.id.lv_left_drawer_afterlogin)).performItemClick(null, 11, 11);
        confirmLogout(again);
    }

    @Test
    public void profileShowsTheAgentAndChangesItsPassword() {
        // Logs in through the login screen with the agent radio, not through stored preferences.
        DashBoardOfAgent dashboard = login("A001", "pass2", R.id.radio_agent, DashBoardOfAgent.class);
        ProfileView profile = open(dashboard, 0, ProfileView.class);
        await(() -> text(profile, R.id.tv_member_name_agnt).equals("ANIL KUMAR"));
        assertEquals("HEAD OFFICE", text(profile, R.id.tv_branch_pv_agnt));
        assertEquals("RAJ KUMAR", text(profile, R.id.tv_father_name_agnt));
        assertEquals("9811111111", text(profile, R.id.tv_phn_no_pv_agnt));
        click(profile, R.id.bt_ok_pv_agnt);
        // OK returns to the dashboard.
        DashBoardOfAgent back = next(profile, DashBoardOfAgent.class);

        ProfileView again = open(back, 0, ProfileView.class);
        click(again, R.id.tv_chng_password);
        ChangePassword change = next(again, ChangePassword.class);
        // The old password is filled in from the stored login password.
        assertEquals("pass2", text(change, R.id.TV_OLD_PASSWORD));
        type(change, R.id.TV_NEW_PASSWORD, "secret9");
        type(change, R.id.TV_CONFIRM_PASSWORD, "secret9");
        click(change, R.id.btn_update_password);
        awaitToast("Password Change Successfully");
        next(change, ProfileView.class);
        // Logging in with the new password proves the change was kept.
        login("A001", "secret9", R.id.radio_agent, DashBoardOfAgent.class);
    }

    /** Picks an item of the photo dialog and answers the screen's request as the camera or gallery would. */
    private static void photo(ProfileView profile, int item, Intent result) {
        // Opens the photo dialog. Item 0 is the camera and item 1 is the library.
        click(profile, R.id.chng_dp);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // The intent the item sent is answered with RESULT_OK and the given result, as the camera
        // or gallery would.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void profilePhotoFromTheCameraOrTheLibraryIsShown() throws Exception {
        // Granting storage access lets the library path go on to read the picked image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileView profile = open(dashboard(), 0, ProfileView.class);
        ImageView image = profile.findViewById(R.id.profile_image);

        Bitmap shot = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // The camera returns its picture in the "data" extra.
        photo(profile, 0, new Intent().putExtra("data", shot));
        // The very same Bitmap object must be shown.
        assertSame(shot, ((BitmapDrawable) image.getDrawable()).getBitmap());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG is registered under a content URI, so the resolver can open and decode it.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        photo(profile, 1, new Intent().setData(picked));
        // The library image is decoded into a new Bitmap, replacing the camera one.
        assertNotSame(shot, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void newInvestmentSavesAPolicyPaidFromTheMembersAccount() {
        NewInvestmentOfAgent form = open(dashboard(), 1, NewInvestmentOfAgent.class);
        type(form, R.id.tv_membership_no, "M002");
        click(form, R.id.bt_show_show_invstmnt);
        await(() -> text(form, R.id.tv_applicant_name).equals("SITA DEVI"));
        // Age, gender and mobile number come from the M002 member record.
        assertEquals("31", text(form, R.id.tv_age));
        assertEquals("Female", text(form, R.id.tv_gender));
        assertEquals("9800000002", text(form, R.id.tv_mobile_no));
        Spinner tables = form.findViewById(R.id.spnr_plan_table);
        Spinner modes = form.findViewById(R.id.spnr_mode_plan);
        // Two operators, two plan codes (FD and RD), and one mode before a plan is picked.
        await(() -> count(form, R.id.tv_operator_name) == 2 && count(form, R.id.spnr_plan_code) == 2
                && count(form, R.id.spnr_mode_plan) == 1);
        pick(form, R.id.spnr_plan_code, 2, 1);   // FD, RD
        await(() -> count(form, R.id.spnr_plan_table) == 2 && count(form, R.id.spnr_mode_plan) == 2);
        // The first table and its first mode are selected by default.
        assertEquals("RD-12", ((PlanTable) tables.getSelectedItem()).getName());
        assertEquals("Mly.", ((Mode) modes.getSelectedItem()).getValue());

        enter(form, R.id.et_md_amnt, "500");
        await(() -> text(form, R.id.tv_termmm).equals("12") && !text(form, R.id.tv_maturity_amnt).isEmpty());
        // 500 for 12 months is 6000.
        assertEquals("6000", text(form, R.id.tv_deposit_amnt));
        assertEquals("6211", text(form, R.id.tv_maturity_amnt));
        click(form, R.id.btnSaveInv);
        // Read at once, because this check needs no request.
        assertEquals("please enter Referral Code", toast());
        enter(form, R.id.et_referal_code, "A002");
        // A002 is looked up as BINA SEN.
        await(() -> text(form, R.id.et_referal_name).equals("BINA SEN"));

        pick(form, R.id.spnr_mode_of_payment, 5, 3);   // Saving A/c
        // M002's saving balance.
        await(() -> text(form, R.id.tv_acntbalance_re).equals("3000"));
        click(form, R.id.btnSaveInv);
        awaitToast("Successfully Insert The policy");

        // the new policy is P000005 of SITA DEVI, and its first premium came out of her account
        RenewalOfAgent renewal = open(next(form, DashBoardOfAgent.class), 2, RenewalOfAgent.class);
        type(renewal, R.id.et_policy_no, "P000005");
        click(renewal, R.id.btn_go_renewal);
        // The next instalment is 2, so the first premium was stored as instalment 1.
        await(() -> text(renewal, R.id.et_associate_name).equals("BINA SEN") && text(renewal, R.id.et_int_no).equals("2"));
        assertEquals("SITA DEVI", text(renewal, R.id.et_policy_dtls_name));
        assertEquals("RD-12", text(renewal, R.id.et_plan_table));
        assertEquals("500", text(renewal, R.id.et_policy_amnt));
        pick(renewal, R.id.spnr_mode_of_payment_renewal, 5, 3);
        // The 3000 balance minus the first premium of 500 is 2500.
        await(() -> text(renewal, R.id.tv_acntbalance_re).equals("2500"));
    }

    @Test
    public void newInvestmentSendsThePickedTablesTermAndTheChequeTypedAfterPickingTheMode() {
        NewInvestmentOfAgent form = open(dashboard(), 1, NewInvestmentOfAgent.class);
        type(form, R.id.tv_membership_no, "M003");
        click(form, R.id.bt_show_show_invstmnt);
        await(() -> count(form, R.id.tv_operator_name) == 2 && count(form, R.id.spnr_mode_plan) == 1);
        pick(form, R.id.spnr_plan_code, 2, 1);   // RD
        awaitRequests();                          // RD's tables, modes and term all in
        settle();
        awaitRequests();
        // Index 1 is RD-24.
        pick(form, R.id.spnr_plan_table, 2, 1);   // RD-12, RD-24
        // The term follows the picked table at once, before any amount is entered.
        await(() -> text(form, R.id.tv_termmm).equals("24") && count(form, R.id.spnr_mode_plan) == 2);   // no Enter yet
        settle();                                 // RD-24's first mode picked before the amount
        awaitRequests();
        enter(form, R.id.et_md_amnt, "500");
        // 500 over RD-24's 24 months is 12000.
        await(() -> text(form, R.id.tv_deposit_amnt).equals("12000"));
        type(form, R.id.et_md_amnt, "1000");   // changed without Enter: the deposit and maturity of 500 are not sent
        // Both derived fields are empty, so nothing stale can be sent.
        assertEquals("", text(form, R.id.tv_deposit_amnt) + text(form, R.id.tv_maturity_amnt));

        type(form, R.id.et_referal_code, "A001");
        pick(form, R.id.spnr_mode_of_payment, 5, 1);   // Cheque
        type(form, R.id.et_acnt_no_chq_no, "CHQ 654321");
        type(form, R.id.et_chq_bnk_nme, "STATE BANK");
        click(form, R.id.btnSaveInv);
        awaitToast("Successfully Insert The policy");   // the service refuses a cheque payment without its number
    }

    @Test
    public void renewalIsStoredAndListedInInvestmentDetails() {
        RenewalOfAgent renewal = open(dashboard(), 2, RenewalOfAgent.class);
        type(renewal, R.id.et_policy_no, "P000001");
        click(renewal, R.id.btn_go_renewal);
        await(() -> text(renewal, R.id.et_associate_name).equals("ANIL KUMAR") && text(renewal, R.id.et_int_no).equals("4")
                && count(renewal, R.id.snpr_acnt_no) == 1);
        assertEquals("RAM DAS", text(renewal, R.id.et_policy_dtls_name));
        assertEquals("RD", text(renewal, R.id.et_plan_code));
        assertEquals("RD-24", text(renewal, R.id.et_plan_table));
        assertEquals("Mly.", text(renewal, R.id.et_mode));
        assertEquals("1000", text(renewal, R.id.et_policy_amnt));
        assertEquals("05/04/2024", text(renewal, R.id.tv_date_policy_rene));
        // The only account offered is SB0001.
        assertEquals("SB0001", ((AccountBalance) item(renewal, R.id.snpr_acnt_no, 0)).getAccountNo());
        enter(renewal, R.id.et_policy_amnt_put, "2000");
        // 2000 on a premium of 1000 covers two instalments.
        assertEquals("2", text(renewal, R.id.inst_no_to));
        type(renewal, R.id.et_remark, "april and may");
        click(renewal, R.id.btn_add_renewal);
        awaitToast("Successfully Insert ");

        InvestmentDetailsOfAgent report = open(next(renewal, DashBoardOfAgent.class), 3, InvestmentDetailsOfAgent.class);
        pick(report, R.id.spnr_type, 3, 1);   // Renewal
        pickDate(report, R.id.btn_date_from_awbr, 2024, 1, 1);
        // The end date is today, so today's renewal falls inside the range.
        pickToday(report, R.id.btn_date_to_awbr);
        click(report, R.id.bt_show_br);
        await(() -> count(report, R.id.lv_agnt_biz_report) == 4);   // instalments 2, 3 of the seed, 4, 5 now
        // Four renewals of 1000.
        assertEquals("4000", text(report, R.id.tv_total_dr));
        BusinessReportItem last = item(report, R.id.lv_agnt_biz_report, 3);
        // The newest row is instalment 5, dated TODAY, the date it was saved.
        assertEquals("P000001 5 " + TODAY + " Renewal",
                last.getPolicyNo() + " " + last.getInstNo() + " " + last.getDate() + " " + last.getBizType());
        pickDate(report, R.id.btn_date_from_awbr, 2023, 1, 1);   // nothing collected in 2023, no total
        pickDate(report, R.id.btn_date_to_awbr, 2023, 12, 31);
        click(report, R.id.bt_show_br);
        awaitToast("No Data Found.... ");
        assertEquals(0, count(report, R.id.lv_agnt_biz_report));
        assertEquals("", text(report, R.id.tv_total_dr));
    }

    @Test
    public void renewalNeedsAPolicyNoAndAWholeNumberOfPremiums() {
        RenewalOfAgent renewal = open(dashboard(), 2, RenewalOfAgent.class);
        click(renewal, R.id.btn_go_renewal);
        // Read at once, because the missing policy number is caught without a request.
        assertEquals("Please Enter Policy No", toast());

        type(renewal, R.id.et_policy_no, "P000001");
        click(renewal, R.id.btn_go_renewal);
        await(() -> text(renewal, R.id.et_policy_amnt).equals("1000"));
        enter(renewal, R.id.et_policy_amnt_put, "2000");
        assertEquals("2", text(renewal, R.id.inst_no_to));
        type(renewal, R.id.et_policy_amnt_put, "3000");   // changed without Enter: no 2 instalments of 1500 added
        type(renewal, R.id.et_remark, "part");
        click(renewal, R.id.btn_add_renewal);
        // The save is refused because the typed 3000 was never entered.
        assertEquals("Enter Amount Please Enter Go Button From Keyboard Or Please Enter Go Button", toast());
        enter(renewal, R.id.et_policy_amnt_put, "1500");
        // 1500 is not a whole number of 1000 premiums.
        assertEquals("Please Enter Valid Amount ", toast());
        click(renewal, R.id.btn_add_renewal);
        // The last entered amount was refused, so save still fails.
        assertEquals("Enter Amount Please Enter Go Button From Keyboard Or Please Enter Go Button", toast());
    }

    @Test
    public void renewalSendsTheChequeOrCardNumberTypedAfterPickingTheMode() {
        // Each row holds the mode index, the number, and the bank. Online Payment needs no bank.
        String[][] payments = {{"1", "CHQ 123456", "STATE BANK"}, {"4", "4111 1111 1111 1111", ""}};   // Cheque, Online Payment
        DashBoardOfAgent dashboard = dashboard();
        for (String[] payment : payments) {
            RenewalOfAgent renewal = open(dashboard, 2, RenewalOfAgent.class);
            type(renewal, R.id.et_policy_no, "P000001");
            click(renewal, R.id.btn_go_renewal);
            await(() -> text(renewal, R.id.et_policy_amnt).equals("1000") && !text(renewal, R.id.et_int_no).isEmpty());
            // Five payment modes, picked by the index in the row.
            pick(renewal, R.id.spnr_mode_of_payment_renewal, 5, Integer.parseInt(payment[0]));
            type(renewal, R.id.et_acnt_no_chq_no, payment[1]);
            type(renewal, R.id.et_chq_bnk_nme_re, payment[2]);
            // The amount is entered after the mode and numbers are filled in.
            enter(renewal, R.id.et_policy_amnt_put, "1000");
            type(renewal, R.id.et_remark, "paid by " + payment[1]);
            click(renewal, R.id.btn_add_renewal);
            await(renewal::isFinishing);   // the service refuses a cheque or card payment without its number
            // Each renewal finishes back on a dashboard, and the next case opens from it.
            dashboard = next(renewal, DashBoardOfAgent.class);
        }
    }

    @Test
    public void businessReportShowsSelfChainOrBoth() {
        SelfChainBusinessReport report = open(dashboard(), 4, SelfChainBusinessReport.class);
        pickDate(report, R.id.btn_date_from, 2024, 1, 1);
        pickDate(report, R.id.btn_date_to, 2024, 12, 31);
        int[] radios = {R.id.radio_self_br, R.id.radio_chain_br, R.id.radio_both_br_team};
        String[] totals = {"13000", "1000", "14000"};   // A001: P000001 x3 + P000003; A002 (chain): P000002 x2
        // Expected list sizes in the same order as the radios: 4 own rows, 2 chain rows, 6
        // together.
        int[] sizes = {4, 2, 6};
        for (int i = 0; i < radios.length; i++) {
            click(report, radios[i]);
            click(report, R.id.bt_show_business_report);
            // A final copy of i for the lambda.
            int k = i;
            await(() -> count(report, R.id.business_report_listview) == sizes[k] && text(report, R.id.tv_total_br).equals(totals[k]));
        }
    }

    @Test
    public void dueRenewalListsTheAgentsDuePoliciesOnceAndNeedsDates() {
        DueRenewalList due = open(dashboard(), 5, DueRenewalList.class);
        click(due, R.id.bt_show);
        // Without dates, nothing is asked.
        assertEquals("Please Enter date", toast());

        pickDate(due, R.id.btn_date_from_awbr, 2024, 4, 1);
        pickDate(due, R.id.btn_date_to_awbr, 2024, 4, 30);
        // Shown twice. The list must still hold one row, replaced rather than appended, and the
        // progress dialog must be closed both times.
        for (int show = 0; show < 2; show++) {
            click(due, R.id.bt_show);
            await(() -> count(due, R.id.lv_due_renewal_report) == 1 && !ShadowDialog.getLatestDialog().isShowing());
        }
        DueRenewalItem row = item(due, R.id.lv_due_renewal_report, 0);
        // P000001 of RAM DAS has 3 renewals paid and is due instalment 4.
        assertEquals("P000001 RAM DAS 3 4", row.getPolicyNo() + " " + row.getAppName() + " " + row.getPaidRenewal() + " " + row.getDueInstNo());
    }

    @Test
    public void voucherViewShowsThePickedMonth() {
        VoucherViewOfAgent voucher = open(dashboard(), 6, VoucherViewOfAgent.class);
        pick(voucher, R.id.spnr_month, 2, 1);   // MAR-2024, APR-2024
        click(voucher, R.id.btn_go_voucher);
        await(() -> count(voucher, R.id.lv_voucher) == 1);
        LoanRecord row = item(voucher, R.id.lv_voucher, 0);
        // The voucher row reuses LoanRecord. Its five getters are joined so that one assert checks
        // them all.
        assertEquals("APR-2024 1000 50 3 47", row.getLoanId() + " " + row.getMemberName() + " " + row.getAmount()
                + " " + row.getTenure() + " " + row.getStatus());
    }

    @Test
    public void placeholderScreensReturnToTheDashboard() {
        // Pairs of grid position and that screen's back image.
        int[][] screens = {{8, R.id.img_back_nj_of_agent}, {9, R.id.img_back_nj_of_last_ten_actvty_agnt},
                {10, R.id.img_back_nj_of_three_voucher}};
        Class<?>[] types = {NewJoinOfAgent.class, LastTenActivityOfAgent.class, LastThreeMonthVoucherOfAgent.class};
        DashBoardOfAgent dashboard = dashboard();
        for (int i = 0; i < screens.length; i++) {
            // asSubclass gives the Activity type that open needs.
            Activity screen = open(dashboard, screens[i][0], types[i].asSubclass(Activity.class));
            click(screen, screens[i][1]);
            // Each back image returns to the dashboard, and the next screen opens from it.
            dashboard = next(screen, DashBoardOfAgent.class);
        }
    }
}
