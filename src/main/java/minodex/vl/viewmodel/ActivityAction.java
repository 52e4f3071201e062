/*
 * Kinds of action that MainViewModel emits on its activity-action stream.
 */
package minodex.vl.viewmodel;

public enum ActivityAction {
    AFTER_FAB_FRAGMENT_ON_RESUME,
    START_UNIT_EXPORT,
    START_UNIT_SHARING
}
