/*
 * Search screen for adding friends: the text field feeds a SearchTextWatcher, taps go to shared
 * click and item listeners, and a pull-to-refresh list shows results through a FriendAdapter.
 * Loading is delegated to SelectFriendPresenter, built with this activity and a SearchHandler, and
 * the presenter asks for a redraw through refreshAdapter. checkSearchKey validates keywords and
 * shows a toast for each rejected case.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.iview.FriendSearchView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.SelectFriendPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友页面
 */

public class SelectFollowUserChatActivity extends KKBaseActivity implements FriendSearchView {
    ImagePresenter imagePresenter;
    EditText searchEdit;
    PullToRefreshListView resultList;
    private FriendAdapter adapter;
    SelectFriendPresenter presenter;
    List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Field initializers run at construction, so this handler, and the listeners and watcher
     * below, exist before getPresenter and onCreateContent use them.
     */
    Handler handler = new SearchHandler(this);
    private LinearLayout searchLayout;
    private ImageView clearButton;


    @Override
    protected Presenter getPresenter() {
        if (null == presenter) {
            presenter = new SelectFriendPresenter(this, handler);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, which would otherwise return null.
        this.setContentView(R.layout.activity_select_follow_user_chat);
        super.onCreateContent(savedInstanceState);
        this.searchLayout = (LinearLayout) findViewById(R.id.linear_search);
        this.searchEdit = (EditText) findViewById(R.id.edtTxt_search);
        searchEdit.addTextChangedListener(textWatcher);
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
        this.clearButton = (ImageView) this.findViewById(R.id.imgView_clear);
        resultList = (PullToRefreshListView) this.findViewById(R.id.prl_add_friend);
        resultList.setShowIndicator(false);
        // The adapter is assigned here, before loadData, so a refreshAdapter callback has one to
        // notify.
        resultList.setAdapter(adapter = new FriendAdapter(this));
        presenter.loadData();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        this.setTitle(R.string.add_friend);
        setLeftPic(R.drawable.icon_withe_title_back, clickListener);
        this.clearButton.setOnClickListener(clickListener);
        this.searchLayout.setOnClickListener(clickListener);
        this.resultList.setOnRefreshListener(new RefreshListener(this));
        this.resultList.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 校验搜索关键字：不能为空，且只能由字母、数字和中文组成
     */
    final boolean checkSearchKey(String text) {
        // Returns false with a toast for empty text or any character outside ASCII letters, digits
        // and the CJK range U+4E00 to U+9FA5; for example "abc中文" passes, while "a b" fails on the
        // space and "" hits the empty check first.
        boolean result = false;
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.search_no_input);
        } else if (!text.matches("([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])+")) {
            showToast(R.string.search_key_error);
        } else {
            result = true;
        }
        return result;
    }


    /** item点击事件 */
    private AdapterView.OnItemClickListener onItemClickListener = new ItemClickListener(
            this);

    /** click点击响应 */
    private View.OnClickListener clickListener = new ClickListener(this);

    private TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
