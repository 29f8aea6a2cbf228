/*
 * Carries one bill's amount, date, name, type, remarks and id through getters and setters. It is
 * Serializable so the edit screen can return it as an Intent extra, which the receiver reads back
 * as a copy.
 */
package com.alteno.trademark.quick.account.bean;

/**
 * One edited bill, handed back by the edit screen under "singleBillBean".
 */
public final class FastSingleBillBean implements java.io.Serializable {
    /**
     * Starts at BigDecimal.ZERO rather than null, so an amount never set reads as zero; BigDecimal
     * keeps decimal amounts exact, so 0.1 + 0.2 gives 0.3 with no binary rounding.
     */
    public java.math.BigDecimal billAmount = java.math.BigDecimal.ZERO;
    public java.lang.String billDate;
    public java.lang.String billName;
    /**
     * An int that defaults to 0 when never set.
     */
    public int billType;
    public java.lang.String remarks;
    /**
     * A long that defaults to 0 when never set.
     */
    public long id;

    public FastSingleBillBean() {
        super();
    }

    public final java.math.BigDecimal getBillAmount() {
        return billAmount;
    }

    public final void setBillAmount(java.math.BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public final java.lang.String getBillDate() {
        return billDate;
    }

    public final void setBillDate(java.lang.String billDate) {
        this.billDate = billDate;
    }

    public final java.lang.String getBillName() {
        return billName;
    }

    public final void setBillName(java.lang.String billName) {
        this.billName = billName;
    }

    public final int getBillType() {
        return billType;
    }

    public final void setBillType(int billType) {
        this.billType = billType;
    }

    public final java.lang.String getRemarks() {
        return remarks;
    }

    public final void setRemarks(java.lang.String remarks) {
        this.remarks = remarks;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
