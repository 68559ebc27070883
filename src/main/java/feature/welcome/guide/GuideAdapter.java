/*
 * Supplies a ViewPager with one guide page per title, each inflated fresh, coloured, labelled and
 * wired so that its two buttons call back one shared listener. The pager calls instantiateItem as
 * pages come near, destroyItem as they leave, and isViewFromObject to match the key object it got
 * back to a page view. The listener may be set at any time, because each click reads the field
 * when it happens.
 */
package feature.welcome.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.teltavik.manga.R;

/**
 * The four guide pages of the first start: a title and a line each, previous/next buttons, and on the last page a
 * button that finishes the guide.
 */
public class GuideAdapter extends PagerAdapter {

    /** What the guide's buttons ask for. */
    public interface OnGuideActionListener {
        void onFinish();

        void onPrevious(View view, int position);

        void onNext(View view, int position);
    }

    /**
     * TITLES, TEXTS and COLORS are indexed by the same position, so they must keep the same
     * length; getCount follows TITLES alone.
     */
    private static final int[] TITLES = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3,
            R.string.guide_title_4};
    private static final int[] TEXTS = {R.string.guide_text_1, R.string.guide_text_2, R.string.guide_text_3,
            R.string.guide_text_4};
    private static final int[] COLORS = {0xFFFFE3D8, 0xFFDDEBFF, 0xFFE2F5E4, 0xFFF3E5FF};

    private OnGuideActionListener listener;

    public void setOnGuideActionListener(OnGuideActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide_page, container, false);
        page.setBackgroundColor(COLORS[position]);
        ((TextView) page.findViewById(R.id.tv_guide_title)).setText(TITLES[position]);
        ((TextView) page.findViewById(R.id.tv_guide_text)).setText(TEXTS[position]);
        View previous = page.findViewById(R.id.tv_guide_previous);
        // INVISIBLE rather than GONE keeps the button's space on the first page, so the layout
        // matches the other pages.
        previous.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        previous.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrevious(v, position);
            }
        });
        TextView next = page.findViewById(R.id.tv_guide_next);
        // On the last page (position 3 of 4) the next button shows the start label and finishes
        // the guide instead of moving on.
        boolean last = position == getCount() - 1;
        next.setText(last ? R.string.guide_start : R.string.guide_next);
        next.setOnClickListener(v -> {
            // A click that comes before a listener is set does nothing.
            if (listener == null) {
                return;
            }
            if (last) {
                listener.onFinish();
            } else {
                listener.onNext(v, position);
            }
        });
        container.addView(page);
        // The page view is its own key object, which isViewFromObject compares by identity and
        // destroyItem removes.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
