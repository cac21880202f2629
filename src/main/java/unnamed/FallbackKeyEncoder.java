package unnamed;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Used by DeviceUuid when SecureKeyEncoder fails: a name-based UUID of the raw key, still stable
 * for the same device and not the identifiers themselves.
 */
public final class FallbackKeyEncoder {

    private FallbackKeyEncoder() {
    }

    public static String encode(String rawKey) {
        // A version 3 name-based UUID, so the same key always gives the same 36-character string.
        return UUID.nameUUIDFromBytes(rawKey.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
