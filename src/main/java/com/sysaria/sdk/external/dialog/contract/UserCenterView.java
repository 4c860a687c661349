/*
 * A view type that adds no callbacks beyond those inherited from MvpView.
 */
package com.sysaria.sdk.external.dialog.contract;

import com.sysaria.sdk.external.mvp.MvpView;

public interface UserCenterView extends MvpView {

}
