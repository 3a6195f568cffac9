// Stand-in for the host framework's property-based object, written from this project's callers.
package candle.fw.model;

public interface PBased
{
    Object getProperty(String name);
}
