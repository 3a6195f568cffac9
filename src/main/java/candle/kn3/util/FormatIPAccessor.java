package candle.kn3.util;

import candle.fw.Accessor;
import candle.fw.AccessorAdapter;
import candle.fw.model.PBased;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Typed;

import com.objectspace.jgl.Pair;

// Compress the IP address to remove repeating zeros
public class FormatIPAccessor extends AccessorAdapter  {
public static final String copyright =
	"\n" +
		"Licensed Materials - Property of Examplesoft\n" +
			"5724-C04\n" +
				"Copyright Examplesoft Corp. 2005, 2006 All Rights Reserved\n" +
					"US Government Users Restricted Rights - Use, duplication or\n" +
						"disclosure restricted by GSA ADP Schedule Contract with\n" +
							"Examplesoft Corp.\n";
static Unit unit = null;
static{ unit = new Unit("FormatIPAccessor", "candle.fw.util", "1.3");}

public static final String PERIOD = ".";
public static final String HYPHEN = "-";
public static final String COLON = ":";
public static final String SLASH = "/";
public static final String DOUBLECOLON = "::";
private static final String[] Delim = new String[]{PERIOD, COLON, HYPHEN, SLASH };


private static FormatIPAccessor self;
static{
	// The single instance is built when the class loads, and make() always hands back this same
	// object.
	self = new FormatIPAccessor();
}

public FormatIPAccessor() {
	final Function function = unit.entry(entryOf.Private, "FormatIPAccessor()");
	// Every instance is registered with SingletonManager, so creating extra ones adds further
	// entries.
	SingletonManager.add(this);
	function.exit();
}

public static Accessor make() {
	final Function function = unit.entry(entryOf.Public, "make()");
	return (Accessor)function.exitFunction(self);
}

public Object getValue(PBased obj, String attr, Object internalValue) {
	final Function function = unit.entry(entryOf.Public, "getValue(PBased,String,Object)");
	return function.exitFunction(internalValue);
}

public String getDisplayValue(PBased obj, String attr, Object internalValue) {
	final Function function = unit.entry(entryOf.Public, "getDisplayValue(PBased,String,Object)");
	String displayValue = null;
	int numDots = 0;  // count the number of periods
	int numColons = 0; // count number of colons
    int numSlashes = 0; // count number of slashes

	Object internal = null;
    // Only values of type "-1027" are formatted; the address is the first element of the Pair held
    // in property "-15040".
    if ( internalValue instanceof Typed && ((Typed)internalValue).getType().equals("-1027") ) {
        internal = ((PBased)internalValue).getProperty("-15040");
		if (internal instanceof Pair) {
			internal = ((Pair)internal).first;
			if ( internal instanceof String) {
				if (internal != null && internal.toString().trim().length() > 0) {
                    // A stored "0" is shown as a blank; toInternalValue turns a blank back into
                    // "0", so the pair round-trips.
                    if (internal.toString().equals("0"))
                        internal = " ";
                    else {
                        internal = fixZeros(internal.toString().trim());
                        String fixedIP = internal.toString();
                        // check if this is a DNS addr or not.
                        //   if fixedIP contains a : then it's an ipv6
                        //   if fixedIP contains . then it's an IP addr
                        //   if fixedIP contains . and / then it's an IP addr with netmask
                        for (int i = 0; i < fixedIP.length(); i++) {
                            if (fixedIP.charAt(i) == PERIOD.charAt(0))
                                numDots++;
                            if (fixedIP.charAt(i) == COLON.charAt(0))
                                numColons++;
                            if (fixedIP.charAt(i) == SLASH.charAt(0))
                                numSlashes++;
                        }
                        // Seven colons and no dots means all eight IPv6 groups are written out,
                        // which is the only form compressIPV6 shortens.
                        if (numDots == 0 && numColons == 7) {  // this is an IPV6 address so compress
                            internal = compressIPV6(fixedIP);
                        }
                    }
				}
			}
		}
	}

	// Any other value is shown unchanged.
	displayValue = (internal != null ? internal : internalValue).toString();
	return (String)function.exitFunction(displayValue);
}

public Object toInternalValue(PBased obj, String attr, Object oldInternalValue, String displayValue) {
	final Function function = unit.entry(entryOf.Public, "toInternalValue(PBased,String,Object,String)");
	Object internalValue = null;
	int numDots = 0;  // count the number of periods
	int numColons = 0; // count number of colons
    int numSlashes = 0; // count number of slashes

	internalValue = displayValue;
	if ( internalValue instanceof String) {
		if (internalValue != null && internalValue.toString().trim().length() > 0) {
			internalValue = fixZeros(internalValue.toString().trim());
			String fixedIP = internalValue.toString();
			for (int i = 0; i < fixedIP.length(); i++) {
                if (fixedIP.charAt(i) == PERIOD.charAt(0))
                    numDots++;
                if (fixedIP.charAt(i) == COLON.charAt(0))
                    numColons++;
                if (fixedIP.charAt(i) == SLASH.charAt(0))
                    numSlashes++;
            }
            if (numDots == 0 && numColons == 7) {  // this is an IPV6 address so compress
                internalValue = compressIPV6(fixedIP);
            }
		}
	}
	// Reverses the blank display used for the stored "0" value.
	if ( internalValue instanceof String && internalValue.toString().equals(" ") )
		internalValue = "0";
	return function.exitFunction(internalValue);
}

private static String fixZeros(String theIP) {
	final Function function = unit.entry(entryOf.Public, "fixZeros(String)");
	String newIP = "";
    String segment = "";
    // append a delimiter so the last element is also processed
	String delimitedIP = theIP.trim() + COLON;
	for (int i = 0; i < delimitedIP.length(); i++) {
		String oneChar = String.valueOf(delimitedIP.charAt(i));
		if (!isDelimiter(oneChar))
			segment = segment + oneChar;
		else {
			String trimmedSegment = segment;
			// Runs at most length-1 times, which is what leaves the last digit of an all-zero
			// segment.
			for (int j = 0; j < segment.length() - 1; j++ )
				if (trimmedSegment.startsWith("0"))
					trimmedSegment = trimmedSegment.substring(1);
			// The original delimiter is kept, so mixed separators pass through unchanged.
			newIP = newIP + trimmedSegment + oneChar;
			segment = "";
		}
	}
	// remove delimiter at end of string
	newIP = newIP.substring(0, newIP.length() - 1);
	return (String)function.exitFunction(newIP);
}

private static boolean isDelimiter(String oneChar) {
	final Function function = unit.entry(entryOf.Public, "isDelimiter(String)");
    boolean delimChar = false;
    for (int x = 0; x < Delim.length && !delimChar; x++)
        if (oneChar.equals(Delim[x]))
            delimChar = true;
	return function.exitFunction(delimChar);
}

/**
 * Replaces the first run of zero groups with "::", for example "1:0:0:0:2:0:0:3" becomes
 * "1::2:0:0:3". Later zero runs are left as they are.
 */
private static String compressIPV6(String theIP) {
	final Function function = unit.entry(entryOf.Public, "compressIPV6(String)");
	String compressedIP = "" ;
    int repeatingStartIndex = 0;
	compressedIP = fixZeros(theIP.trim());
    // an address that already contains a double colon is left as is
    if (compressedIP.indexOf(DOUBLECOLON) != -1) {
    } else {
        // The leading colon lets ":0:0" also match a run that starts at the first group.
        compressedIP = COLON + compressedIP;
        // find the first run of zeros
        repeatingStartIndex = compressedIP.indexOf(":0:0");
        if (repeatingStartIndex != -1) {  // this address has repeating zeros
            // find the ending of the repeating zero section:
            // the first character that is neither a zero nor a colon, or the end of the address
            int y = repeatingStartIndex;
            String oneChar = "";
            int nonZero = 0;
            int repeatingEndIndex = 0 ;
            int tmpLength = compressedIP.length();
            String temphead = "";
            String temptail = "";
            while (y < tmpLength && nonZero == 0) {
                oneChar = String.valueOf(compressedIP.charAt(y));
                if ( !(oneChar.equals(COLON) || oneChar.equals("0") ) ) {
                    repeatingEndIndex = y;
                    nonZero = 1;
                }
                y++;
            }
            // y is one past the first non-zero, non-colon character, so repeatingEndIndex-1 is
            // where the tail starts. In the example the '2' sits at index 8 and y is 9.
            repeatingEndIndex = y;

            // rebuild the compressedIP string
            if (repeatingStartIndex == 0 ) {
                temphead = compressedIP.substring(0, repeatingStartIndex);
                temptail = compressedIP.substring(repeatingEndIndex - 1);
                // Stops a lone trailing "0" from remaining after the "::".
                if (temptail.equals("0"))
                    temptail = "";
            } else if (nonZero == 0) {
                // Starts at 1 to skip the colon that was added in front.
                temphead = compressedIP.substring(1, repeatingStartIndex);
                temptail = "";
            } else {
                temphead = compressedIP.substring(1, repeatingStartIndex);
                temptail = compressedIP.substring(repeatingEndIndex - 1);
            }
            compressedIP = temphead + DOUBLECOLON + temptail;
        } else {
            // no repeating zeros, drop the leading colon again
            compressedIP = compressedIP.substring(1);
        }
    }
	return (String)function.exitFunction(compressedIP);
}

}
