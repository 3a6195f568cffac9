/*
 * Shows a modal dialog for editing one or two network-address filter values and hands the result
 * back through two static fields. The constructor does the setup in order. It picks a panel and
 * title from the dialog type, where 0 and 1 are the first two kinds and any other value is the
 * third. It then seeds the static values, puts them in a data pool for the panel's handler, and
 * shows the window. Because the dialog is modal, the constructor returns only after OK or Cancel
 * ends it. OK pulls the edited text back through the panel, and Cancel stores a marker instead.
 * Callers then read the statics directly, or through normalize, which expands IPv4 or IPv6 text to
 * fixed-width groups.
 */
package candle.kn3.dialogs;

import candle.fw.model.PBasedPanelDataPool;
import candle.fw.pres.CNPClientMgr;
import candle.fw.pres.DialogAdapter;
import candle.fw.pres.EditEvent;
import candle.fw.pres.dialogs.EditButtonPanel;
import candle.kjr.help.HelpManager;
import candle.kjr.panel.CPanel;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.kn3.handlers.Kn3LinkFilterDialogHandler;
import candle.kn3.resources.Kn3Bundle;
import candle.kn3.resources.Kn3Ids;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Each constructor call builds and shows the dialog and stays blocked inside the constructor until
 * the dialog ends.
 */
public class Kn3LinkFilterDialog extends DialogAdapter
    implements Kn3Ids
{
    public static final String IBMCopyright = "\n" +
        "Licensed Materials - Property of Northwind Systems\n" +
        "5724-C04\n" +
        "Copyright Northwind Systems 2005, 2006 All Rights Reserved\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Northwind Systems\n";

    public static final String CLASSNAME = Kn3LinkFilterDialog.class.getName();
    static Unit unit = new Unit(CLASSNAME, "candle.fw.pres.dialogs", "1.0");

    /**
     * The results are static, so every instance shares them and they remain after cleanup. A later
     * dialog overwrites an earlier one's values.
     */
    public static String parm1 = "";
    public static String parm2 = "";

    /**
     * These serve both as pool keys and as the component names the handler looks up for the two
     * text fields.
     */
    public static final String PARM1 = "tf1";
    public static final String PARM2 = "tf2";
    public static final String OK_BUTTON = "OK_BUTTON";
    public static final String CANCEL_BUTTON = "CANCEL_BUTTON";
    public static final String DIALOGTYPE = "DIALOGTYPE";
    /**
     * Stored in parm1 on Cancel so a caller can tell a cancelled dialog from an entered address.
     */
    public static final String USERCANCEL = "UserCancel";

    // dialog types
    public static final int   KN3IFSFilter   = 0;
    public static final int   KN3ITSFilter   = 1;
    /**
     * Any type other than 0 or 1 is handled as this kind in every branch below.
     */
    public static final int   KN3IKEFilter   = 2;

    private Bundle              bundle      = null;
    private JPanel              basePane    = null;
    private CPanel              panel       = null;
    private boolean             okPressed;
    private JButton             okButton;
    private JButton             cancelButton;
    private PBasedPanelDataPool pool        = null;
    private int                 dialogType;

    /**
     * Uses an empty second value. For types other than IKE, that empty string is stored in parm2
     * unchanged.
     */
    public Kn3LinkFilterDialog(Integer dialogType, String value1, Integer ipVersion)
    {
       this(dialogType, value1, "", ipVersion);
    }

    public Kn3LinkFilterDialog(Integer dialogType, String value1, String value2, Integer ipVersion)
    {
        super(11, false);
        Function function = unit.entry(entryOf.Public, "Kn3LinkFilterDialog(Integer,String,String,String,Integer)");
        bundle = Kn3Bundle.getBundle();

        this.dialogType = dialogType.intValue();
        if (this.dialogType == KN3IFSFilter)
        {
           panel = bundle.getPanel("KN3IFSLinkFilterDialogSER", false);
        }
        else
        if (this.dialogType == KN3ITSFilter)
        {
           panel = bundle.getPanel("KN3ITSLinkFilterDialogSER", false);
        }
        else
        {
           panel = bundle.getPanel("KN3IKELinkFilterDialogSER", false);
        }
        ((Kn3LinkFilterDialogHandler) panel.getClassHandler()).setDialogType(this.dialogType);

        pool = new PBasedPanelDataPool();
        okPressed = false;
        EditButtonPanel buttonPanel = getButtonPanel();
        // Buttons 1 and 2 are taken as OK and Cancel and passed to the handler through the pool.
        // The handler uses them to enable OK and to click it on Enter.
        okButton = buttonPanel.getButton(1);
        cancelButton = buttonPanel.getButton(2);

        // Read now and used after pack to centre the window.
        Dimension screenSize = dialog.getToolkit().getScreenSize();
        setResizable(false);
        layoutClientPane();

        if (this.dialogType == KN3IFSFilter)
        {
           setTitle(bundle.getString("KN3IFSLinkFilterDialog"));
        }
        else
        if (this.dialogType == KN3ITSFilter)
        {
           setTitle(bundle.getString("KN3ITSLinkFilterDialog"));
        }
        else
        {
           setTitle(bundle.getString("KN3IKELinkFilterDialog"));
        }

        dialog.setModal(true);
        // Packing here fixes the window size that the centring below uses.
        getWindow().pack();

        if (value1.trim().equals("") || value1.trim().equals("0"))
        {
            String zeroAddress = "";
            if (ipVersion.intValue() == 1)
            {
                zeroAddress = "0::0";
            }
            else
            {
                zeroAddress = "0.0.0.0";
            }
            setParm1(zeroAddress);
        }
        else
        {
            setParm1(value1);
        }


        // Only the IKE type applies the same zero substitution to the second value. Other types
        // keep value2 exactly as given, including blank.
        if (this.dialogType == KN3IKEFilter)
        {
            if (value2.trim().equals("") || value2.trim().equals("0"))
            {
                String zeroAddress = "";
                if (ipVersion.intValue() == 1)
                {
                    zeroAddress = "0::0";
                }
                else
                {
                    zeroAddress = "0.0.0.0";
                }
                setParm2(zeroAddress);
            }
            else
            {
                setParm2(value2);
            }
        }
        else
        {
            setParm2(value2);
        }

        // Must follow setParm1 and setParm2, because it reads the statics into the pool.
        if (!updateClientFromModel())
        {
            end();
        }

        // Centred origin: a 1280x1024 screen and a 400x200 window give (440, 412).
        int xOrigin = (screenSize.width - getWindow().getSize().width) / 2;
        int yOrigin = (screenSize.height - getWindow().getSize().height) / 2;
        setSuitableLocation(new Point(xOrigin, yOrigin), null);
        // Because the dialog is modal, this call blocks until editOK or editCancel calls end(), so
        // function.exit runs only afterwards.
        getWindow().setVisible(true);
        function.exit();
    }

    /**
     * Focus goes to whichever component the handler reports, which is its first address field.
     */
    protected Component getInitialFocusComponent()
    {
        return ((Kn3LinkFilterDialogHandler) panel.getClassHandler()).getInitialFocusComponent();
    }

    private void layoutClientPane()
    {
        Function function = unit.entry(entryOf.Public, "layoutClientPane");
        if (panel != null)
        {
            getClientPane().add(panel, BorderLayout.CENTER);
        }
        function.exit();
    }

    /**
     * Pulls the typed text back through the panel before ending, so parm1 holds it when the
     * blocked constructor returns.
     */
    public void editOK(EditEvent event)
    {
        Function function = unit.entry(entryOf.Public, "editOK(EditEvent)");
        okPressed = true;
        updateModelFromClient();
        end();
        function.exit();
    }

    /**
     * Replaces both statics with the cancel marker and an empty string, ends the dialog, then
     * calls recoverWorkspaceSwitch with null.
     */
    public void editCancel(EditEvent event)
    {
        Function function = unit.entry(entryOf.Public, "editCancel(EditEvent)");
        setParm1(USERCANCEL);
        setParm2("");
        okPressed = false;
        end();
        CNPClientMgr.recoverWorkspaceSwitch(null);
        function.exit();
    }

    /**
     * The help topic follows the same type rule as the panel and title.
     */
    public void editHelp(EditEvent event)
    {
        Function function = unit.entry(entryOf.Public, "editHelp(EditEvent)");
        if (dialogType == KN3IFSFilter)
        {
           HelpManager.loadTopic("kn3.dialog.ifslinkfilter", null);
        }
        else if (dialogType == KN3ITSFilter)
        {
           HelpManager.loadTopic("kn3.dialog.itslinkfilter", null);
        }
        else
        {
           HelpManager.loadTopic("kn3.dialog.ikelinkfilter", null);
        }
        function.exit();
    }

    /**
     * Stores both buttons, the current statics and the type as initial pool values, then gives the
     * pool to the panel. The handler's setData reads these same keys.
     */
    public boolean updateClientFromModel()
    {
        Function function = unit.entry(entryOf.Public, "updateClientFromModel");
        pool.setInitialValue(OK_BUTTON, okButton);
        pool.setInitialValue(CANCEL_BUTTON, cancelButton);
        pool.setInitialValue(PARM1, getParm1());
        pool.setInitialValue(PARM2, getParm2());
        pool.setInitialValue(DIALOGTYPE, new Integer(dialogType));
        panel.setData(pool);
        return function.exitFunction(true);
    }

    public void updateModelFromClient()
    {
        Function function = unit.entry(entryOf.Public, "updateModelFromClient");
        panel.getData();
        function.exit();
    }

    /**
     * Runs the superclass cleanup first, then releases the panel and closes the window. The panel,
     * pool and buttons are nulled, so editing methods cannot be used on this instance afterwards.
     */
    public void cleanup()
    {
        Function function = unit.entry(entryOf.Public, "cleanup()");
        super.cleanup();
        if (panel != null)
        {
            panel.cleanup();
            panel = null;
        }

        if (basePane != null)
        {
            basePane.removeAll();
            basePane = null;
        }

        close();

        pool = null;
        bundle = null;
        okButton = null;
        cancelButton = null;
        function.exit();
    }

    public static void setParm1(String in)
    {
        parm1 = in;
    }

    public static void setParm2(String in)
    {
        parm2 = in;
    }

    public static String getParm1()
    {
        return parm1;
    }

    public static String getParm2()
    {
        return parm2;
    }

    /**
     * Each falls back to the raw stored text when it cannot be parsed.
     */
    public static String getNormalizedParm1()
    {
        return normalize(parm1);
    }

    public static String getNormalizedParm2()
    {
        return normalize(parm2);
    }

    /**
     * Text without a colon is treated as IPv4, and anything else as IPv6. Any exception is traced
     * and the input is returned unchanged; this includes a ParseException, a NumberFormatException
     * from an oversized number, or null input.
     */
    public static String normalize(String address)
    {
        Function function = unit.entry(entryOf.Public, "normalize()");
        String normalizedAddress = address;
        try
        {
            if (address.indexOf(':') == -1)
            {
                normalizedAddress = normalizeIP4(address);
            }
            else
            {
                normalizedAddress = normalizeIP6(address);
            }
        }
        catch (Exception e)
        {
            function.print(e.getMessage());
        }
        return (String) function.exitFunction(normalizedAddress);
    }

    public static String normalizeIP4(String address)
        throws ParseException
    {
        Function function = unit.entry(entryOf.Public, "normalizeIP4()");
        // Requires exactly four dot-separated runs of digits.
        if (!address.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"))
            throw new ParseException(address, -1);

        String[] fields = address.split("\\.");
        if (fields.length != 4)
            throw new ParseException(address, fields.length);

        StringBuffer newAddress = new StringBuffer();
        NumberFormat f = NumberFormat.getInstance();
        f.setMinimumIntegerDigits(3);
        for (int i = 0; i < 4; ++i)
        {
            // A digit run too long for an int throws NumberFormatException here, which normalize
            // catches.
            int n = new Integer(fields[i]).intValue();
            if (n > 255)
                throw new ParseException(address, i);
            newAddress.append(f.format(n));
            if (i != 3) newAddress.append(".");
        }
        return (String) function.exitFunction(newAddress.toString());
    }

    public static String normalizeIP6(String addressString)
        throws ParseException
    {
        boolean bDouble = false;
        boolean bPrefix = false;
        boolean bSuffix = false;
        StringBuffer address = new StringBuffer(addressString);
        Function function = unit.entry(entryOf.Public, "normalizeIP6()");

        // Allows only colons and hex digits, so dots, spaces and prefix lengths fail.
        if (!addressString.matches("[:\\d[A-F][a-f]]*"))
           throw new ParseException(addressString, -1);

        // A leading or trailing "::" makes the padding space its own field, which is output as a
        // zero group. That is why the limit below allows one extra field for each.
        if (addressString.startsWith("::"))
           bPrefix = true;
        else if (addressString.endsWith("::"))
           bSuffix = true;

        // we need to protect against having the separator right at the start or end then pad the string
        address.append(" ").insert(0, " ");

        // Thanks to the padding, "1::" still splits into two pieces and is detected. A second "::"
        // gives three or more pieces and is rejected.
        String[] fields = address.toString().split("::");
        if (fields.length > 2)
           throw new ParseException(addressString, fields.length);
        else if (fields.length > 1)
        {
           bDouble = true;
        }

        // Without "::" there must be exactly eight fields. With one, the empty field between its
        // two colons marks where the zero groups go.
        fields = address.toString().split(":");
        if ( (bDouble == false && fields.length != 8) ||
             (bDouble == true  && fields.length > 8 + (bPrefix == true ? 1 : 0) + (bSuffix == true ? 1 : 0)) )
           throw new ParseException(addressString, -1);

        int val = 0;
        StringBuffer newAddress = new StringBuffer();
        // For "fe80::1" the fields are " fe80", "" and "1 ", so fields.length is 3. The empty
        // field expands to 8 - 2 = 6 groups, giving fe80:0000:0000:0000:0000:0000:0000:0001.
        for (int i = 0; i < fields.length; ++i)
        {
           if (!fields[i].equals(""))
           {
              val = 0;
              try
              {
                 // A group that trims to nothing, such as the padding space alone, parses as 0
                 // here instead of failing; one too long to parse counts as too large.
                 val = Integer.parseInt(fields[i].trim(), 16);
              }
              catch(Exception e)
              {
                 val = fields[i].trim().length() == 0 ? 0 : 0x10000;
              }
              if (val > 0xFFFF)
                 throw new ParseException(addressString, i);
              // Left-pads the trimmed group to four characters and keeps its letter case as typed.
              String candidate = "0000" + fields[i].trim();
              newAddress.append(candidate.substring(candidate.length() - 4));
              if (i != fields.length - 1)
              {
                 newAddress.append(":");
              }
           }
           else
           {
              // Adds as many zero groups as the other fields fall short of eight. Each one is
              // followed by a colon, because the padded last field is never empty.
              for (int x = 0; x < 8 - (fields.length - 1); x++)
              {
                 newAddress.append("0000");
                 if (i != fields.length - 1 && x != 8 - (fields.length - 2))
                 {
                    newAddress.append(":");
                 }
              }
           }
        }

        return (String) function.exitFunction(newAddress.toString());
    }
}
