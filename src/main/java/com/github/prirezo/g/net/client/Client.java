/*
 * Opens a TCP connection to a game server, reads a one-byte accept status, sends the client name,
 * then decodes server messages on a background thread and passes each one to a handler. Each
 * incoming message starts with a type byte that picks the class that reads its body. Sending and
 * receiving share the socket and the volatile closed flag. close() sets that flag, so IO errors
 * caused by the shutdown are not printed. Construct the client first, then call startReceiveLoop.
 */
package com.github.prirezo.g.net.client;

import com.github.prirezo.g.net.client.messages.client.ClientInit;
import com.github.prirezo.g.net.client.messages.client.ClientMessage;
import com.github.prirezo.g.net.client.messages.server.ServerError;
import com.github.prirezo.g.net.client.messages.server.ServerInit;
import com.github.prirezo.g.net.client.messages.server.ServerResults;
import com.github.prirezo.g.net.client.messages.server.ServerUpdate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import lombok.SneakyThrows;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("WeakerAccess")
public final class Client {

    private final ServerMessageHandler handler;

    private final Socket socket;
    private final DataInputStream input;
    private final DataOutputStream output;

    /**
     * Volatile because the receiver thread reads it while close() may set it from another thread.
     */
    private volatile boolean closed = false;

    /**
     * SneakyThrows lets the constructor rethrow the checked IOException from connecting or from
     * the handshake without declaring it.
     */
    @SneakyThrows
    public Client(
            @NotNull String host,
            int port,
            @NotNull ServerMessageHandler handler,
            @NotNull String clientName) {
        this.handler = handler;
        socket = new Socket(host, port);
        input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        try {
            // A first byte of zero means the server accepted the connection. Any other value
            // closes the socket and fails, so ClientInit is always the first message written.
            if (input.readByte() != 0) {
                close();
                throw new IllegalStateException("server refused connection");
            } else {
                sendMessage(new ClientInit(clientName));
            }
        } catch (IOException ex) {
            // Closes before rethrowing, because a failed constructor never hands the object to a
            // caller who could close it.
            close();
            throw ex;
        }
    }

    /**
     * Each pass reads one header byte, then the matching constructor consumes the rest of that
     * message from the same stream. A partly read body would misalign the next header. When the
     * server closes the connection, readByte throws EOFException, which ends the loop.
     */
    private void doReceive() throws IOException {
        while (!closed) {
            byte header = input.readByte();
            switch (header) {
                case 0:
                    handler.handle(new ServerInit(input));
                    break;
                case 1:
                    handler.handle(new ServerUpdate(input));
                    break;
                case 2:
                    handler.handle(new ServerResults(input));
                    break;
                case 3:
                    handler.handle(new ServerError(input));
                    break;
                default:
                    // With an unknown type the body length is unknown, so the stream cannot be
                    // resynchronised. The exception goes through the finally below, which closes
                    // the client.
                    throw new IllegalStateException("unexpected header: " + header);
            }
        }
    }

    @NotNull
    public Thread startReceiveLoop(@NotNull Runnable onStop) {
        Thread thread = new Thread(() -> {
            try {
                doReceive();
            } catch (IOException ex) {
                // After close(), the blocked read fails because the socket was closed under it.
                // The flag keeps that expected error from being printed.
                if (!closed) {
                    ex.printStackTrace();
                }
            } finally {
                // Any exit from the loop, an unexpected exception included, closes the socket and
                // runs onStop, so a failed receive also stops sending.
                close();
                onStop.run();
            }
        }, "receiver");
        thread.start();
        return thread;
    }

    public void sendMessage(@NotNull ClientMessage message) {
        // Once the socket is closed, messages are dropped silently instead of throwing.
        if (socket.isClosed()) {
            return;
        }
        try {
            message.writeTo(output);
            output.flush();
        } catch (IOException ex) {
            // A failed write closes the socket, which also makes the receive loop's blocked read
            // fail, so onStop runs.
            if (!closed) {
                ex.printStackTrace();
                close();
            }
        }
    }

    @SneakyThrows
    public void close() {
        // The second and later calls do nothing. SneakyThrows passes on an IOException from
        // socket.close() unchecked.
        if (!closed) {
            closed = true;
            socket.close();
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
