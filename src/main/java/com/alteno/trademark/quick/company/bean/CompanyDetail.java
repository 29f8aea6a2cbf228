/*
 * Holds the parsed reply of a single-company query as plain nested objects. A top-level status
 * code and message wrap a Result, and the Result's Basic carries the company's registration fields
 * as strings. Every field is public and also has a getter and setter, so the object can be filled
 * or read either way. Nothing has a default beyond Java's: an absent key leaves a reference null
 * and status at 0, so callers reading result.basic must check each level for null.
 */
package com.alteno.trademark.quick.company.bean;

/** Reply of the enterprise query: the basic registration data of one company. */
public class CompanyDetail {
    /**
     * A primitive int, so a reply without a status key reads as 0 rather than null.
     */
    public int status;
    public String msg;
    /**
     * Null when the reply has no result object, so check it before reading basic.
     */
    public Result result;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    /**
     * Wraps only basic; an empty result object leaves basic null.
     */
    public static class Result {
        public Basic basic;

        public Basic getBasic() { return basic; }
        public void setBasic(Basic basic) { this.basic = basic; }
    }

    /**
     * All registration values, including the capital amounts and the dates, stay strings, so any
     * numeric or date use needs parsing by the caller. A missing key stays null.
     */
    public static class Basic {
        public String logo;
        public String name;
        public String status;
        public String type;
        public String scope;
        public String legalperson;
        public String startdate;
        public String regcapital;
        public String regcapitalcur;
        public String regaddress;
        public String reccap;
        public String creditno;
        public String regno;
        public String orgno;
        public String nic1name;
        public String email;
        /**
         * islisted is text, not a boolean, so it must be compared as a string rather than tested
         * as a flag.
         */
        public String islisted;
        public String listeddate;

        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getScope() { return scope; }
        public void setScope(String scope) { this.scope = scope; }
        public String getLegalperson() { return legalperson; }
        public void setLegalperson(String legalperson) { this.legalperson = legalperson; }
        public String getStartdate() { return startdate; }
        public void setStartdate(String startdate) { this.startdate = startdate; }
        public String getRegcapital() { return regcapital; }
        public void setRegcapital(String regcapital) { this.regcapital = regcapital; }
        public String getRegcapitalcur() { return regcapitalcur; }
        public void setRegcapitalcur(String regcapitalcur) { this.regcapitalcur = regcapitalcur; }
        public String getRegaddress() { return regaddress; }
        public void setRegaddress(String regaddress) { this.regaddress = regaddress; }
        public String getReccap() { return reccap; }
        public void setReccap(String reccap) { this.reccap = reccap; }
        public String getCreditno() { return creditno; }
        public void setCreditno(String creditno) { this.creditno = creditno; }
        public String getRegno() { return regno; }
        public void setRegno(String regno) { this.regno = regno; }
        public String getOrgno() { return orgno; }
        public void setOrgno(String orgno) { this.orgno = orgno; }
        public String getNic1name() { return nic1name; }
        public void setNic1name(String nic1name) { this.nic1name = nic1name; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getIslisted() { return islisted; }
        public void setIslisted(String islisted) { this.islisted = islisted; }
        public String getListeddate() { return listeddate; }
        public void setListeddate(String listeddate) { this.listeddate = listeddate; }
    }
}
