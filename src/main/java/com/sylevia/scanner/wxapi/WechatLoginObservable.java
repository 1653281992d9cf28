/*
 * Process-wide observable that broadcasts a WeChatInfo login result to registered observers.
 */
package com.sylevia.scanner.wxapi;

import java.util.Observable;

public class WechatLoginObservable extends Observable {
    static WechatLoginObservable wechatLoginObservable;

    public static WechatLoginObservable getInstance() {
        if (wechatLoginObservable == null) {
            synchronized (WechatLoginObservable.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (wechatLoginObservable == null) {
                    wechatLoginObservable = new WechatLoginObservable();
                }
            }
        }
        return wechatLoginObservable;
    }

    public void update(WeChatInfo weChatInfo) {
        // java.util.Observable notifies no one unless setChanged was called first.
        setChanged();
        notifyObservers(weChatInfo);
    }

}
