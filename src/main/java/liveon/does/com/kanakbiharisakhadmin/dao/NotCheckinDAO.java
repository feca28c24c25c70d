/*
 * A plain holder for one employee who has not checked in. All four fields are strings that are set
 * and read unchanged.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One employee who has not checked in: login name, id, name and mobile.
 */
public class NotCheckinDAO {
    private String empId;
    /**
     * employeeId is separate from empId, and neither is derived from the other.
     */
    private String employeeId;
    private String empName;
    /**
     * The mobile number is kept as text, so a leading zero or a plus sign survives.
     */
    private String mobile;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
