/*
 * Turns the profile that Weibo returns after login into a third-party account and asks the server
 * to bind it. The JSON response is parsed into a User. Its id, screen name, HD avatar and gender
 * are copied into a RegisterB, along with the token and expiry that LoginAuthListener left on the
 * presenter. The registerCallback created by initUsersApi handles the server's reply. A response
 * that does not parse is shown in a toast, and an empty response is ignored.
 */
package com.garrato.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.app.model.bean.RegisterB;
import com.app.util.LogUtil;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

 class UserInfoRequestListener implements RequestListener {

    final WeiboSharePresenter presenter;
    UserInfoRequestListener(WeiboSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            // 调用 User#parse 将JSON串解析成User对象
            if (LogUtil.enabled)
                com.sina.weibo.sdk.utils.LogUtil.d("XX", response);
            User user = User.parse(response);
            if (user != null) {
                if (LogUtil.enabled)
                    Toast.makeText(presenter.activity,
                            "获取微博账户信息成功，用户昵称：" + user.screen_name,
                            Toast.LENGTH_SHORT).show();
                RegisterB account = new RegisterB();
                // Gender codes map to sex values: "f" gives 0, "m" gives 1, and any other code
                // gives 2.
                if (user.gender.equals("f")) {
                    account.setSex(0);
                } else if (user.gender.equals("m")) {
                    account.setSex(1);
                } else {
                    account.setSex(2);
                }
                account.setOpenid(user.idstr);
                account.setNickname(user.screen_name);
                account.setThird_type_name("sinaweibo");
                account.setHeadimgurl(user.avatar_hd);
                account.setAccess_token(presenter.token);
                account.setToken_expire_at(presenter.tokenExpire);
                presenter.accountModel.bindAccount(account, presenter.registerCallback);
            } else {
                Toast.makeText(presenter.activity, response, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        com.sina.weibo.sdk.utils.LogUtil.e("XX", e.getMessage());
        // The exception message is parsed as an error description, and its text is what the toast
        // shows.
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        Toast.makeText(presenter.activity, info.toString(), Toast.LENGTH_SHORT).show();
    }
}
