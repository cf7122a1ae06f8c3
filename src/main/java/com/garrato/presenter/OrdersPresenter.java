/*
 * Pages through the wallet API's order list for a refreshable view. refresh empties the list and
 * asks for the first page with no previous reply. loadMore passes the last reply back to the API
 * to get the next page, and OrdersCallback appends each page and saves it. Every request ends with
 * the view's requestDataFinish, whether data arrived or not.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.WalletApi;
import com.app.model.protocol.OrdersListP;
import com.app.model.protocol.bean.OrderB;
import com.garrato.callback.RefreshView;
import com.garrato.kaka.app.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 订单列表的分页加载
 */
public class OrdersPresenter extends Presenter {
    List<OrderB> orders = new LinkedList<OrderB>();
    private WalletApi ordersModel = null;
    OrdersListP lastResult = null;
    private ResultCallback<OrdersListP> callback = new OrdersCallback(this);
    RefreshView view;

    public OrdersPresenter(RefreshView view) {
        this.view = view;
        ordersModel = ApiFactory.getWalletApi();
    }


    public void refresh() {
        // Emptied first because the callback only appends; without this a refresh would repeat the
        // rows already held.
        orders.clear();
        ordersModel.loadOrders(null, callback);
    }

    public void loadMore() {
        // With no earlier reply carrying an account list there is nothing to continue from, so the
        // view is only told the request is done.
        if (lastResult != null && lastResult.getAccount_list() != null) {
            if (lastResult.isLastPaged()) {
                view.showToast(R.string.last_page);
                view.requestDataFinish();
            } else {
                ordersModel.loadOrders(lastResult, callback);
            }
        } else
            view.requestDataFinish();
    }

    /**
     * position must lie within the list; null comes back only when the list is empty.
     */
    public OrderB getOrder(int position) {
        if (orders.size() > 0)
            return orders.get(position);
        else
            return null;
    }

    public List<OrderB> getOrders() {
        return orders;
    }

    @Override
    public RefreshView getIView() {
        return view;
    }
}
