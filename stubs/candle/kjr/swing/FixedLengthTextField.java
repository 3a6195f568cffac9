// Stand-in for the host framework's fixed-length field, written from this project's callers.
// The limit lives in the document itself, so it still holds after a DocumentFilter is set.
package candle.kjr.swing;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class FixedLengthTextField extends JTextField
{
    private int maxLength = Integer.MAX_VALUE;

    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
        setColumns(maxLength);
    }

    protected Document createDefaultModel()
    {
        return new PlainDocument()
        {
            public void insertString(int offset, String text, AttributeSet attributes)
                throws BadLocationException
            {
                super.insertString(offset, fit(text, 0), attributes);
            }

            public void replace(int offset, int length, String text, AttributeSet attributes)
                throws BadLocationException
            {
                super.replace(offset, length, fit(text, length), attributes);
            }

            private String fit(String text, int removed)
            {
                int room = Math.max(0, maxLength - (getLength() - removed));
                return text == null || text.length() <= room ? text : text.substring(0, room);
            }
        };
    }
}
