package com.syvero.toon.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonlib.business.homepageround.widget.JHomeLoadingDialog;

/**
 * A tab page: its header, a divider and its content. onShow runs each time the page comes into
 * view (resumed while visible, or made the visible tab by its host); onTabClick when its tab is
 * tapped.
 */
public abstract class BaseFragment extends Fragment {
    protected View mDivideLine;
    private RelativeLayout headerContainer;
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.base_fragment, container, false);
        headerContainer = (RelativeLayout) root.findViewById(R.id.base_header);
        mDivideLine = root.findViewById(R.id.base_divide_line);
        onCreateHeader(headerContainer);
        View content = onCreateContentView();
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return root;
    }

    protected abstract Header onCreateHeader(RelativeLayout container);

    protected abstract View onCreateContentView();

    public void setHeaderVisibility(int visibility) {
        headerContainer.setVisibility(visibility);
    }

    /**
     * The strip above the content, where the header sits.
     */
    public void setTopOverlayVisibility(int visibility) {
        setHeaderVisibility(visibility);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new JHomeLoadingDialog(getActivity());
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isShowLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onShow();
        }
    }

    protected void onShow() {
    }

    /**
     * The look of the status bar that the page asks for; the host here leaves the status bar as
     * it is.
     */
    protected int statusBarColorMode() {
        return 0;
    }

    public void onTabClick() {
    }
}
