package mediation.debugger.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.impl.mediation.debugger.ui.d.c;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DebuggerListAdapter
        extends BaseAdapter
        implements View.OnClickListener
{

    public final Context context;
    public final LayoutInflater inflater;

    // Adapter Data
    public List<c> items = new ArrayList<>();
    public Map<Integer, Integer> sectionOffsets = new HashMap<>();
    public ItemClickListener listener;

    public DebuggerListAdapter(final Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * These abstract methods that have section awareness should be implemented by the Adapter subclass.
     *
     * @param sectionIndex
     *        Section index that we are working with.
     *
     * @return Number of items that exist in the given section. It should NOT include a section header.
     */
    public abstract int getItemCountInSection(int sectionIndex);

    public abstract int getSectionCount();

    public abstract c getSectionHeader(int sectionIndex);

    public abstract List<c> getSectionItems(int sectionIndex);

    public Bitmap captureBitmap(final ListView listView)
    {
        int itemCount = getCount();

        int width = View.MeasureSpec.makeMeasureSpec( listView.getWidth(), View.MeasureSpec.EXACTLY );
        int height = View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED );

        // Gather each item's bitmap along the way.
        List<Bitmap> bitmaps = new ArrayList<>( itemCount );

        // Height of final bitmap
        int totalHeight = 0;

        // Cache off and draw each item
        for ( int i = 0; i < itemCount; i++ )
        {
            View childView = getView( i, null, listView );
            childView.measure( width, height );
            childView.layout( 0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight() );

            Bitmap bitmap = Bitmap.createBitmap( childView.getMeasuredWidth(), childView.getMeasuredHeight(), Bitmap.Config.ARGB_8888 );
            Canvas bitmapCanvas = new Canvas( bitmap );
            childView.draw( bitmapCanvas );

            // Cache bitmap
            bitmaps.add( bitmap );
            totalHeight += childView.getMeasuredHeight();
        }

        // Create final bitmap
        Bitmap bigBitmap = Bitmap.createBitmap( listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bigBitmap );

        // Draw each item below the previous one
        int sum = 0;
        Paint paint = new Paint();
        for ( Bitmap bmp : bitmaps )
        {
            canvas.drawBitmap( bmp, 0f, sum, paint );
            sum += bmp.getHeight();
            bmp.recycle();
        }
        return bigBitmap;
    }

    public void setItemClickListener(final ItemClickListener listener)
    {
        this.listener = listener;
    }

    // Adapter Method Implementations

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(final int position)
    {
        return getListItem( position ).b();
    }

    public c getListItem(final int position)
    {
        return items.get( position );
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return getListItem( position );
    }

    @Override
    public long getItemId(final int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        return c.i();
    }

    @Override
    public int getItemViewType(final int position)
    {
        return getListItem( position ).j();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        c item = getListItem( position );

        View view;
        ItemViewHolder holder;
        if ( convertView == null )
        {
            view = inflater.inflate( item.k(), parent, false );
            holder = new ItemViewHolder();
            holder.titleView = (TextView) view.findViewById( android.R.id.text1 );
            holder.subtitleView = (TextView) view.findViewById( android.R.id.text2 );
            holder.iconView = (ImageView) view.findViewById( R.id.imageView );
            holder.detailIconView = (ImageView) view.findViewById( R.id.detailImageView );
            view.setTag( holder );
            view.setOnClickListener( this );
        }
        else
        {
            view = convertView;
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Update holder data and bind data to view
        holder.setPosition( position );
        holder.bind( item );

        view.setEnabled( item.b() );

        return view;
    }

    /**
     * Converts an item's location within the adapter into the section index and item position.
     *
     * @param adapterPosition
     *        Position of the item in the adapter list.
     */
    public final ListPosition getListPosition(int adapterPosition)
    {
        // Find section index and item index that this adapter position would correlate to
        for ( int section = 0; section < getSectionCount(); section++ )
        {
            Integer offset = sectionOffsets.get( section );

            if ( offset != null )
            {
                int sectionItemCount = getItemCountInSection( section );
                int sectionEndIndex = offset + sectionItemCount;

                if ( adapterPosition <= sectionEndIndex )
                {
                    int listIndex = (adapterPosition - (offset + 1));
                    return new ListPosition( section, listIndex );
                }
            }
        }

        // Position is not within any section
        return null;
    }

    public void refreshOnUiThread()
    {
        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                DebuggerListAdapter.this.notifyDataSetChanged();
            }
        } );
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Parse out our data before showing it.
        items = new ArrayList<>();

        int numSections = getSectionCount();
        sectionOffsets = new HashMap<>( numSections );

        Integer offset = 0;
        for ( int section = 0; section < numSections; section++ )
        {
            int numItems = getItemCountInSection( section );

            // Skip empty sections
            if ( numItems == 0 ) continue;

            // Section header
            items.add( getSectionHeader( section ) );
            // Items
            items.addAll( getSectionItems( section ) );

            // Keep track of the section's offset in the adapter
            sectionOffsets.put( section, offset );

            // Add 1 for the section header
            offset = offset + numItems + 1;
        }
        // Add an empty section for a footer as the end of the list.
        items.add( new SectionItem( "" ) );

        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(final View v)
    {
        ItemViewHolder itemViewHolder = (ItemViewHolder) v.getTag();
        c item = itemViewHolder.getItem();
        ListPosition listPosition = getListPosition( itemViewHolder.getPosition() );

        ItemClickListener listener = this.listener;
        if ( listener != null && listPosition != null )
        {
            listener.onItemClick( listPosition, item );
        }
    }

    /**
     * Callback to let sub-class handle an item click.
     */
    public interface ItemClickListener
    {

        /**
         * Called when an item is clicked from within the list. The {@code position} is in the adapter
         * with respect to section index and item index.
         *
         * @param position
         *        Section and item index of the clicked item.
         * @param item
         *        The {@code c} clicked by the user.
         */
        void onItemClick(ListPosition position, c item);
    }
}
