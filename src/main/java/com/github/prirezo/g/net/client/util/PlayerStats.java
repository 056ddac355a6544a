package com.github.prirezo.g.net.client.util;

import java.io.DataInput;
import java.io.IOException;

import lombok.Getter;
import lombok.ToString;
import org.jetbrains.annotations.NotNull;

/**
 * Reads an int score, then the name via readUTF: the order Player reads the same fields.
 */
@Getter
@ToString
public final class PlayerStats {

    private final int score;
    @NotNull private final String name;

    public PlayerStats(DataInput input) throws IOException {
        this.score = input.readInt();
        this.name = input.readUTF();
    }
}
