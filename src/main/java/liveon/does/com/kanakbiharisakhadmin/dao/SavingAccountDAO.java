package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One saving account of a member with its last transaction; the same fields as a daily account.
 */
public class SavingAccountDAO extends DailyAccountDAO {
}
