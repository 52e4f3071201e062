/*
 * Unchecked exception whose message quotes the unit name that was missing.
 */
package minodex.vl.exception;

public class UnitDoesNotExistException extends RuntimeException {
    public UnitDoesNotExistException(String name){
        super("The unit with the name '" + name + "' does not exist!");
    }
}
