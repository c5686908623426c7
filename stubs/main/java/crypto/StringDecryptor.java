/*
 * Stand-in for the splash and promotion SDK that the S_ screens use, which no registry serves.
 * It fetches the promoted apps from a promotion server: the stand-in in stubs/servers by default.
 */
package crypto;

/**
 * The app hides its endpoint names behind this call. They are not decoded here: each is used
 * as it stands, as an opaque endpoint name.
 */
public class StringDecryptor {
    public static String decrypt(String hidden) {
        return hidden;
    }
}
