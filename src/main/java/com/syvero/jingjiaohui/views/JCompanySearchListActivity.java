/*
 * Searches the exhibitor nodes handed over by the list screen as the user types. initDataFromFront
 * reads the node list from the intent bundle, and initDataForActivity creates the presenter.
 * setViewListener wires a text watcher that stores the keyword and pushes a signal into a
 * PublishSubject. That subject is debounced by 500 ms and handled on the main thread: an empty
 * keyword hides both the list and the empty view, and any other keyword makes the presenter search
 * the original data, which answers through onLoadDataSuccess or onNoData. The subscription lives
 * until onDestroy.
 */
package com.syvero.jingjiaohui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.jingjiaohui.adapter.JCompanySearchListAdapter;
import com.syvero.jingjiaohui.bean.Node;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.jingjiaohui.contracts.JCompanySearchListContract;
import com.syvero.jingjiaohui.presenter.JCompanySearchListActivityPresenter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * @PackageName:com.syvero.jingjiaohui.views
 * @ClassName:JCompanySearchListActivity
 * @Description:展商搜索
 */
public class JCompanySearchListActivity extends BaseTitleActivity implements JCompanySearchListContract.View, View.OnClickListener {

    /**
     * Written by the text watcher and read when the debounced signal fires, so each search uses
     * the latest text rather than any value carried by the subject.
     */
    private String keyWord = "";
    private ListView listView = null;
    private EditText etSearch;
    private ImageView ivDelete;
    private TextView tvCancel;
    private JCompanySearchListAdapter adapter;
    private JCompanySearchListContract.Presenter mPresenter = null;
    /**
     * Only ever receives empty strings as a trigger; the keyword itself travels in keyWord.
     */
    private PublishSubject<String> mSubject = PublishSubject.create();
    private Subscription mSearch;
    private View vEmpty;
    /**
     * Node list received from the list screen; every search runs over this full set, not over the
     * previous results.
     */
    private List<Node> oriData = new ArrayList<>();
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<Node> searchResult = new ArrayList<>();
    @Override
    public Header onCreateHeader(RelativeLayout rlCustomTitle) {
        Header.Builder builder = new Header.Builder(this, rlCustomTitle);
        builder.setMiddleTitle("展商名录");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_company_search_layout, null);
        listView = (ListView) view.findViewById(R.id.lv_company_list);
        etSearch = (EditText) view.findViewById(R.id.search_input_et);
        ivDelete = (ImageView) view.findViewById(R.id.et_delete);
        tvCancel = (TextView) view.findViewById(R.id.tv_search_cancel);
        vEmpty = view.findViewById(R.id.j_search_empty);
        // The header built above is hidden, and the layout's own cancel text closes the screen
        // instead.
        setHeaderVisibility(View.GONE);
        showSoftInputFromWindow(etSearch);
        return view;
    }

    /**
     * 弹出软键盘
     *
     * @param editText
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE, together with the focus request above, shows the keyboard when the
        // window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        ivDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.showTextViewPrompt("点击展商跳转 未设置");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyWord = etSearch.getText().toString();
                // A burst of edits collapses into one search. For example, typing three letters
                // 200 ms apart gives a single search for the full text 500 ms after the last
                // letter. Clearing through the delete icon also arrives here.
                mSubject.onNext("");

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, since searching is already driven by
                // text changes; returning true consumes that action, while other actions fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        // The search subscription is created here and released in onDestroy.
        delaySearch();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle bundle = getIntent().getBundleExtra(JConfig.KEY_SEARCH_DATA);
        // The list screen stored a Bundle under KEY_SEARCH_DATA and put the node list under the
        // same key inside it; the unchecked cast assumes that list type.
        oriData = (List<Node>) bundle.get(JConfig.KEY_SEARCH_DATA);
    }

    private void delaySearch() {
        mSearch = mSubject//
                .debounce(500, TimeUnit.MILLISECONDS)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String ignored) {
                        // Signals that fire before initDataForActivity has created the presenter
                        // are dropped.
                        if (mPresenter != null) {
                            // An empty keyword, such as after the delete icon clears the field,
                            // hides both views instead of showing the empty prompt.
                            if (TextUtils.isEmpty(keyWord)) {
                                onSearchNone();
                            } else {
                                mPresenter.onSearch(oriData, keyWord);
                            }
                        }
                    }
                })//
                .subscribe();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new JCompanySearchListActivityPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending debounced search from touching views after the activity is
        // gone.
        mSearch.unsubscribe();
    }

    @Override
    public void onLoadDataSuccess(List<Node> datas) {
        // Null or empty results switch to the empty view and hide the list.
        if(datas==null||datas.size()<1){
            onNoData();
        } else {
            searchResult.clear();
            searchResult.addAll(datas);
            if (adapter == null) {
                adapter = new JCompanySearchListAdapter(this, searchResult);
                // The keyword current at callback time is given to the adapter with every result,
                // before the list is attached or redrawn.
                adapter.initKeyword(keyWord);
                listView.setAdapter(adapter);
            } else {
                adapter.initKeyword(keyWord);
                // notifyDataSetInvalidated makes the list rebuild its rows from the refilled
                // searchResult.
                adapter.notifyDataSetInvalidated();
            }
            listView.setVisibility(View.VISIBLE);
            vEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from onNoData: with no keyword there is nothing to report, so the empty prompt stays
     * hidden as well.
     */
    private void onSearchNone() {
        //隐藏搜索列表和空提示
        listView.setVisibility(View.GONE);
        vEmpty.setVisibility(View.GONE);
    }
    @Override
    public void onNoData() {
        listView.setVisibility(View.GONE);
        vEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == ivDelete) {
            // Setting empty text fires the text watcher, so after the debounce the list is hidden
            // through onSearchNone.
            etSearch.setText("");
        } else if (v == tvCancel) {
            onBackPressed();
        }
    }
}
