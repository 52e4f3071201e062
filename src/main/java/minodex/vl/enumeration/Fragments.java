/*
 * Enumerates six fragment identifiers; constant order fixes each ordinal.
 */
package minodex.vl.enumeration;

public enum Fragments {
    INPUT,
    QUERY,
    EDITOR,
    COLLECTIONS,
    LIBRARIES,
    FAQ
}
