// Stand-in for the host framework's Latin-1 filter, written from this project's callers:
// characters above U+00FF are dropped from inserted and replacing text.
package candle.kjr.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class Latin1DocumentFilter extends DocumentFilter
{
    public void insertString(FilterBypass bypass, int offset, String text, AttributeSet attributes)
        throws BadLocationException
    {
        super.insertString(bypass, offset, latin1(text), attributes);
    }

    public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attributes)
        throws BadLocationException
    {
        super.replace(bypass, offset, length, latin1(text), attributes);
    }

    private static String latin1(String text)
    {
        return text == null ? null : text.replaceAll("[^\\u0000-\\u00FF]", "");
    }
}
