package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.WalletApi;
import com.app.model.protocol.RewardList;
import com.app.model.protocol.bean.Reward;
import com.app.ui.ViewCallback;
import com.garrato.kaka.app.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Pages the reward records, ordered by "time" or "amount".
 */
public class RewardCollectionPresenter extends Presenter {

    com.garrato.callback.RewardListCallback view;
    RewardList rewardList;// 打赏列表信息
    List<Reward> rewards = new LinkedList<Reward>();// 打赏列表
    private WalletApi rewardApi;
    private ResultCallback<RewardList> callback;

    public RewardCollectionPresenter(com.garrato.callback.RewardListCallback view) {
        super();
        this.view = view;
        rewardApi = ApiFactory.getWalletApi();
        callback = new RewardCollectionCallback(this);
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    // 加载第一页
    public void refresh(String rank) {
        // Cleared first, so the callback's addAll starts the list over.
        rewards.clear();
        rewardList = new RewardList();
        rewardList.setRank(rank);
        rewardApi.loadRewardRecords(rewardList, callback);
    }

    /**
     * Sends the stored response back as the next request; it carries the rank and the page.
     */
    public void loadMore() {
        if (rewardList == null || rewardList.getList() == null) {
            view.onRewardRequestFinished();
        } else if (rewardList.getTotal_page() <= rewardList.getCurrent_page()) {
            view.showToast(R.string.last_page);
            view.onRewardRequestFinished();
        } else {
            rewardApi.loadRewardRecords(rewardList, callback);
        }
    }

    public Reward getReward(int i) {
        return rewards.size() > 0 ? rewards.get(i) : null;
    }

    public List<Reward> getRewards() {
        return rewards;
    }
}
