/*
 * Chat list screen: a pull-to-refresh list of chat users backed by ChatListPresenter, with an
 * empty-state layout toggled through setEmptyVisible. The presenter is created in getPresenter and
 * shared with the adapter. Item clicks, long clicks, refresh and the add-friend button each get
 * their own listener object built with this fragment.
 */
package com.garrato.dynamic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.app.activity.KKBaseFragment;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.adapter.PrivateMessageAdapter;
import com.garrato.kaka.app.R;
import com.garrato.callback.ToggleView;
import com.garrato.model.ChatListPresenter;

public class PrivateMessageFragment extends KKBaseFragment implements ToggleView{

    /**
     * Package-private, so other classes in this package, such as the listeners built with this
     * fragment, can reach these fields.
     */
    PullToRefreshListView listView;
    ChatListPresenter messagePresenter;
    Handler handler = new RefreshHandler(this);
    private PrivateMessageAdapter adapter;
    PopupWindow popupWindow;
    private View.OnClickListener addFriendListener = new AddFriendClickListener(this);
    int selectedPosition;
    private AdapterView.OnItemClickListener itemClickListener = new ChatUserItemClickListener(this);
    View.OnClickListener pageClickListener = new DeleteClickListener(this);
    private RelativeLayout emptyView;
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_private_message, container, false);
        setRootView(contentView);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.list);
        // Only a pull down from the top refreshes; there is no pull-up load.
        listView.setMode(Mode.PULL_FROM_START);
        emptyView = (RelativeLayout) contentView.findViewById(R.id.rl_private_message_empty);

        // messagePresenter must already exist here, since only getPresenter assigns it.
        adapter = new PrivateMessageAdapter(getActivity(),
                messagePresenter);
        listView.setAdapter(adapter);
        // Loads chat users right away; onResume repeats the same call, so a first showing issues
        // it twice.
        messagePresenter.loadChatUsers(0, true);

        return contentView;
    }

    @Override
    protected void addViewAction() {
        setTitle(R.string.message);
        setRightPic(R.drawable.icon_message_add_friend, addFriendListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnRefreshListener(new ChatRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        messagePresenter.loadChatUsers(0, true);
    }

    @Override
    public boolean hasFocus() {
        // Reports the host activity's window focus, not the focus of this fragment's views.
        return activity.hasWindowFocus();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Redraws the list before switching the empty layout, so both change together.
        adapter.refresh();
        if(visible) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public Presenter getPresenter() {
        // Created on the first call only; later calls return the same presenter.
        if (this.messagePresenter == null) {
            messagePresenter = new ChatListPresenter(this);

        }
        return messagePresenter;
    }
}
