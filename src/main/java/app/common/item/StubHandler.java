/*
 * Holds one method, reject, which takes a position and always throws.
 */
package app.common.item;

public class StubHandler {
    public void reject(int position) {
        throw  null;
    }
}
