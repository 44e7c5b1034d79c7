/*
 * Registers and drops MessageListener instances that take string messages.
 */
package com.weldatra.paysdk.event;

public interface EventSource {
    void addListener(MessageListener messageListener);

    void removeListener(MessageListener messageListener);
}
