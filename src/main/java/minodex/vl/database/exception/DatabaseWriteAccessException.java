/*
 * Checked exception built only from a message; the read-access exception extends it.
 */
package minodex.vl.database.exception;

public class DatabaseWriteAccessException extends Exception {
    public DatabaseWriteAccessException(String message) {
        super(message);
    }
}
