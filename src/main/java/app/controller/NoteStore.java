package app.controller;

import java.util.List;

/**
 * There are explicit open and close calls. Notes are Strings, while getNotes and setNotes use raw
 * Lists.
 */
public interface NoteStore {
    void close();

    List getNotes();

    void open();

    void removeNote(String note);

    void setNote(String note);

    void setNotes(List notes);

    void clearNotes();
}
