/*
 * Row model for the month bill list. JSectionEntity asks isHeader() to choose between the header
 * layout and the bill layout. A day header is built with the first constructor and carries that
 * day's DailyBillDetail. A bill row is built with the second constructor: header stays false and
 * only userAccountBook is set.
 */
package com.alteno.trademark.quick.account.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * One row of the month list: a day header or one bill of that day.
 */
public final class FastHomeSection extends JSectionEntity {
    private boolean header;
    public com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail dailyBillDetail;
    public com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail.UserAccountBook userAccountBook;

    /**
     * Passing false here makes a non-header row that carries a DailyBillDetail but no
     * UserAccountBook.
     */
    public FastHomeSection(boolean isHeader, com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail dailyBillDetail) {
        super();
        this.header = isHeader;
        this.dailyBillDetail = dailyBillDetail;
    }

    /**
     * Leaves header false and dailyBillDetail null, so code reading a bill row must use
     * getUserAccountBook().
     */
    public FastHomeSection(com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail.UserAccountBook userAccountBook) {
        super();
        this.userAccountBook = userAccountBook;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public final com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail getDailyBillDetail() {
        return dailyBillDetail;
    }

    public final com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail.UserAccountBook getUserAccountBook() {
        return userAccountBook;
    }
}
