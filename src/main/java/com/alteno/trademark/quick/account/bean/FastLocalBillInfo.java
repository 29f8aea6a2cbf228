/*
 * Pairs a month key with that month's FastHomeBillBean. It is Serializable so that one month can
 * be stored or passed whole; this requires the nested bean to be Serializable too.
 */
package com.alteno.trademark.quick.account.bean;

/**
 * One month of the bill book: the month key ("yyyy-MM") and that month's bills.
 */
public final class FastLocalBillInfo implements java.io.Serializable {
    public java.lang.String date = "";
    /**
     * Stays null until setJZHomeBillBean is called, so readers must check it before use.
     */
    public com.alteno.trademark.quick.account.bean.FastHomeBillBean jZHomeBillBean;

    public FastLocalBillInfo() {
        super();
    }

    public final java.lang.String getDate() {
        return date;
    }

    public final void setDate(java.lang.String date) {
        this.date = date;
    }

    public final com.alteno.trademark.quick.account.bean.FastHomeBillBean getJZHomeBillBean() {
        return jZHomeBillBean;
    }

    public final void setJZHomeBillBean(com.alteno.trademark.quick.account.bean.FastHomeBillBean jZHomeBillBean) {
        this.jZHomeBillBean = jZHomeBillBean;
    }
}
