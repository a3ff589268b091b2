package com.quarazo.user.tharindianidhi_new.models;

/**
 * The one text of a PlanAdapter row: a plan code, a plan table or a month.
 */
public class MonthItem {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
