/*
 * Gives RuleSource implementations a shared helper returning a typed, immutable empty list.
 */
package app.trigger;

import java.util.Collections;
import java.util.List;

public abstract class AbstractRuleSource implements RuleSource {

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

}
