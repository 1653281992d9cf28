/*
 * Publishes a chosen scan type to observers through one shared, lazily created instance. The
 * update method marks the state changed and passes the ScanTypeInfo object to each registered
 * Observer.
 */
package com.sylevia.scanner.observable;

import java.util.Observable;

public class ScanObservable extends Observable {
    static ScanObservable instance;
    public static ScanObservable getInstance(){
        if(instance==null){
            synchronized (ScanObservable.class){
                if(instance==null){
                    instance=new ScanObservable();
                }
            }
        }
        return instance;
    }
    public void update(ScanTypeInfo result){
        // Without setChanged, notifyObservers would not notify anyone.
        setChanged();
        notifyObservers(result);
    }

    /**
     * Mutable holder for a camera flag, a numeric type and a title; these default to false, 0 and
     * null until set.
     */
    public static  class  ScanTypeInfo{
        boolean isCamera;
        int type;
        String title;

        public boolean isCamera() {
            return isCamera;
        }

        public void setCamera(boolean camera) {
            isCamera = camera;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
