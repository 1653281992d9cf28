package com.sylevia.scanner.observable;

import java.util.Observable;

public class ScanResultObservable extends Observable {
    static ScanResultObservable wechatPayObservable;
    public static ScanResultObservable getInstance(){
        if(wechatPayObservable==null){
            synchronized (ScanResultObservable.class){
                if(wechatPayObservable==null){
                    wechatPayObservable=new ScanResultObservable();
                }
            }
        }
        return wechatPayObservable;
    }
    /**
     * The int reaches observers boxed as an Integer, and setChanged() is required for delivery.
     */
    public void update(int result){
        setChanged();
        notifyObservers(result);
    }
}
