/*
 * Contract for cleaning up busy question paths when a logout is handled.
 */
package app.questionpath.control;

public interface QuestionPathLogoutHandler {
    void handleLogout();
}
