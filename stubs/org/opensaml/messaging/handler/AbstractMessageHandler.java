/* Stand-in for the host's class: a handler run under an activation condition once initialized. */
package org.opensaml.messaging.handler;

import java.util.function.Predicate;

import net.shibboleth.shared.logic.PredicateSupport;

import org.opensaml.messaging.context.MessageContext;

/**
 * Base class for message handlers.
 */
public abstract class AbstractMessageHandler {

    /** Condition under which the handler runs. */
    private Predicate<MessageContext> activationCondition = PredicateSupport.alwaysTrue();

    /** Whether the handler is initialized. */
    private boolean initialized;

    /**
     *
     * @param condition condition under which the handler runs.
     */
    public void setActivationCondition(final Predicate<MessageContext> condition) {
        checkSetterPreconditions();
        activationCondition = condition;
    }

    /** Initializes the handler; setters refuse afterwards. */
    public void initialize() {
        initialized = true;
    }

    /**
     * Runs the handler's work when the activation condition holds.
     *
     * @param messageContext the message context
     */
    public void invoke(final MessageContext messageContext) {
        if (!initialized) {
            throw new IllegalStateException("Handler is not initialized");
        }
        if (activationCondition.test(messageContext)) {
            doInvoke(messageContext);
        }
    }

    /** Refuses a setter once the handler is initialized. */
    protected void checkSetterPreconditions() {
        if (initialized) {
            throw new IllegalStateException("Handler is already initialized");
        }
    }

    /**
     * The handler's work.
     *
     * @param messageContext the message context
     */
    protected abstract void doInvoke(MessageContext messageContext);
}
