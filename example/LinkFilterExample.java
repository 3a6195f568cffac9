import candle.fw.Accessor;
import candle.fw.model.PBased;
import candle.kjr.util.Typed;
import candle.kn3.dialogs.Kn3LinkFilterDialog;
import candle.kn3.util.FormatIPAccessor;

import com.objectspace.jgl.Pair;

/**
 * Does the host's part: opens the link-filter dialog, then prints its result and the address as
 * FormatIPAccessor shows it.
 * Usage: java -cp target/classes example/LinkFilterExample.java KIND VALUE1 IPVERSION [VALUE2]
 * (KIND 0 IFS, 1 ITS, 2 IKE; IPVERSION 0 IPv4, 1 IPv6)
 */
public class LinkFilterExample
{
    // A stored address as the host holds it: type "-1027", the address first in property "-15040".
    static class StoredAddress implements PBased, Typed
    {
        private final Pair pair;

        StoredAddress(String address)
        {
            pair = new Pair(address, null);
        }

        public String getType()
        {
            return "-1027";
        }

        public Object getProperty(String name)
        {
            return name.equals("-15040") ? pair : null;
        }
    }

    public static void main(String[] args)
    {
        // The arguments go in as kind, value1, value2 and IP version. Value2 is empty when only
        // three arguments are given. A missing or non-numeric KIND or IPVERSION throws before any
        // dialog opens.
        Kn3LinkFilterDialog dialog = new Kn3LinkFilterDialog(Integer.valueOf(args[0]), args[1],
            args.length > 3 ? args[3] : "", Integer.valueOf(args[2]));
        String entered = Kn3LinkFilterDialog.getParm1();
        String normalized = Kn3LinkFilterDialog.getNormalizedParm1();
        System.out.println("parm1: " + entered);
        System.out.println("normalized parm1: " + normalized);
        System.out.println("parm2: " + Kn3LinkFilterDialog.getParm2());

        Accessor accessor = FormatIPAccessor.make();
        System.out.println("displayed: " + accessor.getDisplayValue(null, null, new StoredAddress(normalized)));
        // The typed text goes in here, not the padded form.
        System.out.println("internal: " + accessor.toInternalValue(null, null, null, entered));
        dialog.cleanup();
        // The program exits explicitly because Swing's threads can keep the JVM running after the
        // dialog is cleaned up.
        System.exit(0);
    }
}
