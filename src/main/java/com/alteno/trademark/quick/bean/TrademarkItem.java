/*
 * Holds one trademark of the search reply as twelve String fields with plain getters and setters.
 * Nothing is parsed or checked here: dates, numbers and status stay as the reply wrote them. Being
 * Serializable, an item can travel whole in an Intent or Bundle, and its String fields keep that
 * possible.
 */
package com.alteno.trademark.quick.bean;

/**
 * One trademark of the search reply; every value is a string, null when the server leaves it out.
 */
public final class TrademarkItem implements java.io.Serializable {
    public String name;
    public String regno;
    /**
     * Kept as text, so comparisons and sorting are textual: "10" sorts before "9".
     */
    public String classid;
    public String registrant;
    /**
     * A date held as a raw string; parse it before doing any date arithmetic.
     */
    public String announcedate;
    public String firsttrialno;
    public String firsttrialdate;
    public String announceno;
    public String appdate;
    /**
     * Text here, unlike the numeric status of TrademarkSearchResponse.
     */
    public String status;
    public String agent;
    public String pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegno() {
        return regno;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getRegistrant() {
        return registrant;
    }

    public void setRegistrant(String registrant) {
        this.registrant = registrant;
    }

    public String getAnnouncedate() {
        return announcedate;
    }

    public void setAnnouncedate(String announcedate) {
        this.announcedate = announcedate;
    }

    public String getFirsttrialno() {
        return firsttrialno;
    }

    public void setFirsttrialno(String firsttrialno) {
        this.firsttrialno = firsttrialno;
    }

    public String getFirsttrialdate() {
        return firsttrialdate;
    }

    public void setFirsttrialdate(String firsttrialdate) {
        this.firsttrialdate = firsttrialdate;
    }

    public String getAnnounceno() {
        return announceno;
    }

    public void setAnnounceno(String announceno) {
        this.announceno = announceno;
    }

    public String getAppdate() {
        return appdate;
    }

    public void setAppdate(String appdate) {
        this.appdate = appdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
