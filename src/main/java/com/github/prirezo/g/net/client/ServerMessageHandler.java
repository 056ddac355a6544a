/*
 * Callback that Client's receive thread invokes once per decoded server message, with one overload
 * per message type. Handlers run on that thread, so a slow handler delays reading the next
 * message.
 */
package com.github.prirezo.g.net.client;

import com.github.prirezo.g.net.client.messages.server.ServerError;
import com.github.prirezo.g.net.client.messages.server.ServerInit;
import com.github.prirezo.g.net.client.messages.server.ServerResults;
import com.github.prirezo.g.net.client.messages.server.ServerUpdate;

import org.jetbrains.annotations.NotNull;

public interface ServerMessageHandler {

    void handle(@NotNull ServerInit message);

    void handle(@NotNull ServerUpdate message);

    void handle(@NotNull ServerResults message);

    void handle(@NotNull ServerError message);
}
