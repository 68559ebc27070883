package e.t.a.e.j.page;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.model.PageStyle;

import app.novel.reader.settings.BookSettings;

/**
 * The reader's text style: text size, line spacing, font and text colour, read from BookSettings at start and
 * changed by the reader's setting menu. BookTextView draws with its paints; PageLoader lays pages out with copies
 * of them (taken while holding this object's lock, which every setter holds too).
 */
public class ReaderStyle {

    /** Title lines are this much larger than the body text. */
    private static final float TITLE_SCALE = 1.3f;
    private static final int HORIZONTAL_PADDING_DP = 20;

    private static class Holder {
        static final ReaderStyle INSTANCE = new ReaderStyle();
    }

    public static ReaderStyle getInstance() {
        return Holder.INSTANCE;
    }

    private final Context context;
    private final DisplayMetrics metrics;
    private final TextPaint contentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** Body text size in sp (14..20). */
    private int textSize;
    /** Extra space between lines as a part of the text size (0.6..1.0). */
    private float lineSpacingRatio;

    private ReaderStyle() {
        context = Utils.getApp();
        metrics = context.getResources().getDisplayMetrics();
        BookSettings settings = BookSettings.getInstance();
        textSize = settings.getTextSize();
        lineSpacingRatio = settings.getSpacingRatio();
        titlePaint.setFakeBoldText(true);
        updateTextSize();
        setContentTypeface(settings.getTextFont());
        applyStyle(settings.getPageStyleOrNight(settings.isNightMode()));
    }

    /** The paint of a title line or of a body line. */
    public Paint getPaint(boolean isTitle) {
        return isTitle ? titlePaint : contentPaint;
    }

    public TextPaint getContentPaint() {
        return contentPaint;
    }

    /** Left and right margin of the text, px. */
    public int getHorizontalPadding() {
        return Math.round(HORIZONTAL_PADDING_DP * metrics.density);
    }

    /** Extra space after a paragraph, px: half the body text size. */
    public synchronized int getParagraphGap() {
        return Math.round(contentPaint.getTextSize() * 0.5f);
    }

    /** Extra space between two lines, px: the text size times half the line-spacing ratio. */
    public synchronized float getLineSpacing() {
        return contentPaint.getTextSize() * lineSpacingRatio * 0.5f;
    }

    /** Body text size in sp. */
    public synchronized void setTextSize(int size) {
        textSize = size;
        updateTextSize();
    }

    public synchronized void setLineSpacingRatio(float lineSpacingRatio) {
        this.lineSpacingRatio = lineSpacingRatio;
    }

    /** 0 system font, 1 Akrobat, 2 Adamina (the fonts res/font holds under those names). */
    public synchronized void setContentTypeface(int contentTypeface) {
        Typeface typeface;
        if (contentTypeface == 1) {
            typeface = loadFont(R.font.akrobat_bold, Typeface.SANS_SERIF);
        } else if (contentTypeface == 2) {
            typeface = loadFont(R.font.adamina, Typeface.SERIF);
        } else {
            typeface = Typeface.DEFAULT;
        }
        contentPaint.setTypeface(typeface);
        titlePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
    }

    /** Text colour of the page style (BG_NIGHT in night mode). */
    public synchronized void applyStyle(PageStyle pageStyle) {
        int color = ContextCompat.getColor(context, pageStyle.getTextColor());
        contentPaint.setColor(color);
        titlePaint.setColor(color);
    }

    private void updateTextSize() {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, metrics);
        contentPaint.setTextSize(px);
        titlePaint.setTextSize(px * TITLE_SCALE);
    }

    private Typeface loadFont(int fontRes, Typeface fallback) {
        try {
            Typeface font = ResourcesCompat.getFont(context, fontRes);
            return font != null ? font : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
