// Stand-in for the host framework's resource bundle, written from this project's callers.
// A panel definition is a String[]: the class handler's name, then one "path=component class"
// entry a component, where the path is the component's name, after its parent's name and a dot
// when it sits inside another named component.
package candle.kjr.resource;

import candle.kjr.panel.CPanel;
import candle.kjr.panel.CPanelBaseHandler;

import java.awt.Component;
import java.awt.Container;
import java.util.ListResourceBundle;

public abstract class Bundle extends ListResourceBundle
{
    public CPanel getPanel(String key, boolean serialized)
    {
        String[] definition = getStringArray(key);
        CPanel panel = new CPanel();
        try
        {
            for (int i = 1; i < definition.length; i++)
            {
                String path = definition[i].substring(0, definition[i].indexOf('='));
                String className = definition[i].substring(path.length() + 1);
                int dot = path.lastIndexOf('.');
                Container parent = dot < 0 ? panel : (Container) panel.getComponent(path.substring(0, dot));
                Component component = (Component) Class.forName(className).getDeclaredConstructor().newInstance();
                component.setName(path.substring(dot + 1));
                parent.add(component);
            }
            panel.setClassHandler((CPanelBaseHandler) Class.forName(definition[0]).getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("panel " + key + " cannot be built", e);
        }
        panel.getClassHandler().afterPanelBuilt();
        return panel;
    }
}
