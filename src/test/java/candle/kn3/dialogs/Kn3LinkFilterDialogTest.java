/*
 * Drives the link-filter dialog from start to end. open runs the modal constructor on a second
 * thread and polls until a JDialog is showing. Each later step runs on the event thread through
 * onEdt, which finds components by name or button label. After OK, Cancel or Enter, the test waits
 * for the opener thread to end before reading the dialog's static results. The after-test cleanup
 * releases the dialog on the event thread. The last two tests call the static normalize directly
 * and open no window.
 */
package candle.kn3.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

// The dialog is modal, so it is opened on its own thread and acted on from the test's.
public class Kn3LinkFilterDialogTest
{
    /**
     * waitClosed treats the end of this thread, which runs the blocking constructor, as the dialog
     * having closed.
     */
    private Thread opener;
    private Kn3LinkFilterDialog dialog;
    /**
     * open polls for a window only while this is null, so a test that opens a second dialog must
     * clear it first.
     */
    private JDialog window;

    private void open(int type, String value1, String value2, int ipVersion) throws Exception
    {
        opener = new Thread(() -> dialog = new Kn3LinkFilterDialog(type, value1, value2, ipVersion));
        opener.start();
        // Polls up to 200 times at 50 ms each, about ten seconds. Within one pass, the last
        // showing JDialog in the list is the one kept.
        for (int i = 0; window == null && i < 200; i++)
        {
            Thread.sleep(50);
            for (Window shown : Window.getWindows())
                if (shown instanceof JDialog && shown.isShowing())
                    window = (JDialog) shown;
        }
        assertNotNull("dialog shown", window);
    }

    private void waitClosed() throws Exception
    {
        // join does not fail when it times out, so the isAlive check is what reports a dialog
        // still open after ten seconds.
        opener.join(10000);
        assertFalse("dialog closed", opener.isAlive());
    }

    @After
    public void cleanup() throws Exception
    {
        // dialog is set on the opener thread only when the constructor returns, after the modal
        // window closes, so it is still null while the window is open.
        if (dialog != null)
            onEdt(() -> { dialog.cleanup(); return null; });
    }

    /**
     * FutureTask keeps any exception the action throws, and get rethrows it wrapped in
     * ExecutionException, so failures on the event thread still reach the test.
     */
    private static <T> T onEdt(Callable<T> action) throws Exception
    {
        FutureTask<T> task = new FutureTask<>(action);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /**
     * A depth-first search in child order. A component's own name or label is checked before its
     * children, and the first match wins.
     */
    private static Component find(Container container, String nameOrText)
    {
        for (Component component : container.getComponents())
        {
            if (nameOrText.equals(component.getName())
                || component instanceof AbstractButton && nameOrText.equals(((AbstractButton) component).getText()))
                return component;
            Component found = component instanceof Container ? find((Container) component, nameOrText) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    private JTextField field()
    {
        // The address field is found under the name held in PARM1.
        return (JTextField) find(window.getContentPane(), Kn3LinkFilterDialog.PARM1);
    }

    private boolean typeAndCheck(String text) throws Exception
    {
        // Reads OK's enabled state in the same event-thread task right after setText, so the test
        // expects the dialog to update it as soon as the text changes.
        return onEdt(() -> { field().setText(text); return find(window.getContentPane(), "OK").isEnabled(); });
    }

    private void press(String label) throws Exception
    {
        // press suits Help, which leaves the window open. click adds the wait for the window to
        // close.
        onEdt(() -> { ((AbstractButton) find(window.getContentPane(), label)).doClick(); return null; });
    }

    private void click(String label) throws Exception
    {
        press(label);
        waitClosed();
    }

    @Test
    public void okReturnsTheEditedAddressAndItsPaddedForm() throws Exception
    {
        // Opened with IPv4 (version 0). After OK, parm1 is the text as typed and the normalized
        // form pads each octet to three digits, so 10 becomes 010 and 1 becomes 001.
        open(Kn3LinkFilterDialog.KN3IFSFilter, "1.2.3.4", "", 0);
        assertEquals("1.2.3.4", onEdt(() -> field().getText()));
        assertTrue(typeAndCheck("10.1.20.3"));
        click("OK");
        assertEquals("10.1.20.3", Kn3LinkFilterDialog.getParm1());
        assertEquals("010.001.020.003", Kn3LinkFilterDialog.getNormalizedParm1());
    }

    @Test
    public void okFollowsTheCheckAsTypedAndEnterPressesIt() throws Exception
    {
        open(Kn3LinkFilterDialog.KN3ITSFilter, "1.2.3.4", "", 0);
        // Empty text, an octet over 255 and two :: groups keep OK disabled. A compressed IPv6
        // address enables it, even though the dialog was opened with version 0.
        assertFalse(typeAndCheck(""));
        assertFalse(typeAndCheck("256.1.1.1"));
        assertFalse(typeAndCheck("1::2::3"));
        assertTrue(typeAndCheck("fe80::1"));
        onEdt(() -> {
            // The key event is handed straight to the field's listeners instead of being posted,
            // so it does not depend on focus. A released Enter is expected to act as OK.
            KeyEvent enter = new KeyEvent(field(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
            for (KeyListener listener : field().getKeyListeners())
                listener.keyReleased(enter);
            return null;
        });
        waitClosed();
        assertEquals("fe80::1", Kn3LinkFilterDialog.getParm1());
    }

    @Test
    public void helpAsksForTheKindsTopicAndCancelReturnsUserCancel() throws Exception
    {
        open(Kn3LinkFilterDialog.KN3IKEFilter, "1.2.3.4", "5.6.7.8", 0);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // HelpManager here prints the topic it is asked for, so the output is captured. finally
        // restores the stream even if the press fails.
        System.setOut(new PrintStream(printed, true));
        try
        {
            press("Help");
        }
        finally
        {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("kn3.dialog.ikelinkfilter"));
        // Help leaves the dialog showing, so Cancel can still be clicked.
        assertTrue(onEdt(() -> window.isShowing()));
        click("Cancel");
        // On Cancel, parm1 carries the USERCANCEL constant instead of an address.
        assertEquals(Kn3LinkFilterDialog.USERCANCEL, Kn3LinkFilterDialog.getParm1());
    }

    @Test
    public void blankOrZeroValuesOpenWithTheZeroAddress() throws Exception
    {
        // With IPv6 (version 1), a blank value1 shows as 0::0, and a value2 of "0" comes back as
        // 0::0 after OK.
        open(Kn3LinkFilterDialog.KN3IKEFilter, "", "0", 1);
        assertEquals("0::0", onEdt(() -> field().getText()));
        click("OK");
        assertEquals("0::0", Kn3LinkFilterDialog.getParm2());
        // Releases the first dialog and clears window so that open looks for the new one.
        cleanup();
        window = null;

        open(Kn3LinkFilterDialog.KN3ITSFilter, "0", "", 0);
        assertEquals("0.0.0.0", onEdt(() -> field().getText()));
        click("OK");
        assertEquals("", Kn3LinkFilterDialog.getParm2());
    }

    @Test
    public void normalizePadsIPv4AndIPv6()
    {
        // In 1::ab, the :: expands to six zero groups, which makes eight groups in all, each
        // padded to four hex digits.
        assertEquals("001.020.003.255", Kn3LinkFilterDialog.normalize("1.20.3.255"));
        assertEquals("0001:0000:0000:0000:0000:0000:0000:00ab", Kn3LinkFilterDialog.normalize("1::ab"));
        assertEquals("0000:0000:0000:0000:0000:0000:0000:0001", Kn3LinkFilterDialog.normalize("::1"));
        assertEquals("fe80:0000:0000:0000:0000:0000:0000:0000", Kn3LinkFilterDialog.normalize("fe80::"));
    }

    @Test
    public void normalizeReturnsBadInputUnchanged()
    {
        // The cases are an octet over 255, only three octets, two :: groups, too few IPv6 groups
        // and a five-digit group. Each comes back exactly as given.
        for (String bad : new String[] { "256.1.1.1", "1.2.3", "1::2::3", "1:2:3", "1:2:3:4:5:6:7:10000" })
            assertEquals(bad, Kn3LinkFilterDialog.normalize(bad));
    }
}
