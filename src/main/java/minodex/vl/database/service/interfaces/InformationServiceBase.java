package minodex.vl.database.service.interfaces;

/**
 * Interface class for information objects
 */

public interface InformationServiceBase {
}
