/*
 * Models the reply that lists a company's people: a status and msg envelope around a Result with
 * two independent lists. Each Executive carries a name, a position and the islegalperson flag.
 * Each Shareholder carries its type, name, subcapital, currency, country and paidcapitaldate, all
 * kept as strings. Fields are public and also exposed through getters and setters.
 */
package com.alteno.trademark.quick.company.bean;

import java.util.List;

/** Reply of the shareholder query: executives and shareholders of one company. */
public class CompanyShareholder {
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
         * Either list may be null when the reply omits it, independently of the other, so check
         * each one separately.
         */
        public List<Executive> executive;
        public List<Shareholder> shareholder;

        public List<Executive> getExecutive() { return executive; }
        public void setExecutive(List<Executive> executive) { this.executive = executive; }
        public List<Shareholder> getShareholder() { return shareholder; }
        public void setShareholder(List<Shareholder> shareholder) { this.shareholder = shareholder; }
    }

    public static class Executive {
        public String name;
        public String position;
        /**
         * A boxed Integer, so it is null when the key is absent. Check it before unboxing it into
         * an int, because a null passed where an int is expected throws a NullPointerException.
         */
        public Integer islegalperson;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPosition() { return position; }
        public void setPosition(String position) { this.position = position; }
        public Integer getIslegalperson() { return islegalperson; }
        public void setIslegalperson(Integer islegalperson) { this.islegalperson = islegalperson; }
    }

    /**
     * Capital and date values stay raw strings, so parsing and formatting are left to whoever
     * displays them.
     */
    public static class Shareholder {
        public String type;
        public String name;
        public String subcapital;
        public String currency;
        public String country;
        public String paidcapitaldate;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getSubcapital() { return subcapital; }
        public void setSubcapital(String subcapital) { this.subcapital = subcapital; }
        public String getCurrency() { return currency; }
        public void setCurrency(String currency) { this.currency = currency; }
        public String getCountry() { return country; }
        public void setCountry(String country) { this.country = country; }
        public String getPaidcapitaldate() { return paidcapitaldate; }
        public void setPaidcapitaldate(String paidcapitaldate) { this.paidcapitaldate = paidcapitaldate; }
    }
}
