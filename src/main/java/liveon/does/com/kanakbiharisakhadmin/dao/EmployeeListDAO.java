/*
 * A plain string holder for one employee plus one day's attendance. Every field is set and read
 * unchanged.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One employee row with the picked day's attendance times.
 */
public class EmployeeListDAO {
    /**
     * empId and employeeId are separate fields, and neither is derived from the other.
     */
    private String empId;
    private String employeeId;
    private String empName;
    /**
     * This is the attendance date that the in and out times belong to.
     */
    private String attenDate;
    private String inTime;
    /**
     * The out time stays null when none was set for the day.
     */
    private String outTime;
    /**
     * The mobile number is kept as text, so a leading zero or a plus sign survives.
     */
    private String mobileNum;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getAttenDate() {
        return attenDate;
    }

    public void setAttenDate(String attenDate) {
        this.attenDate = attenDate;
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

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
