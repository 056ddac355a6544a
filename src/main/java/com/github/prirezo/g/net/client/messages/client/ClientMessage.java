/*
 * Outgoing message. Each implementation writes its own leading type byte, since Client.sendMessage
 * adds none.
 */
package com.github.prirezo.g.net.client.messages.client;

import java.io.DataOutput;
import java.io.IOException;

public interface ClientMessage {

    void writeTo(DataOutput output) throws IOException;
}
