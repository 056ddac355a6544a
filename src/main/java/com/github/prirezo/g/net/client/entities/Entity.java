/*
 * Base entity decoded from the server stream. It reads id as an int, radius as a double, then
 * position and velocity as Vectors. Subclasses extend this fixed order by reading their own fields
 * after calling super.
 */
package com.github.prirezo.g.net.client.entities;

import com.github.prirezo.g.net.client.util.Vector;

import java.io.DataInput;
import java.io.IOException;

import lombok.Getter;
import lombok.ToString;
import org.jetbrains.annotations.NotNull;

@Getter
@ToString
public abstract class Entity {

    private final int id;
    private final double radius;
    @NotNull private final Vector position;
    @NotNull private final Vector velocity;

    public Entity(DataInput input) throws IOException {
        this.id = input.readInt();
        this.radius = input.readDouble();
        this.position = new Vector(input);
        this.velocity = new Vector(input);
    }
}
