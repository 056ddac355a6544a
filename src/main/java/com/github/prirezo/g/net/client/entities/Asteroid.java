/*
 * Asteroid decoded from the stream: the DamageableEntity fields first, then one int richness, in
 * that order.
 */
package com.github.prirezo.g.net.client.entities;

import java.io.DataInput;
import java.io.IOException;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public final class Asteroid extends DamageableEntity {
    
    private final int richness;
    
    public Asteroid(DataInput input) throws IOException {
        super(input);
        this.richness = input.readInt();
    }
}
