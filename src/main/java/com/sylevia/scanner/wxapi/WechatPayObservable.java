/*
 * Process-wide observable that forwards an integer payment result code to registered observers.
 */
package com.sylevia.scanner.wxapi;

import java.util.Observable;

public class WechatPayObservable extends Observable {
    static WechatPayObservable wechatPayObservable;
    public static WechatPayObservable getInstance(){
        if(wechatPayObservable==null){
            synchronized (WechatPayObservable.class){
                // The lock plus a repeated null check lets only one thread create the shared
                // instance.
                if(wechatPayObservable==null){
                    wechatPayObservable=new WechatPayObservable() ;
                }
            }
        }
        return  wechatPayObservable;
    }
    public void update(int code) {
        // Without setChanged, notifyObservers returns without calling any observer.
        setChanged();
        notifyObservers(code);
    }

}
