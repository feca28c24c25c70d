/*
 * Holds the full name of the app-defined C2D_MESSAGE permission as a constant.
 */
package liveon.does.com.kanakbiharisakhadmin;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "liveon.does.com.kanakbiharisakhadmin.permission.C2D_MESSAGE";
    }
}
