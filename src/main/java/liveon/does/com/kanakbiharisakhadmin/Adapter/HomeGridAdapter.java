package liveon.does.com.kanakbiharisakhadmin.Adapter;

/**
 * Declared by HomeActivity but never created or used; kept as an empty class so that declaration
 * compiles.
 */
public class HomeGridAdapter {
}
