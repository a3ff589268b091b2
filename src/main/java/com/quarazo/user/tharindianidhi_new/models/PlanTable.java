/*
 * Holds only a name string, which PlanTableAdapter shows as a row's text.
 */
package com.quarazo.user.tharindianidhi_new.models;

/**
 * One plan table (Stable).
 */
public class PlanTable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
