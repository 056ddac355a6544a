// The library's one short example: a bot that prints each server message, answers each update in
// which it is alive with the same ClientUpdate, and closes the client on results or an error.
// Build first (mvn -B package), then run with the JDK's source launcher:
//     java -cp target/classes example/Example.java HOST PORT NAME [AX AY SX SY]

import com.github.prirezo.g.net.client.Client;
import com.github.prirezo.g.net.client.ServerMessageHandler;
import com.github.prirezo.g.net.client.messages.client.ClientUpdate;
import com.github.prirezo.g.net.client.messages.server.ServerError;
import com.github.prirezo.g.net.client.messages.server.ServerInit;
import com.github.prirezo.g.net.client.messages.server.ServerResults;
import com.github.prirezo.g.net.client.messages.server.ServerUpdate;
import com.github.prirezo.g.net.client.util.Vector;

public class Example implements ServerMessageHandler {

    private static Client client;

    private final ClientUpdate update;

    private Example(ClientUpdate update) {
        this.update = update;
    }

    @Override
    public void handle(ServerInit message) {
        System.out.println(message);
    }

    @Override
    public void handle(ServerUpdate message) {
        System.out.println(message);
        if (message.isAlive()) {
            client.sendMessage(update);
        }
    }

    @Override
    public void handle(ServerResults message) {
        System.out.println(message);
        client.close();
    }

    @Override
    public void handle(ServerError message) {
        System.out.println(message);
        client.close();
    }

    public static void main(String[] args) throws InterruptedException {
        double[] steering = new double[4];
        for (int i = 0; i < steering.length && i + 3 < args.length; ++i) {
            steering[i] = Double.parseDouble(args[i + 3]);
        }
        Example handler = new Example(new ClientUpdate(
                new Vector(steering[0], steering[1]), new Vector(steering[2], steering[3])));
        client = new Client(args[0], Integer.parseInt(args[1]), handler, args[2]);
        client.startReceiveLoop(() -> System.out.println("client stopped")).join();
    }
}
