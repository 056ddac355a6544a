/*
 * Error text from the server (header 3), read as a single readUTF string.
 */
package com.github.prirezo.g.net.client.messages.server;

import java.io.DataInput;
import java.io.IOException;

import lombok.Getter;
import lombok.ToString;
import org.jetbrains.annotations.NotNull;

@Getter
@ToString
public final class ServerError {

    @NotNull private final String message;

    public ServerError(DataInput input) throws IOException {
        this.message = input.readUTF();
    }
}
