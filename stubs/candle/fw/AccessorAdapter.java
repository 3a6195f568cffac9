// Stand-in for the host framework's accessor base class, written from this project's callers.
package candle.fw;

public abstract class AccessorAdapter implements Accessor
{
}
