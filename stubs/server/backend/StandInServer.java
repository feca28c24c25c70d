/*
 * Stand-in for the app's production back-end, for tests and local runs only; it is not part of
 * the app. An HTTP server on 127.0.0.1 that answers the app's form posts (one URL, dispatched on
 * the "action" field) from an H2 in-memory database built at start from schema.sql and seed.sql
 * (class path), and serves the store listing page that HomeActivity reads the published version
 * from. Every figure in an answer comes from the database and the request.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    private static final AtomicInteger DATABASES = new AtomicInteger();
    private static final int PAGE = 10;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String jdbcUrl;
    private final Connection keeper;
    private final SecureRandom random = new SecureRandom();
    /** Last code sent to each mobile (for a test's own use) and the codes not yet used. */
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, String> openCodes = new ConcurrentHashMap<>();

    private StandInServer(int port) throws Exception {
        Class.forName("org.h2.Driver");
        jdbcUrl = "jdbc:h2:mem:standin" + DATABASES.incrementAndGet() + "_" + System.nanoTime()
                + ";DB_CLOSE_DELAY=-1";
        keeper = DriverManager.getConnection(jdbcUrl);
        runScript("schema.sql");
        runScript("seed.sql");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String storeUrl() {
        return url() + "store?id=";
    }

    /** The last code sent to that mobile, or null. */
    public String lastCode(String mobile) {
        return sentCodes.get(mobile);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            keeper.createStatement().execute("SHUTDOWN");
            keeper.close();
        } catch (SQLException ignored) {
            // already gone
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Back-end URL: " + server.url());
        System.out.println("Store URL:    " + server.storeUrl());
        Thread.currentThread().join();
    }

    private void runScript(String name) throws Exception {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException(name + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                org.h2.tools.RunScript.execute(keeper, reader);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/store")) {
                store(ex);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "POST the form to this URL");
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String body;
            try {
                body = dispatch(p);
            } catch (IllegalArgumentException e) {
                body = failed(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                body = failed("Server error: " + e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", body);
        } finally {
            ex.close();
        }
    }

    private String dispatch(Map<String, String> p) throws Exception {
        String action = p.containsKey("action") ? p.get("action") : "";
        switch (action) {
            case "login": return login(p);
            case "verifyotp": return verifyOtp(p);
            case "admindashboard": return adminDashboard(p);
            case "admintotalemp": return adminTotalEmp(p);
            case "admincheckinemp": return adminCheckinEmp(p);
            case "adminnotcheckinemp": return adminNotCheckinEmp(p);
            case "adminemplocation": return adminEmpLocation(p);
            case "collectionemp_1": return agentTotals(p);
            case "collectionemp_2": return branchTotals(p);
            case "collectionemp_3": return bankTotals(p);
            case "mainbranchcollection": return mainBranchCollection(p);
            case "agentlist": return agentList(p);
            case "angentwisecollection": return agentWiseCollection(p);
            case "empterritorylist": return empTerritoryList(p);
            case "agentcollmemterrywise": return agentCollMemTerryWise(p);
            case "collectionempterritry": return collectionEmpTerritory(p);
            case "membercity": return memberCity(p);
            case "memberlist": return memberList(p);
            case "dailyacclist": return accountList(p, "DAILY", "daccountname");
            case "savingacclist": return accountList(p, "SAVING", "saccountname");
            case "loanacclist": return accountList(p, "LOAN", "daccountname");
            case "savingaccountdetails": return savingAccountDetails(p);
            case "loanaccountdetails": return loanAccountDetails(p);
            case "todaycashbook": return todayCashbook(p);
            case "newretailerlist": return newRetailerList(p);
            case "retailerverifylist": return retailerVerifyList(p);
            case "dealerverifylist": return dealerVerifyList(p);
            case "committeelist": return committeeList(p);
            case "leadlist": return leadList(p);
            default: return failed(action.isEmpty() ? "No action given" : "Unknown action: " + action);
        }
    }

    /** GET /store?id=PACKAGE: a listing page whose "Current Version" label has the version beside it. */
    private void store(HttpExchange ex) throws IOException {
        String id = form(ex.getRequestURI().getRawQuery()).get("id");
        List<Map<String, Object>> rows;
        try {
            rows = query("SELECT published_version FROM app_release WHERE packagename = ?", id == null ? "" : id);
        } catch (SQLException e) {
            throw new IOException(e);
        }
        if (rows.isEmpty()) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><p>Item not found.</p></body></html>");
            return;
        }
        String version = (String) rows.get(0).get("published_version");
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + html(id) + "</title></head><body>"
                + "<h1>" + html(id) + "</h1><div class=\"info\"><div class=\"label\">Current Version</div>"
                + "<span class=\"value\">" + html(version) + "</span></div></body></html>");
    }

    // ---------------------------------------------------------------- actions

    private String login(Map<String, String> p) throws SQLException {
        String mobile = p(p, "mobile");
        List<Map<String, Object>> rows = mobile.matches("\\d{10}")
                ? query("SELECT sysloginid, mobileno FROM staff WHERE mobileno = ?", mobile)
                : new ArrayList<Map<String, Object>>();
        if (rows.isEmpty()) {
            return failed("Mobile number is not registered");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sentCodes.put(mobile, code);
        openCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "Success");
        answer.put("msg", "OTP sent to " + mobile);
        answer.put("sysloginid", rows.get(0).get("sysloginid"));
        answer.put("data", rows);
        return json(answer);
    }

    private String verifyOtp(Map<String, String> p) throws SQLException {
        String mobile = p(p, "mobile");
        String code = openCodes.get(mobile);
        if (code == null || !code.equals(p(p, "otp"))) {
            return failed("Invalid OTP");
        }
        List<Map<String, Object>> rows = query("SELECT sysloginid, fullname, mobileno FROM staff"
                + " WHERE mobileno = ? AND CAST(sysloginid AS VARCHAR) = ?", mobile, p(p, "sysloginid"));
        if (rows.isEmpty()) {
            return failed("Invalid OTP");
        }
        openCodes.remove(mobile);
        return success(rows);
    }

    private String adminDashboard(Map<String, String> p) throws SQLException {
        LocalDate d = date(p, "fromdate");
        return success(query("SELECT (SELECT COUNT(*) FROM staff) AS totalemp,"
                + " (SELECT COUNT(*) FROM attendance a WHERE a.attendancedate = ?) AS totalcheckin,"
                + " (SELECT COUNT(*) FROM staff s WHERE NOT EXISTS (SELECT 1 FROM attendance a"
                + "   WHERE a.sysloginid = s.sysloginid AND a.attendancedate = ?)) AS notcheckin,"
                + " (SELECT COALESCE(SUM(t.credit), 0) FROM trans t WHERE t.channel = 'AGENT'"
                + "   AND t.trndate = ?) AS totdamout", d, d, d));
    }

    private static final String EMP_COLUMNS = "SELECT s.sysloginname, s.sysloginid, s.fullname,"
            + " a.attendancedate, a.intime, a.outtime, s.mobileno FROM staff s ";

    private String adminTotalEmp(Map<String, String> p) throws SQLException {
        return success(query(EMP_COLUMNS + "LEFT JOIN attendance a ON a.sysloginid = s.sysloginid"
                + " AND a.attendancedate = ? ORDER BY s.fullname", date(p, "fromdate")));
    }

    private String adminCheckinEmp(Map<String, String> p) throws SQLException {
        return success(query(EMP_COLUMNS + "JOIN attendance a ON a.sysloginid = s.sysloginid"
                + " AND a.attendancedate = ? ORDER BY a.intime, s.fullname", date(p, "fromdate")));
    }

    private String adminNotCheckinEmp(Map<String, String> p) throws SQLException {
        return success(query(EMP_COLUMNS + "LEFT JOIN attendance a ON a.sysloginid = s.sysloginid"
                + " AND a.attendancedate = ? WHERE a.attid IS NULL ORDER BY s.fullname", date(p, "fromdate")));
    }

    private String adminEmpLocation(Map<String, String> p) throws SQLException {
        return success(query("SELECT logdate AS indate, logtime AS intime, taddress, battery_status"
                + " FROM location_log WHERE CAST(sysloginid AS VARCHAR) = ? AND logdate = ?"
                + " ORDER BY logtime, locid OFFSET ? ROWS",
                p(p, "empid"), date(p, "fromdate"), offset(p, "from")));
    }

    /** An agent with no collection that day gets an empty amount, as a plain SUM gives. */
    private String agentTotals(Map<String, String> p) throws SQLException {
        return success(query("SELECT s.fullname, SUM(t.credit) AS emptotdamt FROM staff s"
                + " LEFT JOIN trans t ON t.sysloginid = s.sysloginid AND t.channel = 'AGENT' AND t.trndate = ?"
                + " WHERE s.staffrole = 'AGENT' GROUP BY s.sysloginid, s.fullname ORDER BY s.fullname",
                date(p, "fromdate")));
    }

    private String branchTotals(Map<String, String> p) throws SQLException {
        LocalDate d = date(p, "fromdate");
        return success(query("SELECT 'Deposit' AS fullname, COALESCE(SUM(credit), 0) AS emptotdamt FROM trans"
                + " WHERE channel = 'BRANCH' AND trndate = ?"
                + " UNION ALL SELECT 'Withdraw', COALESCE(SUM(debit), 0) FROM trans"
                + " WHERE channel = 'BRANCH' AND trndate = ?", d, d));
    }

    private String bankTotals(Map<String, String> p) throws SQLException {
        LocalDate d = date(p, "fromdate");
        String signed = "COALESCE(SUM(CASE WHEN entrytype = 'DEPOSIT' THEN amount ELSE -amount END), 0)";
        return success(query("SELECT 'Opening' AS fullname, " + signed + " AS emptotdamt FROM bank_ledger WHERE entrydate < ?"
                + " UNION ALL SELECT 'Deposit', COALESCE(SUM(amount), 0) FROM bank_ledger"
                + "   WHERE entrydate = ? AND entrytype = 'DEPOSIT'"
                + " UNION ALL SELECT 'Withdraw', COALESCE(SUM(amount), 0) FROM bank_ledger"
                + "   WHERE entrydate = ? AND entrytype = 'WITHDRAW'"
                + " UNION ALL SELECT 'Balance', " + signed + " FROM bank_ledger WHERE entrydate <= ?", d, d, d, d));
    }

    private String mainBranchCollection(Map<String, String> p) throws SQLException {
        return success(query("SELECT CASE WHEN t.credit > 0 THEN 'DEPOSIT' ELSE 'WITHDRAW' END AS fullname,"
                + " t.accno AS accountname, CASE WHEN t.credit > 0 THEN t.credit ELSE t.debit END AS totdamout,"
                + " m.membername, m.sname, m.hmembername, m.hsname"
                + " FROM trans t JOIN account a ON a.accno = t.accno JOIN member m ON m.memberid = a.memberid"
                + " WHERE t.channel = 'BRANCH' AND t.trndate = ? ORDER BY t.trnid", date(p, "fromdate")));
    }

    private String agentList(Map<String, String> p) throws SQLException {
        return success(query("SELECT sysloginid, sysloginname FROM staff WHERE staffrole = 'AGENT'"
                + " ORDER BY sysloginname"));
    }

    private String agentWiseCollection(Map<String, String> p) throws SQLException {
        String agent = p(p, "sysloginid");
        return success(query("SELECT t.accno AS acno, t.credit AS damount,"
                + " m.membername, m.sname, m.hmembername, m.hsname"
                + " FROM trans t JOIN account a ON a.accno = t.accno JOIN member m ON m.memberid = a.memberid"
                + " WHERE t.channel = 'AGENT' AND t.trndate = ? AND (? = '' OR CAST(t.sysloginid AS VARCHAR) = ?)"
                + " ORDER BY t.trnid LIMIT ? OFFSET ?",
                date(p, "fromdate"), agent, agent, PAGE, offset(p, "from")));
    }

    private String empTerritoryList(Map<String, String> p) throws SQLException {
        return success(query("SELECT territoryid, territoryname FROM territory"
                + " WHERE CAST(sysloginid AS VARCHAR) = ? ORDER BY territoryname", p(p, "sysloginid")));
    }

    private String agentCollMemTerryWise(Map<String, String> p) throws SQLException {
        String agent = p(p, "sysloginid");
        String territory = all(p(p, "territoryid"));
        return success(query("SELECT t.accno AS accountname, t.credit AS depositamt,"
                + " m.membername, m.sname, m.hmembername, m.hsname"
                + " FROM trans t JOIN account a ON a.accno = t.accno JOIN member m ON m.memberid = a.memberid"
                + " WHERE t.channel = 'AGENT' AND t.trndate = ?"
                + " AND (? = '' OR CAST(t.sysloginid AS VARCHAR) = ?)"
                + " AND (? = '' OR CAST(m.territoryid AS VARCHAR) = ?)"
                + " ORDER BY t.trnid LIMIT ? OFFSET ?",
                date(p, "fromdate"), agent, agent, territory, territory, PAGE, offset(p, "from")));
    }

    private String collectionEmpTerritory(Map<String, String> p) throws SQLException {
        String emp = p(p, "empid");
        return success(query("SELECT s.fullname, r.territoryname, SUM(t.credit) AS totdamt"
                + " FROM trans t JOIN staff s ON s.sysloginid = t.sysloginid"
                + " JOIN account a ON a.accno = t.accno JOIN member m ON m.memberid = a.memberid"
                + " JOIN territory r ON r.territoryid = m.territoryid"
                + " WHERE t.channel = 'AGENT' AND t.trndate BETWEEN ? AND ?"
                + " AND (? = '' OR CAST(t.sysloginid AS VARCHAR) = ?)"
                + " GROUP BY s.sysloginid, s.fullname, r.territoryid, r.territoryname"
                + " ORDER BY s.fullname, r.territoryname",
                date(p, "fromdate"), date(p, "todate"), emp, emp));
    }

    private String memberCity(Map<String, String> p) throws SQLException {
        return success(query("SELECT cityid, cityname FROM city ORDER BY cityname"));
    }

    private String memberList(Map<String, String> p) throws SQLException {
        String city = all(p(p, "cityid"));
        int size = p(p, "to").isEmpty() ? PAGE : Math.max(1, offset(p, "to"));
        return success(query("SELECT m.memberid, m.membername, m.gendername, m.f_name, m.add1, c.cityname,"
                + " m.mobno, DATEDIFF('YEAR', m.dob, CURRENT_DATE)"
                + "   - CASE WHEN DATEADD('YEAR', DATEDIFF('YEAR', m.dob, CURRENT_DATE), m.dob) > CURRENT_DATE"
                + "     THEN 1 ELSE 0 END AS age,"
                + " m.occupationname, m.aadharno, m.panno, m.reg_date, m.dob"
                + " FROM member m JOIN city c ON c.cityid = m.cityid"
                + " WHERE (? = '' OR CAST(m.cityid AS VARCHAR) = ?) ORDER BY m.memberid LIMIT ? OFFSET ?",
                city, city, size, offset(p, "from")));
    }

    /**
     * The member's header fields plus an "account" array of the accounts of one type, each with
     * its name under nameKey, acclosedt ("" while open) and, when it has any transaction, a
     * "detail" object: the last transaction (trndate, credit, debit) and the account's balance.
     */
    private String accountList(Map<String, String> p, String type, String nameKey) throws SQLException {
        String balance = "LOAN".equals(type) ? "debit - credit" : "credit - debit";
        List<Map<String, Object>> rows = query("SELECT m.membername, m.sname, m.hmembername, m.hsname, m.mobno,"
                + " a.accno, a.closedate, t.trndate, t.credit, t.debit,"
                + " (SELECT SUM(" + balance + ") FROM trans b WHERE b.accno = a.accno) AS closingbalance"
                + " FROM member m LEFT JOIN account a ON a.memberid = m.memberid AND a.acctype = ?"
                + " LEFT JOIN trans t ON t.trnid = (SELECT l.trnid FROM trans l WHERE l.accno = a.accno"
                + "   ORDER BY l.trndate DESC, l.trnid DESC LIMIT 1)"
                + " WHERE CAST(m.memberid AS VARCHAR) = ? ORDER BY a.opendate, a.accno", type, p(p, "memberid"));
        List<Map<String, Object>> data = new ArrayList<>();
        if (rows.isEmpty()) {
            return success(data);
        }
        Map<String, Object> member = new LinkedHashMap<>();
        for (String key : new String[] {"membername", "sname", "hmembername", "hsname", "mobno"}) {
            member.put(key, rows.get(0).get(key));
        }
        List<Object> accounts = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if ("".equals(row.get("accno"))) {
                continue;
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put(nameKey, row.get("accno"));
            account.put("acclosedt", row.get("closedate"));
            if (!"".equals(row.get("trndate"))) {
                Map<String, Object> detail = new LinkedHashMap<>();
                for (String key : new String[] {"closingbalance", "trndate", "credit", "debit"}) {
                    detail.put(key, row.get(key));
                }
                account.put("detail", detail);
            }
            accounts.add(account);
        }
        member.put("account", accounts);
        data.add(member);
        return success(data);
    }

    private static final String STATEMENT = "SELECT FORMATDATETIME(t.trndate, 'dd-MM-yyyy') AS showtrndate,"
            + " t.debit, t.credit, SUM(%s) OVER (PARTITION BY t.accno ORDER BY t.trndate, t.trnid) AS closingbalance"
            + " FROM trans t JOIN account a ON a.accno = t.accno"
            + " WHERE a.acctype = '%s' AND CAST(a.memberid AS VARCHAR) = ?"
            + " AND a.accno = ?"
            + " ORDER BY a.accno, t.trndate, t.trnid";

    /** vehid names the account (its number), memberid the member it must belong to. */
    private String savingAccountDetails(Map<String, String> p) throws SQLException {
        return success(query(String.format(STATEMENT, "t.credit - t.debit", "SAVING"),
                p(p, "memberid"), p(p, "vehid")));
    }

    private String loanAccountDetails(Map<String, String> p) throws SQLException {
        return success(query(String.format(STATEMENT, "t.debit - t.credit", "LOAN"),
                p(p, "memberid"), p(p, "vehid")));
    }

    /**
     * One head row per source book (child "0", with that day's totals and its opening balance:
     * debit - credit of its entries before the day), each followed by that day's entries (child "1").
     */
    private String todayCashbook(Map<String, String> p) throws SQLException {
        LocalDate d = date(p, "fromdate");
        return success(query("SELECT name, debitbal, creditbal, child, openbal, fromtbl FROM ("
                + " SELECT h.sortno, 0 AS lvl, 0 AS entryid, h.headname AS name,"
                + "  (SELECT COALESCE(SUM(e.debit), 0) FROM cashbook_entry e WHERE e.fromtbl = h.fromtbl AND e.entrydate = ?) AS debitbal,"
                + "  (SELECT COALESCE(SUM(e.credit), 0) FROM cashbook_entry e WHERE e.fromtbl = h.fromtbl AND e.entrydate = ?) AS creditbal,"
                + "  '0' AS child,"
                + "  (SELECT COALESCE(SUM(e.debit - e.credit), 0) FROM cashbook_entry e WHERE e.fromtbl = h.fromtbl AND e.entrydate < ?) AS openbal,"
                + "  h.fromtbl FROM cashbook_head h"
                + " UNION ALL"
                + " SELECT h.sortno, 1, e.entryid, e.particular, e.debit, e.credit, '1', 0, e.fromtbl"
                + "  FROM cashbook_entry e JOIN cashbook_head h ON h.fromtbl = e.fromtbl WHERE e.entrydate = ?"
                + ") x ORDER BY sortno, lvl, entryid", d, d, d, d));
    }

    private String newRetailerList(Map<String, String> p) throws SQLException {
        return success(query("SELECT r.retailername, d.dealername, r.address FROM retailer r"
                + " JOIN dealer d ON d.dealerid = r.dealerid"
                + " WHERE r.addedon >= DATEADD('DAY', -30, CURRENT_DATE) ORDER BY r.addedon DESC, r.retailerid"));
    }

    private String retailerVerifyList(Map<String, String> p) throws SQLException {
        return success(query("SELECT r.retailername, d.dealername, r.address FROM retailer r"
                + " JOIN dealer d ON d.dealerid = r.dealerid WHERE r.verifiedon IS NULL ORDER BY r.addedon DESC, r.retailerid"));
    }

    private String dealerVerifyList(Map<String, String> p) throws SQLException {
        return success(query("SELECT dealername, firmname, address FROM dealer WHERE verifiedon IS NULL"
                + " ORDER BY dealername"));
    }

    private String committeeList(Map<String, String> p) throws SQLException {
        return success(query("SELECT committeename, headname, place FROM committee ORDER BY committeename"));
    }

    private String leadList(Map<String, String> p) throws SQLException {
        return success(query("SELECT leadname, mobile, address FROM sales_lead ORDER BY addedon DESC, leadid"));
    }

    // ---------------------------------------------------------------- parameters

    private static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** "0", "null" and "" all mean no filter. */
    private static String all(String id) {
        return "0".equals(id) || "null".equalsIgnoreCase(id) ? "" : id;
    }

    private static int offset(Map<String, String> p, String key) {
        String v = p(p, key);
        try {
            return v.isEmpty() ? 0 : Math.max(0, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid " + key + ": " + v);
        }
    }

    /** yyyy-MM-dd, also unpadded (2026-12-5); d-M-yyyy is taken as well. */
    static LocalDate date(Map<String, String> p, String key) {
        String v = p(p, key);
        String[] part = v.split("-");
        try {
            if (part.length == 3) {
                int a = Integer.parseInt(part[0]), b = Integer.parseInt(part[1]), c = Integer.parseInt(part[2]);
                return part[0].length() == 4 ? LocalDate.of(a, b, c) : LocalDate.of(c, b, a);
            }
        } catch (RuntimeException e) {
            // falls through to the message below
        }
        throw new IllegalArgumentException(v.isEmpty() ? key + " is required" : "Invalid " + key + ": " + v);
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    // ---------------------------------------------------------------- database

    /** Runs one parameterised query; each row maps lower-case column labels to text ("" for NULL). */
    private List<Map<String, Object>> query(String sql, Object... args) throws SQLException {
        try (Connection c = DriverManager.getConnection(jdbcUrl);
             PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                Object a = args[i];
                st.setObject(i + 1, a instanceof LocalDate ? java.sql.Date.valueOf((LocalDate) a) : a);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        row.put(md.getColumnLabel(i).toLowerCase(Locale.ROOT), text(rs.getObject(i)));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    /** Amounts lose trailing zeros (1500.00 -> "1500", 0.00 -> "0"); dates stay yyyy-MM-dd. */
    private static String text(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof BigDecimal) {
            BigDecimal d = (BigDecimal) v;
            return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
        }
        return v.toString();
    }

    // ---------------------------------------------------------------- JSON and HTML

    private static String success(List<Map<String, Object>> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "Success");
        answer.put("data", data);
        return json(answer);
    }

    private static String failed(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "Failed");
        answer.put("msg", msg);
        return json(answer);
    }

    /** Writes maps, lists and strings (every value the app reads with getString is a string). */
    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<?>) v) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            String s = v == null ? "" : v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                switch (ch) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (ch < 0x20) {
                            sb.append(String.format(Locale.ROOT, "\\u%04x", (int) ch));
                        } else {
                            sb.append(ch);
                        }
                }
            }
            sb.append('"');
        }
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
