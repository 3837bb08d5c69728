package com.meltevia.integrate.util;

/**
 * Line decryption of developer_config.properties, the SDK's own hidden configuration. It is not
 * decoded here: decrypt always fails, so ComponentFactory falls back to its simulated channel
 * config, and a host supplies the real config through SDKMeltevia.setSDKParams.
 */
public class Encrypt {

    /**
     * Every call throws, whatever the line, so no input, null or empty included, ever yields a
     * value.
     */
    public static String decrypt(String line) {
        throw new UnsupportedOperationException("developer_config.properties is not decoded in this build");
    }
}
