/*
 * Models the search reply in three levels: status and msg, then result, then result.list of
 * TrademarkItem. Result can be null, and so can the list. Readers check status first, then
 * null-check both levels. Both classes are Serializable, so a reply can be passed whole.
 */
package com.alteno.trademark.quick.bean;

import java.util.List;

/**
 * Reply of the trademark search: status 0 means success, the matches are in result.list.
 */
public final class TrademarkSearchResponse implements java.io.Serializable {
    /**
     * An int, so a reply with no status key leaves 0 here.
     */
    public int status;
    public String msg;
    public Result result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Static, so it can be created without an outer instance.
     */
    public static final class Result implements java.io.Serializable {
        public List<TrademarkItem> list;

        public List<TrademarkItem> getList() {
            return list;
        }

        public void setList(List<TrademarkItem> list) {
            this.list = list;
        }
    }
}
