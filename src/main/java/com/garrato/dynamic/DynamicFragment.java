/*
 * Shows the user's activity feed in a pull-to-refresh list. ActivityListPresenter holds the
 * events. It receives a DynamicHandler, and every message sent to that handler ends the list's
 * refresh spinner. DynamicAdapter, EventTargetAdapter and the click listeners reach the presenters
 * through package-private fields. The presenter reports back through showActivities.
 */
package com.garrato.dynamic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.KKBaseFragment;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.activity.PersonalActivity;
import com.garrato.activity.UserCenterActivity;
import com.garrato.param.IdentityForm;
import com.garrato.kaka.app.R;
import com.garrato.model.ActivityListPresenter;
import com.garrato.util.AppUtils;
import com.garrato.callback.LoadingView;

public class DynamicFragment extends KKBaseFragment implements LoadingView {
  PullToRefreshListView listView;
  ActivityListPresenter dynamicPresenter;
  ImagePresenter imagePresenter;

  private DynamicAdapter adapter;

  private TextView seekBuddyView;
  private RelativeLayout noNetworkLayout;

  @Override
  public Presenter getPresenter() {
    if (dynamicPresenter == null) {
      dynamicPresenter = new ActivityListPresenter(this, handler);
    }
    imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    return dynamicPresenter;
  }

  /**
   * 查找好友
   */
  private OnClickListener seekBuddyClickListener = new SeekBuddyClickListener(this);

  private Handler handler = new DynamicHandler(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AppUtils.initScreenMetrics(getActivity());

    View view = inflater.inflate(R.layout.fragment_dynamic, null);
    setRootView(view);
    listView = (PullToRefreshListView) view.findViewById(R.id.list);
    // BOTH allows pull-down and pull-up, which DynamicRefreshListener turns into a first-page load
    // and a next-page load.
    listView.setMode(Mode.BOTH);
    listView.setShowIndicator(false);
    noNetworkLayout = (RelativeLayout) view.findViewById(R.id.rl_no_network);
    seekBuddyView = (TextView) view.findViewById(R.id.tv_seek_buddy);
    seekBuddyView.setOnClickListener(seekBuddyClickListener);
    // The adapter must exist before the first load, because showActivities calls
    // adapter.notifyDataSetChanged.
    listView.setAdapter(adapter = new DynamicAdapter(this));
    // dynamicPresenter is read without a null check, so getPresenter has to run before
    // onCreateView.
    dynamicPresenter.loadFirstPage();

    return view;
  }

  public void refreshData() {
    dynamicPresenter.loadFirstPage();
  }

  public void clearDynamics() {
    // Shows a toast and clears the presenter's data; the list is not notified here.
    showToast("清除动态数据...");
    dynamicPresenter.resetData();
  }

  @Override
  protected void addViewAction() {
    setTitle(R.string.dynamic);
    // The refresh listener is attached only here, so pulling loads nothing until addViewAction
    // runs.
    listView.setOnRefreshListener(new DynamicRefreshListener(this));
    showRightClick(seekBuddyClickListener);
  }

  void openUserProfile(long user_id) {
    // The current user opens their own page. Anyone else opens UserCenterActivity for a result,
    // with 105 passed both in the IdentityForm and as the request code.
    if (dynamicPresenter.isCurrentUser(user_id)) {
      goTo(PersonalActivity.class);
    } else {
      goToForResult(UserCenterActivity.class, new IdentityForm(user_id, 105), 105);
    }
  }

  @Override
  public void showActivities(boolean empty) {
    adapter.notifyDataSetChanged();
    // An empty result shows the no-network layout, and a non-empty one hides it.
    if (empty) {
      noNetworkLayout.setVisibility(View.VISIBLE);
    } else {
      noNetworkLayout.setVisibility(View.GONE);
    }
  }
}
