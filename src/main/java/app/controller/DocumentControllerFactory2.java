/*
 * Supplies DocumentController instances for dependency injection. create stores the sender
 * provider, and each get call hands newInstance a lazy wrapper that resolves the provider on its
 * first get and returns the same sender afterwards.
 */
package app.controller;

/**
 * Each get call builds a new DocumentController with senderProvider wrapped by DoubleCheck.lazy.
 */
public final class DocumentControllerFactory2 implements dagger.internal.Factory {
    public final javax.inject.Provider senderProvider;

    public DocumentControllerFactory2(javax.inject.Provider senderProvider) {
        this.senderProvider = senderProvider;
    }

    @Override
    public DocumentController get() {
        return newInstance(dagger.internal.DoubleCheck.lazy(senderProvider));
    }

    public static DocumentControllerFactory2 create(javax.inject.Provider senderProvider) {
        return new DocumentControllerFactory2(senderProvider);
    }

    public static DocumentController newInstance(dagger.Lazy handlerProvider) {
        return new DocumentController(handlerProvider);
    }
}
