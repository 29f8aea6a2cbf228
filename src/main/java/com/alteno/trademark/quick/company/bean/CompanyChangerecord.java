/*
 * status and msg sit beside result. result holds the changerecord list, and each Item holds the
 * change date, the changed item, and the content before and after, all as strings. Readers go from
 * the reply to result to changerecord, and any of these can be null, so each step needs a null
 * check. Unlike the trademark reply classes, these classes are not Serializable, so they cannot be
 * put whole into an Intent.
 */
package com.alteno.trademark.quick.company.bean;

import java.util.List;

/** Reply of the change-record query. A company without records is answered with a string result, which Gson refuses. */
public class CompanyChangerecord {
    /**
     * An int, 0 when the reply gives no status.
     */
    public int status;
    public String msg;
    public Result result;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public static class Result {
        /**
         * Can be null even when result is present; callers should treat that as no records.
         */
        public List<Item> changerecord;

        public List<Item> getChangerecord() { return changerecord; }
        public void setChangerecord(List<Item> changerecord) { this.changerecord = changerecord; }
    }

    public static class Item {
        /**
         * A date kept as the reply's string, with no parsing.
         */
        public String changedate;
        public String changeitem;
        public String beforecontent;
        public String aftercontent;

        public String getChangedate() { return changedate; }
        public void setChangedate(String changedate) { this.changedate = changedate; }
        public String getChangeitem() { return changeitem; }
        public void setChangeitem(String changeitem) { this.changeitem = changeitem; }
        public String getBeforecontent() { return beforecontent; }
        public void setBeforecontent(String beforecontent) { this.beforecontent = beforecontent; }
        public String getAftercontent() { return aftercontent; }
        public void setAftercontent(String aftercontent) { this.aftercontent = aftercontent; }
    }
}
