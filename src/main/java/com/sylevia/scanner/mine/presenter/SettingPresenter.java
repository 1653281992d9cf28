/*
 * Presenter for the settings screen; it adds nothing to MvpBasePresenter.
 */
package com.sylevia.scanner.mine.presenter;

import com.sylevia.scanner.mine.view.SettingView;
import com.wkq.base.frame.mosby.MvpBasePresenter;

public class SettingPresenter extends MvpBasePresenter<SettingView> {
}
