package com.quarazo.user.tharindianidhi_new.Admin.model;

/**
 * A spinner entry: key is a branch name or a policy no, value a branch code.
 */
public class NameValue {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
