/*
 * Base fragment of the contacts tab. onCreate makes a BJContactMainPresenter bound to this
 * fragment. onCreateContentView inflates the layout and wires the entries to their activities, and
 * onDestroy lets the presenter cancel its requests. Subclasses supply showOneButtonNoticeDialog
 * and showAuthenticationUI, which the presenter calls with an error message or with the user's
 * audit info and status.
 */
package com.syvero.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.addressBook.view.AddressBookListActivity;
import com.syvero.contact.presenter.BJContactMainPresenter;
import com.syvero.relationship.view.BJFriendInviteActivity;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

/**
 * The contacts tab: a list of entries (the colleagues, hidden until shown, the phone's address
 * book, inviting friends) that the edition's page adds its own to.
 */
public abstract class ContactMainNewFragment extends BaseFragment {
    /**
     * Held as IBasePresenter; in this class only onDestroyPresenter is called on it.
     */
    protected IBasePresenter mPresenter;
    protected View mView;
    private View mColleagueItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new BJContactMainPresenter(this);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(getActivity(), container).setTitle(getString(R.string.tab_contact)).build();
    }

    @Override
    protected View onCreateContentView() {
        // Inflated with no parent; mView must be set before initContentView, which looks the
        // entries up in it.
        mView = View.inflate(getActivity(), R.layout.fragment_contact_main, null);
        initContentView();
        return mView;
    }

    public void initContentView() {
        mColleagueItem = mView.findViewById(R.id.contact_colleague);
        // Each entry opens its activity from the fragment's host activity.
        mColleagueItem.setOnClickListener(v -> startActivity(new Intent(getActivity(), ColleagueActivity.class)));
        mView.findViewById(R.id.contact_phone_book).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), AddressBookListActivity.class)));
        mView.findViewById(R.id.contact_invite_friend).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), BJFriendInviteActivity.class)));
    }

    /**
     * Works only after initContentView has set mColleagueItem; an earlier call throws a
     * NullPointerException.
     */
    public void showColleagueItem(boolean isShow) {
        mColleagueItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public abstract void showOneButtonNoticeDialog(String message);

    public abstract void showAuthenticationUI(TNPUserNewAuditInfo userNewAuditInfo, TNPUserNewAuditStatus userNewAuditStatus);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the fragment's own teardown and unsubscribes any audit request still pending.
        mPresenter.onDestroyPresenter();
    }
}
