// Stand-in for the host framework's panel, written from this project's callers: it finds its
// named components and hands data and cleanup on to its class handler.
package candle.kjr.panel;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

public class CPanel extends JPanel
{
    private CPanelBaseHandler handler;

    public void setClassHandler(CPanelBaseHandler handler)
    {
        this.handler = handler;
        handler.panel = this;
    }

    public CPanelBaseHandler getClassHandler()
    {
        return handler;
    }

    public Component getComponent(String name)
    {
        return find(this, name);
    }

    private static Component find(Container container, String name)
    {
        for (Component component : container.getComponents())
        {
            if (name.equals(component.getName()))
                return component;
            if (component instanceof Container)
            {
                Component found = find((Container) component, name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public void setData(Object data)
    {
        handler.setData(data);
    }

    public void getData()
    {
        handler.getData();
    }

    // The handler's own cleanup calls back here, so it is cleaned up once only.
    public void cleanup()
    {
        CPanelBaseHandler cleaned = handler;
        handler = null;
        if (cleaned != null)
            cleaned.cleanup();
    }
}
