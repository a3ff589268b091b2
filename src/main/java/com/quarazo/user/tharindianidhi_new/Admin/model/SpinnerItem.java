/*
 * Wraps a single name string, which is null until setName is called.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

public class SpinnerItem {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
