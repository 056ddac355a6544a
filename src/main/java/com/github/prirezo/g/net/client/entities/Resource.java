/*
 * Resource carries only the DamageableEntity fields. No further bytes of its own follow in the
 * stream.
 */
package com.github.prirezo.g.net.client.entities;

import java.io.DataInput;
import java.io.IOException;

import lombok.ToString;

@ToString(callSuper = true)
public final class Resource extends DamageableEntity {

    public Resource(DataInput input) throws IOException {
        super(input);
    }
}
