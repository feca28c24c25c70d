/*
 * A plain string holder for one member's profile, with each field set and read unchanged. Nothing
 * is parsed, checked or derived, so every field stays null until its setter runs.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One member row as the back-end sends it.
 */
public class MemberListDAO {
    private String memberid;
    private String membername;
    private String gendername;
    /**
     * The field keeps the name f_name, which matches its getter and setter.
     */
    private String f_name;
    private String add1;
    private String cityname;
    private String mobno;
    /**
     * The age is stored as set, not computed from dob, so the two can disagree.
     */
    private String age;
    private String occupationname;
    /**
     * The identity numbers are held as text, which keeps leading zeros and any separators.
     */
    private String aadharno;
    private String panno;
    /**
     * The registration date and dob are strings in whatever format they were set in.
     */
    private String reg_date;
    private String dob;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getGendername() {
        return gendername;
    }

    public void setGendername(String gendername) {
        this.gendername = gendername;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getAdd1() {
        return add1;
    }

    public void setAdd1(String add1) {
        this.add1 = add1;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getMobno() {
        return mobno;
    }

    public void setMobno(String mobno) {
        this.mobno = mobno;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getOccupationname() {
        return occupationname;
    }

    public void setOccupationname(String occupationname) {
        this.occupationname = occupationname;
    }

    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public String getPanno() {
        return panno;
    }

    public void setPanno(String panno) {
        this.panno = panno;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
