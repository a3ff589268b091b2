/*
 * Pairs a label String with a value String; both start null and are set on their own, with no
 * check that they belong together.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

public class LabelValue {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
