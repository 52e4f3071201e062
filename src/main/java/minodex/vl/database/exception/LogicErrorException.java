/*
 * Checked exception that carries a message and has no other state.
 */
package minodex.vl.database.exception;

public class LogicErrorException extends Exception {
    public LogicErrorException(String message) {
        super(message);
    }
}
