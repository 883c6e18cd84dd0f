package app.controller;

import h9.e_2;

/**
 * get() makes a new EcoDataService every call; only the provider is shared, created on first use
 * of SingletonHolder.
 */
public final class EcoDataServiceProvider implements e_2 {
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
