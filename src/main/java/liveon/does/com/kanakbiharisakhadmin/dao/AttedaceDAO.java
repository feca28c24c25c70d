/*
 * A plain string holder for one attendance day. Nothing is parsed, so dates and times keep
 * whatever format they were set in.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One attendance day of an employee: date, in and out time, status.
 */
public class AttedaceDAO {
    private String date;
    /**
     * The in and out times are independent strings, and no setter checks the other, so either can
     * be null while the other is set.
     */
    private String inTime;
    private String outTime;
    /**
     * The status text is kept as given, and no value is checked.
     */
    private String status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
