package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.external.dialog.contract.ExitDialogView;
import com.sysaria.sdk.external.mvp.BasePresenter;

public class EmptyPresenter extends BasePresenter<ExitDialogView> {
}
