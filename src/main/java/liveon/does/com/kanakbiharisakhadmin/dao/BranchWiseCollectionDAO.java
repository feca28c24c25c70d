/*
 * A plain string holder for one branch transaction row. It is filled through its setters and read
 * field by field, with no value parsed or checked.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One branch deposit or withdrawal row as the back-end sends it.
 */
public class BranchWiseCollectionDAO {
    /**
     * The type text is kept exactly as set; nothing here maps it to a kind.
     */
    private String trtype;
    private String name;
    /**
     * The amount stays a string, so any sum or sort must parse it first.
     */
    private String amount;
    private String membername;
    /**
     * This field is stored apart from membername, and neither is derived from the other here.
     */
    private String hmembername;

    public String getTrtype() {
        return trtype;
    }

    public void setTrtype(String trtype) {
        this.trtype = trtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getHmembername() {
        return hmembername;
    }

    public void setHmembername(String hmembername) {
        this.hmembername = hmembername;
    }
}
