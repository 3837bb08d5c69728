/*
 * Round-trips a password string through RSACoder.encode and decode, and checks that decoding null
 * gives an empty string.
 */
package com.renlara.sdk.overseas.util.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The saved password (user_table) is stored encoded and read back decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RSACoderTest {

    @Test
    public void decodeGivesBackWhatEncodeStored() {
        // The value mixes ASCII with accented characters, so the round trip also covers characters
        // beyond ASCII.
        String password = "e10adc3949ba59abbe56e057f20f883e-ção";
        String stored = RSACoder.encode(password);
        // Only checks that the stored form differs, leaving its format unpinned.
        assertNotEquals(password, stored);
        assertEquals(password, RSACoder.decode(stored));
    }

    @Test
    public void aMissingPasswordReadsAsEmpty() {
        // A null stored value must read back as "" rather than null.
        assertEquals("", RSACoder.decode(null));
    }
}
