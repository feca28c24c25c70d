/*
 * Plain holder for one territory collection row, set and read only through its accessors, with no
 * checks. Every field is kept as text, the amount included, and stays null until it is set.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One territory collection row: employee, territory and amount.
 */
public class TeritoryCollDAO {
    private String employee;
    private String teritoryName;
    private String amount;

    public String getEmployee() {
        return employee;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public String getTeritoryName() {
        return teritoryName;
    }

    public void setTeritoryName(String teritoryName) {
        this.teritoryName = teritoryName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
