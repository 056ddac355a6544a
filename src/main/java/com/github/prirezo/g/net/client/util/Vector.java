package com.github.prirezo.g.net.client.util;

import java.io.DataInput;
import java.io.IOException;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * Reads x then y as two doubles: the order DataIOUtils.writeVector writes.
 */
@Value
@AllArgsConstructor
public class Vector {

    double x;
    double y;

    public Vector(DataInput input) throws IOException {
        this(input.readDouble(), input.readDouble());
    }
}
