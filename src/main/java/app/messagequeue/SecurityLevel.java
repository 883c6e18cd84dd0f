/*
 * Three security levels with codes 1 to 3; allValues returns a new array in declaration order.
 */
package app.messagequeue;

public enum SecurityLevel {

    SECURE(1),
    INSECURE(2),
    HAX(3);

    public int code;

    private SecurityLevel(int levelCode) {
        code = levelCode;
    }

    public static SecurityLevel[] allValues() {
        return new SecurityLevel[] { SecurityLevel.SECURE, SecurityLevel.INSECURE, SecurityLevel.HAX };
    }
}
