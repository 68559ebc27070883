/*
 * Holds the views of one list row plus the item and adapter position last bound to it.
 * DebuggerListAdapter creates one holder per inflated row, stores it as the view's tag, and calls
 * setPosition and then bind on every getView. Its click handler later reads getItem and
 * getPosition back. Each view other than the title may be null when a row layout lacks it, and
 * bind skips those.
 */
package mediation.debugger.ui.list;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.mediation.debugger.ui.d.c;

public class ItemViewHolder
{
    public TextView titleView;
    public ImageView iconView;
    public ImageView detailIconView;
    public TextView subtitleView;

    public c item;
    public int position;

    public int getPosition()
    {
        return position;
    }

    public void setPosition(final int position)
    {
        this.position = position;
    }

    public void bind(final c item)
    {
        // Kept so a click on a recycled row reports the item currently shown, not an earlier one.
        this.item = item;

        titleView.setText(item.l());
        titleView.setTextColor(item.o());

        // Subtitle
        if ( subtitleView != null )
        {
            if ( !TextUtils.isEmpty( item.d() ) )
            {
                // The typeface is reset before the bold check because a recycled row may still be
                // bold from a previous item.
                subtitleView.setTypeface( null, Typeface.NORMAL );
                subtitleView.setVisibility( View.VISIBLE );
                subtitleView.setText( item.d() );
                subtitleView.setTextColor( item.c() );

                if ( item.e() )
                {
                    subtitleView.setTypeface( null, Typeface.BOLD );
                }
            }
            else
            {
                // GONE rather than INVISIBLE so an absent subtitle takes no space in the row.
                subtitleView.setVisibility( View.GONE );
            }
        }

        // Image
        if ( iconView != null )
        {
            // Only positive values are used as image resources; zero or a negative value hides the
            // icon.
            if ( item.f() > 0 )
            {
                iconView.setImageResource( item.f() );
                iconView.setColorFilter( item.p() );
                iconView.setVisibility( View.VISIBLE );
            }
            else
            {
                iconView.setVisibility( View.GONE );
            }
        }

        // Detail image
        if ( detailIconView != null )
        {
            // Follows the same rule as the main icon: a value of zero or less hides the detail
            // image.
            if ( item.g() > 0 )
            {
                detailIconView.setImageResource( item.g() );
                detailIconView.setColorFilter( item.h() );
                detailIconView.setVisibility( View.VISIBLE );
            }
            else
            {
                detailIconView.setVisibility( View.GONE );
            }
        }
    }

    public c getItem()
    {
        return item;
    }
}
