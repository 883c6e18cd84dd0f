/*
 * Single-method contract that reports whether something is currently available.
 */
package app.controller;

public interface AvailabilityCheck {
    boolean isAvailable();
}
