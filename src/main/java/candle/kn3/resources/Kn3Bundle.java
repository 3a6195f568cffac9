package candle.kn3.resources;

import candle.kjr.resource.Bundle;

import java.util.ResourceBundle;

/**
 * The kn3 resources: the link-filter dialog titles and panel definitions.
 */
public class Kn3Bundle extends Bundle
{
    // The class handler, then a panel named BASE_PANE holding the address field tf1.
    private static final String[] LINK_FILTER_PANEL = {
        "candle.kn3.handlers.Kn3LinkFilterDialogHandler",
        "BASE_PANE=javax.swing.JPanel",
        "BASE_PANE.tf1=candle.kjr.swing.FixedLengthTextField" };

    /**
     * Each kind has a title key and a "SER" key for its panel definition. All three kinds share
     * one panel.
     */
    private static final Object[][] contents = {
        { "KN3IFSLinkFilterDialog", "IFS Link Filter" },
        { "KN3ITSLinkFilterDialog", "ITS Link Filter" },
        { "KN3IKELinkFilterDialog", "IKE Link Filter" },
        { "KN3IFSLinkFilterDialogSER", LINK_FILTER_PANEL },
        { "KN3ITSLinkFilterDialogSER", LINK_FILTER_PANEL },
        { "KN3IKELinkFilterDialogSER", LINK_FILTER_PANEL } };

    public static Kn3Bundle getBundle()
    {
        // The bundle is loaded by this class's own name. The cast fails if a bundle of another
        // class is found under that name.
        return (Kn3Bundle) ResourceBundle.getBundle(Kn3Bundle.class.getName());
    }

    protected Object[][] getContents()
    {
        return contents;
    }
}
