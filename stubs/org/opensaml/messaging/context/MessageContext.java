/* Stand-in for the host's class: a context that carries a message. */
package org.opensaml.messaging.context;

/**
 * A context that carries a message.
 */
public class MessageContext extends BaseContext {

    /** The message. */
    private Object message;

    /**
     *
     * @return the message.
     */
    public Object getMessage() {
        return message;
    }

    /**
     *
     * @param msg the message.
     */
    public void setMessage(final Object msg) {
        message = msg;
    }
}
