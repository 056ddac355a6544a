/*
 * Static helpers for binary encoding: reading a count-prefixed list by handing each element to a
 * caller-supplied reader, and writing a vector's coordinates.
 */
package com.github.prirezo.g.net.client.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataIOUtils {

    /**
     * Throws so that even reflective instantiation fails.
     */
    private DataIOUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * A negative count throws; zero returns an unmodifiable empty list, and any other count
     * returns a mutable ArrayList.
     */
    public static <T> List<T> readList(DataInput input, DataInputReader<T> reader) throws IOException {
        int size = input.readInt();
        if (size < 0) {
            throw new IOException("Invalid list size: " + size);
        }
        if (size == 0) {
            return List.of();
        }
        List<T> result = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            result.add(reader.read(input));
        }
        return result;
    }

    /**
     * Writes x then y as 8-byte doubles (16 bytes), so readers must take them in that order.
     */
    public static void writeVector(DataOutput output, Vector vector) throws IOException {
        output.writeDouble(vector.getX());
        output.writeDouble(vector.getY());
    }

    @FunctionalInterface
    public interface DataInputReader<T> {
        T read(DataInput input) throws IOException;
    }
}
