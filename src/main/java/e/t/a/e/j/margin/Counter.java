package e.t.a.e.j.margin;

/**
 * EventBus event: the book bookId is finished with; ReadBookActivity closes when it shows that
 * book.
 */
public class Counter {
    public int bookId;

    public Counter(int bookId) {
        this.bookId = bookId;
    }
}
