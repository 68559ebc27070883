/*
 * Draws the lines of one TxtPage using paints and horizontal padding from the ReaderStyle
 * singleton. setTextContent stores the page and requests a redraw, and onDraw then paints each
 * non-null line. Nothing is drawn while no page or no line list is set.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import e.t.a.e.j.page.ReaderStyle;
import e.t.a.e.j.page.TextLine;
import e.t.a.e.j.page.TxtPage;

import java.util.List;

/**
 * Lightweight view that draws a single {@link TxtPage} on an {@link android.graphics.Canvas}.
 */
public class BookTextView extends View {

    public TxtPage textContent;

    public BookTextView(Context context) {
        super(context);
        init();
    }

    public BookTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Nothing to set up.
    }

    // ── Drawing ───────────────────────────────────────────────────────────────

    public final void drawText(Canvas canvas) {
        if (textContent == null) return;
        List<TextLine> lines = textContent.getLines();
        if (lines == null) return;

        // fontMetrics.top is negative, so subtracting it moves each baseline down below getX().
        // For example, a top of −30 and a getX() of 100 draw at a baseline of 130.
        float topOffset = ReaderStyle.getInstance().getContentPaint().getFontMetrics().top;
        int horizontalPadding = ReaderStyle.getInstance().getHorizontalPadding();

        for (TextLine txtLine : lines) {
            if (txtLine != null) {
                // Title lines and body lines get different paints, chosen through isTitle.
                canvas.drawText(txtLine.getText(),
                        horizontalPadding,
                        txtLine.getX() - topOffset,
                        ReaderStyle.getInstance().getPaint(txtLine.isTitle()));
            }
        }
    }

    // ── View lifecycle ────────────────────────────────────────────────────────

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    // ── Public setters ────────────────────────────────────────────────────────

    public void setTextContent(TxtPage textContent) {
        this.textContent = textContent;
        // invalidate schedules onDraw, so the new page appears on the next frame.
        invalidate();
    }
}
