/*
 * Player read as the DamageableEntity fields, then an int score and a name read with
 * DataInput.readUTF. ServerUpdate uses it both for its own player and for the players list.
 */
package com.github.prirezo.g.net.client.entities;

import java.io.DataInput;
import java.io.IOException;

import lombok.Getter;
import lombok.ToString;
import org.jetbrains.annotations.NotNull;

@Getter
@ToString(callSuper = true)
public final class Player extends DamageableEntity {
    
    private final int score;
    @NotNull private final String name;

    public Player(DataInput input) throws IOException {
        super(input);
        this.score = input.readInt();
        this.name = input.readUTF();
    }
}
