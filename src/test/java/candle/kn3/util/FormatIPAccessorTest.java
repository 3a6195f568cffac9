/*
 * Checks FormatIPAccessor in both directions. display wraps a stored padded string in Stored and
 * expects leading zeros stripped, IPv6 compressed and zero shown as a blank. toInternalValue is
 * expected to compress typed text and turn a blank back into "0".
 */
package candle.kn3.util;

import static org.junit.Assert.assertEquals;

import candle.fw.Accessor;
import candle.fw.model.PBased;
import candle.kjr.util.Typed;

import com.objectspace.jgl.Pair;

import org.junit.Test;

public class FormatIPAccessorTest
{
    private final Accessor accessor = FormatIPAccessor.make();

    // A stored address as the host holds it: type "-1027", the address first in property "-15040".
    private static class Stored implements PBased, Typed
    {
        private final Pair pair;

        Stored(String address)
        {
            pair = new Pair(address, null);
        }

        public String getType()
        {
            return "-1027";
        }

        public Object getProperty(String name)
        {
            // Only the name "-15040" yields the pair; any other property gives null.
            return name.equals("-15040") ? pair : null;
        }
    }

    private String display(String stored)
    {
        return accessor.getDisplayValue(null, null, new Stored(stored));
    }

    @Test
    public void displayStripsZerosCompressesIPv6AndBlanksZero()
    {
        assertEquals("10.1.20.3", display("010.001.020.003"));
        // The run of three zero groups becomes ::, and 001a and 0005 lose their leading zeros. The
        // later run of two zeros stays as separate 0 groups, since only one run is compressed.
        assertEquals("fe80::1a:0:0:5", display("fe80:0000:0000:0000:001a:0000:0000:0005"));
        assertEquals("::1", display("0000:0000:0000:0000:0000:0000:0000:0001"));
        assertEquals("1::", display("0001:0000:0000:0000:0000:0000:0000:0000"));
        // A stored "0" displays as a single space.
        assertEquals(" ", display("0"));
    }

    @Test
    public void toInternalValueCompressesTypedTextAndTurnsBlankBackToZero()
    {
        assertEquals("1::2", accessor.toInternalValue(null, null, null, "0001:0:0:0:0:0:0:0002"));
        // The single space maps back to "0", the reverse of what display does.
        assertEquals("0", accessor.toInternalValue(null, null, null, " "));
        // The plain string it returns is shown unchanged.
        assertEquals("1::2", accessor.getDisplayValue(null, null, "1::2"));
    }
}
