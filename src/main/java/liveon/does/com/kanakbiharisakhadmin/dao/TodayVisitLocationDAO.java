/*
 * Plain holder for one tracked location of an employee, filled through setters and read back
 * through getters with no checks. Date and time are kept as two separate strings in whatever form
 * the caller supplies, and every unset field stays null.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One tracked location of an employee: date, time, address and battery status.
 */
public class TodayVisitLocationDAO {
    private String inDate;
    private String inTime;
    private String address;
    private String status;

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
