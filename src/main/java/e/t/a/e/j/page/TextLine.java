package e.t.a.e.j.page;

/**
 * One laid-out line of a reader page (built by {@link PageLoader}).
 * <p>
 * {@link #getX()} is, as BookTextView uses it, the vertical position of the line inside the page: the
 * view draws the text at (horizontal padding, getX() - contentPaint.getFontMetrics().top).
 */
public class TextLine {

    /** The characters drawn on this line (never a line break). */
    private final String text;
    /**
     * The chapter characters that follow {@link #text} on this line but are not drawn: the line break(s) that
     * end a paragraph, "" elsewhere. text + lineEnd of every line, in order, give back the chapter text.
     */
    private final String lineEnd;
    private final float x;
    private final boolean title;

    public TextLine(String text, String lineEnd, float x, boolean title) {
        this.text = text;
        this.lineEnd = lineEnd;
        this.x = x;
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getLineEnd() {
        return lineEnd;
    }

    /** Vertical offset of the line inside the page (see the class comment). */
    public float getX() {
        return x;
    }

    public boolean isTitle() {
        return title;
    }
}
