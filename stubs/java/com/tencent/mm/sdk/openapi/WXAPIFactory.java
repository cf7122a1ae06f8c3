/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): makes the IWXAPI, which plays WeChat itself.
 * sendReq answers the way WeChat does: it starts the app's <package>.wxapi.WXEntryActivity with
 * the answer in intent extras, and handleIntent there reads it back and calls onResp.
 * - SendAuth.Req: sign-in done (type 1, errCode 0) with a code derived from the app id and the
 *   device's ANDROID_ID, which the app exchanges at WeChat's web API (the stand-in server).
 * - SendMessageToWX.Req: message sent (type 2, errCode 0).
 * - PayReq: always unpaid, cancelled by the user (type 5, errCode -2).
 * isWXAppInstalled says yes, since this stand-in is there to answer.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class WXAPIFactory {
    private static final String EXTRA_TYPE = "wxapi_stand_in_type";
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in_err_code";
    private static final String EXTRA_CODE = "wxapi_stand_in_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (req instanceof SendAuth.Req) {
                intent.putExtra(EXTRA_TYPE, 1);
                intent.putExtra(EXTRA_ERR_CODE, 0);
                intent.putExtra(EXTRA_CODE, signInCode());
            } else if (req instanceof SendMessageToWX.Req) {
                intent.putExtra(EXTRA_TYPE, 2);
                intent.putExtra(EXTRA_ERR_CODE, 0);
            } else if (req instanceof PayReq) {
                intent.putExtra(EXTRA_TYPE, 5);
                intent.putExtra(EXTRA_ERR_CODE, -2);
            } else {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp;
            if (type == 1) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.code = intent.getStringExtra(EXTRA_CODE);
                resp = authResp;
            } else {
                resp = new Resp(type);
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            handler.onResp(resp);
            return true;
        }

        private String signInCode() {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return UUID.nameUUIDFromBytes(("weixin:" + appId + ":" + androidId).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
        }
    }

    private static class Resp extends BaseResp {
        private final int type;

        Resp(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
