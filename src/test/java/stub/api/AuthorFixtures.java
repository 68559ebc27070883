package stub.api;

import java.io.IOException;

import stub.host.Host;

/**
 * What the author tests set on the stand-in as its back office would: a book's readers, income and going online, an
 * author's e-mail changes used up, and a new author message for everyone.
 */
public final class AuthorFixtures {

    /** Sets what the readers did with an author's book (its readers and income) and whether it is on sale. */
    public static void bookStats(int bookId, int readers, double income, boolean online) throws IOException {
        Store st = Host.server().store;
        synchronized (st) {
            AuthorApi.Book b = AuthorApi.state(st).books.get(bookId);
            b.readers = readers;
            b.income = income;
            b.online = online ? 0 : 1;
        }
    }

    /** Sets how many times the user's author profile has changed its e-mail. */
    public static void emailChanges(Store.User u, int times) throws IOException {
        Store st = Host.server().store;
        synchronized (st) {
            AuthorApi.state(st).authors.get(u.id).emailUpdateTimes = times;
        }
    }

    /** The e-mail of the user's author profile. */
    public static String authorEmail(Store.User u) throws IOException {
        Store st = Host.server().store;
        synchronized (st) {
            return AuthorApi.state(st).authors.get(u.id).email;
        }
    }

    /** Publishes the book's chapters under review, as the review would. */
    public static void publishChapters(int bookId) throws IOException {
        Store st = Host.server().store;
        synchronized (st) {
            for (AuthorApi.Chapter ch : AuthorApi.state(st).books.get(bookId).chapters) {
                if (ch.state == AuthorApi.UNDER_REVIEW) {
                    ch.state = AuthorApi.PUBLISHED;
                }
            }
        }
    }

    /** Sends an author message (inbox type 2) to every user, as the back office would. */
    public static void authorMessage(String title, String content) throws IOException {
        Store st = Host.server().store;
        synchronized (st) {
            MineApi.state(st).send(2, title, content, "");
        }
    }

    private AuthorFixtures() {
    }
}
