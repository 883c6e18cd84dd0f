/*
 * Sets and reads four independent boolean style settings: italic, underline, strike and hidden.
 */
package app.visitor;

public interface StyleFlags {
    boolean isItalic();

    void setItalic(boolean italic);

    void setUnderline(boolean underline);

    boolean isUnderline();

    boolean isStrike();

    void setStrike(boolean strike);

    void setHidden(boolean hidden);

    boolean isHidden();
}
