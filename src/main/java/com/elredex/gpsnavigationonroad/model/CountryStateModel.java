/*
 * Holds one country's descriptive values, all as strings, for display in list rows. Fields are
 * public and also have getters and setters, so either route can change them.
 */
package com.elredex.gpsnavigationonroad.model;

public class CountryStateModel {

    public String country_name;
    public String country_isocode;
    /**
     * Second ISO code, shown after the first and separated by a comma in the country list rows.
     */
    public String country_isocode2;
    /**
     * Stored as text, so leading plus signs or zeros are kept as given.
     */
    public String country_phonecode;
    public String country_capital;
    public String country_currency;
    /**
     * Kept as a string, so the count is shown as text and is never computed on.
     */
    public String country_no_of_states;

    /**
     * Arguments are assigned by position; swapping two strings compiles but stores values under
     * the wrong fields.
     */
    public CountryStateModel(String country_name, String country_isocode, String country_isocode2, String country_phonecode, String country_capital, String country_currency, String country_no_of_states) {
        this.country_name = country_name;
        this.country_isocode = country_isocode;
        this.country_isocode2 = country_isocode2;
        this.country_phonecode = country_phonecode;
        this.country_capital = country_capital;
        this.country_currency = country_currency;
        this.country_no_of_states = country_no_of_states;
    }

    public String getCountry_isocode2() {
        return country_isocode2;
    }

    public void setCountry_isocode2(String country_isocode2) {
        this.country_isocode2 = country_isocode2;
    }

    /**
     * The name filter reads this value and lowercases it, so a null name fails with
     * NullPointerException.
     */
    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_isocode() {
        return country_isocode;
    }

    public void setCountry_isocode(String country_isocode) {
        this.country_isocode = country_isocode;
    }

    public String getCountry_phonecode() {
        return country_phonecode;
    }

    public void setCountry_phonecode(String country_phonecode) {
        this.country_phonecode = country_phonecode;
    }

    public String getCountry_capital() {
        return country_capital;
    }

    public void setCountry_capital(String country_capital) {
        this.country_capital = country_capital;
    }

    public String getCountry_currency() {
        return country_currency;
    }

    public void setCountry_currency(String country_currency) {
        this.country_currency = country_currency;
    }

    public String getCountry_no_of_states() {
        return country_no_of_states;
    }

    public void setCountry_no_of_states(String country_no_of_states) {
        this.country_no_of_states = country_no_of_states;
    }
}
