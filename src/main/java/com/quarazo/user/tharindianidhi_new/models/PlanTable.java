package com.quarazo.user.tharindianidhi_new.models;

/**
 * One plan table (Stable). setName/getName and setPlanTable/getPlanTable share the same field.
 */
public class PlanTable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanTable() {
        return name;
    }

    public void setPlanTable(String planTable) {
        this.name = planTable;
    }
}
