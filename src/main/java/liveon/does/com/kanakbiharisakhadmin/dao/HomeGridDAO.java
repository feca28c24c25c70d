package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One dashboard grid tile; HomeActivity only declares it and never fills it.
 */
public class HomeGridDAO {
}
