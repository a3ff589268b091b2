/*
 * Robolectric tests drive the admin loan screens end to end. Each test opens a screen from the
 * admin dashboard, fills spinners, dates and fields, presses buttons, waits for the asynchronous
 * answers, and then checks rendered rows or toasts. rows renders every adapter row through getView
 * and joins the chosen TextViews with "|", which gives the string form that every assertion
 * compares. Several tests chain screens: after a save finishes the screen, next gives the
 * dashboard that follows, and emiSchedule or todaysCollections reopen other screens to confirm
 * that the loan or payment was stored.
 */
package com.quarazo.user.tharindianidhi_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanDueReport;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanRepaymentEntry;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanRepaymentGroupWise;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.LoanRepaymentReport;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.NewLoanInsert;
import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.Admin.LoanInAdmin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The admin dashboard's loan screens (Admin/AllLoanPart), each run from DashBoardOfAdmin. */
public class AdminLoanTest extends AppTest {

    /** The rows a list or spinner shows, each as the texts of the given views joined by "|". */
    static List<String> rows(AdapterView<?> list, int... ids) {
        List<String> rows = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter yet yields an empty
        // result instead of throwing, and awaitRows can keep polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row from current data; the list
            // is passed as the parent for layout params.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder s = new StringBuilder();
            for (int id : ids) {
                // The separator goes only between texts: ids A and B give "a|b", and one id gives
                // just "a". Every id must exist in the row, or the null view makes getText throw.
                s.append(s.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(s.toString());
        }
        return rows;
    }

    static List<String> awaitRows(AdapterView<?> list, int count, int... ids) {
        // The rows count must settle at exactly count; the rows are then rendered again for the
        // caller.
        await(() -> rows(list, ids).size() == count);
        return rows(list, ids);
    }

    /** The EMI schedule (no|pay date|late fine) of the admin Loan screen's loan at the given place of its loans. */
    static List<String> emiSchedule(DashBoardOfAdmin dashboard, int loans, int loan, int count) {
        LoanInAdmin screen = open(dashboard, 4, LoanInAdmin.class);
        // loans and loan go to pick as the spinner's expected loan count and the index to choose:
        // emiSchedule(back, 2, 1, 6) takes the second of two loans, whose schedule has six EMIs.
        pick(screen, R.id.spnr_mode_of_loan_id, loans, loan);
        click(screen, R.id.btn_go_loan_id);
        return awaitRows(screen.findViewById(R.id.lv_emi_details), count, R.id.tv_emi_no, R.id.tv_emi_pay_date, R.id.tv_emi_late_fine);
    }

    /** Today's collections by this admin (loan|EMI no|pay date) in the Loan Repayment Report. */
    static List<String> todaysCollections(DashBoardOfAdmin dashboard, int count) {
        LoanRepaymentReport report = open(dashboard, 10, LoanRepaymentReport.class);
        // Both ends of the range are today, so earlier fixture collections, such as the February
        // and March ones, fall outside and only today's entries are listed.
        pickToday(report, R.id.btn_date_from_downline_cs);
        pickToday(report, R.id.btn_date_to_cs);
        click(report, R.id.bt_show_cs_report);
        return awaitRows(report.findViewById(R.id.loan_repayment_report_list), count, R.id.lon_id, R.id.emi_no, R.id.entrydate);
    }

    @Test
    public void loanDueReportListsTheBranchsUnpaidEmisOfThePeriod() {
        LoanDueReport report = open(admin(), 8, LoanDueReport.class);
        // pickDate's month is 1-based here: (2024, 4, 1) is shown as 01/04/2024, as the assertion
        // below checks.
        pickDate(report, R.id.btn_date_from_downline_cs, 2024, 4, 1);
        pickDate(report, R.id.btn_date_to_cs, 2024, 4, 30);
        assertEquals("01/04/2024", text(report, R.id.tv_dtefrom_cs));
        click(report, R.id.bt_show_cs_report);
        List<String> rows = awaitRows(report.findViewById(R.id.loan_repayment_report_list), 2, R.id.lon_id, R.id.duedate);
        // The expected order puts L000002's 01/04 due date before L000001's 15/04 one, so any
        // change in how the report orders its rows breaks this assertion.
        assertEquals(Arrays.asList("L000002|01/04/2024", "L000001|15/04/2024"), rows);
    }

    @Test
    public void reportsWithoutADateShowTheirToast() {
        DashBoardOfAdmin dashboard = admin();
        LoanDueReport due = open(dashboard, 8, LoanDueReport.class);
        // Only the from date is set; with the to date still empty, the report refuses to run.
        pickDate(due, R.id.btn_date_from_downline_cs, 2024, 4, 1);
        click(due, R.id.bt_show_cs_report);
        assertEquals("Please Select Date..", toast());

        LoanRepaymentReport repayments = open(dashboard, 10, LoanRepaymentReport.class);
        // Here only the to date is set, and the missing from date gives the same toast.
        pickDate(repayments, R.id.btn_date_to_cs, 2024, 4, 1);
        click(repayments, R.id.bt_show_cs_report);
        assertEquals("Please Select Date..", toast());

        LoanRepaymentGroupWise group = open(dashboard, 16, LoanRepaymentGroupWise.class);
        // No date is picked, and this screen's toast differs, with four dots and a trailing space,
        // so the whole string is matched exactly.
        click(group, R.id.bt_show_loan_details);
        assertEquals("Please Select Date.... ", toast());
    }

    @Test
    public void loanPaymentEntryPaysTheNextEmiOfTheLoanPickedByName() {
        DashBoardOfAdmin dashboard = admin();
        LoanRepaymentEntry entry = open(dashboard, 9, LoanRepaymentEntry.class);
        ListView members = entry.findViewById(R.id.list_view);
        // The two members must load before filtering; filtering earlier would act on an empty
        // list.
        awaitRows(members, 2, R.id.name);
        ((SearchView) entry.findViewById(R.id.search_all)).setQuery("si", false);
        assertEquals(Arrays.asList("SITA DEVI"), rows(members, R.id.name));
        // Clicking the row's rl_search area copies the member's name into textsearchvalue, as the
        // next assertion checks.
        members.getAdapter().getView(0, null, members).findViewById(R.id.rl_search).performClick();
        assertEquals("SITA DEVI", text(entry, R.id.textsearchvalue));

        click(entry, R.id.btn_go);
        await(() -> text(entry, R.id.TV_NAMEE).equals("SITA DEVI"));
        // The loan has a term of 6 and nothing paid yet, which matches the six EMIs that
        // emiSchedule reads below for the second loan.
        assertEquals("6", text(entry, R.id.tv_term));
        assertEquals("0", text(entry, R.id.tv_total_paid));
        // Paying 1060 must leave EMI 1 paid today with a late fine of 0, as checked below.
        type(entry, R.id.et_amnt, "1060");
        click(entry, R.id.btn_submit);
        // The toast is read only once the screen is finishing, which places the check after the
        // submit's answer.
        await(entry::isFinishing);
        assertEquals("Successfully.... ", toast());
        DashBoardOfAdmin back = next(entry, DashBoardOfAdmin.class);

        // The first schedule row now carries today's pay date and a late fine of 0.
        assertEquals("1|" + TODAY + "|0", emiSchedule(back, 2, 1, 6).get(0));
        // Exactly one collection today shows that the payment was recorded once, against L000002
        // EMI 1.
        assertEquals(Arrays.asList("L000002|1|" + TODAY), todaysCollections(back, 1));
    }

    @Test
    public void loanPaymentEntryRefusesAnEmptyAmountAndDialsTheMember() {
        LoanRepaymentEntry entry = open(admin(), 9, LoanRepaymentEntry.class);
        ListView members = entry.findViewById(R.id.list_view);
        awaitRows(members, 2, R.id.name);
        // Row 0 of the unfiltered list is RAM DAS, as the awaited name below confirms.
        members.getAdapter().getView(0, null, members).findViewById(R.id.rl_search).performClick();
        click(entry, R.id.btn_go);
        assertEquals(View.GONE, entry.findViewById(R.id.call_btn).getVisibility());   // no number to dial yet
        await(() -> text(entry, R.id.TV_NAMEE).equals("RAM DAS"));
        // The button becomes visible only after the member's details have loaded.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.call_btn).getVisibility());

        click(entry, R.id.btn_submit);
        // An empty et_amnt is refused with this toast.
        assertEquals("please Enter Amount", toast());

        click(entry, R.id.call_btn);
        // Robolectric records the started intent instead of launching it. ACTION_DIAL only opens
        // the dialer with the number filled in.
        Intent dial = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000001", dial.getData().toString());
    }

    @Test
    public void loanRepaymentReportListsMyCollectionsOfThePeriod() {
        LoanRepaymentReport report = open(admin(), 10, LoanRepaymentReport.class);
        // February 1 to March 31 covers L000001's two earlier payments, EMIs 1 and 2, each with a
        // late fine of 0.
        pickDate(report, R.id.btn_date_from_downline_cs, 2024, 2, 1);
        pickDate(report, R.id.btn_date_to_cs, 2024, 3, 31);
        click(report, R.id.bt_show_cs_report);
        List<String> rows = awaitRows(report.findViewById(R.id.loan_repayment_report_list), 2, R.id.lon_id, R.id.emi_no, R.id.entrydate, R.id.latefine);
        assertEquals(Arrays.asList("L000001|1|15/02/2024|0", "L000001|2|15/03/2024|0"), rows);
    }

    /** Loads member M003's details and products on a fresh New Loan screen. */
    static NewLoanInsert newLoanFor(DashBoardOfAdmin dashboard, String member) {
        NewLoanInsert screen = open(dashboard, 11, NewLoanInsert.class);
        // Typing waits until those two views report 2 and 4 entries, so the screen's startup
        // loading is complete first.
        await(() -> count(screen, R.id.tv_operator_name) == 2 && count(screen, R.id.spnr_schm_id) == 4);
        type(screen, R.id.tv_membership_no, member);
        click(screen, R.id.btnSubmitdetails);
        // A filled tv_date_policy marks the member lookup as answered.
        await(() -> !text(screen, R.id.tv_date_policy).isEmpty());
        return screen;
    }

    @Test
    public void newLoanEntryCreatesTheLoanWithItsEmiSchedule() {
        DashBoardOfAdmin dashboard = admin();
        NewLoanInsert screen = newLoanFor(dashboard, "M003");
        // The ids don't match what they show: tv_application_no holds the member name and
        // tv_date_policy the policy number.
        assertEquals("GOPAL ROY", text(screen, R.id.tv_application_no));
        assertEquals("P000003", text(screen, R.id.tv_date_policy));

        // Products are found by name rather than by a fixed index, so their order in the spinner
        // may change.
        List<String> products = awaitRows(screen.findViewById(R.id.spnr_productname), 4, R.id.tv_spinner_itm);
        pick(screen, R.id.spnr_productname, 4, products.indexOf("PERSONAL"));
        assertEquals("12", text(screen, R.id.tv_loan_roi));
        assertEquals("Mly.", text(screen, R.id.tv_term));   // the picked product's mode; the last product's is Wly.
        // 19 is the expected term count and 6 the chosen index; the schedule at the end shows this
        // term gives 12 EMIs.
        pick(screen, R.id.spnr_mode_plan, 19, 6);
        type(screen, R.id.et_loan_amnt, "6000");   // as a soft keyboard types: no key events
        // 560.0 matches flat interest at the shown rate of 12: (6000 + 720) / 12 = 560.
        assertEquals("560.0", text(screen, R.id.tv_loan_emi));
        pick(screen, R.id.spnr_mode_plan, 19, 0);   // the EMI follows the term and the product
        // 1060.0 matches the same rate over six EMIs: (6000 + 360) / 6 = 1060.
        assertEquals("1060.0", text(screen, R.id.tv_loan_emi));
        pick(screen, R.id.spnr_productname, 4, products.indexOf("SPECIAL LOAN"));
        assertEquals("Wly.", text(screen, R.id.tv_term));
        // Switching the product alone changes both the mode and the EMI, with the term and amount
        // untouched.
        assertEquals("1011.5384615384615", text(screen, R.id.tv_loan_emi));
        pick(screen, R.id.spnr_productname, 4, products.indexOf("PERSONAL"));
        pick(screen, R.id.spnr_mode_plan, 19, 6);
        // Going back to PERSONAL and term 6 must give 560.0 again, so no earlier choice may linger
        // in the result.
        assertEquals("560.0", text(screen, R.id.tv_loan_emi));
        pickDate(screen, R.id.btn_date_from, 2024, 5, 10);
        // enter, unlike type, triggers the code's check, and the agent's name then arrives
        // asynchronously.
        enter(screen, R.id.et_referal_code, "A001");
        await(() -> text(screen, R.id.et_referal_name).equals("ANIL KUMAR"));
        type(screen, R.id.et_form_no, "LF003");
        click(screen, R.id.btnSaveInv);
        await(screen::isFinishing);
        assertEquals("Insert Successfully !!! ", toast());
        DashBoardOfAdmin back = next(screen, DashBoardOfAdmin.class);

        // The new loan is third in the spinner, at index 2, and its schedule holds 12 EMIs.
        List<String> schedule = emiSchedule(back, 3, 2, 12);
        assertEquals("1|", schedule.get(0).substring(0, 2));
        // The row prefixes confirm that the numbering runs from 1 to 12.
        assertEquals("12|", schedule.get(11).substring(0, 3));
    }

    @Test
    public void newLoanEntryNamesEachMissingField() {
        NewLoanInsert screen = open(admin(), 11, NewLoanInsert.class);
        click(screen, R.id.btnSubmitdetails);
        // Without a member number, even the details lookup is refused.
        assertEquals("Please Enter Member No", toast());
        click(screen, R.id.btnSaveInv);
        assertEquals("Please Enter member No And get All Details", toast());
        enter(screen, R.id.et_referal_code, "");
        // Entering an empty code gives its own toast at once.
        assertEquals("Please Enter Agent Code", toast());

        screen = newLoanFor(admin(), "M003");
        click(screen, R.id.btnSaveInv);
        // Each save reports the first missing field in turn: referral code, date, form number,
        // then the loan amount. So the fields are filled one at a time to reach each next check.
        assertEquals("Please Enter Referal Code", toast());
        type(screen, R.id.et_referal_code, "A001");
        click(screen, R.id.btnSaveInv);
        assertEquals(" Please Select Date", toast());
        pickDate(screen, R.id.btn_date_from, 2024, 5, 10);
        click(screen, R.id.btnSaveInv);
        assertEquals(" Enter Form No", toast());
        type(screen, R.id.et_form_no, "LF003");
        click(screen, R.id.btnSaveInv);
        // An empty loan amount is reported with the text "Please Enter Loan ID".
        assertEquals("Please Enter Loan ID", toast());
        type(screen, R.id.et_loan_amnt, "6000");
        click(screen, R.id.btnSaveInv);
        // The code was only typed and never entered, so even with every field filled, saving
        // rejects it.
        assertEquals("Invalid ArrangerCode Or Refferal Code", toast());
        enter(screen, R.id.et_referal_code, "A999");
        // The unknown code A999 is refused by the lookup's answer, so the toast is awaited rather
        // than read at once.
        awaitToast("No Referal Name please Enter Valid Referal No");
    }

    /** Opens Group Wise Repayment, shows group G01's EMIs due by 31/05/2024 (count rows) and ticks the given rows. */
    static LoanRepaymentGroupWise tickGroupEmis(DashBoardOfAdmin dashboard, int count, String... ticks) {
        LoanRepaymentGroupWise screen = open(dashboard, 16, LoanRepaymentGroupWise.class);
        pick(screen, R.id.spnr_group_pwbr, 2, 0);   // G01, G02
        pickDate(screen, R.id.btn_date_from_bwbr, 2024, 5, 31);
        click(screen, R.id.bt_show_loan_details);
        ListView list = screen.findViewById(R.id.lv_group_wise_Loan_repayment);
        await(() -> rows(list, R.id.tv_instno).size() == count);
        for (int i = 0; i < count; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row's key is the tv_instno text, which holds the member name, then a space and the
            // tv_date text, which holds the EMI number, as in "RAM DAS 3".
            String name = ((TextView) row.findViewById(R.id.tv_instno)).getText() + " " + ((TextView) row.findViewById(R.id.tv_date)).getText();
            // Ticks are clicked on freshly built rows after the final show, because showing the
            // rows again clears them.
            if (Arrays.asList(ticks).contains(name)) row.findViewById(R.id.chk_box_select).performClick();
        }
        return screen;
    }

    @Test
    public void groupWiseRepaymentPaysEachLoansNextTickedEmiOfEachEntry() {
        // With the 31/05 due date there are four open EMIs. Ticking RAM DAS 3 and 4 pays only
        // L000001's EMI 3, and SITA DEVI 1 pays L000002's EMI 1.
        LoanRepaymentGroupWise screen = tickGroupEmis(admin(), 4, "RAM DAS 3", "RAM DAS 4", "SITA DEVI 1");
        click(screen, R.id.btn_add_renewal);
        awaitRequests();   // the screen goes back to the dashboard before its payments are answered
        DashBoardOfAdmin back = next(screen, DashBoardOfAdmin.class);
        assertEquals(Arrays.asList("L000001|3|" + TODAY, "L000002|1|" + TODAY), todaysCollections(back, 2));

        screen = tickGroupEmis(back, 2, "SITA DEVI 2");   // a second entry pays only its own ticks
        click(screen, R.id.btn_add_renewal);
        awaitRequests();
        back = next(screen, DashBoardOfAdmin.class);
        // Collections add up across entries: the new one is EMI 2 of L000002, that loan's next
        // EMI.
        assertEquals(Arrays.asList("L000001|3|" + TODAY, "L000002|1|" + TODAY, "L000002|2|" + TODAY), todaysCollections(back, 3));
        // The first of two loans, with 12 EMIs: EMI 3 is paid today, while EMI 4, although ticked,
        // still has no pay date.
        List<String> emis = emiSchedule(back, 2, 0, 12);
        assertEquals("3|" + TODAY + "|0", emis.get(2));
        assertTrue(emis.get(3).startsWith("4||"));
    }

    /** Group Wise Repayment showing group G01's EMIs due by 30/06/2024 (count rows). */
    static LoanRepaymentGroupWise showGroupEmis(DashBoardOfAdmin dashboard, int count) {
        LoanRepaymentGroupWise screen = open(dashboard, 16, LoanRepaymentGroupWise.class);
        pick(screen, R.id.spnr_group_pwbr, 2, 0);
        // With the later 30/06 due date, the fresh data shows six rows, against four for the 31/05
        // date.
        pickDate(screen, R.id.btn_date_from_bwbr, 2024, 6, 30);
        click(screen, R.id.bt_show_loan_details);
        awaitRows(screen.findViewById(R.id.lv_group_wise_Loan_repayment), count, R.id.tv_instno);
        return screen;
    }

    /** The tick box of the shown row at the place. */
    static View box(LoanRepaymentGroupWise screen, int row) {
        ListView list = screen.findViewById(R.id.lv_group_wise_Loan_repayment);
        // Each call builds a new row view, so ticking twice needs one held box, as the test does
        // with box(screen, 4).
        return list.getAdapter().getView(row, null, list).findViewById(R.id.chk_box_select);
    }

    /** Adds the ticked EMIs' payments and returns the dashboard, once they are answered. */
    static DashBoardOfAdmin addPayments(LoanRepaymentGroupWise screen) {
        click(screen, R.id.btn_add_renewal);
        // The caller then reads collections only after every payment has been answered.
        awaitRequests();
        return next(screen, DashBoardOfAdmin.class);
    }

    @Test
    public void groupWiseRepaymentPaysTheTicksShownOnceEachWithItsOwnLoan() {
        LoanRepaymentGroupWise screen = showGroupEmis(admin(), 6);   // RAM DAS 3-5, SITA DEVI 1-3
        box(screen, 0).performClick();   // RAM DAS 3, then the rows are shown again: no longer ticked
        // Showing the rows again must drop the earlier tick, so RAM DAS 3 is not paid.
        click(screen, R.id.bt_show_loan_details);
        awaitRows(screen.findViewById(R.id.lv_group_wise_Loan_repayment), 6, R.id.tv_instno);
        box(screen, 3).performClick();   // SITA DEVI 1, RAM DAS 4, then SITA DEVI 2 ticked and unticked
        box(screen, 1).performClick();
        View box = box(screen, 4);
        box.performClick();
        box.performClick();
        DashBoardOfAdmin back = addPayments(screen);
        // Only L000002's EMI 1 is collected: RAM DAS 4 ticked alone, without EMI 3, adds nothing
        // for L000001.
        assertEquals(Arrays.asList("L000002|1|" + TODAY), todaysCollections(back, 1));

        screen = showGroupEmis(back, 5);   // two EMIs of one loan ticked: its next one is sent once
        box(screen, 3).performClick();
        // Rows 3 and 4 are now SITA DEVI 2 and 3, the two EMIs left after EMI 1 was paid.
        box(screen, 4).performClick();
        back = addPayments(screen);

        screen = showGroupEmis(back, 4);   // both loans' next EMI is no. 3: each loan pays its own
        box(screen, 0).performClick();
        box(screen, 3).performClick();
        back = addPayments(screen);
        // showedToast searches the toasts shown so far, so a rejected insert in any of the three
        // entries fails this check.
        assertTrue(!ShadowToast.showedToast("Not Insert.... "));
        // Four collections in all: L000002 EMIs 1 and 2 from the first two entries, then L000001
        // EMI 3 and L000002 EMI 3 from the last.
        assertEquals(Arrays.asList("L000001|3|" + TODAY, "L000002|1|" + TODAY, "L000002|2|" + TODAY, "L000002|3|" + TODAY),
                todaysCollections(back, 4));
    }
}
