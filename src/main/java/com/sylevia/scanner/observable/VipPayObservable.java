package com.sylevia.scanner.observable;

import java.util.Observable;

public class VipPayObservable extends Observable {
    /**
     * Holds the single instance, created on the first getInstance call.
     */
    static VipPayObservable wechatPayObservable;
    public static VipPayObservable getInstance(){
        if(wechatPayObservable==null){
            synchronized (VipPayObservable.class){
                if(wechatPayObservable==null){
                    wechatPayObservable=new VipPayObservable();
                }
            }
        }
        return wechatPayObservable;
    }
    /**
     * Sets the changed flag first so notifyObservers actually delivers the boxed Boolean payment
     * outcome to observers.
     */
    public void update(boolean result){
        setChanged();
        notifyObservers(result);
    }
}
