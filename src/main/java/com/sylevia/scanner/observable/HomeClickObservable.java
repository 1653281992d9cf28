/*
 * Broadcasts home-screen item clicks: callers share one lazily created instance and call update
 * with a HomeInfo.Info, which each registered Observer receives as its argument.
 */
package com.sylevia.scanner.observable;

import com.sylevia.scanner.main.model.HomeInfo;

import java.util.Observable;

public class HomeClickObservable extends Observable {
    static HomeClickObservable instance;
    public static HomeClickObservable getInstance(){
        if(instance==null){
            synchronized (HomeClickObservable.class){
                if(instance==null){
                    instance=new HomeClickObservable();
                }
            }
        }
        return instance;
    }
    public void update(HomeInfo.Info result){
        // notifyObservers skips every observer unless the changed flag is set, and clears it
        // afterwards.
        setChanged();
        notifyObservers(result);
    }
}
