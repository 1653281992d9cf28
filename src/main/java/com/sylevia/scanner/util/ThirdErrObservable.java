/*
 * Process-wide channel for third-party errors. Code passes an ErrMessage to update, and every
 * java.util.Observer registered on the shared instance receives it.
 */
package com.sylevia.scanner.util;

import java.util.Observable;

public class ThirdErrObservable extends Observable {
    static ThirdErrObservable thirdErrObservable;

    public static ThirdErrObservable getInstance() {
        if (thirdErrObservable == null) {
            synchronized (ThirdErrObservable.class) {
                if (thirdErrObservable == null) {
                    thirdErrObservable = new ThirdErrObservable();
                }
            }
        }
        return thirdErrObservable;
    }

    public void update(ErrMessage errMessage) {
        // notifyObservers does nothing unless setChanged was called first, so every update needs
        // both steps.
        setChanged();
        notifyObservers(errMessage);
    }
}
