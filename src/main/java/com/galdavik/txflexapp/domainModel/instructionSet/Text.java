/*
 * A text string tagged with a text ID and a language ID, read-only after construction since it has
 * only getters.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

public final class Text {
    private long textId;
    private int languageId;
    private String text;

    public Text(long textId, int languageId, String text){
        this.textId = textId;
        this.languageId = languageId;
        this.text = text;
    }

    public long getTextId() {
        return textId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getText() {
        return text;
    }
}
