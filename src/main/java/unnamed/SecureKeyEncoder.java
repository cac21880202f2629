package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes the raw device key one way (SHA-256, hex), so the stored app key never reveals the
 * device identifiers it is made from.
 */
public final class SecureKeyEncoder {

    private SecureKeyEncoder() {
    }

    public static String encode(String rawKey) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(rawKey.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xff stops negative bytes from sign-extending, and %02x pads to two
            // digits, so SHA-256 always gives 64 lowercase hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
