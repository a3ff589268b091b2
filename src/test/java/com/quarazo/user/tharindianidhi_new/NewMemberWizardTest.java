package com.quarazo.user.tharindianidhi_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.Agent.DashBoardOfAgent;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreareImage;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreateSecondStep;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreation;
import com.quarazo.user.tharindianidhi_new.MemberJoinNew.NewMemberCreationThird;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewMemberWizardTest extends AppTest {

    /** Fills the three form steps with the typed values and returns the image step. */
    static NewMemberCreareImage fill(NewMemberCreation first, String name) {
        type(first, R.id.et_name_member, name);
        type(first, R.id.et_fathers_name, "HARI LAL");
        type(first, R.id.et_phn_no_m, "9812345678");
        type(first, R.id.et_email, "new@mail.example");
        type(first, R.id.et_member_Age, "30");
        type(first, R.id.et_form_no, "F100");
        pickDate(first, R.id.btn_tv_date_of_join, 2024, 3, 1);
        pickDate(first, R.id.btn_date_from_awbr, 1994, 5, 15);
        assertEquals("19940515", text(first, R.id.tv_date_from_awbr));
        click(first, R.id.btn_nextt);
        ActivityController<NewMemberCreateSecondStep> step =
                Robolectric.buildActivity(NewMemberCreateSecondStep.class, shadowOf(first).getNextStartedActivity()).setup();
        type(step.get(), R.id.et_address, "5 NEW ROAD, KOLKATA");
        type(step.get(), R.id.et_pin_code, "700005");
        type(step.get(), R.id.et_Nomineename, "SITA LAL");
        type(step.get(), R.id.et_n_Age, "28");
        click(step.get(), R.id.female_radio);
        NewMemberCreateSecondStep second = step.recreate().get();   // turned, as on rotation: the gender picked stays
        pick(second, R.id.spnr_member_type, 2, 1);
        pick(second, R.id.spnr_nominee_relation, 11, 4);
        click(second, R.id.uu_next_Third);
        NewMemberCreationThird third = next(second, NewMemberCreationThird.class);
        type(third, R.id.et_pan_no, "ABCDE1234F");
        type(third, R.id.et_AADHARNO, "123412341234");
        type(third, R.id.et_bank_nameee, "STATE BANK");
        type(third, R.id.et_account, "30012345");
        click(third, R.id.uu_third);
        return next(third, NewMemberCreareImage.class);
    }

    /** Saves the member, then logs in as the new member (code = password) and opens its profile. */
    <T extends Activity> void saveAndCheck(NewMemberCreareImage image, Class<T> dashboard, String code, String name) {
        click(image, R.id.btn_save_insert_member);
        awaitToast("Member Insert Successfully");
        next(image, dashboard);
        DashBoard own = login(code, code, R.id.radio_member, DashBoard.class);
        ProfileView profile = open(own, 2, ProfileView.class);
        await(() -> text(profile, R.id.tv_profile_name).equals(name));
        assertEquals("HARI LAL", text(profile, R.id.tv_profile_father));
        assertEquals("9812345678", text(profile, R.id.tv_profile_phone));
        assertEquals("5 NEW ROAD, KOLKATA", text(profile, R.id.tv_profile_address));
        assertEquals("Female", text(profile, R.id.tv_profile_sex));
        assertEquals("30", text(profile, R.id.tv_profile_age));
    }

    @Test
    public void adminCreatesAMember() {
        DashBoardOfAdmin dashboard = login("ADMIN1", "admin", R.id.radio_collector, DashBoardOfAdmin.class);
        NewMemberCreation first = open(dashboard, 6, NewMemberCreation.class);
        assertEquals("B002", text(first, R.id.globalbcode));   // the branch picked at login is the working branch
        saveAndCheck(fill(first, "ASHA LAL"), DashBoardOfAdmin.class, "M004", "ASHA LAL");
    }

    @Test
    public void agentCreatesAMember() {
        DashBoardOfAgent dashboard = login("A001", "pass2", R.id.radio_agent, DashBoardOfAgent.class);
        saveAndCheck(fill(open(dashboard, 7, NewMemberCreation.class), "USHA PAL"), DashBoardOfAgent.class, "M004", "USHA PAL");
    }

    @Test
    public void memberIntroducesAMember() {
        DashBoard dashboard = login("M001", "pass1", R.id.radio_member, DashBoard.class);
        saveAndCheck(fill(open(dashboard, 10, NewMemberCreation.class), "RINA DAS"), DashBoard.class, "M004", "RINA DAS");
    }

    /** Clicks next and checks the step refuses with the toast, staying open and starting nothing. */
    static void refused(Activity step, int next, String toast) {
        click(step, next);
        assertEquals(toast, toast());
        assertFalse(step.isFinishing());
        assertNull(shadowOf(step).getNextStartedActivity());
    }

    @Test
    public void eachStepRefusesAnEmptyRequiredField() {
        DashBoardOfAgent dashboard = login("A001", "pass2", R.id.radio_agent, DashBoardOfAgent.class);
        NewMemberCreation first = open(dashboard, 7, NewMemberCreation.class);
        shadowOf(first).clearNextStartedActivities(); // the login screen's permission request
        type(first, R.id.et_name_member, "  ");
        refused(first, R.id.btn_nextt, "please Enter Name");
        type(first, R.id.et_name_member, "ASHA LAL");
        refused(first, R.id.btn_nextt, "please enter Fathers Name");
        type(first, R.id.et_fathers_name, "HARI LAL");
        refused(first, R.id.btn_nextt, "please Enter Phone No");
        type(first, R.id.et_phn_no_m, "9812345678");
        refused(first, R.id.btn_nextt, "please Select Join Date");
        pickDate(first, R.id.btn_tv_date_of_join, 2024, 3, 1);
        refused(first, R.id.btn_nextt, "please Select DOB");
        pickDate(first, R.id.btn_date_from_awbr, 1994, 5, 15);
        refused(first, R.id.btn_nextt, "please Enter Form no");
        type(first, R.id.et_form_no, "F100");
        click(first, R.id.btn_nextt);

        NewMemberCreateSecondStep second = next(first, NewMemberCreateSecondStep.class);
        type(second, R.id.et_address, " ");
        refused(second, R.id.uu_next_Third, "please Enter Address");
        type(second, R.id.et_address, "5 NEW ROAD");
        refused(second, R.id.uu_next_Third, "please enter Pin Code");
        type(second, R.id.et_pin_code, "700005");
        refused(second, R.id.uu_next_Third, "please Enter Nominee Name");
        type(second, R.id.et_Nomineename, "SITA LAL");
        refused(second, R.id.uu_next_Third, "please enter NAge");
        type(second, R.id.et_n_Age, "28");
        click(second, R.id.uu_next_Third);

        NewMemberCreationThird third = next(second, NewMemberCreationThird.class);
        type(third, R.id.et_pan_no, " ");
        refused(third, R.id.uu_third, "please Enter Pan");
        type(third, R.id.et_pan_no, "ABCDE1234F");
        refused(third, R.id.uu_third, "please enter Aadhar No");
        type(third, R.id.et_AADHARNO, "123412341234");
        refused(third, R.id.uu_third, "please Enter Bank Name");
        type(third, R.id.et_bank_nameee, "STATE BANK");
        refused(third, R.id.uu_third, "please enter Account No");
    }
}
