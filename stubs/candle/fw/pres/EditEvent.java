// Stand-in for the host framework's edit event, written from this project's callers.
package candle.fw.pres;

import java.util.EventObject;

public class EditEvent extends EventObject
{
    public EditEvent(Object source)
    {
        super(source);
    }
}
