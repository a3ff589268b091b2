/*
 * Drives the member's screens end to end. Each test logs in, usually as M001, taps a grid item,
 * and works the screen against the service while waiting on the main looper for answers. Since the
 * service starts afresh for every test, each test begins with the same data. Several tests write
 * through the app, with saving entries, renewals, new policies and a password change. They then
 * check the result on a later screen or read it straight from the service's database with
 * service.row.
 */
package com.quarazo.user.tharindianidhi_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.quarazo.user.tharindianidhi_new.Admin.PolicyDetails;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.MemberFormData;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The member's jobs, each started from the member dashboard as a member reaches it after login. */
public class MemberTest extends AppTest {

    /**
     * Each call starts a new login screen, so every caller gets its own dashboard.
     */
    private DashBoard member() {
        return login("M001", "pass1", R.id.radio_member, DashBoard.class);
    }

    @Test
    public void gridAndDrawerOpenTheFourMemberScreens() {
        DashBoard dashboard = member();
        open(dashboard, 0, Loan.class);
        open(dashboard, 1, PolicyDetails.class);
        open(dashboard, 2, ProfileView.class);
        open(dashboard, 3, SavingAc.class);
        ListView drawer = dashboard.findViewById(R.id.lv_left_drawer_afterlogin);
        // The array order matches drawer positions 0 to 3. startedClass takes each started intent
        // off the queue, so every pass sees only the screen its own click started.
        Class<?>[] screens = {Loan.class, PolicyDetails.class, ProfileView.class, SavingAc.class};
        for (int i = 0; i < screens.length; i++) {
            drawer.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), startedClass(dashboard));
        }
    }

    @Test
    public void loanShowsItsDetailsEmisAndPayableEmi() {
        Loan loan = open(member(), 0, Loan.class);
        pick(loan, R.id.spnr_mode_of_loan_id, 1, 0);
        click(loan, R.id.btn_go_loan_id);
        // The wait covers the EMI list and both texts together, since one of them being filled
        // does not show that the others are.
        await(() -> count(loan, R.id.lv_emi_details) == 12 && !text(loan, R.id.tv_payable_emi_no).isEmpty()
                && !text(loan, R.id.tv_loan_amnt).isEmpty());
        assertEquals("3", text(loan, R.id.tv_payable_emi_no));   // EMIs 1 and 2 are paid
        assertEquals("M001", text(loan, R.id.tv_member_id));
        assertEquals("RAM DAS", text(loan, R.id.tv_name));
        assertEquals("PERSONAL", text(loan, R.id.tv_loan_name));
        assertEquals("12000", text(loan, R.id.tv_loan_amnt));
        assertEquals("1120", text(loan, R.id.tv_only_emi));
        assertEquals("12", text(loan, R.id.tv_term));
        // The payable amount equals the single EMI of 1120, as asserted above.
        assertEquals("1120", text(loan, R.id.tv_payable_amnt));
    }

    @Test
    public void memberWithoutLoansIsTold() {
        // M003 is told at once on opening Loan, with no spinner pick or Go needed.
        Loan loan = open(login("M003", "pass4", R.id.radio_member, DashBoard.class), 0, Loan.class);
        awaitToast("No Loan ID Found.... ");
    }

    @Test
    public void policyDetailsShowsThePolicyAndItsRenewalsEachVisit() {
        DashBoard dashboard = member();
        PolicyDetails policy = open(dashboard, 1, PolicyDetails.class);
        pick(policy, R.id.spinner_select_policy_no_vrs, 2, 0);
        // Tapping renewal before Show gives the no-renewal toast, as no policy has been shown yet.
        click(policy, R.id.bt_shw_renewal);
        awaitToast("No Renewal Found.... ");   // nothing shown yet: no policy to take the history of

        click(policy, R.id.bt_show_vrs);
        await(() -> text(policy, R.id.tv_plicy_no).equals("P000001"));
        assertEquals("RECURRING DEPOSIT", text(policy, R.id.tv_policy_nme));
        assertEquals("RD-24", text(policy, R.id.tv_scheme));
        assertEquals("25750", text(policy, R.id.tv_m_amnt));
        click(policy, R.id.bt_shw_renewal);   // hides the panel opened above
        click(policy, R.id.bt_shw_renewal);
        // The second tap loads P000001's three renewals, and the total is shown with "Rs." and a
        // decimal.
        await(() -> count(policy, R.id.lv_renewal) == 3);
        assertEquals("Rs.3000.0", text(policy, R.id.tv_total_amount));
        assertEquals(View.VISIBLE, policy.findViewById(R.id.ll_show_renewal).getVisibility());

        // a second visit, the first left with the panel open: the first tap shows the history again
        PolicyDetails again = showPolicy(dashboard, 2, 1);
        // showPolicy picks position 1 of the same two policies, which is P000004.
        await(() -> text(again, R.id.tv_plicy_no).equals("P000004"));
        click(again, R.id.bt_shw_renewal);
        // Twelve rows here against three on the first visit show that the list holds this policy's
        // renewals and not the earlier ones.
        await(() -> count(again, R.id.lv_renewal) == 12);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_show_renewal).getVisibility());
    }

    @Test
    public void profileShowsTheMemberAndChangesThePassword() {
        ProfileView profile = open(member(), 2, ProfileView.class);
        // Waiting for the name means the profile's answer is in before the other fields are read.
        await(() -> text(profile, R.id.tv_profile_name).equals("RAM DAS"));
        assertEquals("SHYAM DAS", text(profile, R.id.tv_profile_father));
        assertEquals("9800000001", text(profile, R.id.tv_profile_phone));
        click(profile, R.id.btn_change_password);
        ChangePassword change = next(profile, ChangePassword.class);
        // The old password shown is the one M001 logged in with.
        assertEquals("pass1", text(change, R.id.TV_OLD_PASSWORD));

        click(change, R.id.btn_update_password);
        // toast() is read right after the click, so each of these refusals comes without waiting
        // on the service.
        assertEquals("Please Enter New Password ", toast());
        type(change, R.id.TV_NEW_PASSWORD, "secret9");
        click(change, R.id.btn_update_password);
        assertEquals("Please Enter Confirm Password ", toast());
        type(change, R.id.TV_CONFIRM_PASSWORD, "secret8");
        click(change, R.id.btn_update_password);
        assertEquals("Password Is Not Match", toast());

        type(change, R.id.TV_CONFIRM_PASSWORD, "secret9");
        click(change, R.id.btn_update_password);
        // Success depends on the service's answer, so it is awaited, unlike the refusals above.
        awaitToast("Password Change Successfully");
        next(change, ProfileView.class);
        // Logging in with the new password proves the service stored it, since login fails its
        // wait otherwise.
        login("M001", "secret9", R.id.radio_member, DashBoard.class);
    }

    /** Opens Saving A/C from the dashboard and presses Go on the member's account. */
    private static SavingAc savingGo(DashBoard dashboard) {
        SavingAc saving = open(dashboard, 3, SavingAc.class);
        // The member has a single account, picked at position 0.
        pick(saving, R.id.spnr_acnt_no, 1, 0);
        click(saving, R.id.gobtn_save);
        // The wait needs the holder name, both branch rows and at least one transaction before the
        // screen is used.
        await(() -> text(saving, R.id.tv_holdername).equals("RAM DAS") && count(saving, R.id.spnr_brnch_name) == 2
                && count(saving, R.id.lv_transaction_details) > 0);
        return saving;
    }

    /**
     * Chooses deposit or withdrawal by radio, fills in the amount and remark, saves, and returns
     * the dashboard started after the success toast.
     */
    private static DashBoard savingEntry(SavingAc saving, int radio, String amount) {
        click(saving, radio);
        type(saving, R.id.et_amnt_saving, amount);
        type(saving, R.id.et_remark_saving, "by member");   // in cash: no cheque number or bank branch
        // Without the reset, the identical toast of the previous save would satisfy awaitToast
        // before this save is answered.
        ShadowToast.reset();   // the toast of an earlier save
        click(saving, R.id.btn_save_saving);
        awaitToast("Successfully Save");
        return next(saving, DashBoard.class);
    }

    @Test
    public void savingAccountTakesADepositAndAWithdrawal() {
        SavingAc saving = savingGo(member());
        // M001's account starts at 4000 with two transactions.
        assertEquals("4000", text(saving, R.id.et_balance_saving));
        assertEquals(2, count(saving, R.id.lv_transaction_details));
        type(saving, R.id.et_amnt_saving, "500");
        click(saving, R.id.btn_save_saving);
        // Remark is checked before pay mode, and again without a request.
        assertEquals("please enter Remark", toast());
        type(saving, R.id.et_remark_saving, "by member");
        pick(saving, R.id.spnr_paymode_saving, 5, 1);   // a cheque needs its number
        click(saving, R.id.btn_save_saving);
        assertEquals("please Enter Chqno", toast());
        pick(saving, R.id.spnr_paymode_saving, 5, 0);   // Cash

        // A deposit of 500 gives 4000 + 500 = 4500 and one more row, for 3.
        saving = savingGo(savingEntry(saving, R.id.radio_deposit, "500"));
        assertEquals("4500", text(saving, R.id.et_balance_saving));
        assertEquals(3, count(saving, R.id.lv_transaction_details));

        // A withdrawal of 200 gives 4500 - 200 = 4300 and 4 rows.
        saving = savingGo(savingEntry(saving, R.id.radio_withdraw, "200"));
        assertEquals("4300", text(saving, R.id.et_balance_saving));
        assertEquals(4, count(saving, R.id.lv_transaction_details));
    }

    @Test
    public void renewalPaysInstalmentsThatShowInTheHistory() {
        DashBoard dashboard = member();
        Renewal renewal = open(dashboard, 4, Renewal.class);
        pick(renewal, R.id.spnr_policy_no, 2, 0);
        click(renewal, R.id.btn_go_renewal);
        // Instalment 4 follows the three renewals of P000001 that Policy Details shows, and the
        // associate name arrives with the same details.
        await(() -> text(renewal, R.id.et_int_no).equals("4") && text(renewal, R.id.et_associate_name).equals("ANIL KUMAR"));
        assertEquals("RD", text(renewal, R.id.et_plan_code));
        assertEquals("1000", text(renewal, R.id.et_policy_amnt));
        assertEquals("05/04/2024", text(renewal, R.id.tv_date_policy_rene));

        // 1500 is refused and leaves the instalment count empty, while 2000 below is taken as 2
        // instalments of the 1000 policy amount.
        enter(renewal, R.id.et_policy_amnt_put, "1500");
        assertEquals("Please Enter Valid Amount ", toast());
        assertEquals("", text(renewal, R.id.inst_no_to));
        enter(renewal, R.id.et_policy_amnt_put, "2000");
        assertEquals("2", text(renewal, R.id.inst_no_to));
        type(renewal, R.id.et_remark, "two months");
        pick(renewal, R.id.snpr_acnt_no, 1, 0);
        click(renewal, R.id.btn_add_renewal);
        awaitToast("Successfully Insert ");
        next(renewal, DashBoard.class);

        // P000001 now has 3 + 2 = 5 renewals, totalling 3000 + 2000 = Rs.5000.0.
        PolicyDetails policy = showPolicy(dashboard, 2, 0);
        await(() -> text(policy, R.id.tv_plicy_no).equals("P000001"));
        click(policy, R.id.bt_shw_renewal);
        await(() -> count(policy, R.id.lv_renewal) == 5);
        assertEquals("Rs.5000.0", text(policy, R.id.tv_total_amount));
    }

    @Test
    public void renewalAmountIsCheckedAgainWhenChangedAndPaidByCard() throws Exception {
        Renewal renewal = open(member(), 4, Renewal.class);
        pick(renewal, R.id.spnr_policy_no, 2, 0);
        click(renewal, R.id.btn_go_renewal);
        await(() -> text(renewal, R.id.et_int_no).equals("4") && text(renewal, R.id.et_policy_amnt).equals("1000"));
        // Both an empty amount and one with paise are refused.
        for (String notWhole : new String[]{"", "1000.50"}) {
            enter(renewal, R.id.et_policy_amnt_put, notWhole);
            assertEquals("Please Enter Valid Amount ", toast());
        }
        enter(renewal, R.id.et_policy_amnt_put, "1000");
        assertEquals("1", text(renewal, R.id.inst_no_to));
        type(renewal, R.id.et_policy_amnt_put, "2000");   // changed, and Enter not pressed again
        type(renewal, R.id.et_remark, "by card");
        pick(renewal, R.id.spnr_mode_of_payment_renewal, 2, 1);   // Online Payment
        type(renewal, R.id.et_acnt_no_chq_no, "4111111111111111");
        click(renewal, R.id.btn_add_renewal);
        // Add refuses because the amount changed after Enter was last pressed, and it asks for
        // Enter or Go again.
        assertEquals("Enter Amount Please Enter Go Button From Keyboard Or Please Enter Go Button", toast());
        enter(renewal, R.id.et_policy_amnt_put, "2000");
        assertEquals("2", text(renewal, R.id.inst_no_to));
        click(renewal, R.id.btn_add_renewal);
        awaitToast("Successfully Insert ");
        // Paying from instalment 4 covers instalments 4 and 5, so the row for 5 is the second one
        // saved. The card number is stored in its chk_no, read back under an upper-case key.
        assertEquals("4111111111111111",
                service.row("SELECT chk_no FROM renewal WHERE policy_no = ? AND inst_no = ?", "P000001", 5).get("CHK_NO"));
    }

    @Test
    public void renewalOfAFullyPaidPolicyIsRefused() {
        Renewal renewal = open(member(), 4, Renewal.class);
        // Position 1 is a fully paid policy. An amount entered before Go is refused with a request
        // to press Go first.
        pick(renewal, R.id.spnr_policy_no, 2, 1);
        enter(renewal, R.id.et_policy_amnt_put, "1000");
        assertEquals("please Enter Go Button And Get All Details After Put Again The Amount", toast());
        click(renewal, R.id.btn_go_renewal);
        awaitToast("No Policy Details Found.... ");
        // Go finds no details, so the instalment field stays empty.
        assertEquals("", text(renewal, R.id.et_int_no));
    }

    /** Saves the policy with referral A001 and shows it, the member's third policy, P000005. */
    private static PolicyDetails saved(Investment investment, DashBoard dashboard) {
        // The referral name comes back from the service and must be filled before saving.
        enter(investment, R.id.et_referal_code, "A001");
        await(() -> text(investment, R.id.et_referal_name).equals("ANIL KUMAR"));
        click(investment, R.id.btnSaveInv);
        awaitToast("Successfully Insert The policy");
        next(investment, DashBoard.class);
        // Three policies are listed now, and the new one sits at position 2.
        PolicyDetails policy = showPolicy(dashboard, 3, 2);
        await(() -> text(policy, R.id.tv_plicy_no).equals("P000005"));
        return policy;
    }

    @Test
    public void investmentMakesANewPolicyPaidFromTheSavingAccount() {
        DashBoard dashboard = member();
        Investment investment = open(dashboard, 5, Investment.class);
        await(() -> text(investment, R.id.tv_applicant_name).equals("RAM DAS"));
        await(() -> count(investment, R.id.spnr_mode_plan) == 1);   // FD's one table and mode, as it opens
        pick(investment, R.id.spnr_plan_code, 2, 1);          // FD, RD
        pick(investment, R.id.spnr_plan_table, 2, 0);         // RD-12, RD-24
        pick(investment, R.id.spnr_mode_plan, 2, 0);          // Mly., Qly.
        pick(investment, R.id.snpr_acnt_no, 1, 0);            // SB0001
        // Enter sets off the term and maturity calculation that the next wait checks.
        enter(investment, R.id.et_md_amnt, "1000");
        await(() -> text(investment, R.id.tv_termmm).equals("12") && !text(investment, R.id.tv_maturity_amnt).isEmpty());
        // Deposit is 1000 a month over the 12-month term: 1000 × 12 = 12000.
        assertEquals("12000", text(investment, R.id.tv_deposit_amnt));
        assertEquals("12423", text(investment, R.id.tv_maturity_amnt));

        click(investment, R.id.btnSaveInv);
        // The referral code is checked on save at once, without a request.
        assertEquals("please enter Referral Code", toast());
        enter(investment, R.id.et_referal_code, "A009");
        // A009 matches no referral, so the service's answer gives this toast.
        awaitToast("No Referal Name please Enter Valid Referal No");
        PolicyDetails policy = saved(investment, dashboard);
        assertEquals("RD-12", text(policy, R.id.tv_scheme));
        assertEquals("Mly.", text(policy, R.id.tv_mode));
        assertEquals("1000", text(policy, R.id.tv_policy_amnt));
        // paid "Saving A/c" from the account picked: the first instalment left the balance
        assertEquals("3000", text(savingGo(dashboard), R.id.et_balance_saving));
    }

    @Test
    public void investmentByCardTakesThePickedTablesTermAndTheCardNumber() throws Exception {
        DashBoard dashboard = member();
        Investment investment = open(dashboard, 5, Investment.class);
        await(() -> text(investment, R.id.tv_applicant_name).equals("RAM DAS"));
        await(() -> count(investment, R.id.spnr_mode_plan) == 1);
        pick(investment, R.id.spnr_plan_code, 2, 1);          // RD
        // Picking RD fills spinners from answers that can start more requests. Waiting, running
        // layout and waiting again lets that second round finish before the table is picked.
        awaitRequests();                                      // RD's tables, modes and term all in
        settle();
        awaitRequests();
        pick(investment, R.id.spnr_plan_table, 2, 0);         // RD-12
        enter(investment, R.id.et_md_amnt, "1000");
        await(() -> text(investment, R.id.tv_termmm).equals("12"));
        pick(investment, R.id.spnr_plan_table, 2, 1);         // RD-24, saved without Enter again
        // The term follows the new table without Enter, and the save below uses it.
        await(() -> text(investment, R.id.tv_termmm).equals("24"));
        pick(investment, R.id.spnr_mode_plan, 2, 0);
        pick(investment, R.id.spnr_mode_of_payment, 2, 1);    // Online Payment
        type(investment, R.id.et_acnt_no_chq_no, "4111111111111111");
        PolicyDetails policy = saved(investment, dashboard);
        assertEquals("RD-24", text(policy, R.id.tv_scheme));
        assertEquals("24", text(policy, R.id.tv_term));
        assertEquals("24000", text(policy, R.id.tv_total_depo_amnt));   // not RD-12's 12000
        // The card number is saved in the new policy's chq_no column.
        assertEquals("4111111111111111", service.row("SELECT chq_no FROM policy WHERE policy_no = ?", "P000005").get("CHQ_NO"));
    }

    @Test
    public void notificationShowsTheMembersNote() {
        Notification notification = open(member(), 6, Notification.class);
        // The note shown is the member's text as the service returns it.
        await(() -> text(notification, R.id.notification).equals("Your RD instalment is due on the 5th of every month."));
    }

    @Test
    public void moneyReceiptWritesThePdfAndAsksToViewIt() throws Exception {
        MoneyReceipt receipt = open(member(), 7, MoneyReceipt.class);
        click(receipt, R.id.btn_print);
        // Print writes the receipt under external storage at PDF/Name.pdf.
        File pdf = new File(Environment.getExternalStorageDirectory(), "PDF/Name.pdf");
        assertTrue(pdf.length() > 0);
        // ISO-8859-1 maps each byte to one char, so this checks that the file begins with the PDF
        // header bytes.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        Intent view = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The intent carries a URI, so its path is compared as an absolute file path.
        assertEquals(pdf.getAbsolutePath(), new File(view.getData().getPath()).getAbsolutePath());
    }

    @Test
    public void placeholdersOpenAndGoBack() {
        DashBoard dashboard = member();
        // Items 8 and 9 open screens whose back buttons only start DashBoard again.
        InvestmentDetails details = open(dashboard, 8, InvestmentDetails.class);
        click(details, R.id.iv_back_btn_investmnt_details);
        next(details, DashBoard.class);
        MemberJoin join = open(dashboard, 9, MemberJoin.class);
        click(join, R.id.img_back_member_join);
        next(join, DashBoard.class);
    }

    @Test
    public void newMemberOpensTheWizardForAMember() {
        // userType is static, so it is cleared first, letting the assertion prove that this
        // opening set it.
        MemberFormData.userType = null;
        open(member(), 10, NewMemberCreation.class);
        assertEquals("MEMBER", MemberFormData.userType);
    }
}
