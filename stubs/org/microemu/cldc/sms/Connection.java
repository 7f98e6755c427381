// Stand-in for the phone's SMS service: send prints each message.
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
	private String number;
	private int port;

	public javax.microedition.io.Connection open(String name) {
		int colon = name.lastIndexOf(':');
		number = name.substring("sms://".length(), colon);
		if (number.length() == 0) throw new IllegalArgumentException(name);
		port = Integer.parseInt(name.substring(colon + 1));
		return this;
	}

	/**
	 * Ignores type and always gives a text message; JSR 120 throws IllegalArgumentException for
	 * unknown types.
	 */
	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message msg) {
		System.out.println("SMS to " + number + " port " + port + ": " + ((Text) msg).text);
	}

	public void close() {
	}

	static class Text implements TextMessage {
		String text;

		public void setPayloadText(String data) {
			text = data;
		}
	}
}
