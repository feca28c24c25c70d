/*
 * Plain holder for one collection total of an employee, filled through setters and read through
 * getters with no checks. The id and the amount are kept as text, so no figure is parsed here, and
 * unset fields stay null.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One collection total row of an employee: id, name and amount.
 */
public class TodayCollectionListDAO {
    private String collectionId;
    private String name;
    private String amount;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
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
}
