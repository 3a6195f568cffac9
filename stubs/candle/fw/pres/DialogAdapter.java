// Stand-in for the host framework's dialog base, written from this project's callers: a JDialog
// with a client pane above a row of edit buttons whose clicks call editOK, editCancel and editHelp.
package candle.fw.pres;

import candle.fw.pres.dialogs.EditButtonPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class DialogAdapter
{
    protected JDialog dialog;
    private final JPanel clientPane = new JPanel(new BorderLayout());
    private final EditButtonPanel buttonPanel;

    public DialogAdapter(int buttons, boolean modal)
    {
        dialog = new JDialog((Frame) null, modal);
        buttonPanel = new EditButtonPanel(buttons, this);
        dialog.getContentPane().add(clientPane, BorderLayout.CENTER);
        dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        dialog.addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent event)
            {
                Component focus = getInitialFocusComponent();
                if (focus != null)
                    focus.requestFocusInWindow();
            }
        });
    }

    public abstract void editOK(EditEvent event);

    public abstract void editCancel(EditEvent event);

    public abstract void editHelp(EditEvent event);

    protected Component getInitialFocusComponent()
    {
        return null;
    }

    public EditButtonPanel getButtonPanel()
    {
        return buttonPanel;
    }

    public JPanel getClientPane()
    {
        return clientPane;
    }

    public Window getWindow()
    {
        return dialog;
    }

    public void setTitle(String title)
    {
        dialog.setTitle(title);
    }

    public void setResizable(boolean resizable)
    {
        dialog.setResizable(resizable);
    }

    public void setSuitableLocation(Point location, Component relativeTo)
    {
        dialog.setLocation(location);
    }

    // Hides the dialog, so a modal setVisible(true) returns.
    public void end()
    {
        dialog.setVisible(false);
    }

    public void close()
    {
        dialog.dispose();
    }

    public void cleanup()
    {
        clientPane.removeAll();
    }
}
