/*
 * Sends wallet, payment, mobile-binding and bank-card requests behind the WalletApi and BankApi
 * interfaces. Each method builds a URL from an API path through AppContext and sends it through
 * HTTPCaller with the shared AppContext headers. Reads and lists go as a GET; changes go as a POST
 * with form fields, using the response type that matches the caller's callback. The three record
 * lists page through results with a cursor from the previous response, and requestPayments and
 * authorizeWeixin reuse loadPayments unchanged.
 */
package com.app.api.request;

import com.app.model.AppContext;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.BankListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.OrdersListP;
import com.app.model.protocol.PaymentList;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.RechargeList;
import com.app.model.protocol.RewardList;
import com.app.model.protocol.bean.Balance;
import com.app.model.protocol.bean.BankCard;
import com.app.model.protocol.bean.Mobiles;
import com.app.api.BankApi;
import com.app.api.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WalletApi implements com.app.api.WalletApi, BankApi {

    private static WalletApi instance = null;

    private WalletApi() {
        super();
    }

    /**
     * Creates the single instance on the first call and returns it on every later one.
     */
    public static WalletApi getInstance() {
        if (null == instance) {
            instance = new WalletApi();
        }
        return instance;
    }

    @Override
    public void getBalance(ResultCallback<Balance> callback) {
        String url = AppContext.getInstance().buildUrl("/api/wallets/balance");

        // Sends no parameters beyond the shared headers.
        HTTPCaller.Instance().get(Balance.class, "getBalance", url,
                AppContext.getInstance().getHeaders(), callback);
    }

    @Override
    public void withdraw(String amount,
                         ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/orders/withdraw");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // amount is sent as the caller's string; nothing here parses or checks it.
        formparams.add(new BasicNameValuePair("amount", amount));

        HTTPCaller.Instance().post(GeneralResultP.class, "withdraw", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void loadRewardRecords(RewardList cursor, ResultCallback<RewardList> callback) {
        String url = AppContext.getInstance().buildUrl("/api/rewards/send_list");
        // Starts at page 1 for a null cursor, or for a cursor whose current page is 0.
        int page = 1;

        if (cursor != null && cursor.getCurrent_page() != 0) {
            // Moves to the next page, capped at the total. Current 1 of 3 gives 2, while current 3
            // of 3 gives 4, which is cut to 3, so the last page repeats.
            page = cursor.getCurrent_page() + 1;
            if (page >= cursor.getTotal_page()) {
                page = cursor.getTotal_page();
            }
        }
        // page always comes first in the query, which is why rank is appended with an ampersand.
        url += "?page=" + page;
        // Rank is read from the cursor whenever one is given, even when the page was not derived
        // from it; a null cursor sends no rank.
        if (cursor != null) {
            url += "&rank=" + cursor.getRank();
        }

        HTTPCaller.Instance().get(RewardList.class, "getSendRewardList", url,
                AppContext.getInstance().getHeaders(), callback);
    }


    @Override
    public void loadPaymentList(String orderNo, String money, String channelCode, long videoId,
                                ResultCallback<PaymentList> callback) {
        String url = AppContext.getInstance().buildUrl("/api/orders/create");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // orderNo fills the type field and money the amount field, and channelCode goes out as
        // sdks.
        formparams.add(new BasicNameValuePair("type", orderNo));
        formparams.add(new BasicNameValuePair("amount", money));
        formparams.add(new BasicNameValuePair("sdks", channelCode));
        // A videoId of 0 leaves video_id out; any other value is sent as its decimal text.
        if (videoId != 0) {
            formparams.add(new BasicNameValuePair("video_id", String.valueOf(videoId)));
        }


        HTTPCaller.Instance().post(PaymentList.class, "createOrder", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void loadPayments(String orderNo, String channelId,
                             ResultCallback<PaymentsP> callback) {

        String url = AppContext.getInstance().buildUrl("/api/payments/create");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // Posts the order and channel ids as given; requestPayments and authorizeWeixin send
        // exactly this request.
        formparams.add(new BasicNameValuePair("order_id", orderNo));
        formparams.add(new BasicNameValuePair("payment_channel_id", channelId));

        HTTPCaller.Instance().post(PaymentsP.class, "getPayments", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void loadRechargeRecords(RechargeList cursor, ResultCallback<RechargeList> callback) {

        String url = AppContext.getInstance().buildUrl("/api/wallets/recharge_list");
        // Pages like loadRewardRecords but puts only page in the query. A null cursor or current
        // page 0 gives 1; otherwise it uses the next page, capped at total_page.
        int page = 1;

        if (cursor != null && cursor.getCurrent_page() != 0) {
            page = cursor.getCurrent_page() + 1;
            if (page >= cursor.getTotal_page()) {
                page = cursor.getTotal_page();
            }
        }
        url += "?page=" + page;

        HTTPCaller.Instance().get(RechargeList.class, "getRecharge_list", url,
                AppContext.getInstance().getHeaders(), callback);
    }

    @Override
    public void loadOrders(OrdersListP cursor, ResultCallback<OrdersListP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/wallets/list");
        // Paging matches loadRechargeRecords: current 4 of 4 asks for page 4 again. A cursor with
        // a nonzero current page and a total of 0 yields page 0.
        int page = 1;

        if (cursor != null && cursor.getCurrent_page() != 0) {
            page = cursor.getCurrent_page() + 1;
            if (page >= cursor.getTotal_page()) {
                page = cursor.getTotal_page();
            }
        }
        url += "?page=" + page;

        HTTPCaller.Instance().get(OrdersListP.class, "getOrderList", url,
                AppContext.getInstance().getHeaders(), callback);

    }

    @Override
    public void bindMobile(String mobile, String authCode,
                           ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/users/bind_mobile");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // Sends the mobile number, plus the auth code under the field name code, both as given.
        formparams.add(new BasicNameValuePair("mobile", mobile));
        formparams.add(new BasicNameValuePair("code", authCode));


        HTTPCaller.Instance().post(GeneralResultP.class, "bindMobile", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void getMobiles(ResultCallback<Mobiles> callback) {

        String url = AppContext.getInstance().buildUrl("/api/users/mobile_auth");

        // Sends a GET with no query, only the shared headers, and reads the response as Mobiles.
        HTTPCaller.Instance().get(Mobiles.class, "getBindMobile", url,
                AppContext.getInstance().getHeaders(), callback);
    }

    @Override
    public void getBankCards(ResultCallback<BankCard> callback) {

        String url = AppContext.getInstance().buildUrl("/api/user_cards");

        // Sends a plain GET of the user-card path with no query and reads the response as a single
        // BankCard.
        HTTPCaller.Instance().get(BankCard.class, "getBindCards", url,
                AppContext.getInstance().getHeaders(), callback);
    }

    @Override
    public void getBankList(ResultCallback<BankListP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/banks");

        // Sends a plain GET with no query and reads the response as a BankListP.
        HTTPCaller.Instance().get(BankListP.class, "getBankList", url,
                AppContext.getInstance().getHeaders(), callback);
    }

    @Override
    public void submitCertification(String realname, String cardnum, String type,
                                 ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/users/certification");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // realname, cardnum and type go out under real_name, card_num and type without any checks
        // here.
        formparams.add(new BasicNameValuePair("real_name", realname));
        formparams.add(new BasicNameValuePair("card_num", cardnum));
        formparams.add(new BasicNameValuePair("type", type));

        HTTPCaller.Instance().post(GeneralResultP.class, "certification", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void addBankCard(int bankCardNo, String bankCardId, String certificationId,
                            String accountName, String phone,
                            ResultCallback<GeneralResultP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/user_cards/create");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // bankCardNo, an int, is sent as bank_id in decimal text, while bankCardId goes out as
        // card_no and certificationId as id_card.
        formparams.add(new BasicNameValuePair("bank_id", String.valueOf(bankCardNo)));
        formparams.add(new BasicNameValuePair("card_no", bankCardId));
        formparams.add(new BasicNameValuePair("id_card", certificationId));
        formparams.add(new BasicNameValuePair("account_name", accountName));
        formparams.add(new BasicNameValuePair("mobile", phone));

        // All five fields are posted even when a string is null or empty; none is checked before
        // sending.
        HTTPCaller.Instance().post(GeneralResultP.class, "bindCard", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void unbindBankCard(int id, String authentication_model,
                             ResultCallback<GeneralResultP> callback) {
        // Called by SecurityBindPresenter.unbindCard: removes the bound card with this id.
        String url = AppContext.getInstance().buildUrl("/api/user_cards/delete");

        List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
        // Names the card by its numeric id in decimal text and sends authentication_model beside
        // it unchanged.
        formparams.add(new BasicNameValuePair("id", String.valueOf(id)));
        formparams.add(new BasicNameValuePair("authentication_model", authentication_model));

        HTTPCaller.Instance().post(GeneralResultP.class, "unbindCard", url,
                AppContext.getInstance().getHeaders(), formparams, callback);
    }

    @Override
    public void requestPayments(String orderNo, String channelId,
                                ResultCallback<PaymentsP> callback) {
        // Delegates with the same arguments, so the endpoint, fields and tag are those of
        // loadPayments.
        loadPayments(orderNo, channelId, callback);
    }

    @Override
    public void authorizeWeixin(String orderNo, String channelId,
                                ResultCallback<PaymentsP> callback) {
        // Delegates the same way as requestPayments; nothing here varies by channel.
        loadPayments(orderNo, channelId, callback);
    }
}
