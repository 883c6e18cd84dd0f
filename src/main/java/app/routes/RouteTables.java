/*
 * Holds the names of the two route tables, Route and Viapoint, in an unmodifiable list.
 */
package app.routes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class RouteTables {

    public static final List<String> TABLE_NAMES = Collections.unmodifiableList(Arrays.asList(new String[]{"Route", "Viapoint"}));
}
