/*
 * Enumerates four word comparison keys: three kinds of date and rank.
 */
package minodex.vl.enumeration;

public enum WordComparatorValue {
    CREATION_DATE,
    AMENDMENT_DATE,
    QUERY_DATE,
    RANK
}
