package com.quarazo.user.tharindianidhi_new.models;

/**
 * The one text of a PlanAdapter row. Screens set it as a plan code, a name, a value or a month;
 * all four accessor pairs read and write the same field.
 */
public class MonthItem {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanCode() {
        return name;
    }

    public void setPlanCode(String planCode) {
        this.name = planCode;
    }

    public String getValue() {
        return name;
    }

    public void setValue(String value) {
        this.name = value;
    }

    public String getMonth() {
        return name;
    }

    public void setMonth(String month) {
        this.name = month;
    }
}
