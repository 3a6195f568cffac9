// Stand-in for the host framework's value accessor, written from this project's callers.
package candle.fw;

import candle.fw.model.PBased;

public interface Accessor
{
    Object getValue(PBased obj, String attr, Object internalValue);

    String getDisplayValue(PBased obj, String attr, Object internalValue);

    Object toInternalValue(PBased obj, String attr, Object oldInternalValue, String displayValue);
}
