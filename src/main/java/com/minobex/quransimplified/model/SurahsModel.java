/*
 * Carries one surah's details as text, with a plain getter and setter for each field and no checks
 * or conversion. Every field is a String and stays null until it is set.
 * QuranDatabase.getAllFavourites fills only three fields for each favourites row and leaves the
 * rest null, so screens built from that list see null for the others.
 */
package com.minobex.quransimplified.model;

public class SurahsModel {
    /**
     * Fields have package access, so code in this package can read or write them without the
     * accessors.
     */
    String surah_no;
    /**
     * In models built by getAllFavourites this holds the surah_no column value.
     */
    String surah_name_arabic;
    String surah_revelationType;
    String surah_name_english;
    String surah_engName_translation;
    /**
     * Filled from the surah_name column when favourites are loaded.
     */
    String surah_ayahs;
    String ayahs;
    String ruku_no;
    String sajda;
    /**
     * Holds the total_no column, the value QuranDatabase matches to find, update or delete a
     * favourite.
     */
    String total_suraahNo_ongoing;
    String ayahs_translation;
    String audio;

    public String getSurah_no() {
        return surah_no;
    }

    public void setSurah_no(String surah_no) {
        this.surah_no = surah_no;
    }

    public String getSurah_name_arabic() {
        return surah_name_arabic;
    }

    public void setSurah_name_arabic(String surah_name_arabic) {
        this.surah_name_arabic = surah_name_arabic;
    }

    public String getSurah_name_english() {
        return surah_name_english;
    }

    public void setSurah_name_english(String surah_name_english) {
        this.surah_name_english = surah_name_english;
    }

    public String getSurah_engName_translation() {
        return surah_engName_translation;
    }

    public void setSurah_engName_translation(String surah_engName_translation) {
        this.surah_engName_translation = surah_engName_translation;
    }

    public String getSurah_ayahs() {
        return surah_ayahs;
    }

    public void setSurah_ayahs(String surah_ayahs) {
        this.surah_ayahs = surah_ayahs;
    }

    public String getSurah_revelationType() {
        return surah_revelationType;
    }

    public void setSurah_revelationType(String surah_revelationType) {
        this.surah_revelationType = surah_revelationType;
    }

    public String getAyahs() {
        return ayahs;
    }

    public void setAyahs(String ayahs) {
        this.ayahs = ayahs;
    }

    public String getSajda() {
        return sajda;
    }

    public void setSajda(String sajda) {
        this.sajda = sajda;
    }

    public String getTotal_suraahNo_ongoing() {
        return total_suraahNo_ongoing;
    }

    public void setTotal_suraahNo_ongoing(String total_suraahNo_ongoing) {
        this.total_suraahNo_ongoing = total_suraahNo_ongoing;
    }

    public String getAyahs_translation() {
        return ayahs_translation;
    }

    public void setAyahs_translation(String ayahs_translation) {
        this.ayahs_translation = ayahs_translation;
    }

    public String getRuku_no() {
        return ruku_no;
    }

    public void setRuku_no(String ruku_no) {
        this.ruku_no = ruku_no;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
