package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.VideoApi;
import com.app.api.WalletApi;
import com.app.model.protocol.RewardList;
import com.app.model.protocol.bean.Reward;
import com.app.ui.ViewCallback;
import com.garrato.callback.RewardView;
import com.garrato.kaka.app.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 打赏相关逻辑
 */

public class RewardPresenter extends Presenter {

    com.garrato.callback.RewardView view;// 打赏界面引用
    RewardList rewardList;// 打赏列表信息
    List<Reward> rewards = new LinkedList<Reward>();// 打赏列表
    private WalletApi rewardApi;// 钱包接口
    private ResultCallback<RewardList> rewardListCallback;
    private VideoApi videoApi = null;

    public RewardPresenter(RewardView view) {
        super();
        this.view = view;
        rewardApi = ApiFactory.getWalletApi();
        videoApi = ApiFactory.getVideoApi();
        rewardListCallback = new RewardListCallback(this);
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * The detail result goes to RewardVideoCallback, which shows the video or tells the view it is
     * missing. No reward records are loaded here.
     */
    public void loadRewardsByVideo(long fetchVideoId) {
        videoApi.getVideoDetail(String.valueOf(fetchVideoId), new RewardVideoCallback(this));
    }

    // 加载最新打赏记录列表
    public void loadRewardRank(String string) {
        // Clearing first lets the callback's addAll start the list over.
        rewards.clear();
        view.showRewards(rewardList);
        // A new request carries only the rank. Page fields come from the response the callback
        // stores.
        rewardList = new RewardList();
        rewardList.setRank(string);
        rewardApi.loadRewardRecords(rewardList, rewardListCallback);
    }

    /**
     * Sends the stored response back as the next request. Without one, or at or past the last
     * page, view.onLoadMoreDone ends the load. The view is refreshed in every case.
     */
    public void loadMoreRewards() {
        if (rewardList == null || rewardList.getList() == null) {
            view.onLoadMoreDone();
        } else {
            if (rewardList.getTotal_page() <= rewardList.getCurrent_page()) {
                view.showToast(R.string.last_page);
                view.onLoadMoreDone();
            } else {
                rewardApi.loadRewardRecords(rewardList, rewardListCallback);
            }
        }
        view.showRewards(rewardList);
    }

    // 获取打赏
    public Reward getReward(int i) {

        // Gives null for an empty list; any other out-of-range index still throws.
        return rewards.size() > 0 ? rewards.get(i) : null;
    }

    /**
     * @return the rewards
     */
    public List<Reward> getRewards() {
        return rewards;
    }

}
