/*
 * Question kinds with codes 0 to 6 that follow declaration order; getCode returns the same value
 * as the public code field.
 */
package app.codes;

public enum QuestionType {
    UNASSIGNED(0),
    ANOMALY(1),
    PALLET(2),
    OPINION(3),
    YES_NO_CHOICE(4),
    EXTRA_INFO(5),
    POPUP_CHOICE(6);

    public final int code;

    QuestionType(int inCode)
    {
        this.code = inCode;
    }

    /**
     * @return array of QuestionTypes
     */
    public static QuestionType[] allValues() {
        // Builds a new array on each call, in declaration order.
        return new QuestionType[] {
                UNASSIGNED, ANOMALY, PALLET, OPINION, YES_NO_CHOICE, EXTRA_INFO, POPUP_CHOICE
        };
    }

    public int getCode() {
        return this.code;
    }
}
