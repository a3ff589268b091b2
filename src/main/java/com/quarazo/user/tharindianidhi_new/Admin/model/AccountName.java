/*
 * Holds a name and a code as two mutable strings; each stays null until its setter runs, and
 * neither is checked.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

public class AccountName {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
