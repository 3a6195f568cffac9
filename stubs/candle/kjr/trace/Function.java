// Stand-in for the host framework's traced function, written from this project's callers:
// exits hand their value back, and print writes the message to standard error.
package candle.kjr.trace;

public class Function
{
    private final String name;

    Function(String name)
    {
        this.name = name;
    }

    public void exit()
    {
    }

    public Object exitFunction(Object value)
    {
        return value;
    }

    public boolean exitFunction(boolean value)
    {
        return value;
    }

    public void print(String message)
    {
        System.err.println(name + ": " + message);
    }
}
