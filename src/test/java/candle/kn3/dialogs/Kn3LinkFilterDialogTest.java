package candle.kn3.dialogs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Kn3LinkFilterDialogTest
{
    @Test
    public void normalizePadsIPv4AndIPv6()
    {
        assertEquals("001.020.003.255", Kn3LinkFilterDialog.normalize("1.20.3.255"));
        assertEquals("0001:0000:0000:0000:0000:0000:0000:00ab", Kn3LinkFilterDialog.normalize("1::ab"));
        assertEquals("0000:0000:0000:0000:0000:0000:0000:0001", Kn3LinkFilterDialog.normalize("::1"));
        assertEquals("fe80:0000:0000:0000:0000:0000:0000:0000", Kn3LinkFilterDialog.normalize("fe80::"));
    }

    @Test
    public void normalizeReturnsBadInputUnchanged()
    {
        for (String bad : new String[] { "256.1.1.1", "1.2.3", "1::2::3", "1:2:3", "1:2:3:4:5:6:7:10000" })
            assertEquals(bad, Kn3LinkFilterDialog.normalize(bad));
    }
}
