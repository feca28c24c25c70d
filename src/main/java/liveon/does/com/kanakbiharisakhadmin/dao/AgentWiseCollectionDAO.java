/*
 * A plain string holder for one collection row. Its fields are filled by the setters and read by
 * the list adapters.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One collection row (account, member, amount; territory for the territory list) as the back-end sends it.
 */
public class AgentWiseCollectionDAO {
    /**
     * In the territory-wise list this field carries the employee and is shown as the first column.
     */
    private String name;
    /**
     * The amount is kept as text, so adapters show it exactly as set, with no number formatting.
     */
    private String amount;
    private String membername;
    private String hmembername;
    /**
     * TerritoryWiseCollectionAdapter reads this field as the row's second column.
     */
    private String teritoryname;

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

    public String getTeritoryname() {
        return teritoryname;
    }

    public void setTeritoryname(String teritoryname) {
        this.teritoryname = teritoryname;
    }
}
