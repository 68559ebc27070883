/*
 * Builds a list row of the SECTION kind. It stores the given text as a SpannedString in the
 * inherited field c, and toString reports that text.
 */
package mediation.debugger.ui.list;

import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.d.c;

public class SectionItem
        extends c
{
    public SectionItem(final String text)
    {
        super( com.applovin.impl.mediation.debugger.ui.d.c.b.SECTION );
        this.c = new SpannedString( text );
    }

    @Override
    public String toString()
    {
        return "SectionListItemViewModel{" +
                "text=" + c +
                '}';
    }
}
