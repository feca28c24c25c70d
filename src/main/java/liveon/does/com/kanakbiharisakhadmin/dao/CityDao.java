/*
 * A plain holder of a city's id and display name, both strings.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One city in the member city pick list.
 */
public class CityDao {
    /**
     * Neither field is checked, and both stay null until set.
     */
    private String cityid;
    private String cityname;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
