/*
 * State snapshot from the server (header 1). An alive flag decides whether the stream carries the
 * player's own block: the player, a reload flag, the maximum acceleration and a gravity vector.
 * The four entity lists follow in a fixed order either way. Callers must check isAlive before
 * using me, gravity or maxAcceleration.
 */
package com.github.prirezo.g.net.client.messages.server;

import com.github.prirezo.g.net.client.entities.Asteroid;
import com.github.prirezo.g.net.client.entities.Player;
import com.github.prirezo.g.net.client.entities.Projectile;
import com.github.prirezo.g.net.client.entities.Resource;
import com.github.prirezo.g.net.client.util.DataIOUtils;
import com.github.prirezo.g.net.client.util.Vector;

import java.io.DataInput;
import java.io.IOException;
import java.util.List;

import lombok.Getter;
import lombok.ToString;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Getter
@ToString
public final class ServerUpdate {
    
    private final boolean isAlive;
    @Nullable private final Player me;
    private final boolean isReloaded;
    private final double maxAcceleration;
    @Nullable private final Vector gravity;  // null when not alive

    @NotNull private final List<Projectile> projectiles;
    @NotNull private final List<Resource> resources;
    @NotNull private final List<Asteroid> asteroids;
    @NotNull private final List<Player> players;
    
    public ServerUpdate(DataInput input) throws IOException {
        this.isAlive = input.readBoolean();
        // When the flag is false the server sends none of these four fields, so nothing is read
        // for them. Reading them anyway would shift every later field and corrupt the lists.
        if (isAlive) {
            this.me = new Player(input);
            this.isReloaded = input.readBoolean();
            this.maxAcceleration = input.readDouble();
            this.gravity = new Vector(input);
        } else {
            this.me = null;
            this.isReloaded = false;
            // NaN rather than 0, so any arithmetic on it while dead gives NaN instead of a
            // plausible limit.
            this.maxAcceleration = Double.NaN;
            this.gravity = null;
        }
        // These lists are read whether or not the player is alive. The order is projectiles,
        // resources, asteroids, players, and it must match the server's.
        this.projectiles = DataIOUtils.readList(input, Projectile::new);
        this.resources = DataIOUtils.readList(input, Resource::new);
        this.asteroids = DataIOUtils.readList(input, Asteroid::new);
        this.players = DataIOUtils.readList(input, Player::new);
    }
}
