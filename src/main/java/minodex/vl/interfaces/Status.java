package minodex.vl.interfaces;

/**
 * Implemented by whatever can name the learning unit currently in use.
 */
public interface Status {
    /**
     * Gibt die Bezeichnung der aktuellen Lerneinheit zurück.
     */
    public String currentUnit();
}
