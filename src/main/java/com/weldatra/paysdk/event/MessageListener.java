/*
 * Receives one string message per call from an EventSource.
 */
package com.weldatra.paysdk.event;

public interface MessageListener {
    void onMessage(String message);
}
