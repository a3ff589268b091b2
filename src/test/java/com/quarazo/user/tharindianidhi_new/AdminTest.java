/*
 * Tests of the admin side drive its screens the way a user would and check the screens against
 * seeded data. Each test opens a screen from the admin dashboard by grid position, types into
 * fields, picks spinner items and dates, and waits for results or toasts before asserting. Several
 * tests save something, such as a policy, a renewal or a deposit, and then reopen another screen
 * to check the effect. The expected policy numbers and balances are counted from the seed, so
 * these tests hold only if each one starts from that same seeded data.
 */
package com.quarazo.user.tharindianidhi_new;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quarazo.user.tharindianidhi_new.Admin.AgentWish;
import com.quarazo.user.tharindianidhi_new.Admin.BranchWish;
import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.Admin.InvestmentInAdmin;
import com.quarazo.user.tharindianidhi_new.Admin.LoanInAdmin;
import com.quarazo.user.tharindianidhi_new.Admin.PlanWish;
import com.quarazo.user.tharindianidhi_new.Admin.PolicyDetails;
import com.quarazo.user.tharindianidhi_new.Admin.PolicyList;
import com.quarazo.user.tharindianidhi_new.Admin.RenewalOfAdmin;
import com.quarazo.user.tharindianidhi_new.Admin.SavingAcInAdmin;
import com.quarazo.user.tharindianidhi_new.Admin.UserManagement;
import com.quarazo.user.tharindianidhi_new.Admin.UserWish;
import com.quarazo.user.tharindianidhi_new.Admin.model.DetailRecord;
import com.quarazo.user.tharindianidhi_new.Admin.model.LoanRecord;
import com.quarazo.user.tharindianidhi_new.Admin.model.PolicyDetail;
import com.quarazo.user.tharindianidhi_new.Admin.model.SavingRecord;
import com.quarazo.user.tharindianidhi_new.Admin.model.UserLog;
import com.quarazo.user.tharindianidhi_new.models.AccountTransaction;

import org.junit.Test;

public class AdminTest extends AppTest {

    /** Opens the admin's Saving A/C and presses Go on the member, waiting for the first account's entries. */
    private static SavingAcInAdmin saving(String member) {
        // Position 5 is the Saving A/C tile, the same pairing the grid test checks.
        SavingAcInAdmin saving = open(admin(), 5, SavingAcInAdmin.class);
        type(saving, R.id.et_member_no_get_details, member);
        click(saving, R.id.gobtn_save);
        // Waits for the holder name, two branch entries and at least one transaction row. Without
        // this wait, callers could read the balance field before the account has loaded.
        await(() -> !text(saving, R.id.tv_holdername).isEmpty() && count(saving, R.id.spnr_brnch_name) == 2
                && count(saving, R.id.lv_transaction_details) > 0);
        return saving;
    }

    @Test
    public void gridAndDrawerOpenEachAdminScreenAndTheDrawerLogsOut() {
        DashBoardOfAdmin dashboard = admin();
        GridView grid = dashboard.findViewById(R.id.grid_admin);
        ListView drawer = dashboard.findViewById(R.id.lv_left_drawer_afterlogin);
        // Pairs of grid position and the screen that position must start. Positions 6 and 8 to 11
        // are not in the list, so nothing here checks them.
        Object[][] items = {{0, UserManagement.class}, {1, PolicyDetails.class}, {2, PolicyList.class},
                {3, InvestmentInAdmin.class}, {4, LoanInAdmin.class}, {5, SavingAcInAdmin.class}, {7, RenewalOfAdmin.class},
                {12, UserWish.class}, {13, AgentWish.class}, {14, BranchWish.class}, {15, PlanWish.class}};
        for (Object[] item : items) {
            int pos = (Integer) item[0];
            // No row view is passed, and the position doubles as the item id.
            grid.performItemClick(null, pos, pos);
            // Compared against the name of the activity the dashboard last started.
            assertEquals(((Class<?>) item[1]).getName(), startedClass(dashboard));
            // Only positions below 12 are checked in the drawer, because drawer position 12 is the
            // logout entry used after the loop.
            if (pos < 12) {
                drawer.performItemClick(null, pos, pos);
                assertEquals(((Class<?>) item[1]).getName(), startedClass(dashboard));
            }
        }
        drawer.performItemClick(null, 12, 12);
        confirmLogout(dashboard);

        // The renewal screen's back image must lead back to the admin dashboard.
        RenewalOfAdmin renewal = start(RenewalOfAdmin.class);
        click(renewal, R.id.img_renewal_agnt);
        assertEquals(DashBoardOfAdmin.class.getName(), startedClass(renewal));
    }

    @Test
    public void userLogListsTheActivityOfTheBranchAndCode() {
        UserManagement log = open(admin(), 0, UserManagement.class);
        // Picks the first of the two branches.
        pick(log, R.id.spnr_brnch_user_log, 2, 0);
        pickDate(log, R.id.btn_date_from_user_log, 2024, 1, 1);
        pickDate(log, R.id.btn_date_to_user_log, 2024, 12, 31);
        type(log, R.id.tv_brnch_code_bwbr, "L000001");
        click(log, R.id.bt_show_user_log);
        // Branch code L000001 has three log entries in 2024. The first one is dated 15 January.
        await(() -> count(log, R.id.lv_user_log) == 3);
        UserLog first = item(log, R.id.lv_user_log, 0);
        assertEquals("15/01/2024", first.getDate());
        assertEquals("Insert L000001", first.getAction());
    }

    @Test
    public void userLogOfAFixedBranchNeedsBothDatesAndKeepsToThatBranch() {
        // A Branch Manager of B002 gets a fixed branch, shown in the code field instead of a
        // spinner.
        UserManagement log = open(admin("USERTYPE", "Branch Manager", "BCODE", "B002"), 0, UserManagement.class);
        assertEquals("B002", text(log, R.id.tv_brnch_code_user_log));
        pickDate(log, R.id.btn_date_from_user_log, 2024, 1, 1);
        // Only the start date is set, so the screen refuses to show anything.
        click(log, R.id.bt_show_user_log);
        awaitToast("Please Select Date..");
        pickDate(log, R.id.btn_date_to_user_log, 2024, 12, 31);
        click(log, R.id.bt_show_user_log);
        // With both dates set the query runs, but B002 has no activity in 2024.
        awaitToast("No Data Found.... ");
    }

    @Test
    public void policyDetailsShowsThePickedPolicyAndItsRenewals() {
        // Four policies are listed and index 1 is picked, which is P000002.
        PolicyDetails details = showPolicy(admin(), 4, 1);
        await(() -> text(details, R.id.tv_plicy_no).equals("P000002"));
        assertEquals("SITA DEVI", text(details, R.id.tv_appl_name));
        assertEquals("RD-12", text(details, R.id.tv_scheme));
        assertEquals("6211", text(details, R.id.tv_m_amnt));
        click(details, R.id.bt_shw_renewal);
        await(() -> count(details, R.id.lv_renewal) == 2);
        // The total of the two renewals is shown with a decimal, as "Rs.1000.0".
        assertEquals("Rs.1000.0", text(details, R.id.tv_total_amount));
    }

    @Test
    public void renewalHistoryOpensOnTheFirstTapOfEachVisit() {
        PolicyDetails first = open(admin(), 1, PolicyDetails.class);
        click(first, R.id.bt_shw_renewal);
        // The first tap shows the renewal panel.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_show_renewal).getVisibility());
        first.finish();
        // A second visit must also show the panel on its first tap, so nothing left by the
        // finished instance may change what that tap does.
        PolicyDetails again = open(admin(), 1, PolicyDetails.class);
        click(again, R.id.bt_shw_renewal);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_show_renewal).getVisibility());
    }

    @Test
    public void policyListShowsThePoliciesOfTheBranchMadeInThePeriod() {
        PolicyList list = open(admin(), 2, PolicyList.class);
        pick(list, R.id.spnr_brnch_pl, 2, 0);
        pickDate(list, R.id.btn_date_from_pl, 2024, 1, 1);
        pickDate(list, R.id.btn_date_to_pl, 2024, 12, 31);
        click(list, R.id.bt_show_pl);
        // Both 2024 policies of the first branch are listed, in policy-number order.
        await(() -> count(list, R.id.lv_policy_list) == 2);
        assertEquals("P000001", ((PolicyDetail) item(list, R.id.lv_policy_list, 0)).getPolicyNo());
        assertEquals("P000002", ((PolicyDetail) item(list, R.id.lv_policy_list, 1)).getPolicyNo());
    }

    @Test
    public void investmentOpensAPolicyPaidFromThePickedSavingAccount() {
        InvestmentInAdmin inv = open(admin(), 3, InvestmentInAdmin.class);
        // Without a member code, the form refuses to look anything up.
        click(inv, R.id.show_details);
        awaitToast("Please Enter MemberCode");

        type(inv, R.id.tv_membership_no, "M001");
        click(inv, R.id.show_details);
        await(() -> text(inv, R.id.tv_applicant_name).equals("RAM DAS"));
        await(() -> count(inv, R.id.tv_operator_name) == 2);
        await(() -> text(inv, R.id.tv_acntbalance).equals("4000"));
        // The mode spinner holds a single entry until a plan code is picked.
        await(() -> count(inv, R.id.spnr_mode_plan) == 1);
        pick(inv, R.id.spnr_plan_code, 2, 1);               // RD: tables RD-12, RD-24; RD-12 has Mly. and Qly.
        // Picking RD reloads both the table list and the mode list.
        await(() -> count(inv, R.id.spnr_plan_table) == 2 && count(inv, R.id.spnr_mode_plan) == 2);
        settle();
        enter(inv, R.id.et_md_amnt, "500");
        // The term comes from RD-12, and the maturity is worked out from the amount given with
        // Enter.
        await(() -> text(inv, R.id.tv_maturity_amnt).equals("6211") && text(inv, R.id.tv_termmm).equals("12"));
        // The deposit is 500 a month for 12 months, which is 6000.
        assertEquals("6000", text(inv, R.id.tv_deposit_amnt));
        enter(inv, R.id.et_referal_code, "A001");
        // Enter on the referral code looks up the agent's name.
        await(() -> text(inv, R.id.et_referal_name).equals("ANIL KUMAR"));
        type(inv, R.id.tv_application_no, "AF005");
        click(inv, R.id.btnSaveInv);
        awaitToast("Successfully Insert The policy");
        // After saving, the screen returns to the dashboard. The new policy is the fifth, at index
        // 4.
        PolicyDetails policy = showPolicy(next(inv, DashBoardOfAdmin.class), 5, 4);
        await(() -> text(policy, R.id.tv_plicy_no).equals("P000005"));
        assertEquals("RAM DAS", text(policy, R.id.tv_appl_name));   // M001's
        assertEquals("RD-12", text(policy, R.id.tv_scheme));
        SavingAcInAdmin saving = saving("M001");
        // The first premium of 500 is taken from the 4000 balance, leaving 3500.
        await(() -> text(saving, R.id.et_balance_saving).equals("3500"));
    }

    /** Investment for M001 on plan RD's table RD-12, Enter pressed on the amount: its term and maturity shown. */
    private static InvestmentInAdmin rd12(String amount, String maturity) {
        InvestmentInAdmin inv = open(admin(), 3, InvestmentInAdmin.class);
        type(inv, R.id.tv_membership_no, "M001");
        click(inv, R.id.show_details);
        // Both operators must be in and the balance shown before a plan is picked.
        await(() -> count(inv, R.id.tv_operator_name) == 2 && !text(inv, R.id.tv_acntbalance).isEmpty());
        pick(inv, R.id.spnr_plan_code, 2, 1);
        await(() -> count(inv, R.id.spnr_plan_table) == 2 && count(inv, R.id.spnr_mode_plan) == 2);
        awaitRequests();
        settle();          // the new lists' first picks made, and what they ask for answered, before the amount
        awaitRequests();
        enter(inv, R.id.et_md_amnt, amount);
        await(() -> text(inv, R.id.tv_maturity_amnt).equals(maturity) && text(inv, R.id.tv_termmm).equals("12"));
        // The code is only typed, with no Enter. Saving still succeeds with the code alone,
        // without the name lookup.
        type(inv, R.id.et_referal_code, "A001");
        return inv;
    }

    /** Saves the policy and shows it, the last of the policies, with its table|term|deposit|maturity. */
    private static String saved(InvestmentInAdmin inv, int policies) {
        click(inv, R.id.btnSaveInv);
        awaitToast("Successfully Insert The policy");
        // The newest policy is the last one listed, at index policies - 1.
        PolicyDetails policy = showPolicy(next(inv, DashBoardOfAdmin.class), policies, policies - 1);
        // The number is built by simple concatenation, so it matches only for counts 1 to 9.
        await(() -> text(policy, R.id.tv_plicy_no).equals("P00000" + policies));
        // Scheme, term, total deposit and maturity are joined by pipes so that one assert can
        // check them all.
        return text(policy, R.id.tv_scheme) + "|" + text(policy, R.id.tv_term) + "|" + text(policy, R.id.tv_total_depo_amnt)
                + "|" + text(policy, R.id.tv_m_amnt);
    }

    @Test
    public void investmentSavesTheTermAndAmountsOfThePlanTableAndAmountLastPickedAndTheCardNumber() throws Exception {
        InvestmentInAdmin table = rd12("500", "6211");
        pick(table, R.id.spnr_plan_table, 2, 1);            // RD-24, saved without a new Enter
        // Lets the requests for RD-24's term finish before the save reads them.
        awaitRequests();
        assertEquals("RD-24|24|12000|12875", saved(table, 5));   // 500 x 24, and 500 x 7% x 24 x 25 / 2400
        // A fresh form on a fresh dashboard, so the second case does not inherit the table change.
        InvestmentInAdmin amount = rd12("500", "6211");
        type(amount, R.id.et_md_amnt, "1000");               // another amount, saved without a new Enter
        pick(amount, R.id.spnr_mode_of_payment, 2, 1);       // Online Payment, by the card typed
        type(amount, R.id.et_acnt_no_chq_no, "4111111111111111");
        // The deposit follows the amount last typed, not the one last entered: 1000 for 12 months
        // is 12000.
        assertEquals("RD-12|12|12000|12423", saved(amount, 6));
        // Reads the stored policy row back. Its column key comes back in upper case, CHQ_NO.
        assertEquals("4111111111111111", service.row("SELECT chq_no FROM policy WHERE policy_no = ?", "P000006").get("CHQ_NO"));
    }

    @Test
    public void loanShowsThePickedLoanItsEmisAndThePayableEmi() {
        LoanInAdmin loan = open(admin(), 4, LoanInAdmin.class);
        // Picks the first of the two loan ids.
        pick(loan, R.id.spnr_mode_of_loan_id, 2, 0);
        click(loan, R.id.btn_go_loan_id);
        // The loan has 12 EMI rows, and the payable EMI number fills in after the list has loaded.
        await(() -> text(loan, R.id.tv_applicantname).equals("RAM DAS") && count(loan, R.id.lv_emi_details) == 12
                && !text(loan, R.id.tv_payable_emi_no).isEmpty());
        assertEquals("3", text(loan, R.id.tv_payable_emi_no));   // EMIs 1 and 2 are paid
        // A loan of 12000 paid in 12 EMIs of 1120.
        assertEquals("12000", text(loan, R.id.tv_loan_amnt));
        assertEquals("1120", text(loan, R.id.tv_only_emi));
        // With one EMI due, the payable amount equals a single EMI.
        assertEquals("1120", text(loan, R.id.tv_payable_amnt));
    }

    @Test
    public void savingShowsThePickedAccountsEntriesAndTakesADeposit() {
        // M002 has two accounts. The first one, SB0002, is loaded and holds one entry.
        SavingAcInAdmin saving = saving("M002");
        await(() -> text(saving, R.id.tv_holdername).equals("SITA DEVI") && count(saving, R.id.lv_transaction_details) == 1);
        assertEquals(2, count(saving, R.id.spnr_acnt_no));  // SB0002 picked, SB0004 last
        assertEquals("T000003", ((AccountTransaction) item(saving, R.id.lv_transaction_details, 0)).getTransactionNo());

        // SB0004 has no entries yet, so the screen shows a toast and empties the list.
        pick(saving, R.id.spnr_acnt_no, 2, 1);
        awaitToast("No Acount Found.... ");
        assertEquals(0, count(saving, R.id.lv_transaction_details));
        type(saving, R.id.et_remark_saving, "first deposit");
        type(saving, R.id.et_amnt_saving, "700");
        pick(saving, R.id.spnr_paymode_saving, 5, 1);       // a cheque needs its number; cash needs no cheque fields
        click(saving, R.id.btn_save_saving);
        awaitToast("please Enter Chqno");
        // Index 0 is cash, which needs no cheque fields.
        pick(saving, R.id.spnr_paymode_saving, 5, 0);
        click(saving, R.id.btn_save_saving);
        awaitToast("Successfully Save");
        // A successful save returns to the dashboard.
        next(saving, DashBoardOfAdmin.class);
        SavingAcInAdmin again = saving("M002");
        pick(again, R.id.spnr_acnt_no, 2, 1);
        // The new account starts from zero, so the balance is 700 and it holds the one deposit.
        await(() -> text(again, R.id.et_balance_saving).equals("700") && count(again, R.id.lv_transaction_details) == 1);
    }

    @Test
    public void renewalStoresTheNextInstalmentsPaidFromSaving() {
        // Grid position 7 is the renewal screen.
        RenewalOfAdmin renewal = open(admin(), 7, RenewalOfAdmin.class);
        type(renewal, R.id.et_policy_no, "P000001");
        click(renewal, R.id.btn_go_renewal);
        // The seed has instalments 1 to 3, so the next one is 4. The balance is read from the
        // member's saving account.
        await(() -> text(renewal, R.id.et_associate_name).equals("ANIL KUMAR") && text(renewal, R.id.et_int_no).equals("4")
                && text(renewal, R.id.tv_acntbalance_re).equals("4000") && count(renewal, R.id.spnr_operator_name) == 2);
        assertEquals("05/04/2024", text(renewal, R.id.tv_date_policy_rene));
        assertEquals("RD-24", text(renewal, R.id.et_plan_table));
        enter(renewal, R.id.et_policy_amnt_put, "2000");
        // 2000 paid on a premium of 1000 covers two instalments.
        assertEquals("2", text(renewal, R.id.inst_no_to));
        type(renewal, R.id.et_remark, "april and may");
        click(renewal, R.id.btn_add_renewal);
        awaitToast("Successfully Insert ");
        // Four policies are listed, and index 0 is P000001.
        PolicyDetails policy = showPolicy(next(renewal, DashBoardOfAdmin.class), 4, 0);
        await(() -> text(policy, R.id.tv_plicy_no).equals("P000001"));
        click(policy, R.id.bt_shw_renewal);
        await(() -> count(policy, R.id.lv_renewal) == 5);   // instalments 1-3 of the seed, 4 and 5 now
        // Five instalments of 1000.
        assertEquals("Rs.5000.0", text(policy, R.id.tv_total_amount));
        SavingAcInAdmin saving = saving("M001");
        // The two instalments are taken from the 4000 balance, leaving 2000.
        await(() -> text(saving, R.id.et_balance_saving).equals("2000"));
    }

    @Test
    public void renewalRefusesAnAmountBeforeGoOrNotAWholeNumberOfPremiumsAndTakesACard() throws Exception {
        RenewalOfAdmin renewal = open(admin(), 7, RenewalOfAdmin.class);
        // An amount entered before Go is refused, because no premium is known yet.
        enter(renewal, R.id.et_policy_amnt_put, "1000");
        awaitToast("please Enter Go Button And Get All Details After Put Again The Amount");
        type(renewal, R.id.et_policy_no, "P000001");
        click(renewal, R.id.btn_go_renewal);
        await(() -> text(renewal, R.id.et_int_no).equals("4") && text(renewal, R.id.et_policy_amnt).equals("1000"));
        // 1000.50 is not a whole number of 1000 premiums.
        enter(renewal, R.id.et_policy_amnt_put, "1000.50");
        awaitToast("Please Enter Valid Amount ");
        enter(renewal, R.id.et_policy_amnt_put, "2000");
        assertEquals("2", text(renewal, R.id.inst_no_to));
        type(renewal, R.id.et_policy_amnt_put, "2500");      // changed after Enter: two instalments no longer hold
        type(renewal, R.id.et_remark, "part");
        click(renewal, R.id.btn_add_renewal);
        // Save is refused because the typed 2500 was never entered.
        awaitToast("Enter Amount And Please Enter Go Button From Keyboard Or Please Enter Go Button");
        // 1500 is one and a half premiums, so it is refused.
        enter(renewal, R.id.et_policy_amnt_put, "1500");
        awaitToast("Please Enter Valid Amount ");
        type(renewal, R.id.et_remark, "part");
        click(renewal, R.id.btn_add_renewal);
        // The last entered amount was invalid, so save is still refused.
        awaitToast("Enter Amount And Please Enter Go Button From Keyboard Or Please Enter Go Button");
        enter(renewal, R.id.et_policy_amnt_put, "2000");
        pick(renewal, R.id.spnr_mode_of_payment_renewal, 2, 1);   // Online Payment, by the card typed
        type(renewal, R.id.et_acnt_no_chq_no, "4111111111111111");
        click(renewal, R.id.btn_add_renewal);
        awaitToast("Successfully Insert ");
        // The card number is stored on instalment 4, the first of the two new instalments, under
        // the column key CHK_NO.
        assertEquals("4111111111111111",
                service.row("SELECT chk_no FROM renewal WHERE policy_no = ? AND inst_no = ?", "P000001", 4).get("CHK_NO"));
    }

    @Test
    public void maturityReportListsThePaymentsOfThePeriodWithTheTotal() {
        UserWish report = open(admin(), 12, UserWish.class);
        pick(report, R.id.spnr_brnch_maturity, 2, 0);
        pickDate(report, R.id.btn_date_from_mpr, 2023, 1, 1);
        pickDate(report, R.id.btn_date_to_mpr, 2023, 12, 31);
        click(report, R.id.bt_show_mpd);
        // In 2023 the first branch has one maturity payment, P000004.
        await(() -> count(report, R.id.lv_maturity_report) == 1);
        assertEquals("P000004", ((SavingRecord) item(report, R.id.lv_maturity_report, 0)).getPolicyNo());
        assertEquals("12423", text(report, R.id.tv_total_mpr));
        pick(report, R.id.spnr_brnch_maturity, 2, 1);     // CITY BRANCH: nothing matures, no total
        click(report, R.id.bt_show_mpd);
        awaitToast("No Data Found.... ");
        assertEquals(0, count(report, R.id.lv_maturity_report));
        // An empty result also clears the total left by the previous search.
        assertEquals("", text(report, R.id.tv_total_mpr));
    }

    @Test
    public void agentReportListsTheAgentsCollectionOfTheType() {
        AgentWish report = open(admin(), 13, AgentWish.class);
        pick(report, R.id.spnr_brnch_list_awbr, 2, 0);
        // Index 1 picks Renewal out of three report types.
        pick(report, R.id.spnr_type, 3, 1);                 // Renewal
        type(report, R.id.et_agent_code, "A001");
        pickDate(report, R.id.btn_date_from_awbr, 2024, 1, 1);
        pickDate(report, R.id.btn_date_to_awbr, 2024, 12, 31);
        click(report, R.id.bt_show_awbr);
        // A001 collected two renewals in 2024. The first is instalment 2 of P000001.
        await(() -> count(report, R.id.lv_agnt_biz_report) == 2);
        DetailRecord first = item(report, R.id.lv_agnt_biz_report, 0);
        assertEquals("P000001", first.getPolicyNo());
        assertEquals("2", first.getInstallmentNo());
    }

    @Test
    public void branchReportListsTheBranchsCollectionWithTheTotal() {
        BranchWish report = open(admin(), 14, BranchWish.class);
        pick(report, R.id.spnr_branch, 2, 0);
        pickDate(report, R.id.btn_date_from_bwbr, 2024, 1, 1);
        pickDate(report, R.id.btn_date_to_bwbr, 2024, 12, 31);
        click(report, R.id.bt_show_bwbr);
        // Five collection rows in 2024, adding up to 4000.
        await(() -> count(report, R.id.branch_list_report_bwbr) == 5);
        assertEquals("4000", text(report, R.id.tv_total_bwbr));
        pickDate(report, R.id.btn_date_from_bwbr, 2023, 1, 1);   // nothing collected in 2023, no total
        pickDate(report, R.id.btn_date_to_bwbr, 2023, 12, 31);
        click(report, R.id.bt_show_bwbr);
        awaitToast("No Details Found.... ");
        assertEquals(0, count(report, R.id.branch_list_report_bwbr));
        assertEquals("", text(report, R.id.tv_total_bwbr));
    }

    @Test
    public void planReportListsOnlyThePickedPlansCollection() {
        PlanWish report = open(admin(), 15, PlanWish.class);
        // Before a scheme is picked, there are two branches and one plan code entry.
        await(() -> count(report, R.id.spnr_branch_pwbr) == 2 && count(report, R.id.spnr_plan_code_pwbr) == 1);
        pick(report, R.id.spnr_scheme_pwbr, 2, 1);          // RD: tables RD-12, RD-24
        // Index 1 is RD-24.
        pick(report, R.id.spnr_plan_code_pwbr, 2, 1);
        pickDate(report, R.id.btn_date_from_bwbr, 2024, 1, 1);
        pickDate(report, R.id.btn_date_to_bwbr, 2024, 12, 31);
        click(report, R.id.bt_show_pwbr);
        await(() -> text(report, R.id.tv_total_pwbr).equals("3000"));
        // Three RD-24 collections of 1000 each. No RD-12 row may appear.
        assertEquals(3, count(report, R.id.lv_agnt_biz_rept_pwbr));
        for (int i = 0; i < 3; i++) {
            assertEquals("RD-24", ((LoanRecord) item(report, R.id.lv_agnt_biz_rept_pwbr, i)).getPlanDetails());
        }
        pickDate(report, R.id.btn_date_from_bwbr, 2023, 1, 1);   // nothing collected in 2023, no total
        pickDate(report, R.id.btn_date_to_bwbr, 2023, 12, 31);
        click(report, R.id.bt_show_pwbr);
        // The toast text is the one shown for an empty result.
        awaitToast("Plan Code Is Match Select Another Plan Code");
        assertEquals(0, count(report, R.id.lv_agnt_biz_rept_pwbr));
        assertEquals("", text(report, R.id.tv_total_pwbr));
    }
}
