/*
 * Three parenthesization modes, each holding two flags: parenthesize when not empty, and always
 * parenthesize. The mask constructor turns off the flags that a constant does not set.
 */
package app.text;

public enum TextOptions {
    NO_ARGUMENTS(false, false, 3, null),
    UNLESS_EMPTY(true, false, 2, null),
    ALWAYS_PARENTHESIZED(true, true);

    public final boolean parenthesizeIfNotEmpty;
    public final boolean alwaysParenthesized;


    /**
     * Each set bit in mask forces its argument to false: bit value 1 clears parenthesizeIfNotEmpty
     * and 2 clears alwaysParenthesized. NO_ARGUMENTS passes mask 3, giving false and false;
     * UNLESS_EMPTY passes 2, giving true and false. ALWAYS_PARENTHESIZED skips the mask and keeps
     * true and true.
     */
    TextOptions(boolean parenthesizeIfNotEmpty, boolean alwaysParenthesized, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : parenthesizeIfNotEmpty, (mask & 2) != 0 ? false : alwaysParenthesized);
    }


    TextOptions(boolean parenthesizeIfNotEmpty, boolean alwaysParenthesized) {
        this.parenthesizeIfNotEmpty = parenthesizeIfNotEmpty;
        this.alwaysParenthesized = alwaysParenthesized;
    }

    public static final TextOptions[] allValues() {
        return new TextOptions[] {
                NO_ARGUMENTS,
                UNLESS_EMPTY,
                ALWAYS_PARENTHESIZED
        };
    }

    public final boolean getParenthesizeIfNotEmpty() {
        return this.parenthesizeIfNotEmpty;
    }

    public final boolean getAlwaysParenthesized() {
        return this.alwaysParenthesized;
    }
}
