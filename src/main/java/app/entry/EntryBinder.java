/*
 * Injects the NoteStore into a TrailerQuestionFragment by assigning its trailers field directly.
 */
package app.entry;

import app.controller.NoteStore;

public abstract class EntryBinder implements dagger.MembersInjector {

    public static void attachAdapter(final TrailerQuestionFragment trailerQuestionFragment, final NoteStore trailers) {
        trailerQuestionFragment.trailers = trailers;
    }
}
