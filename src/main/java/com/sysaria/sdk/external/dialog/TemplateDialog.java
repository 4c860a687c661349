/*
 * Single dialog fragment that shows one of several DialogPage screens and swaps between them in
 * place. The starting type comes from the "dialogType" argument. onCreate resolves that type
 * through getLayout, which builds each page once and caches it by the type's integer code, and
 * onCreateView inflates that page's layout, binds it and attaches its presenter. switchTemplate
 * later replaces the dialog's content with another page in the same way. onDestroy detaches the
 * presenter of every cached page and drops the cache.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TemplateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Page whose view is currently shown. It is set to null in onDestroy.
     */
    private DialogPage currentLayout;

    /**
     * Exists only between onCreate and onDestroy, so getLayout works only in that span.
     */
    private Map<Integer, DialogPage> layoutCache = null;
    private DialogTemplateType templateType;
    /**
     * Set once in onCreate from the starting type. switchTemplate does not change it.
     */
    private boolean loginFlag;
    private String title;

    /**
     * Becomes true when the dialog starts on the register page or switchTemplate leaves it.
     * Nothing shown resets it.
     */
    private boolean registerFlag;

    /**
     * Writes the type into the caller's bundle, which must be non-null and is changed by this
     * call.
     */
    public static TemplateDialog newInstance(DialogTemplateType dialogType, Bundle bundle) {
        bundle.putSerializable("dialogType", dialogType);
        TemplateDialog dialog = new TemplateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static TemplateDialog create(DialogTemplateType dialogType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dialogType", dialogType);
        TemplateDialog dialog = new TemplateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void switchTemplate(DialogTemplateType dialogType) {
        // Switching to the type already shown does nothing.
        if (templateType == dialogType) {
            return;
        }
        // Does nothing until the fragment is attached and its Dialog exists.
        if (getActivity() == null || getDialog() == null) {
            return;
        }
        if (templateType == DialogTemplateType.REGISTER_LAYOUT) {
            registerFlag = true;
        }

        templateType = dialogType;
        currentLayout = getLayout(dialogType);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so the root's XML layout params are not applied.
        View view = inflater.inflate(currentLayout.getLayoutId(), null);
        getDialog().setContentView(view);
        // Binding happens before the presenter is attached, in the same order as onCreateView. A
        // cached page gets bound again to this new view.
        currentLayout.bindView(view, this);
        currentLayout.attachPresenter();
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoginLayout() {
        return loginFlag;
    }

    @Override
    public void onClick(View v) {

    }

    public void showLoading() {
        SZSDK.getInstance().showLoadingDialog(getActivity());
    }

    public void dismissLoading() {
        SZSDK.getInstance().dismissLoadingDialog();
    }

    /**
     * No layout resource is used. The view comes from the current page in onCreateView.
     */
    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void bindView(DialogViewFinder finder, BaseDialog dialog) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutCache = new HashMap<>();
        Bundle arguments = getArguments();
        // The arguments must hold "dialogType", as set by newInstance or create. A fragment
        // without arguments fails here.
        templateType = (DialogTemplateType) arguments.getSerializable("dialogType");
        loginFlag = templateType == DialogTemplateType.LOGIN_LAYOUT;
        // The page is resolved here because onCreateView needs it.
        currentLayout = getLayout(templateType);
        if (templateType == DialogTemplateType.REGISTER_LAYOUT) {
            registerFlag = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater instead of the one passed in.
        LayoutInflater activityInflater = LayoutInflater.from(getActivity());
        View view = activityInflater.inflate(currentLayout.getLayoutId(), null);
        currentLayout.bindView(view, this);
        currentLayout.attachPresenter();
        return view;
    }

    @Override
    public void onDestroy() {
        this.currentLayout = null;
        this.templateType = null;
        SGameLog.i("UserCenterDialog onDestroy");
        // Every cached page gets detachPresenter, not only the current one.
        Set<Integer> keys = layoutCache.keySet();
        for (Integer key : keys) {
            DialogPage dialogPage = layoutCache.get(key);
            dialogPage.detachPresenter();
        }
        layoutCache.clear();
        layoutCache = null;
        super.onDestroy();
    }

    public DialogPage getLayout(DialogTemplateType type) {
        // The cache key is type.getType(). Two types with the same code would share one page.
        DialogPage cachedPage = layoutCache.get(type.getType());
        if (cachedPage != null) {
            return cachedPage;
        }
        DialogPage dialogPage = null;
        switch (type) {
            case USER_CENTER_LAYOUT:
                dialogPage = new UserCenterDialog();
                break;
            case LOGIN_LAYOUT:
                dialogPage = new LoginDialog();
                break;
            case REGISTER_LAYOUT:
                dialogPage = new RegisterDialog();
                break;
            case FORGET_PASSWORD_LAYOUT:
                dialogPage = new CustomServiceDialog();
                break;
            case CHANGE_PASSWORD_LAYOUT:
                dialogPage = new ChangePasswordDialog();
                break;
            case BIND_PHONE:
                dialogPage = new BindPhoneDialog();
                break;
            case BIND_PHONE_INFO:
                dialogPage = new BindInfoDialog();
                break;
            case SET_SMS_PWD:
                dialogPage = new SetPasswordDialog();
                break;
            case UNBIND_PHONE:
                dialogPage = new UnbindPhoneDialog();
                break;
            case GET_SMS_PWD:
                dialogPage = new GetSmsPwdTemplate();
                break;
            case SWITCH_ACCOUNT:
                dialogPage = new LogoutDialog();
                break;
            case REAL_NAME_AUTH:
                dialogPage = new RealAuthDialog();
                break;
            case REAL_NAME_AUTH_INFO:
                dialogPage = new RealNameInfoDialog();
                break;

        }
        // A type with no case in the switch caches and returns null.
        layoutCache.put(type.getType(), dialogPage);
        return dialogPage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
