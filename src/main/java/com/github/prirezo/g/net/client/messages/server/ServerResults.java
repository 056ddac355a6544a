/*
 * Results message (header 2). Its whole body is one list of PlayerStats read through
 * DataIOUtils.readList, with each element parsed by PlayerStats' DataInput constructor.
 */
package com.github.prirezo.g.net.client.messages.server;

import com.github.prirezo.g.net.client.util.DataIOUtils;
import com.github.prirezo.g.net.client.util.PlayerStats;

import java.io.DataInput;
import java.io.IOException;
import java.util.List;

import lombok.Getter;
import lombok.ToString;
import org.jetbrains.annotations.NotNull;

@Getter
@ToString
public final class ServerResults {

    @NotNull private final List<PlayerStats> playerStats;

    public ServerResults(DataInput input) throws IOException {
        this.playerStats = DataIOUtils.readList(input, PlayerStats::new);
    }
}
