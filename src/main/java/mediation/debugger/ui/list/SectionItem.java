package mediation.debugger.ui.list;

import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.d.c_2;

public class SectionItem
        extends c_2
{
    public SectionItem(final String text)
    {
        super( c_2.b_2.SECTION );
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
