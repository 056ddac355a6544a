/*
 * Adds an int hp read right after the base Entity fields. Subclasses read their own fields after
 * this one.
 */
package com.github.prirezo.g.net.client.entities;

import java.io.DataInput;
import java.io.IOException;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public abstract class DamageableEntity extends Entity {

    private final int hp;
    
    public DamageableEntity(DataInput input) throws IOException {
        super(input);
        this.hp = input.readInt();
    }
}
