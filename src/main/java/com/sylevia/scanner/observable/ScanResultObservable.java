/*
 * Sends an int scan result to observers through one shared instance; update boxes it as an
 * Integer, which observers receive as the update argument.
 */
package com.sylevia.scanner.observable;

import java.util.Observable;

public class ScanResultObservable extends Observable {
    static ScanResultObservable instance;
    public static ScanResultObservable getInstance(){
        if(instance==null){
            synchronized (ScanResultObservable.class){
                if(instance==null){
                    instance=new ScanResultObservable();
                }
            }
        }
        return instance;
    }
    public void update(int result){
        setChanged();
        notifyObservers(result);
    }
}
