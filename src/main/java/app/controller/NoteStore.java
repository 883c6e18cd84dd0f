package app.controller;

import java.util.List;

/**
 * There are explicit open and close calls. Notes are Strings, while getNotes uses a raw
 * List.
 */
public interface NoteStore {
    void close();

    List getNotes();

    void open();

    void removeNote(String note);

    void setNote(String note);

    void setNotes(List<String> notes);

    void clearNotes();
}
