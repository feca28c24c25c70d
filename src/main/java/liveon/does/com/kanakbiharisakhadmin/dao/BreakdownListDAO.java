/*
 * A plain string holder for one expense row. It is set field by field and read back unchanged,
 * with no date or amount parsed.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One breakdown expense row: head, date, amount, workstation, description.
 */
public class BreakdownListDAO {
    private String headname;
    /**
     * The date is kept as text, so sorting rows by it follows string order, which matches date
     * order only for some formats.
     */
    private String expDate;
    /**
     * The amount is text, not a number, so any total must parse it first.
     */
    private String amount;
    private String workstation;
    /**
     * The free-text description stays null when it is never set.
     */
    private String expDes;

    public String getHeadname() {
        return headname;
    }

    public void setHeadname(String headname) {
        this.headname = headname;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWorkstation() {
        return workstation;
    }

    public void setWorkstation(String workstation) {
        this.workstation = workstation;
    }

    public String getExpDes() {
        return expDes;
    }

    public void setExpDes(String expDes) {
        this.expDes = expDes;
    }
}
