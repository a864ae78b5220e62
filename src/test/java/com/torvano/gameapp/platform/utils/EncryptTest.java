/*
 * Round-trips a JSON request through Encrypt.encode and OkHttpUtils.decode. It also checks that
 * text not wrapped in the encoded form decodes to an empty string.
 */
package com.torvano.gameapp.platform.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EncryptTest {

    @Test
    public void encodedRequestDecodesBackToTheText() {
        String json = "{\"username\":\"玩家一\",\"memkey\":\"a+b/c=\",\"content\":\"充值 100 元！\"}";
        String encoded = Encrypt.encode(json);
        // The encoded form is x, then groups of digits joined by underscores, then y.
        assertTrue(encoded.matches("x\\d+(_\\d+)*y"));
        assertEquals(json, OkHttpUtils.decode(encoded));
    }

    @Test
    public void textOutsideTheEnvelopeDecodesToEmpty() {
        assertEquals("", OkHttpUtils.decode("{\"sendstatus\":\"200\"}"));
    }
}
