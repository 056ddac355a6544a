// A stand-in for the game's server, which this repo does not hold: not the real game. It speaks the
// library's wire format to one connection on 127.0.0.1, plays a few rounds with one player, prints a
// line for each message it receives, and exits. Run with the JDK's source launcher:
//     java stubs/GameServer.java PORT [ROUNDS] [STATUS]

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class GameServer {

    private static final double PROJECTILE_SPEED = 4;

    private static DataOutputStream out;
    private static String name;
    private static double x, y, vx, vy;
    private static int score;
    /** Each projectile as {x, y, vx, vy}. */
    private static final List<double[]> projectiles = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        int rounds = args.length > 1 ? Integer.parseInt(args[1]) : 3;
        int status = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
             Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            out.writeByte(status);
            out.flush();
            if (status != 0) {
                System.out.println("refused the client with status " + status);
                return;
            }
            // ClientInit: header 0, then the name via readUTF.
            byte header = in.readByte();
            if (header != 0) {
                error("received header " + header + ", expected ClientInit (0)");
                return;
            }
            name = in.readUTF();
            System.out.println("ClientInit name=\"" + name + "\"");
            if (name.isEmpty()) {
                error("empty name");
                return;
            }
            // ServerInit: header 0, g, projectileSpeed, radarRadius, then the planet list.
            out.writeByte(0);
            out.writeDouble(0.1);
            out.writeDouble(PROJECTILE_SPEED);
            out.writeDouble(500);
            out.writeInt(1);
            entity(100, 30, 200, 200, 0, 0);
            out.writeDouble(5000);
            out.flush();
            for (int round = 0; round < rounds; ++round) {
                // ServerUpdate, alive: header 1, true, own player, isReloaded, maxAcceleration,
                // gravity, then the four lists.
                out.writeByte(1);
                out.writeBoolean(true);
                player();
                out.writeBoolean(true);
                out.writeDouble(1);
                out.writeDouble(0);
                out.writeDouble(-0.1);
                lists();
                out.flush();
                // ClientUpdate: header 1, acceleration x y, shooting direction x y.
                header = in.readByte();
                if (header != 1) {
                    error("received header " + header + ", expected ClientUpdate (1)");
                    return;
                }
                double ax = in.readDouble(), ay = in.readDouble(), sx = in.readDouble(), sy = in.readDouble();
                System.out.println("ClientUpdate acceleration=(" + ax + ", " + ay
                        + ") shootingDirection=(" + sx + ", " + sy + ")");
                vx += ax;
                vy += ay;
                x += vx;
                y += vy;
                for (double[] p : projectiles) {
                    p[0] += p[2];
                    p[1] += p[3];
                }
                double length = Math.hypot(sx, sy);
                if (length != 0) {
                    projectiles.add(new double[] {x, y, sx / length * PROJECTILE_SPEED, sy / length * PROJECTILE_SPEED});
                    ++score;
                }
            }
            // ServerUpdate, not alive: header 1, false, the four lists.
            out.writeByte(1);
            out.writeBoolean(false);
            lists();
            // ServerResults: header 2, a list of PlayerStats (int score, UTF name).
            out.writeByte(2);
            out.writeInt(1);
            out.writeInt(score);
            out.writeUTF(name);
            out.flush();
        }
    }

    /** ServerError: header 3, then one UTF string. */
    private static void error(String message) throws IOException {
        System.out.println(message);
        out.writeByte(3);
        out.writeUTF(message);
        out.flush();
    }

    /** Entity: int id, double radius, position x y, velocity x y. */
    private static void entity(int id, double radius, double x, double y, double vx, double vy) throws IOException {
        out.writeInt(id);
        out.writeDouble(radius);
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(vx);
        out.writeDouble(vy);
    }

    /** Player: Entity, int hp, int score, UTF name. */
    private static void player() throws IOException {
        entity(1, 5, x, y, vx, vy);
        out.writeInt(100);
        out.writeInt(score);
        out.writeUTF(name);
    }

    /** Each list is an int count, then its items: projectiles, resources, asteroids, players. */
    private static void lists() throws IOException {
        out.writeInt(projectiles.size());
        for (int i = 0; i < projectiles.size(); ++i) {
            double[] p = projectiles.get(i);
            entity(1000 + i, 1, p[0], p[1], p[2], p[3]);
            out.writeInt(10);
        }
        out.writeInt(1);
        entity(200, 3, 50, -40, 0, 0);
        out.writeInt(20);
        out.writeInt(1);
        entity(300, 12, -80, 60, 0.5, 0);
        out.writeInt(150);
        out.writeInt(3);
        out.writeInt(1);
        player();
    }
}
