/*
 * Control message that writes type byte 1, then the acceleration and shooting-direction vectors
 * through DataIOUtils. Lombok's @Value makes it immutable, and @NonNull rejects a null vector when
 * the object is built.
 */
package com.github.prirezo.g.net.client.messages.client;

import com.github.prirezo.g.net.client.util.DataIOUtils;
import com.github.prirezo.g.net.client.util.Vector;

import java.io.DataOutput;
import java.io.IOException;

import lombok.NonNull;
import lombok.Value;
import org.jetbrains.annotations.NotNull;

@Value
public class ClientUpdate implements ClientMessage {
    
    @NonNull @NotNull Vector acceleration;
    @NonNull @NotNull Vector shootingDirection;

    @Override
    public void writeTo(DataOutput output) throws IOException {
        output.writeByte(1);
        DataIOUtils.writeVector(output, acceleration);
        DataIOUtils.writeVector(output, shootingDirection);
    }
}
