/*
 * Shows one music menu's tracks in a pull-to-refresh list and reports choices through the
 * MusicCallback passed to the constructor. The menu id picks the source: -1 loads downloaded
 * tracks, and any other id loads that menu. Pulling down reloads the menu and pulling up asks for
 * more tracks. MusicItemClickListener and MusicRefreshListener reach into the package-private
 * adapter, presenter, musicMenu and callback fields. The presenter reports back through
 * refreshMusics, requestDataFinish and onMusicReady.
 */
package com.garrato.dynamic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.activity.KKBaseFragment;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.MusicMenu;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.adapter.MusicAdapter;
import com.garrato.callback.MusicListView;
import com.garrato.kaka.app.R;
import com.garrato.model.MusicListPresenter;

import java.io.File;

/**
 * 音乐列表
 */
@SuppressLint("ValidFragment")
public class MusicListFragment extends KKBaseFragment implements MusicListView {
    private PullToRefreshListView pullList;
    MusicAdapter adapter;
    MusicListPresenter presenter;

    MusicMenu musicMenu;
    MusicCallback callback;

    private AdapterView.OnItemClickListener itemClickListener=new MusicItemClickListener(this);

    public MusicListFragment(MusicMenu musicMenu, MusicCallback callback) {
        this.musicMenu = musicMenu;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater instead of the one passed in, and with no parent,
        // so the layout root's parameters are not applied.
        LayoutInflater inflaterLocal = LayoutInflater.from(getActivity());
        View view = inflaterLocal.inflate(R.layout.fragment_music_list, null);
        pullList = (PullToRefreshListView) view.findViewById(R.id.list);
        pullList.setShowIndicator(false);
        // The presenter is read here and again just below, so getMusicPresenter must already have
        // created it.
        adapter = new MusicAdapter(getActivity(), presenter);
        pullList.setAdapter(adapter);
        if (musicMenu.getId() == -1) {
            presenter.loadDownloadedMusics();
        } else {
            presenter.loadMusicMenu(musicMenu.getId());
        }

        return view;
    }

    @Override
    protected void addViewAction() {
        pullList.setOnItemClickListener(itemClickListener);
        pullList.setOnRefreshListener(new MusicRefreshListener(this));
    }

    @Override
    public Presenter getPresenter() {
        return getMusicPresenter();
    }

    /**
     * Creates the presenter lazily, once, and getPresenter returns the same instance.
     */
    public MusicListPresenter getMusicPresenter() {
        if (null == presenter) {
            presenter = new MusicListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Ends the pull-to-refresh animation once the presenter signals that a request has
        // finished.
        pullList.onRefreshComplete();
    }

    @Override
    public void refreshMusics() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes an adapter index directly, without the one-row shift that MusicItemClickListener
     * applies.
     */
    public void selectItem(int position) {
        adapter.setSelectedPosition(position);
    }

    @Override
    public void onMusicReady(File file) {
        callback.onFileSelected(file);
    }
}
