package com.zalrerix.typ036.widget.SelectCountry;

/**
 * One country of assets c-2.json: its dialling code, English name, group letter and ISO code.
 */
public class SortModel {
    private String countryCode;
    private String enName;
    private String searchName;
    private String phoneCode;
    private String sortName;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    /**
     * The ISO country code, such as "PL". It is the sortName of the asset, which LanguageUtil
     * compares with the locale's country.
     */
    public String getCountry() {
        return sortName;
    }
}
