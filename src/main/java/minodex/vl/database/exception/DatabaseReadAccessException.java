/*
 * Checked exception with a message; catching the write-access exception also catches this one.
 */
package minodex.vl.database.exception;

public class DatabaseReadAccessException extends DatabaseWriteAccessException {
    public DatabaseReadAccessException(String message) {
        super(message);
    }
}
