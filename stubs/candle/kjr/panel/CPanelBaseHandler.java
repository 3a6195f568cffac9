// Stand-in for the host framework's panel handler base, written from this project's callers.
package candle.kjr.panel;

public class CPanelBaseHandler
{
    CPanel panel;

    public CPanel tPanel()
    {
        return panel;
    }

    public void afterPanelBuilt()
    {
    }

    public void setData(Object data)
    {
    }

    public void getData()
    {
    }

    public void cleanup()
    {
        panel = null;
    }
}
