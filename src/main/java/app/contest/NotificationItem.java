/*
 * Plain holder for one notification's title, body and date; the no-argument constructor leaves all
 * three null.
 */
package app.contest;

public final class NotificationItem {
    public String title;
    public String body;
    public String date;

    public NotificationItem() {
    }

    public NotificationItem(String title,String body,String date) {
        this.title = title;
        this.body = body;
        this.date = date;
    }
}
