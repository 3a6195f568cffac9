// Stand-in for the host framework's trace unit, written from this project's callers.
package candle.kjr.trace;

public class Unit
{
    private final String name;

    public Unit(String name, String component, String version)
    {
        this.name = name;
    }

    public Function entry(entryOf kind, String method)
    {
        return new Function(name + "." + method);
    }
}
