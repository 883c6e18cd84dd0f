package app.provider;

/**
 * Resolves the instruction-set texts that entries and answers refer to by id.
 */
public interface EntryView {

    String formatTime(long textId);
}
