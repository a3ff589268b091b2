/*
 * Holds the user type in one static field that is shared by every class in the process that reads
 * or writes it.
 */
package com.quarazo.user.tharindianidhi_new.constants;

public class AppConstants {

    public static String userType;
}
