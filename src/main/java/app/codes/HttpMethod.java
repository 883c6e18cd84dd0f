/*
 * Maps the four HTTP verbs to codes 0 to 3, each equal to its ordinal; the value is read only
 * through the public code field.
 */
package app.codes;

public enum HttpMethod {
    POST(0),
    GET(1),
    PUT(2),
    DELETE(3);

    public final int code;

    HttpMethod(int inCode)
    {
        code = inCode;
    }

    /**
     * @return array of HttpMethods
     */
    public static HttpMethod[] allValues() {
        return new HttpMethod[] {
                POST, GET, PUT, DELETE
        };
    }
}
