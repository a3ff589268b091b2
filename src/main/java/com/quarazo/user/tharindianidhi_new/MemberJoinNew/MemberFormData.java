/*
 * Keeps the member form as static strings, so one shared copy lives for the whole process and
 * every screen reads and writes the same values. Nothing here resets them, so a new form starts
 * with whatever the previous one left.
 */
package com.quarazo.user.tharindianidhi_new.MemberJoinNew;

/**
 * The new-member form, filled step by step by NewMemberCreation, NewMemberCreateSecondStep and
 * NewMemberCreationThird, and sent by NewMemberCreareImage.
 */
public class MemberFormData {

    /**
     * Set to AGENT by DashBoardOfAgent.openScreen just before NewMemberCreation starts.
     */
    public static String userType;

    public static String memberName;
    public static String fatherName;
    public static String phone;
    public static String email;
    public static String age;
    public static String formNo;
    public static String branchCode;
    public static String memberDob;
    public static String dateOfJoin;

    public static String address;
    public static String pin;
    public static String nominee;
    public static String nomineeAge;
    public static String sex;
    public static String memberType;
    public static String bloodGroup;
    public static String nomineeRelation;

    public static String pan;
    public static String passportNo;
    public static String bankName;
    public static String accountNo;
    public static String regAmount;
    public static String shareAmount;
}
