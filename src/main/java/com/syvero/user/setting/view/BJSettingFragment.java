/*
 * Builds the settings screen as a fragment: a header whose back button finishes the host activity,
 * and a ListView of BJSettingPresenter's rows. A tap goes to the presenter with the adapter's item
 * at that position. The presenter is released when the fragment's view is destroyed.
 */
package com.syvero.user.setting.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.setting.presenter.BJSettingPresenter;

import java.util.ArrayList;

/**
 * The settings screen: the rows that BJSettingPresenter builds.
 */
public class BJSettingFragment extends BaseFragment implements IBaseView<Object>, AdapterView.OnItemClickListener {
    private BJSettingPresenter presenter;
    private SettingItemAdapter adapter;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(getActivity(), container).setTitle(getString(R.string.setting_title))
                .setBackButton(v -> getActivity().finish()).build();
    }

    @Override
    protected View onCreateContentView() {
        ListView list = new ListView(getActivity());
        adapter = new SettingItemAdapter(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The presenter must exist before showSettingView, because the list is filled from it.
        presenter = new BJSettingPresenter(this);
        showSettingView();
        return list;
    }

    public void showSettingView() {
        // Each call replaces the adapter's rows with a fresh copy of the presenter's current list.
        adapter.setList(new ArrayList<>(presenter.getListData()));
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears the view down.
        presenter.onDestroyPresenter();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onItemClick(adapter.getItem(position));
    }

    @Override
    public void setPresenter(Object presenter) {
    }
}
