// Stand-in for the host framework's singleton registry, written from this project's callers.
package candle.kjr.util;

import java.util.ArrayList;
import java.util.List;

public class SingletonManager
{
    private static final List<Object> singletons = new ArrayList<>();

    public static synchronized void add(Object singleton)
    {
        singletons.add(singleton);
    }
}
