/*
 * Wraps one string value, the text ModeAdapter shows for each row.
 */
package com.quarazo.user.tharindianidhi_new.models;

public class Mode {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
