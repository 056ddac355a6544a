/*
 * Planet read as the base Entity fields followed by one double mass. ServerInit reads a list of
 * these.
 */
package com.github.prirezo.g.net.client.entities;

import java.io.DataInput;
import java.io.IOException;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public final class Planet extends Entity {
    
    private final double mass;
    
    public Planet(DataInput input) throws IOException {
        super(input);
        this.mass = input.readDouble();
    }
}
