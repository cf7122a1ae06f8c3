/*
 * Second step of QQ login: fills the RegisterB from the first step with the QQ profile's avatar,
 * nickname and gender, marks it "qq", and passes it to registerWithQq.
 */
package com.garrato.presenter;

import com.app.model.bean.RegisterB;

import org.json.JSONException;
import org.json.JSONObject;

class QQUserInfoListener extends BaseQQListener {
    final QQPresenter qqPresenter;
    private final RegisterB userInfo;

    QQUserInfoListener(QQPresenter qqPresenter, RegisterB info) {
        super(qqPresenter);
        this.qqPresenter = qqPresenter;
        this.userInfo = info;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            // If any of the three keys is missing, getString throws and registerWithQq is skipped.
            String img = json.getString("figureurl_qq_2");
            String nickname = json.getString("nickname");
            String sex = json.getString("gender");
            this.userInfo.setThird_type_name("qq");
            this.userInfo.setNickname(nickname);
            this.userInfo.setHeadimgurl(img);
            // Gender maps to sex 1 for "男", 0 for "女", and 2 for any other value.
            if (sex.equals("男")) {
                this.userInfo.setSex(1);
            } else if (sex.equals("女")) {
                this.userInfo.setSex(0);
            } else {
                this.userInfo.setSex(2);
            }
            this.qqPresenter.registerWithQq(this.userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
