/*
 * Process-wide observable that passes an update-screen state code to each registered observer;
 * callers reach the single instance through getInstance and push a state with updateChangeState.
 */
package com.wu.common.update;

import java.util.Observable;

/**
 * Broadcasts the update screen's outcome as an Integer (1 closed, 2 bad data, 3 forced update
 * cancelled).
 */
public class UpdateStateObservable extends Observable {

    static UpdateStateObservable updateStateObservable = null;

    public static UpdateStateObservable getInstance() {
        if (updateStateObservable == null) {
            synchronized (UpdateStateObservable.class) {
                // The second null test inside the lock stops two threads that both passed the
                // first test from each building an instance.
                if (updateStateObservable == null) {
                    updateStateObservable = new UpdateStateObservable();
                }
            }
        }
        return updateStateObservable;
    }

    public void updateChangeState(int state) {
        // setChanged must come first, because without it notifyObservers returns without calling
        // any observer.
        setChanged();
        notifyObservers(state);
    }
}
