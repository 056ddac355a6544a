package com.github.prirezo.g.net.client.messages.client;

import java.io.DataOutput;
import java.io.IOException;

import lombok.Value;
import org.jetbrains.annotations.NotNull;

/**
 * Sent once, after the server's 0 status byte.
 */
@Value
public class ClientInit implements ClientMessage {

    @NotNull String name;

    @Override
    public void writeTo(DataOutput output) throws IOException {
        // Header byte 0, then the name via writeUTF.
        output.writeByte(0);
        output.writeUTF(name);
    }
}
