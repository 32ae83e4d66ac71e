/* Stand-in for the host's class: a context holding at most one subcontext of each class. */
package org.opensaml.messaging.context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A context that holds subcontexts.
 */
public class BaseContext {

    /** The subcontexts, by class. */
    private final Map<Class<? extends BaseContext>, BaseContext> subcontexts = new LinkedHashMap<>();

    /**
     * Adds a subcontext, replacing any of the same class.
     *
     * @param subcontext the subcontext
     */
    public void addSubcontext(final BaseContext subcontext) {
        subcontexts.put(subcontext.getClass(), subcontext);
    }

    /**
     * Gets the subcontext of a class.
     *
     * @param <T> the subcontext type
     * @param clazz the subcontext class
     * @return the subcontext, or null
     */
    public <T extends BaseContext> T getSubcontext(final Class<T> clazz) {
        return clazz.cast(subcontexts.get(clazz));
    }
}
