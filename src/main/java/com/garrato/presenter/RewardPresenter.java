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
        Reward reward = new Reward();
        reward.setVideo_id(23986);
        reward.setUser_nick_name("你制杖吗");
        reward.setUser_avatar_url("http://img3.imgtn.bdimg.com/it/u=518605226,4117086569&fm=11&gp=0.jpg");
        reward.setAmount(44);
        reward.setCreated_at((int) (System.currentTimeMillis() - 4444));
        rewards.add(reward);
        rewards.add(reward);
        rewards.add(reward);
        rewards.add(reward);
        rewards.add(reward);
        rewards.add(reward);
        rewards.add(reward);
        view.showRewards(rewardList);
        // A new request carries only the rank. Page fields come from the response the callback
        // stores.
        rewardList = new RewardList();
        rewardList.setRank(string);
        rewardApi.loadRewardRecords(rewardList, rewardListCallback);
    }

    /**
     * Sends the stored response back as the next request. Without one, or at or past the last
     * page, only view.onLoadMoreDone is called to end the load.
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
        Reward reward = new Reward();
        reward.setVideo_id(23906);
        reward.setUser_nick_name("测试用户");
        reward.setUser_avatar_url("http://imgsrc.baidu.com/forum/w=580/sign=fd7b64f8a5cc7cd9fa2d34d109002104/59909d504fc2d562d4e1aff8e11190ef77c66c66.jpg");
        reward.setAmount(250);
        reward.setCreated_at((int) (System.currentTimeMillis() * 2));
        rewards.add(reward);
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
