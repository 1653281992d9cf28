/*
 * Presenter for the guide screen; it adds nothing to MvpBasePresenter.
 */
package com.sylevia.scanner.launch.presenter;

import com.sylevia.scanner.launch.view.SplashView;
import com.wkq.base.frame.mosby.MvpBasePresenter;

public class SplashPresenter extends MvpBasePresenter<SplashView> {
}
