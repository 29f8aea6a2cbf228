/*
 * Flattens executives and shareholders into one row type for a multi-type list. getItemType
 * returns itemType, which the MultiItemEntity adapter uses to choose a row layout: 0 for an
 * executive, 1 for a shareholder. The four-argument constructor, whose second parameter is named
 * position, fills only the fields an executive row needs. It leaves subcapital, currency, country
 * and paidcapitaldate null.
 */
package com.alteno.trademark.quick.company.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One row of the shareholder screen: itemType 0 is an executive, 1 a shareholder. */
public class CustomCompanyShareholder implements MultiItemEntity {
    public int itemType;
    /** The executive's position, or the shareholder's type. */
    public String type;
    public String name;
    /**
     * A plain int with no null state, unlike the reply's Integer, so the caller decides what value
     * a shareholder row carries.
     */
    public int islegalperson;
    public String subcapital;
    public String currency;
    public String country;
    public String paidcapitaldate;

    public CustomCompanyShareholder(int itemType, String position, String name, int islegalperson) {
        // Delegates with the four shareholder-only fields set to null, so views that read them on
        // such a row must handle null.
        this(itemType, position, name, islegalperson, null, null, null, null);
    }

    public CustomCompanyShareholder(int itemType, String type, String name, int islegalperson, String subcapital,
                                    String currency, String country, String paidcapitaldate) {
        this.itemType = itemType;
        this.type = type;
        this.name = name;
        this.islegalperson = islegalperson;
        this.subcapital = subcapital;
        this.currency = currency;
        this.country = country;
        this.paidcapitaldate = paidcapitaldate;
    }

    /**
     * Required by MultiItemEntity. itemType has no setter, though the public field can still be
     * assigned directly, and that would change the row's layout type.
     */
    @Override
    public int getItemType() { return itemType; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getIslegalperson() { return islegalperson; }
    public void setIslegalperson(int islegalperson) { this.islegalperson = islegalperson; }
    public String getSubcapital() { return subcapital; }
    public void setSubcapital(String subcapital) { this.subcapital = subcapital; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getPaidcapitaldate() { return paidcapitaldate; }
    public void setPaidcapitaldate(String paidcapitaldate) { this.paidcapitaldate = paidcapitaldate; }
}
