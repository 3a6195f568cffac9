// Stand-in for the host framework's typed-object interface, written from this project's callers.
package candle.kjr.util;

public interface Typed
{
    String getType();
}
