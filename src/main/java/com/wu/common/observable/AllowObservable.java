/*
 * Process-wide Observable, created lazily with double-checked locking, that passes a boolean to
 * every registered observer on each update call. setChanged must come before notifyObservers, or
 * nothing is delivered.
 */
package com.wu.common.observable;

import java.util.Observable;

public class AllowObservable extends Observable {

    static  AllowObservable instance=null;


    public static AllowObservable getInstance() {

        if (instance == null) {
            synchronized (AllowObservable.class) {
                if (instance == null) {
                    instance = new AllowObservable();
                }
            }
        }

        return instance;
    }

    public void  update(boolean b){
        setChanged();
        notifyObservers(b);
    }

}
