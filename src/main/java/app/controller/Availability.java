/*
 * Declares two yes/no status queries, one for availability and one for connection.
 */
package app.controller;

public interface Availability {
    boolean isAvailable();

    boolean isConnected();
}
