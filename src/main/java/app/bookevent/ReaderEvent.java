/*
 * Event whose constructor takes reader details but keeps none of them.
 */
package app.bookevent;

public class ReaderEvent {

    public ReaderEvent(String url,String bookName, String bookId, String bookFilePath,String type,int shelf_id, int chapter) {
    }

}
