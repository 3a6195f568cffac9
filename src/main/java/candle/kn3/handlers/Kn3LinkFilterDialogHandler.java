/*
 * Supports the address filter dialog's panel. Once the panel is built, it finds the text fields,
 * caps their length, and rechecks the first field on every insert or removal. OK is enabled only
 * while that text parses as an IPv4 or IPv6 address. The dialog passes its buttons, starting text
 * and type through a data pool. setData fills the first field and sets OK's initial state. getData
 * copies the first field back into the pool and into the dialog's static parm1. Pressing Enter in
 * either field clicks OK while it is enabled.
 */
package candle.kn3.handlers;

import candle.fw.model.PBasedPanelDataPool;
import candle.kjr.panel.CPanel;
import candle.kjr.panel.CPanelBaseHandler;
import candle.kjr.resource.Bundle;
import candle.kjr.swing.FixedLengthTextField;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Latin1DocumentFilter;
import candle.kn3.dialogs.Kn3LinkFilterDialog;
import candle.kn3.resources.Kn3Bundle;
import candle.kn3.resources.Kn3Ids;

import com.objectspace.jgl.Pair;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

public class Kn3LinkFilterDialogHandler extends CPanelBaseHandler
   implements Kn3Ids, DocumentListener, KeyListener, ActionListener
{
    public static final String IBMCopyright = "\n" +
        "Licensed Materials - Property of Northwind Systems\n" +
        "5724-C04\n" +
        "Copyright Northwind Systems 2005, 2006 All Rights Reserved\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Northwind Systems\n";

    private static Unit unit = new Unit("Kn3LinkFilterDialogHandler", "candle.fw.pres.dialogs", "1.0");
    private CPanel cPanel = null;
    private Bundle bundle;
    private ResourceBundle msgBundle;
    private JPanel basePane;
    private FixedLengthTextField parm1;
    private FixedLengthTextField parm2;
    private PBasedPanelDataPool thePool;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Static, so setting it for one dialog changes it for every handler. It is set by
     * setDialogType and again from the pool in setData.
     */
    private static Integer dialogType;

    /**
     * A pair whose equality and text use only the key. toString requires the key to be a String.
     */
    private class AppItem extends Pair
    {
        public AppItem(Object k, Object v)
        {
            super(k, v);
        }

        public AppItem(Pair p)
        {
            super(p.first, p.second);
        }

        public boolean equals(Object o)
        {
            if (o == this)
            {
                return true;
            }
            else if (o instanceof AppItem)
            {
                // Compares keys only, so items with different values are equal. A null key throws
                // here.
                return first.equals(((AppItem) o).first);
            }
            else
            {
                return false;
            }
        }

        public String toString()
        {
            return (String) first;
        }
    }

    public Kn3LinkFilterDialogHandler()
    {
        Function function = unit.entry(entryOf.Public, "Kn3LinkFilterDialogHandler");
        bundle = Kn3Bundle.getBundle();
        msgBundle = ResourceBundle.getBundle("candle.kn3.resources.Kn3Bundle");
        function.exit();
    }

    /**
     * Must run before setData or any validation, since both use parm1, which is assigned here.
     */
    public void afterPanelBuilt()
    {
        Function function = unit.entry(entryOf.Public, "afterPanelBuilt");
        super.afterPanelBuilt();
        cPanel = tPanel();
        basePane   = (JPanel) cPanel.getComponent("BASE_PANE");

        parm1 = (FixedLengthTextField) cPanel.getComponent(Kn3LinkFilterDialog.PARM1);
        parm1.setMaxLength(45);
        parm1.getDocument().addDocumentListener(this);
        parm1.addKeyListener(this);
        ((AbstractDocument)parm1.getDocument()).setDocumentFilter(new Latin1DocumentFilter());

        parm2 = (FixedLengthTextField) cPanel.getComponent(Kn3LinkFilterDialog.PARM2);
        // The second field may be absent from the panel, so it is wired only when found.
        // Validation never reads it.
        if (parm2 != null)
        {
           parm2.setMaxLength(5);
           parm2.getDocument().addDocumentListener(this);
           parm2.addKeyListener(this);
           ((AbstractDocument)parm2.getDocument()).setDocumentFilter(new Latin1DocumentFilter());
        }
        function.exit();
    }

    public Component getInitialFocusComponent()
    {
        return parm1;
    }

    /**
     * Ignores anything that is not a data pool. okButton is taken from the pool before the text is
     * set, so the document events from setText can already toggle it.
     */
    public void setData(Object data)
    {
        Function function = unit.entry(entryOf.Public, "setData(Object)");
        if (data instanceof PBasedPanelDataPool)
        {
            thePool = (PBasedPanelDataPool)data;
            super.setData(data);

            okButton = (JButton) thePool.getInitialValue(Kn3LinkFilterDialog.OK_BUTTON);
            cancelButton = (JButton) thePool.getInitialValue(Kn3LinkFilterDialog.CANCEL_BUTTON);
            // Replaces the value given earlier through setDialogType.
            dialogType = (Integer) thePool.getInitialValue(Kn3LinkFilterDialog.DIALOGTYPE);

            if(dialogType == Kn3LinkFilterDialog.KN3IFSFilter)
            {
                // All three type branches load the same key into the first field.
                parm1.setText((String)thePool.getInitialValue(Kn3LinkFilterDialog.PARM1));
            }
            else if (dialogType == Kn3LinkFilterDialog.KN3ITSFilter)
            {
                parm1.setText((String)thePool.getInitialValue(Kn3LinkFilterDialog.PARM1));
            }
            else
            {
                parm1.setText((String)thePool.getInitialValue(Kn3LinkFilterDialog.PARM1));
            }

            // Set explicitly because setText fires no document event when the text stays empty,
            // which would leave OK's state unset.
            if(okButton != null)
            {
                okButton.setEnabled(validateData());
            }
        }
        function.exit();
    }

    public void getData()
    {
        Function function = unit.entry(entryOf.Public, "getData");
        // Only the first field is written back. The dialog's editOK relies on this to update parm1
        // before ending.
        thePool.setCurrentValue(Kn3LinkFilterDialog.PARM1, parm1.getText());
        Kn3LinkFilterDialog.setParm1(parm1.getText());

        function.exit();
    }

    public void actionPerformed(ActionEvent event)
    {
        validateParms();
    }

    /**
     * Every insertion or removal, including those caused by setText, rechecks the address and sets
     * OK's enabled state.
     */
    public void insertUpdate(DocumentEvent event)
    {
        validateParms();
    }

    public void removeUpdate(DocumentEvent event)
    {
        validateParms();
    }

    /**
     * Attribute changes leave the text unchanged, so nothing is rechecked.
     */
    public void changedUpdate(DocumentEvent event)
    {
    }

    public void keyReleased(KeyEvent event)
    {
        // Enter fires OK only while validation has it enabled. okButton is not null-checked here,
        // unlike in validateParms.
        if (event.getKeyCode() == KeyEvent.VK_ENTER && okButton.isEnabled())
        {
            okButton.doClick();
        }
    }

    public void keyTyped(KeyEvent event)
    {
    }

    public void keyPressed(KeyEvent event)
    {
    }


    private void validateParms()
    {
        Function function = unit.entry(entryOf.Public, "validateParms()");
        boolean isOK = validateData();
        // okButton is known only after setData, so events arriving earlier just validate.
        if(okButton != null)
        {
            okButton.setEnabled(isOK);
        }
        function.exit();
    }

    /**
     * Uses the same colon test as the dialog's normalize. Any exception counts as invalid,
     * including NumberFormatException from an oversized IPv4 number. Empty text has no colon and
     * fails the IPv4 pattern.
     */
    private boolean validateData()
    {
        boolean valid = true;
        Function function = unit.entry(entryOf.Public, "validateData()");
        String address = parm1.getText().trim();
        try
        {
            if (address.indexOf(':') == -1)
            {
                if (!validateIP4(address))
                {
                        valid = false;
                }
            }
            else
            {
                if (!validateIP6(address))
                {
                        valid = false;
                }
            }
        }
        catch(Exception e)
        {
            valid = false;
            function.print(e.getMessage());
        }
        return function.exitFunction(valid);
    }

    private boolean validateIP4(String address)
        throws ParseException
    {
        if (!address.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"))
            throw new ParseException(address, -1);

        String[] fields = address.split("\\.");
        if (fields.length != 4)
            throw new ParseException(address, fields.length);

        for (int i = 0; i < 4; ++i)
        {
            int n = new Integer(fields[i]).intValue();
            if (n > 255)
                throw new ParseException(address, i);
        }
        return true;
    }

    /**
     * Applies the same pattern, "::" and group rules as normalizeIP6 without building output.
     * "1:2:3" has no "::" and only three fields, so it is rejected, while "1::2:3" passes.
     */
    private boolean validateIP6(String addressString)
        throws ParseException
    {
       boolean bDouble = false;
       boolean bPrefix = false;
       boolean bSuffix = false;
       StringBuffer address = new StringBuffer(addressString);

       if (!addressString.matches("[:\\d[A-F][a-f]]*"))
          throw new ParseException(addressString, -1);

       if (addressString.startsWith("::"))
          bPrefix = true;
       else if (addressString.endsWith("::"))
          bSuffix = true;

       // we need to protect against having the separator right at the start or end
       // then pad the string
       address.append(" ").insert(0, " ");

       String[] fields = address.toString().split("::");

       if (fields.length > 2)
       {
          throw new ParseException(addressString, -1);
       }
       else if (fields.length > 1)
       {
          bDouble = true;
       }

       fields = address.toString().split(":");

       // With "::" the count may fall below eight, but not above eight plus one for each leading
       // or trailing "::".
       if ( (bDouble == false && fields.length != 8) ||
            (bDouble == true  && fields.length > 8 + (bPrefix == true ? 1 : 0) + (bSuffix == true ? 1 : 0)) )
       {
          throw new ParseException(addressString, -1);
       }

       int val = 0;
       for (int i = 0; i < fields.length; ++i)
       {
          if (!fields[i].equals(""))
          {
             val = 0;
             try
             {
                // A group made only of padding parses as 0; groups above 0xFFFF, and those too
                // long to parse, are rejected below.
                val = Integer.parseInt(fields[i].trim(), 16);
             }
             catch(Exception e)
             {
                val = fields[i].trim().length() == 0 ? 0 : 0x10000;
             }

             if (val > 0xFFFF)
                throw new ParseException(addressString, i);
          }
       }
       return true;
    }

    /**
     * Detaches this handler from both fields' documents and key events, so the fields no longer
     * call back into it. Every type branch does the same.
     */
    public void cleanup()
    {
        Function function = unit.entry(entryOf.Public, "cleanup()");
        super.cleanup();
        if (basePane != null)
        {
            basePane.removeAll();
            basePane = null;
        }

        if (cPanel != null)
        {
            cPanel.cleanup();
            cPanel = null;
        }

        if (dialogType == Kn3LinkFilterDialog.KN3IFSFilter)
        {
           if (parm1 != null)
           {
               parm1.getDocument().removeDocumentListener(this);
               parm1.removeKeyListener(this);
               parm1 = null;
           }
           if (parm2 != null)
           {
               parm2.getDocument().removeDocumentListener(this);
               parm2.removeKeyListener(this);
               parm2 = null;
           }
        }
        else if (dialogType == Kn3LinkFilterDialog.KN3ITSFilter)
        {
           if (parm1 != null)
           {
               parm1.getDocument().removeDocumentListener(this);
               parm1.removeKeyListener(this);
               parm1 = null;
           }
           if (parm2 != null)
           {
               parm2.getDocument().removeDocumentListener(this);
               parm2.removeKeyListener(this);
               parm2 = null;
           }
        }
        else
        {
           if (parm1 != null)
           {
               parm1.getDocument().removeDocumentListener(this);
               parm1.removeKeyListener(this);
               parm1 = null;
           }
           if (parm2 != null)
           {
               parm2.getDocument().removeDocumentListener(this);
               parm2.removeKeyListener(this);
               parm2 = null;
           }
        }

        bundle = null;
        msgBundle = null;
        thePool = null;
        okButton = null;
        cancelButton = null;
        function.exit();
    }

    /**
     * Called by the dialog's constructor before the pool arrives. The boxed value goes into the
     * shared static.
     */
    public void setDialogType(int in)
    {
        dialogType = new Integer(in);
    }
}
