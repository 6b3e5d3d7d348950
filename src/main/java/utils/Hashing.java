/*
 * Hashes text with SHA-256 over its UTF-8 bytes and renders the digest as hex.
 */
package utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Hashing {

    private Hashing() {
    }

    /**
     * SHA-256 of the text as lowercase hex; null stays null.
     */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints a negative byte as its unsigned two-digit
                // value. Each of the 32 digest bytes gives two characters, so the result is 64
                // characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
