/*
 * Empty presenter bound to InfoView; every behavior comes from MvpBasePresenter.
 */
package com.sylevia.scanner.main.presenter;

import com.sylevia.scanner.main.view.InfoView;
import com.wkq.base.frame.mosby.MvpBasePresenter;

public class InfoPresenter extends MvpBasePresenter<InfoView> {

}
