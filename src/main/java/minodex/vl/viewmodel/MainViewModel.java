/*
 * Keeps a unit export and a unit-sharing string in a ViewModel so they survive configuration
 * changes. It also relays ActivityAction values through a subject that callers observe with
 * getActivityActions.
 */
package minodex.vl.viewmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import minodex.vl.model.UnitExport;

public class MainViewModel extends ViewModel {

    /**
     * A PublishSubject passes each subscriber only the actions sent after it subscribed. Actions
     * sent while nobody is subscribed are dropped.
     */
    private final Subject<ActivityAction> activityAction$ = PublishSubject.create();

    private UnitExport unitExport;
    private String unitSharing;

    public MainViewModel() {
    }

    public UnitExport getUnitExport() {
        return unitExport;
    }

    public void setUnitExport(UnitExport unitExport) {
        this.unitExport = unitExport;
    }

    public String getUnitSharing() {
        return unitSharing;
    }

    public void setUnitSharing(String unitSharing) {
        this.unitSharing = unitSharing;
    }

    /**
     * Returned as an Observable, which exposes only the observing side of the subject.
     */
    public Observable<ActivityAction> getActivityActions() {
        return activityAction$;
    }

    public void sendActivityAction(ActivityAction action) {
        activityAction$.onNext(action);
    }

}
