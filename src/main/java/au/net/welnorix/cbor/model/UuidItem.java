/*
 * Wraps a UUID and sets tag 37 in the constructor, so every instance carries the tag without a
 * separate call.
 */
package au.net.welnorix.cbor.model;

import java.util.UUID;

/**
 * A UUID: tag 37 on a 16-byte byte string.
 */
public class UuidItem extends CborItem {

    public static final long TAG = 37;

    private final UUID value;

    public UuidItem(UUID value) {
        this.value = value;
        setTag(TAG);
    }

    public UUID getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
