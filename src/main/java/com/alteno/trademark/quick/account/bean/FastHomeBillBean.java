package com.alteno.trademark.quick.account.bean;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u000f\u0018\u00002\u00020\u0001:\u0001\u0019B\u0005\u00a2\u0006\u0002\u0010\u0002R\"\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001a\u0010\n\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u001a\u0010\u0010\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\r\"\u0004\b\u0012\u0010\u000fR\u001a\u0010\u0013\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\r\"\u0004\b\u0015\u0010\u000fR\u001a\u0010\u0016\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\r\"\u0004\b\u0018\u0010\u000f\u00a8\u0006\u001a", d2 = {"Lcom/alteno/trademark/quick/account/bean/FastHomeBillBean;", "Ljava/io/Serializable;", "()V", "dailyBillDetailList", "", "Lcom/alteno/trademark/quick/account/bean/FastHomeBillBean$DailyBillDetail;", "getDailyBillDetailList", "()Ljava/util/List;", "setDailyBillDetailList", "(Ljava/util/List;)V", "lastMonth", "", "getLastMonth", "()Ljava/lang/String;", "setLastMonth", "(Ljava/lang/String;)V", "nextMonth", "getNextMonth", "setNextMonth", "totalExpenditureAmount", "getTotalExpenditureAmount", "setTotalExpenditureAmount", "totalIncomeAmount", "getTotalIncomeAmount", "setTotalIncomeAmount", "DailyBillDetail", "app_opposddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class FastHomeBillBean implements java.io.Serializable {
    @Nullable
    public java.util.List<com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail> dailyBillDetailList;
    @NotNull
    public java.lang.String totalExpenditureAmount = "0";
    @NotNull
    public java.lang.String totalIncomeAmount = "0";
    @NotNull
    public java.lang.String lastMonth = "";
    @NotNull
    public java.lang.String nextMonth = "";

    public FastHomeBillBean() {
        super();
    }

    @Nullable
    public final java.util.List<com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail> getDailyBillDetailList() {
        return dailyBillDetailList;
    }

    @NotNull
    public final java.lang.String getTotalExpenditureAmount() {
        return totalExpenditureAmount;
    }

    @NotNull
    public final java.lang.String getTotalIncomeAmount() {
        return totalIncomeAmount;
    }

    @NotNull
    public final java.lang.String getLastMonth() {
        return lastMonth;
    }

    public final void setLastMonth(@NotNull
    java.lang.String lastMonth) {
        this.lastMonth = lastMonth;
    }

    @NotNull
    public final java.lang.String getNextMonth() {
        return nextMonth;
    }

    public final void setNextMonth(@NotNull
    java.lang.String nextMonth) {
        this.nextMonth = nextMonth;
    }

    public final void setDailyBillDetailList(@Nullable
    java.util.List<com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail> dailyBillDetailList) {
        this.dailyBillDetailList = dailyBillDetailList;
    }

    public final void setTotalExpenditureAmount(@NotNull
    java.lang.String totalExpenditureAmount) {
        this.totalExpenditureAmount = totalExpenditureAmount;
    }

    public final void setTotalIncomeAmount(@NotNull
    java.lang.String totalIncomeAmount) {
        this.totalIncomeAmount = totalIncomeAmount;
    }

    @Metadata(d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\f\n\u0002\u0010\t\n\u0002\b\n\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0007\u0018\u00002\u00020\u0001:\u0001)B\u0005\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u001a\u0010\u0007\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\u0006\"\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0006R\u001a\u0010\r\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u0006\"\u0004\b\u000f\u0010\nR\u001a\u0010\u0010\u001a\u00020\u0011X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001a\u0010\u0016\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0006\"\u0004\b\u0018\u0010\nR\u0014\u0010\u0019\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u001a\u0010\u0006R\"\u0010\u001b\u001a\n\u0012\u0004\u0012\u00020\u001d\u0018\u00010\u001cX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!R\u0014\u0010\"\u001a\u00020#X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b$\u0010%R\u001a\u0010&\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010\u0006\"\u0004\b(\u0010\n\u00a8\u0006*", d2 = {"Lcom/alteno/trademark/quick/account/bean/FastHomeBillBean$DailyBillDetail;", "Ljava/io/Serializable;", "()V", "appSource", "", "getAppSource", "()Ljava/lang/String;", "billDate", "getBillDate", "setBillDate", "(Ljava/lang/String;)V", "createTime", "getCreateTime", "expenditureAmount", "getExpenditureAmount", "setExpenditureAmount", "id", "", "getId", "()J", "setId", "(J)V", "incomeAmount", "getIncomeAmount", "setIncomeAmount", "updateTime", "getUpdateTime", "userAccountBooks", "", "Lcom/alteno/trademark/quick/account/bean/FastHomeBillBean$DailyBillDetail$UserAccountBook;", "getUserAccountBooks", "()Ljava/util/List;", "setUserAccountBooks", "(Ljava/util/List;)V", "userId", "", "getUserId", "()I", "weekFlag", "getWeekFlag", "setWeekFlag", "UserAccountBook", "app_opposddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
    public static final class DailyBillDetail implements java.io.Serializable {

        @NotNull
        public final java.lang.String appSource;
        @NotNull
        public java.lang.String billDate = "";
        @NotNull
        public final java.lang.String createTime;
        @NotNull
        public java.lang.String expenditureAmount = "0";
        @NotNull
        public java.lang.String incomeAmount = "0";
        public long id;
        public int userId;
        @Nullable
        public java.util.List<com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail.UserAccountBook> userAccountBooks;
        @NotNull
        public java.lang.String weekFlag = "";
        @NotNull
        public final java.lang.String updateTime;

        public DailyBillDetail() {
            super();
            appSource = "";
            createTime = "";
            updateTime = "";
        }

        @NotNull
        public final java.lang.String getAppSource() {
            return appSource;
        }

        @NotNull
        public final java.lang.String getBillDate() {
            return billDate;
        }

        public final void setBillDate(@NotNull
        java.lang.String billDate) {
            this.billDate = billDate;
        }

        @NotNull
        public final java.lang.String getCreateTime() {
            return createTime;
        }

        @NotNull
        public final java.lang.String getExpenditureAmount() {
            return expenditureAmount;
        }

        public final void setExpenditureAmount(@NotNull
        java.lang.String expenditureAmount) {
            this.expenditureAmount = expenditureAmount;
        }

        public final long getId() {
            return id;
        }

        public final void setId(long id) {
            this.id = id;
        }

        @NotNull
        public final java.lang.String getIncomeAmount() {
            return incomeAmount;
        }

        public final void setIncomeAmount(@NotNull
        java.lang.String incomeAmount) {
            this.incomeAmount = incomeAmount;
        }

        public final int getUserId() {
            return userId;
        }

        @Nullable
        public final java.util.List<com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail.UserAccountBook> getUserAccountBooks() {
            return userAccountBooks;
        }

        public final void setUserAccountBooks(@Nullable
        java.util.List<com.alteno.trademark.quick.account.bean.FastHomeBillBean.DailyBillDetail.UserAccountBook> userAccountBooks) {
            this.userAccountBooks = userAccountBooks;
        }

        @NotNull
        public final java.lang.String getWeekFlag() {
            return weekFlag;
        }

        public final void setWeekFlag(@NotNull
        java.lang.String weekFlag) {
            this.weekFlag = weekFlag;
        }

        @NotNull
        public final java.lang.String getUpdateTime() {
            return updateTime;
        }

        @Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\r\n\u0002\u0010\b\n\u0002\b\n\n\u0002\u0010\t\n\u0002\b\u000f\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u001a\u0010\u0007\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\u0006\"\u0004\b\t\u0010\nR\u001a\u0010\u000b\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\u0006\"\u0004\b\r\u0010\nR\u001a\u0010\u000e\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0006\"\u0004\b\u0010\u0010\nR\u001a\u0010\u0011\u001a\u00020\u0012X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001a\u0010\u0017\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0006\"\u0004\b\u0019\u0010\nR\u0014\u0010\u001a\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\u0006R\u001a\u0010\u001c\u001a\u00020\u001dX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!R\u001a\u0010\"\u001a\u00020\u001dX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010\u001f\"\u0004\b$\u0010!R\u001a\u0010%\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010\u0006\"\u0004\b'\u0010\nR\u0014\u0010(\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b)\u0010\u0006R\u0014\u0010*\u001a\u00020\u0012X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b+\u0010\u0014\u00a8\u0006,", d2 = {"Lcom/alteno/trademark/quick/account/bean/FastHomeBillBean$DailyBillDetail$UserAccountBook;", "Ljava/io/Serializable;", "()V", "appSource", "", "getAppSource", "()Ljava/lang/String;", "billAmount", "getBillAmount", "setBillAmount", "(Ljava/lang/String;)V", "billDate", "getBillDate", "setBillDate", "billName", "getBillName", "setBillName", "billType", "", "getBillType", "()I", "setBillType", "(I)V", "billTypeName", "getBillTypeName", "setBillTypeName", "createTime", "getCreateTime", "dailyBillId", "", "getDailyBillId", "()J", "setDailyBillId", "(J)V", "id", "getId", "setId", "remarks", "getRemarks", "setRemarks", "updateTime", "getUpdateTime", "userId", "getUserId", "app_opposddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
        public static final class UserAccountBook implements java.io.Serializable {

            @NotNull
            public final java.lang.String appSource;
            @NotNull
            public java.lang.String billAmount = "0";
            @NotNull
            public java.lang.String billDate = "";
            public long dailyBillId;
            @NotNull
            public java.lang.String billName = "";
            public int billType;
            @NotNull
            public java.lang.String billTypeName = "";
            public long id;
            @NotNull
            public final java.lang.String createTime;
            @NotNull
            public java.lang.String remarks = "";
            public int userId;
            @NotNull
            public final java.lang.String updateTime;

            public UserAccountBook() {
                super();
                appSource = "";
                createTime = "";
                updateTime = "";
            }

            @NotNull
            public final java.lang.String getAppSource() {
                return appSource;
            }

            @NotNull
            public final java.lang.String getBillAmount() {
                return billAmount;
            }

            public final void setBillAmount(@NotNull
            java.lang.String billAmount) {
                this.billAmount = billAmount;
            }

            @NotNull
            public final java.lang.String getBillDate() {
                return billDate;
            }

            public final void setBillDate(@NotNull
            java.lang.String billDate) {
                this.billDate = billDate;
            }

            public final long getDailyBillId() {
                return dailyBillId;
            }

            public final void setDailyBillId(long dailyBillId) {
                this.dailyBillId = dailyBillId;
            }

            @NotNull
            public final java.lang.String getBillName() {
                return billName;
            }

            public final void setBillName(@NotNull
            java.lang.String billName) {
                this.billName = billName;
            }

            public final int getBillType() {
                return billType;
            }

            public final void setBillType(int billType) {
                this.billType = billType;
            }

            @NotNull
            public final java.lang.String getBillTypeName() {
                return billTypeName;
            }

            public final void setBillTypeName(@NotNull
            java.lang.String billTypeName) {
                this.billTypeName = billTypeName;
            }

            @NotNull
            public final java.lang.String getCreateTime() {
                return createTime;
            }

            public final long getId() {
                return id;
            }

            public final void setId(long id) {
                this.id = id;
            }

            @NotNull
            public final java.lang.String getRemarks() {
                return remarks;
            }

            public final void setRemarks(@NotNull
            java.lang.String remarks) {
                this.remarks = remarks;
            }

            public final int getUserId() {
                return userId;
            }

            @NotNull
            public final java.lang.String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
