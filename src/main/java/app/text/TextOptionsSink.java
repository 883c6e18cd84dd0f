/*
 * Interface for a target that takes text formatting settings and exposes its TextOptions.
 * DefaultImpls derives the two parenthesization checks from getOptions.
 */
package app.text;

import java.util.Set;

public interface TextOptionsSink {
    void setWrapped(boolean wrapped);

    Set getItems();


    void setSpaced(boolean spaced);

    void setAlign(TextAlign align);

    void setBold(boolean bold);

    void setItalic(boolean italic);

    void setUnderline(boolean underline);

    void setStrike(boolean strike);

    void setFormat(TextFormat format);

    boolean isVisible();



    boolean isEnabled();

    void setAllowNull(boolean allowNull);

    void setKind(TextKind kind);

    TextOptions getOptions();

    void setExcluded(Set excluded);

    void setItems(Set items);

    /**
     * Static helpers that take the sink as an argument; each reads one flag from
     * sink.getOptions(), which must not be null. For a sink whose options are UNLESS_EMPTY,
     * isParenthesized returns true and isAlwaysParenthesized returns false.
     */
    abstract class DefaultImpls {
        public static boolean isParenthesized(TextOptionsSink sink) {
            return sink.getOptions().getParenthesizeIfNotEmpty();
        }

        public static boolean isAlwaysParenthesized(TextOptionsSink sink) {
            return sink.getOptions().getAlwaysParenthesized();
        }
    }
}
