package candle.kn3.resources;

/**
 * Identifiers shared by the kn3 dialogs and handlers; none is used by them yet.
 */
public interface Kn3Ids
{
}
