/*
 * Keeps an ordered list of MessageListener objects and passes each string given to notify to every
 * registered listener, in the order they were added.
 */
package com.weldatra.paysdk.event;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher implements EventSource{

	private List<MessageListener> listeners = new ArrayList<>();
	
	
	/** 
	* 分发事件
	*/
	public void notify(String message){
		for (MessageListener messageListener : listeners) {
			messageListener.onMessage(message);
		}
	}

	@Override
	public void removeListener(MessageListener messageListener) {
		// Removes only the first matching entry, so a listener added twice still gets messages
		// once after a single removal.
		listeners.remove(messageListener);
	}
	 
	public void addListener(MessageListener messageListener) {
		listeners.add(messageListener);
	}

}
