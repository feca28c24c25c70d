/*
 * A plain holder of an employee name, an amount and a territory name, all strings that are set and
 * read unchanged.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One employee collection row per territory as the back-end sends it.
 */
public class EmpCollDAO {
    private String empName;
    private String amount;
    /**
     * A row pairs one employee with one territory name, so each territory needs its own row.
     */
    private String trName;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTrName() {
        return trName;
    }

    public void setTrName(String trName) {
        this.trName = trName;
    }
}
