/*
 * Dagger factory for EcoDataService with no dependencies; every get() builds a new service, while
 * getInstance returns one shared factory created when the nested holder class is initialized.
 */
package app.controller;

import dagger.internal.Factory;

public final class EcoDataServiceProvider implements Factory {
    @Override
    public EcoDataService get() {
        return newEcoService();
    }

    public static EcoDataServiceProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static EcoDataService newEcoService() {
        return new EcoDataService();
    }

    public abstract static class SingletonHolder {
        public static final EcoDataServiceProvider instance = new EcoDataServiceProvider();

        public static EcoDataServiceProvider getInstance() {
            return instance;
        }
    }
}
