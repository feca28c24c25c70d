/*
 * A plain holder of three display strings for one list row, set and read unchanged.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One row of a plain list screen: name, second line and address.
 */
public class NewRetailerListDAO {
    private String retailerName;
    /**
     * This is the row's second line, kept under this field name whatever text it holds.
     */
    private String dealerName;
    /**
     * The address text stays null when it is never set.
     */
    private String address;

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
