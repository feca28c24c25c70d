/*
 * A plain holder of one notification's title, type, date and time, all strings.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One notification row: title, type, date and time.
 */
public class MessageDAO {
    private String title;
    /**
     * The type text is kept as given, and no set of allowed values is checked.
     */
    private String notification_type;
    /**
     * Date and time are separate strings, so ordering by moment means parsing both together.
     */
    private String date;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
