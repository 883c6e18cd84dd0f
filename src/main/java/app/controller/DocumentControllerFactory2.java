package app.controller;

/**
 * Each get call builds a new DocumentController with senderProvider wrapped by h9.c_2.a.
 */
public final class DocumentControllerFactory2 implements h9.e_2 {
    public final I9.a_2 senderProvider;

    public DocumentControllerFactory2(I9.a_2 senderProvider) {
        this.senderProvider = senderProvider;
    }

    @Override
    public DocumentController get() {
        return newInstance(h9.c_2.a(senderProvider));
    }

    public static DocumentControllerFactory2 create(I9.a_2 senderProvider) {
        return new DocumentControllerFactory2(senderProvider);
    }

    public static DocumentController newInstance(e9.a_2 handlerProvider) {
        return new DocumentController(handlerProvider);
    }
}
