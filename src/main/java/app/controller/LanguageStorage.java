/*
 * Declares saving a long value under an int mode, and saving a timestamp.
 */
package app.controller;

public interface LanguageStorage {

    boolean saveLanguage(long value, int mode);

    void saveTimestamp(long currentTime);

}
