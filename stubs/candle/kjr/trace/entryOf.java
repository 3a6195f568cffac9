// Stand-in for the host framework's trace entry kinds, written from this project's callers.
package candle.kjr.trace;

public enum entryOf
{
    Public, Private
}
