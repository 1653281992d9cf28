/*
 * Base type of the login screen's binding, exposing two agreement text views, the login check box
 * and a text view as final fields that the subclass constructor fills once from the mapped view
 * tree.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final TextView agreementdes2;

    public final TextView agreementdes4;

    public final CheckBox cbLogin;

    public final TextView rlWechat;

    protected ActivityLoginBinding(Object bindingComponent, View root, int localFieldCount, TextView agreementdes2, TextView agreementdes4, CheckBox cbLogin, TextView rlWechat) {
        super(bindingComponent, root, localFieldCount);
        this.agreementdes2 = agreementdes2;
        this.agreementdes4 = agreementdes4;
        this.cbLogin = cbLogin;
        this.rlWechat = rlWechat;
    }
}
