package storage;

/*
 * DbException
 *
 * A simple exception that can be used for throwing database specific errors.
 *
 */
public class DbException extends Exception {

    /**
     * Carries only a message; there is no cause or error code.
     */
    public DbException(String errorMessage) {
        super(errorMessage);
    }
}
