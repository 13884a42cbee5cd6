/*
 * Drives a search screen: typed text sends an association request, and the results fill a
 * suggestion list, while an empty box brings the history fragment back. Pressing the keyboard
 * search action or picking a suggestion hides the suggestions and shows the result fragment. Both
 * fragments live in rl_content and are found again by tag, so each show method adds its fragment
 * once and afterwards only shows or hides it. Search history and hot terms are read from MMKV as
 * JSON arrays. updateHistoryList writes the history back and refreshes the history fragment's
 * header.
 */
package com.renleria.ucgm.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.search.SearchAssociationAdapter;
import com.renleria.ucgm.base.activities.BaseSwipeBackActivity;
import com.renleria.ucgm.base.config.AppConfig;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.fragment.SearchHistoryListFragment;
import com.renleria.ucgm.fragment.SearchResultListFragment;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseSwipeBackActivity {
    public static final String TAG_HISTORY_FRAGMENT = "TAG_HISTORY_FRAGMENT";
    public static final String TAG_RESULT_FRAGMENT = "TAG_RESULT_FRAGMENT";

    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.iv_search_content)
    ImageView iv_search_icon;
    @BindView(R.id.iv_search_clear)
    ImageView iv_search_clear;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.recycler_association_view)
    RecyclerView recycler_association_view;

    SearchAssociationAdapter searchAssociationAdapter;
    //历史搜索记录的 fragment
    SearchHistoryListFragment historyFragment;
    //搜索的结果展示 的 fragment
    SearchResultListFragment resultFragment;
    //搜索的联想词
    String searchAssociationStr;

    /**
     * When false, text changes still toggle the clear icon and the history fragment, but no
     * association request is sent. showResultFragment clears it before writing a picked suggestion
     * into the box, and only setNeedRequestByEtChange sets it back.
     */
    boolean needRequestByEtChange = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        //状态栏设置
        ImmersionBar.with(this)
                .barColor(R.color.bg_common_orange)
                .barAlpha(0.3f)
                .init();

        searchAssociationAdapter = new SearchAssociationAdapter();
        // Picking a suggestion passes true, so the chosen title is written into the box without
        // firing another association request.
        searchAssociationAdapter.setOnItemClickListener((adapter, view, position) -> {
            //隐藏 联想列表
            showAssociateList(null);
            //更新 搜索区域 UI
            showResultFragment(searchAssociationAdapter.getData().get(position).getTitle(), true);
        });

        recycler_association_view.setLayoutManager(new LinearLayoutManager(activity));
        recycler_association_view.setAdapter(searchAssociationAdapter);

        // 输入框内容变化 监听
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 去除首尾空格后的输入内容
                searchAssociationStr = et_search_content.getText().toString().trim();
                // An empty or whitespace-only box, e.g. "  ", hides the clear icon and the
                // suggestions and shows the history fragment again.
                if (TextUtils.isEmpty(searchAssociationStr)) {
                    iv_search_clear.setVisibility(View.INVISIBLE);
                    //搜索 联想列表 无需显示
                    showAssociateList(null);
                    //搜索历史列表 数据显示
                    showHistoryFragment();
                } else {
                    iv_search_clear.setVisibility(View.VISIBLE);
                    if (needRequestByEtChange) {
                        // Each non-empty change sends a request; the error callback does nothing,
                        // so the suggestion list keeps whatever it last showed.
                        ApiHelper.postSearchAssociation(activity, searchAssociationStr, magazineArrayBean -> {
                            //更新 列表 UI
                            showAssociateList(magazineArrayBean.getList());
                        }, errorInfo -> {

                        });
                    }
                }
            }
        });

        // 点击搜索按钮
        et_search_content.setOnEditorActionListener((view, actionId, event) -> {
            boolean handled = false;
            // Only the search action is consumed; other IME actions return false so default
            // handling continues. An empty query only shows a toast and leaves the current
            // fragment in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(et_search_content.getText().toString().trim())){
                    Utils.toastShow(getString(R.string.search_empty));
                }else {
                    //搜索 联想列表 无需显示
                    showAssociateList(null);
                    //搜索 搜索结果 内容显示
                    showResultFragment(et_search_content.getText().toString().trim(), false);
                }
                handled = true;
            }
            return handled;
        });

        //开始显示 搜索历史列表 数据
        showHistoryFragment();
    }


    @OnClick({R.id.iv_search_clear, R.id.tv_search_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text also fires afterTextChanged with an empty string, which hides
                // the suggestions and shows history as well.
                et_search_content.setText("");
                //搜索 联想列表 无需显示
                showAssociateList(null);
                //显示 搜索历史列表
                showHistoryFragment();
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }


    /**
     * 显示 联想 列表
     */
    public void showAssociateList(List<ItemMagazineBean> lists) {
        // Null or empty input hides the list without touching the adapter, so the old entries stay
        // there until the next non-empty list arrives.
        if (lists != null && lists.size() > 0) {
            recycler_association_view.setVisibility(View.VISIBLE);
            searchAssociationAdapter.setNewData(lists);
        } else {
            recycler_association_view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 搜索 历史/ 热门 列表
     */
    public void showHistoryFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Both fragments are looked up by tag instead of read from the fields, so the fields match
        // what the fragment manager holds, e.g. after the activity is recreated.
        historyFragment = (SearchHistoryListFragment) fm.findFragmentByTag(TAG_HISTORY_FRAGMENT);
        resultFragment = (SearchResultListFragment) fm.findFragmentByTag(TAG_RESULT_FRAGMENT);
        if (historyFragment == null) {
            historyFragment = new SearchHistoryListFragment();
            transaction.add(R.id.rl_content, historyFragment, TAG_HISTORY_FRAGMENT);
        } else {
            transaction.show(historyFragment);
        }
        if (resultFragment != null) {
            transaction.hide(resultFragment);
        }
        transaction.commit();
    }

    /**
     * 显示 搜索结果展示 区域
     */
    public void showResultFragment(String searchStr, boolean isFromAssociation) {
        // The flag is cleared before setText so the TextWatcher that setText triggers skips the
        // association request; the caret then moves to the end of the inserted text.
        if (isFromAssociation) {
            needRequestByEtChange = false;
            et_search_content.setText(searchStr);
            et_search_content.setSelection(et_search_content.getText().length());
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        resultFragment = (SearchResultListFragment) fm.findFragmentByTag(TAG_RESULT_FRAGMENT);
        historyFragment = (SearchHistoryListFragment) fm.findFragmentByTag(TAG_HISTORY_FRAGMENT);

        // The first call creates the result fragment from the query; later calls hand the new
        // query to the existing fragment and show it.
        if (resultFragment == null) {
            resultFragment = SearchResultListFragment.newInstance(searchStr);
            transaction.add(R.id.rl_content, resultFragment, TAG_RESULT_FRAGMENT);
        } else {
            resultFragment.setSearchStr(searchStr);
            transaction.show(resultFragment);
        }
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
        transaction.commit();
    }


    /**
     * 更新历史记录
     * 保存最近 5 条记录
     *
     * @param searchStr 搜索的关键字
     */
    public void updateHistoryList(String searchStr) {
        // Keeps the newest term first, with at most five entries. A repeated term moves to the
        // front, e.g. [a,b,c] plus b gives [b,a,c]. With five entries a new term drops the last
        // one, e.g. [a,b,c,d,e] plus f gives [f,a,b,c,d].
        List<String> histories = getHistoryList();

        if (histories.contains(searchStr)) {
            histories.remove(searchStr);
            //更新搜索词顺序，加入第一位
            histories.add(0, searchStr);
        } else {
            if (histories.size() < 5) {
                histories.add(0, searchStr);
            } else if (histories.size() == 5) {
                histories.remove(4);
                histories.add(0, searchStr);
            } else {
                for (int i = 4; i < histories.size(); i++) {
                    histories.remove(i);
                }
                histories.add(0, searchStr);
            }
        }

        // The whole list is stored as one JSON string under KEY_SEARCH_HISTORY, the same key
        // getHistoryList reads.
        MMKV.defaultMMKV().putString(AppConfig.KEY_SEARCH_HISTORY, GsonUtil.toJson(histories));
        if (historyFragment != null) {
            //更新 头部 UI
            historyFragment.initHeaderView();
        }
    }

    /**
     * 获取搜索历史
     */
    public List<String> getHistoryList() {
        String searchHistories = MMKV.defaultMMKV().getString(AppConfig.KEY_SEARCH_HISTORY, null);
        String[] searchList = GsonUtil.getObject(searchHistories, String[].class);
        // 无记录时返回空列表
        if (searchList == null) return new ArrayList<>();
        // A new ArrayList is returned because Arrays.asList alone is fixed-size, and
        // updateHistoryList inserts into and removes from the result.
        return new ArrayList<>(Arrays.asList(searchList));
    }

    /**
     * 获取热门搜索 （热度）
     */
    public List<ItemMagazineBean> getHotList() {
        // Hot search entries are stored as a JSON array of ItemMagazineBean under
        // KEY_SEARCH_RECOMMEND; a null parse result gives an empty list.
        String searchRecommend = MMKV.defaultMMKV().getString(AppConfig.KEY_SEARCH_RECOMMEND, null);
        ItemMagazineBean[] beans = GsonUtil.getObject(searchRecommend, ItemMagazineBean[].class);
        // 无记录时返回空列表
        if (beans == null) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(beans));
    }

    public void setNeedRequestByEtChange(boolean needRequestByEtChange) {
        this.needRequestByEtChange = needRequestByEtChange;
    }

    @Override
    public void initData() {
    }
}
