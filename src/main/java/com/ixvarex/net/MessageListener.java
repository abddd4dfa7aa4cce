/*
 * Declares one callback method that hands a text message, as a String, to its implementer.
 */
package com.ixvarex.net;

public interface MessageListener {

	public void onMessage(String msg);
}
