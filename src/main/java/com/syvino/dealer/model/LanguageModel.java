/*
 * A plain holder for one language entry: two name strings and a language code, all set together by
 * the constructor.
 */
package com.syvino.dealer.model;

public class LanguageModel {

    public String languageName;
    public String languageNameMain;
    public String languageCode;

    public LanguageModel(String languageName, String languageNameMain, String languageCode) {
        this.languageName = languageName;
        this.languageNameMain = languageNameMain;
        this.languageCode = languageCode;
    }
}
