/*
 * Game settings from the server (header 0). The body is three doubles, g, projectile speed and
 * radar radius, then a list of planets. DataIOUtils.readList builds that list, using Planet's
 * constructor to read each element. The fields are read in this order, and the server's write
 * order must match it.
 */
package com.github.prirezo.g.net.client.messages.server;

import com.github.prirezo.g.net.client.entities.Planet;
import com.github.prirezo.g.net.client.util.DataIOUtils;

import java.io.DataInput;
import java.io.IOException;
import java.util.List;

import lombok.Getter;
import lombok.ToString;
import org.jetbrains.annotations.NotNull;

@Getter
@ToString
public final class ServerInit {

    private final double g;
    private final double projectileSpeed;
    private final double radarRadius;
    @NotNull private final List<Planet> planets;

    public ServerInit(DataInput input) throws IOException {
        this.g = input.readDouble();
        this.projectileSpeed = input.readDouble();
        this.radarRadius = input.readDouble();
        this.planets = DataIOUtils.readList(input, Planet::new);
    }
}
