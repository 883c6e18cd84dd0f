/*
 * Two-value enum telling ACTION apart from ACTIONGROUP; allValues returns a new array holding
 * both.
 */
package app.codes;

public enum ActionType {
    ACTION,
    ACTIONGROUP;

    ActionType() {
    }

    /**
     * @return array of ActionTypes
     */
    public static ActionType[] allValues() {
        return new ActionType[] {
                ACTION, ACTIONGROUP
        };
    }
}
