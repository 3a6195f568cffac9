// Stand-in for the host framework's edit button row, written from this project's callers: one
// button a bit (1 OK, 2 Cancel, 8 Help).
package candle.fw.pres.dialogs;

import candle.fw.pres.DialogAdapter;
import candle.fw.pres.EditEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EditButtonPanel extends JPanel
{
    private final Map<Integer, JButton> buttons = new HashMap<>();

    public EditButtonPanel(int bits, DialogAdapter adapter)
    {
        addButton(bits, 1, "OK", adapter::editOK);
        addButton(bits, 2, "Cancel", adapter::editCancel);
        addButton(bits, 8, "Help", adapter::editHelp);
    }

    private void addButton(int bits, int bit, String label, Consumer<EditEvent> action)
    {
        if ((bits & bit) == 0)
            return;
        JButton button = new JButton(label);
        button.addActionListener(event -> action.accept(new EditEvent(button)));
        buttons.put(bit, button);
        add(button);
    }

    public JButton getButton(int bit)
    {
        return buttons.get(bit);
    }
}
