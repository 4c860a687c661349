/*
 * Runs the account login page inside a TemplateDialog. bindView finds the views and records the
 * controller; attachPresenter then fills the form from saved preferences and loads remembered
 * accounts into the dropdown. Clicks either switch to another template or call loginWith, which
 * hands the request to the LoginPresenter; the result returns through onLoginSuccess or
 * onLoginFail. The users list is shared by reference with the adapter and the item and delete
 * listeners. detachPresenter releases the presenter and controller.
 */
package com.sysaria.sdk.external.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.LoginPresenter;
import com.sysaria.sdk.external.dialog.contract.LoginView;
import com.sysaria.sdk.external.model.NamePair;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.CommonUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description: 登录 dialog
 */
public class LoginDialog extends DialogPage implements View.OnClickListener, LoginView
{
    /**
     * Set in bindView and cleared in detachPresenter; attachPresenter and the saved-credential
     * getters use it unchecked, so bindView must run first.
     */
    private TemplateDialog controller;
    EditText usernameEdit;
    EditText passwordEdit;
    private Button confirmButton;

    private FrameLayout expandLayout;
    private TextView registerText;
    private TextView forgetPwdText;
    private ListView userListView;
    /**
     * Remembered accounts: the key is shown as the username and the value is filled in as the
     * password.
     */
    List<NamePair> users;
    private LoginPresenter presenter;

    private ImageView dropdownIcon;
    private boolean expanded;
    UserListAdapter adapter;

    /**
     * When expanded, shows the down icon and hides the list; otherwise shows the up icon and the
     * list. Then it inverts expanded.
     */
    final void toggleDropdown()
    {
        if(this.expanded)
        {
            dropdownIcon.setImageResource(ResourceHelper.getDrawableId("rgsdk_ic_dropdown"));
            userListView.setVisibility(View.GONE);
        }
        else
        {
            dropdownIcon.setImageResource(ResourceHelper.getDrawableId("rgsdk_ic_dropup"));
            userListView.setVisibility(View.VISIBLE);
        }
        this.expanded = !this.expanded;

    }

    @Override
    public int getLayoutId()
    {
        return ResourceHelper.getLayoutId("rgsdk_dialog_login_v2");
    }

    /**
     * Creates the presenter lazily and attaches this view once; later calls return the same
     * instance until detachPresenter clears it.
     */
    public BasePresenter getPresenter()
    {
        if(presenter == null)
        {
            this.presenter = new LoginPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void attachPresenter()
    {
        String username = getSavedUsername();
        usernameEdit.setText(username);
        // Puts the cursor after the saved name; with no saved name, the empty default gives
        // position 0.
        usernameEdit.setSelection(username.length());
        passwordEdit.setText(this.getSavedPassword());

        // Copied into a new ArrayList, so rows removed here leave the plugin's own list untouched;
        // the plugin is told separately.
        this.users = new ArrayList<NamePair>(SZSDK.getInstance().getLoginPlugin().getUserList());
        adapter = new UserListAdapter(users, controller.getActivity());
        adapter.setDeleteListener(new AccountRemoveListener(this));
        userListView.setAdapter(adapter);
        // The presenter must exist before loginWith runs, because loginWith calls it through the
        // field without creating it.
        getPresenter();
    }

    @Override
    public void detachPresenter()
    {
        if(this.presenter != null)
        {
            presenter.detachView();
        }
        this.presenter = null;
        this.controller = null;
    }

    @Override
    public void bindView(View view, final BaseDialog dialog)
    {
        this.controller = (TemplateDialog)dialog;
        confirmButton = view.findViewById(ResourceHelper.getIdId("szsdk_login_btn_confirm"));
        expandLayout = view.findViewById(ResourceHelper.getIdId("szsdk_login_fl_expand"));
        dropdownIcon = view.findViewById(ResourceHelper.getIdId("szsdk_login_iv_drop_down"));
        registerText = view.findViewById(ResourceHelper.getIdId("szsdk_login_tv_register_user"));
        forgetPwdText = view.findViewById(ResourceHelper.getIdId("szsdk_login_tv_forget_pwd"));
        userListView = view.findViewById(ResourceHelper.getIdId("szsdk_login_list_view"));
        usernameEdit = view.findViewById(ResourceHelper.getIdId("szsdk_login_edt_username"));
        passwordEdit = view.findViewById(ResourceHelper.getIdId("szsdk_login_edt_password"));
        ImageView qq = view.findViewById(ResourceHelper.getIdId("szsdk_login_qq_iv"));
        ImageView wx = view.findViewById(ResourceHelper.getIdId("szsdk_login_wx_iv"));
        confirmButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        qq.setOnClickListener(this);
        wx.setOnClickListener(this);
        view.findViewById(ResourceHelper.getIdId("szsdk_login_fl_customer")).setOnClickListener(this);
        this.userListView.setOnItemClickListener(new AccountItemClickListener(this));
    }


    @Override
    public void onClick(View v)
    {
        if(v.getId() == ResourceHelper.getIdId("szsdk_login_btn_confirm")) //do login
        {
            loginWith(0);
        }
        else if(v.getId() == ResourceHelper.getIdId("szsdk_login_fl_customer"))
        {
            controller.switchTemplate(DialogTemplateType.FORGET_PASSWORD_LAYOUT);
        }
        else if(v.getId() == ResourceHelper.getIdId("szsdk_login_tv_register_user"))
        {
            controller.switchTemplate(DialogTemplateType.REGISTER_LAYOUT);
        }
        else if(v.getId() == ResourceHelper.getIdId("szsdk_login_tv_forget_pwd"))
        {
            controller.switchTemplate(DialogTemplateType.GET_SMS_PWD);
        }
        else if(v.getId() == ResourceHelper.getIdId("fl_back"))
        {
            // Back closes the whole dialog on the login layout and otherwise returns to the user
            // center template.
            if(controller.isLoginLayout())
            {
                controller.close();
            }
            else
            {
                controller.switchTemplate(DialogTemplateType.USER_CENTER_LAYOUT);
            }
        }
        else if(v.getId() == ResourceHelper.getIdId("szsdk_login_fl_expand"))
        {
            // With no remembered accounts, the dropdown never opens.
            if(CommonUtils.isEmptyArray(users))
            {
                return;
            }
            toggleDropdown();
        }
        else if(v.getId() == ResourceHelper.getIdId("szsdk_login_qq_iv"))
        {
            loginWith(1);
        }
        else if(v.getId() == ResourceHelper.getIdId("szsdk_login_wx_iv"))
        {
            loginWith(2);
        }
    }

    // mode: 0 = username/password, 1 = QQ, 2 = WeChat
    private void loginWith(int mode)
    {
        // Only mode 0 reads and checks the fields. Modes 1 and 2 send null username and password
        // and show no loading indicator here.
        String username = null;
        String password = null;
        if(mode == 0)
        {
            username = usernameEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            // Checks stop at the first failure with a toast: empty after trimming, then username
            // format, then password format. A password of only spaces trims to empty and gets the
            // nil message.
            if (username.isEmpty() || password.isEmpty())
            {
                RGToast.showToast(controller.getActivity(), ResourceHelper.getString("msg_username_pwd_nil"));
                return;
            }
            if (!AndroidUtils.checkLoginUsernameValid(username))
            {
                RGToast.showToast(controller.getActivity(), ResourceHelper.getString("msg_invalid_username"));
                return;
            }
            if (!AndroidUtils.checkPasswordValid(password))
            {
                RGToast.showToast(controller.getActivity(), ResourceHelper.getString("msg_invalid_password"));
                return;
            }
            if(controller != null)
            {
                // The indicator shown here is dismissed by onLoginSuccess or onLoginFail.
                controller.showLoading();
            }
        }
        this.presenter.login(mode, username, password);
    }

    @Override
    public void onLoginSuccess(String username, String password)
    {
        // Skipped once detachPresenter has cleared the controller, so a result arriving after the
        // page is gone does nothing.
        if(controller != null)
        {
            controller.dismissLoading();
            controller.close();
        }
    }

    @Override
    public void onLoginFail(String msg)
    {
        if(controller != null)
        {
            RGToast.showToast(controller.getActivity(), msg);
            controller.dismissLoading();
        }
    }

    public String getSavedUsername()
    {
        // Reads the loginUserName preference with an empty-string default; the cast expects a
        // String stored there.
        return (String) SPUtils.get(controller.getActivity(), "loginUserName", "");
    }

    public String getSavedPassword()
    {
        return (String) SPUtils.get(controller.getActivity(), "loginPassword", "");
    }

    public static class UserListAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        private List<NamePair> users;
        private Context context;
        ItemDeleteListener deleteListener;

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so rows are told apart by position, not by id.
            return 0;
        }

        public interface ItemDeleteListener
        {
            void onItemDelete(int position);
        }

        public void setDeleteListener(ItemDeleteListener listener)
        {
            this.deleteListener = listener;
        }

        public UserListAdapter(List<NamePair> list, Context context)
        {
            this.inflater = LayoutInflater.from(context);
            this.users = list;
            this.context = context;
        }


        @Override
        public int getCount()
        {
            return users.size();
        }

        @Override
        public Object getItem(int position)
        {
            return this.users.get(position);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            //把布局文件解析出来
            ViewHolder holder = null;
            // View recycling: a new row inflates the layout and caches its views in a ViewHolder
            // tag, and a reused row reads the tag back.
            if(convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(ResourceHelper.getLayoutId("rgsdk_list_user_item"), null);
                holder.nameText = convertView.findViewById(ResourceHelper.getIdId("tv_name"));
                holder.closeLayout = (FrameLayout) convertView.findViewById(ResourceHelper.getIdId("fl_close"));
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(users.get(position).getKey());
            // A fresh listener on each bind makes a recycled row delete the position it now shows.
            holder.closeLayout.setOnClickListener(new DeleteClickListener(this, position));
            return convertView;
        }

    }

    public static class ViewHolder
    {
        public TextView nameText;
        public FrameLayout closeLayout;
    }
}
