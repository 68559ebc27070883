/*
 * Plain data object describing an operation on a book: its url, name, id, file path, an operation
 * type string and a chapter number. Fields are public and set directly by the constructors;
 * toString prints all of them for logging.
 */
package app.bookevent;

public class BookManagerEvent {
    public String url;
    //书名
    public String bookName;
    //书籍id
    public String bookId;
    //书籍路径
    public String bookFilePath;
    //操作类型
    public String type;
    /**
     * Stays 0 when the five-argument constructor is used.
     */
    public int chapter;

    public BookManagerEvent(String url,String bookName, String bookId, String bookFilePath,String type) {
        this.url = url;
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookFilePath = bookFilePath;
        this.type = type;
    }

    @Override
    public String toString() {
        return "BookManagerEvent{" +
                "url='" + url + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookFilePath='" + bookFilePath + '\'' +
                ", type='" + type + '\'' +
                ", chapter=" + chapter +
                '}';
    }

    public BookManagerEvent(String url,String bookName, String bookId, String bookFilePath,String type, int chapter) {
        this.url = url;
        this.bookName = bookName;
        this.bookId = bookId;
        this.bookFilePath = bookFilePath;
        this.type = type;
        this.chapter = chapter;
    }

}
