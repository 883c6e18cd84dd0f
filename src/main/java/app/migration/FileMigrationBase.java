/*
 * Assigns the lazy PictureService handle to a FileMigration's field, the way member injection
 * does.
 */
package app.migration;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class FileMigrationBase implements MembersInjector {
    public static void injectBus(FileMigration fileMigration, Lazy bus) {
        fileMigration.bus = bus;
    }
}
