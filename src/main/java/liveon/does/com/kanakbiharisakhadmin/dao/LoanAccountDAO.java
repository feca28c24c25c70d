package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One loan account of a member with its last transaction; the same fields as a daily account.
 */
public class LoanAccountDAO extends DailyAccountDAO {
}
