/* Stand-in for the host's class: predicate helpers. */
package net.shibboleth.shared.logic;

import java.util.function.Predicate;

/**
 * Predicate helpers.
 */
public final class PredicateSupport {

    /** Not instantiated. */
    private PredicateSupport() {
    }

    /**
     *
     * @param <T> the input type
     * @return a predicate that always holds.
     */
    public static <T> Predicate<T> alwaysTrue() {
        return input -> true;
    }
}
