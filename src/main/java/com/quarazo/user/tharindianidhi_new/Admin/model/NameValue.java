package com.quarazo.user.tharindianidhi_new.Admin.model;

/**
 * A spinner entry. key and name are one value (a branch name or a policy no), and value and code
 * are one value (a branch code), so each pair shares a field.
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

    public String getName() {
        return key;
    }

    public void setName(String name) {
        this.key = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return value;
    }

    public void setCode(String code) {
        this.value = code;
    }
}
