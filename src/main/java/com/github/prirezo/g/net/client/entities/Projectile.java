/*
 * Projectile read as the base Entity fields followed by one int damage. ServerUpdate reads a list
 * of these.
 */
package com.github.prirezo.g.net.client.entities;

import java.io.DataInput;
import java.io.IOException;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public final class Projectile extends Entity {
    
    private final int damage;
    
    public Projectile(DataInput input) throws IOException {
        super(input);
        this.damage = input.readInt();
    }
}
