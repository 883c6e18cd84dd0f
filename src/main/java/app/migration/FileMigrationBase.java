package app.migration;

import e9.a_2;
import e9.b_2;

public abstract class FileMigrationBase implements b_2 {
    /**
     * Sets the bus directly; the constructor's inject() sets it the same way.
     */
    public static void injectBus(FileMigration fileMigration, a_2 bus) {
        fileMigration.bus = bus;
    }
}
