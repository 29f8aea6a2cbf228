/*
 * Models one page of a company search reply: status and msg at the top, then a Result with a total
 * count and the Item rows of this page. Each Item holds only summary fields of a company, all as
 * strings. Every public field is mirrored by a getter and setter.
 */
package com.alteno.trademark.quick.company.bean;

import java.util.List;

/** Reply of the enterprise search: one page of companies matching a keyword. */
public class CompanyList {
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
         * Taken from the reply as is and never derived from list, so the two can differ. An absent
         * key reads as 0.
         */
        public int total;
        /**
         * Null, not empty, when the reply has no list key, so check it before iterating.
         */
        public List<Item> list;

        public int getTotal() { return total; }
        public void setTotal(int total) { this.total = total; }
        public List<Item> getList() { return list; }
        public void setList(List<Item> list) { this.list = list; }
    }

    public static class Item {
        public String name;
        public String creditno;
        public String legalperson;
        public String status;
        public String regcapital;
        public String startdate;
        public String logo;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getCreditno() { return creditno; }
        public void setCreditno(String creditno) { this.creditno = creditno; }
        public String getLegalperson() { return legalperson; }
        public void setLegalperson(String legalperson) { this.legalperson = legalperson; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getRegcapital() { return regcapital; }
        public void setRegcapital(String regcapital) { this.regcapital = regcapital; }
        public String getStartdate() { return startdate; }
        public void setStartdate(String startdate) { this.startdate = startdate; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
    }
}
