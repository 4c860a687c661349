package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.external.dialog.contract.UserCenterView;
import com.sysaria.sdk.external.mvp.BasePresenter;

/**
 * Lets a UserCenterView attach to a presenter without adding behaviour.
 */
public class EmptyPresenter extends BasePresenter<UserCenterView> {
}
