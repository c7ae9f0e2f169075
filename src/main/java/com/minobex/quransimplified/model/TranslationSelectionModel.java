/*
 * Holds the fields of one text edition as a mutable bean: language code, names in the original
 * script and in English, format and type, plus an identifier that the selection screen shows and
 * saves.
 */
package com.minobex.quransimplified.model;

/**
 * Plain holder for one text edition from the edition list.
 */
public class TranslationSelectionModel {
    /**
     * Fields are package-private, so code in this package can read or set them without the
     * accessors.
     */
    String identifier;
    String language;
    String name_original;
    String name_english;
    String format;
    String type;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName_original() {
        return name_original;
    }

    public void setName_original(String name_original) {
        this.name_original = name_original;
    }

    public String getName_english() {
        return name_english;
    }

    public void setName_english(String name_english) {
        this.name_english = name_english;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setType(String type) {
        this.type = type;
    }
}
