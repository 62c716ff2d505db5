/*
 * Keeps one recharge plan's amount, type, description, talktime and validity as strings, each
 * written by its setter and read back unchanged; a field left unset reads as null.
 */
package com.jallavel.com.Model;

/**
 * One recharge plan, filled by hand from the plan list.
 */
public class PlanModel {

    String amount, type, description, talktime, validity;

    /**
     * The amount is a string, so a caller that totals or compares plans must parse it first.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTalktime() {
        return talktime;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
