/*
 * Runs the real Client against a loopback ServerSocket on which the test plays the server: it
 * writes raw wire bytes through out and reads the client's bytes through in. Each test first calls
 * connect, which sets the shared peer, in and out fields. The handler pushes every decoded message
 * onto one queue that the test thread polls with timeouts, so the order of the polls checks the
 * order of decoding. After each test the server and the last peer socket are closed.
 */
package com.github.prirezo.g.net.client;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.prirezo.g.net.client.entities.Player;
import com.github.prirezo.g.net.client.messages.client.ClientUpdate;
import com.github.prirezo.g.net.client.messages.server.ServerError;
import com.github.prirezo.g.net.client.messages.server.ServerInit;
import com.github.prirezo.g.net.client.messages.server.ServerResults;
import com.github.prirezo.g.net.client.messages.server.ServerUpdate;
import com.github.prirezo.g.net.client.util.Vector;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the real Client against a loopback peer that writes and reads the raw wire bytes.
 */
class ClientTest {

    /**
     * Port 0 lets the system pick a free port, and the backlog of 1 allows the single pending
     * connection each connect makes; because this initializer can throw IOException, the
     * constructor below declares it.
     */
    private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    /**
     * The receive loop's thread calls the handler while the test thread polls, so the queue must
     * be a thread-safe blocking one.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    private final ServerMessageHandler handler = new ServerMessageHandler() {
        public void handle(ServerInit message) { received.add(message); }
        public void handle(ServerUpdate message) { received.add(message); }
        public void handle(ServerResults message) { received.add(message); }
        public void handle(ServerError message) { received.add(message); }
    };
    private Socket peer;
    private DataInputStream in;
    private DataOutputStream out;

    ClientTest() throws IOException {
    }

    @AfterEach
    void closePeer() throws IOException {
        server.close();
        if (peer != null) {
            peer.close();
        }
    }

    /** Accepts the client's connection and writes the status byte that its constructor waits for. */
    private Client connect(int status) throws Exception {
        // The client is built on another thread because its constructor blocks, and accept and the
        // status write below must run on this thread at the same time; building it here would
        // deadlock.
        CompletableFuture<Client> client = CompletableFuture.supplyAsync(() ->
                new Client(server.getInetAddress().getHostAddress(), server.getLocalPort(), handler, "bot"));
        peer = server.accept();
        in = new DataInputStream(peer.getInputStream());
        out = new DataOutputStream(peer.getOutputStream());
        out.writeByte(status);
        out.flush();
        // An exception from the Client constructor reaches the caller wrapped in
        // ExecutionException, which the refusal check relies on.
        return client.get(5, SECONDS);
    }

    /** Entity layout: int id, double radius, position x y, velocity x y. */
    private void entity(int id) throws IOException {
        // For id 1 this writes radius 1.5, position (10, 11) and velocity (0.5, -0.5), the values
        // the planet checks expect.
        out.writeInt(id);
        out.writeDouble(1.5);
        out.writeDouble(id * 10);
        out.writeDouble(id * 10 + 1);
        out.writeDouble(0.5);
        out.writeDouble(-0.5);
    }

    /**
     * After the entity come hp 100, score 7 and the name, so player(2, "bot") decodes as id 2, hp
     * 100, score 7, "bot".
     */
    private void player(int id, String name) throws IOException {
        entity(id);
        out.writeInt(100);
        out.writeInt(7);
        out.writeUTF(name);
    }

    @Test
    void joinAnswersZeroStatusWithInitAndRefusalSendsNothing() throws Exception {
        Client client = connect(0);
        assertEquals(0, in.readByte());
        assertEquals("bot", in.readUTF());
        client.close();

        // The second connect replaces peer and in, and a status of 1 makes the constructor throw
        // IllegalStateException.
        ExecutionException refused = assertThrows(ExecutionException.class, () -> connect(1));
        assertInstanceOf(IllegalStateException.class, refused.getCause());
        // -1 means the refused client closed its socket without sending a ClientInit.
        assertEquals(-1, in.read());
    }

    @Test
    void receiveDecodesEveryServerMessageInOrder() throws Exception {
        Client client = connect(0);
        client.startReceiveLoop(() -> { });
        // ServerInit: g 9.8, projectile speed 3, radar radius 50, one planet built from entity 1,
        // then its mass 1000.
        out.writeByte(0);
        out.writeDouble(9.8);
        out.writeDouble(3);
        out.writeDouble(50);
        out.writeInt(1);
        entity(1);
        out.writeDouble(1000);

        // A living ServerUpdate: own player 2, reloaded, max acceleration 0.75, gravity (-1, 2),
        // then the projectile (damage 25), resource (hp 40), asteroid (hp 60, richness 8) and
        // player lists, each with a count of 1.
        out.writeByte(1);
        out.writeBoolean(true);
        player(2, "bot");
        out.writeBoolean(true);
        out.writeDouble(0.75);
        out.writeDouble(-1);
        out.writeDouble(2);
        out.writeInt(1);
        entity(3);
        out.writeInt(25);
        out.writeInt(1);
        entity(4);
        out.writeInt(40);
        out.writeInt(1);
        entity(5);
        out.writeInt(60);
        out.writeInt(8);
        out.writeInt(1);
        player(6, "other");

        out.writeByte(1);
        out.writeBoolean(false);
        // The 16 zero bytes are four int counts of 0, so a dead update carries four empty lists
        // and nothing else.
        out.write(new byte[16]);

        out.writeByte(2);
        out.writeInt(1);
        out.writeInt(12);
        out.writeUTF("bot");

        out.writeByte(3);
        out.writeUTF("bad move");
        out.flush();

        ServerInit init = (ServerInit) received.poll(5, SECONDS);
        assertEquals(List.of(9.8, 3.0, 50.0), List.of(init.getG(), init.getProjectileSpeed(), init.getRadarRadius()));
        assertEquals(1000, init.getPlanets().get(0).getMass());
        assertEquals(new Vector(10, 11), init.getPlanets().get(0).getPosition());
        assertEquals(new Vector(0.5, -0.5), init.getPlanets().get(0).getVelocity());

        ServerUpdate alive = (ServerUpdate) received.poll(5, SECONDS);
        Player me = alive.getMe();
        assertEquals(List.of(2, 100, 7, "bot"), List.of(me.getId(), me.getHp(), me.getScore(), me.getName()));
        assertTrue(alive.isReloaded());
        assertEquals(0.75, alive.getMaxAcceleration());
        assertEquals(new Vector(-1, 2), alive.getGravity());
        assertEquals(25, alive.getProjectiles().get(0).getDamage());
        assertEquals(40, alive.getResources().get(0).getHp());
        assertEquals(List.of(60, 8), List.of(alive.getAsteroids().get(0).getHp(), alive.getAsteroids().get(0).getRichness()));
        assertEquals("other", alive.getPlayers().get(0).getName());

        ServerUpdate dead = (ServerUpdate) received.poll(5, SECONDS);
        // With no player data sent, me and gravity decode as null and max acceleration as NaN.
        assertFalse(dead.isAlive());
        assertNull(dead.getMe());
        assertNull(dead.getGravity());
        assertTrue(Double.isNaN(dead.getMaxAcceleration()));
        assertTrue(dead.getPlayers().isEmpty());

        ServerResults results = (ServerResults) received.poll(5, SECONDS);
        assertEquals(12, results.getPlayerStats().get(0).getScore());
        assertEquals("bot", results.getPlayerStats().get(0).getName());
        assertEquals("bad move", ((ServerError) received.poll(5, SECONDS)).getMessage());
        client.close();
    }

    @Test
    void sendWritesUpdateUntilClosed() throws Exception {
        Client client = connect(0);
        in.readByte();
        in.readUTF();
        CountDownLatch stopped = new CountDownLatch(1);
        client.startReceiveLoop(stopped::countDown);

        // The expected bytes are header 1, then the two vectors' x and y in constructor order.
        client.sendMessage(new ClientUpdate(new Vector(1, 2), new Vector(3, 4)));
        assertEquals(1, in.readByte());
        assertEquals(List.of(1.0, 2.0, 3.0, 4.0), List.of(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble()));

        client.close();
        // Sending after close must not throw and must write nothing, which the end of stream read
        // below confirms.
        client.sendMessage(new ClientUpdate(new Vector(5, 6), new Vector(7, 8)));
        assertTrue(client.isClosed());
        // Closing the client ends the receive loop, which then runs the stop callback.
        assertTrue(stopped.await(5, SECONDS));
        assertEquals(-1, in.read());
    }

    @Test
    void unknownHeaderOrNegativeListSizeEndsLoopClosesAndStops() throws Exception {
        // The first input is the unknown header 9; the second is a ServerResults header followed
        // by the int -1 as its list size. Each round reconnects, so a fresh client meets each
        // input.
        for (byte[] bad : new byte[][] {{9}, {2, -1, -1, -1, -1}}) {
            Client client = connect(0);
            CountDownLatch stopped = new CountDownLatch(1);
            client.startReceiveLoop(stopped::countDown);
            out.write(bad);
            out.flush();
            assertTrue(stopped.await(5, SECONDS));
            assertTrue(client.isClosed());
            // The loop ends before either input reaches the handler.
            assertTrue(received.isEmpty());
        }
    }
}
