package com.galdavik.txflexapp.login.models.pojo;

/**
 * The user of a login event. A user without a language is empty.
 */
public class User {

    private String language;

    public String getLanguage() {
        return language;
    }

    public boolean isEmtpy() {
        return language == null || language.isEmpty();
    }
}
