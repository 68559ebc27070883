/*
 * Event carrying an int type and value; the one-argument constructor leaves value at zero.
 */
package app.main.model;

public class AddBookEvent {
    public int type;
    public int value;

    public AddBookEvent(int type) {
        this.type = type;
    }

    public AddBookEvent(int type, int tag) {
        this.type = type;
        this.value = tag;
    }
}
