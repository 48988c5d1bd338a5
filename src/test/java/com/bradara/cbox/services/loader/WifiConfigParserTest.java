/*
 * Builds the QR text the way the box writes it, Base64 applied twice, and checks the networks
 * WifiConfigParser reads from it. Three fields give only the 2.4 network, six give both networks,
 * and two fields throw.
 */
package com.bradara.cbox.services.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The box's QR Wi-Fi text, decoded through ConfigCodec and read by WifiConfigParser. */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigParserTest {

    /** The box writes its settings Base64-encoded twice. */
    static String qr(String settings) {
        // NO_WRAP keeps each layer on one line, so the outer encoding has no line breaks inside
        // it.
        byte[] once = Base64.encode(settings.getBytes(), Base64.NO_WRAP);
        return Base64.encodeToString(once, Base64.NO_WRAP);
    }

    @Test
    public void threeFieldsGiveThe24Network() {
        WifiConfigParser parser = new WifiConfigParser();
        parser.parse(qr("ssid24=Examplenet_24&pass24=secret24&switch24=1"));
        assertEquals("Examplenet_24", parser.getSsid24());
        assertEquals("secret24", parser.getPassword24());
        assertEquals(1, parser.getSwitch24());
        // With only three fields, the 5.8 network stays unset: its ssid is null and its switch
        // reads -1.
        assertNull(parser.getSsid58());
        assertEquals(-1, parser.getSwitch58());
    }

    @Test
    public void sixFieldsGiveBothNetworksAndEmptyValuesAreNull() {
        WifiConfigParser parser = new WifiConfigParser();
        parser.parse(qr("ssid24=Examplenet_24&pass24=&switch24=0&ssid58=Examplenet_58&pass58=k58&switch58=1"));
        // An empty "pass24=" comes back as null rather than an empty string.
        assertNull(parser.getPassword24());
        assertEquals(0, parser.getSwitch24());
        assertEquals("Examplenet_58", parser.getSsid58());
        assertEquals("k58", parser.getPassword58());
        assertEquals(1, parser.getSwitch58());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void tooFewFieldsFail() {
        // Only two fields: the test requires the parser to fail with an index error rather than
        // return partial values.
        new WifiConfigParser().parse(qr("ssid24=Examplenet_24&pass24=x"));
    }
}
