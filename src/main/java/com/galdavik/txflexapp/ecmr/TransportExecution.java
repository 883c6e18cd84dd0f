package com.galdavik.txflexapp.ecmr;

/**
 * One transport execution of the eCMR service configuration, with the login used for it.
 */
public class TransportExecution {
    public Login login;

    public Login getLogin() {
        return login;
    }

    /** The account of the eCMR service. */
    public static class Login {
        public String userName;

        public String getUserName() {
            return userName;
        }
    }
}
