/*
 * Shows one magazine article in a WebView beside the magazine's catalog list, and lets the reader
 * step between articles, buy the article or the whole magazine, manage the bookshelf and post
 * comments. The ids come from the intent in initData. getData requests the article detail and a
 * catalog page, while refreshWebView chains the detail request, a page-1 catalog request and
 * initUI, which renders only once articleBean and magazineBean are both set. Pulling spring_view
 * down or up calls onSpringRefresh, which loads the neighbouring catalog entry. Purchases post
 * EventBus events, and matching events received here call refresh().
 */
package com.renleria.ucgm.activity.detail;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.ucgm.R;
import com.renleria.ucgm.adapter.CatalogListAdapter;
import com.renleria.ucgm.base.activities.BaseListActivity;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.bean.event.BuyArticleEventBean;
import com.renleria.ucgm.bean.event.BuyMagazineEventBean;
import com.renleria.ucgm.bean.event.BuyVIPEventBean;
import com.renleria.ucgm.bean.shop.ItemArticleBean;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.http.bean.ErrorInfo;
import com.renleria.ucgm.interf.HtmlBuyArticleListener;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.ImageLoaderManager;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.StringUtils;
import com.renleria.ucgm.util.Utils;
import com.renleria.ucgm.widget.spring.MySpringFooter;
import com.renleria.ucgm.widget.spring.MySpringHeader;
import com.renleria.ucgm.widget.webview.MyWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cookie.ICookieJar;

public class ArticleDetailActivity extends BaseListActivity<ItemArticleBean, BaseViewHolder> {
    /**
     * Intent keys read in initData; a missing extra leaves the id at 0.
     */
    public static final String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";
    public static final String EXTRA_MAGAZINE_ID = "EXTRA_MAGAZINE_ID";

    @BindView(R.id.article_webview)
    MyWebView article_webview;
    /**
     * Article currently shown. It stays null until the first detail response, so the click and
     * dialog paths check it before use.
     */
    ItemArticleBean articleBean;

    /**
     * Starts as the intent extra and is overwritten with the id from each detail response, so
     * catalog navigation and the buy-event check compare against the article actually on screen.
     */
    int article_id;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    @BindView(R.id.iv_magazine_cover)
    ImageView iv_magazine_cover;

    @BindView(R.id.iv_title_add)
    ImageView iv_title_add;

    @BindView(R.id.iv_title_list)
    ImageView iv_title_list;

    @BindView(R.id.iv_title_share)
    ImageView iv_title_share;
    /**
     * Magazine header data, filled by both catalog requests; initUI and the buy dialogs need it to
     * be non-null.
     */
    ItemMagazineBean magazineBean;
    int magazine_id;
    MyWebChromeClient myWebChromeClient;

    @BindView(R.id.pb_loading_progress)
    ProgressBar pb_loading_progress;

    @BindView(R.id.spring_view)
    SpringView spring_view;

    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    @BindView(R.id.tv_magazine_article_count)
    TextView tv_magazine_article_count;

    @BindView(R.id.tv_magazine_time)
    TextView tv_magazine_time;

    @BindView(R.id.tv_magazine_title)
    TextView tv_magazine_title;

    @BindView(R.id.tv_title_add)
    TextView tv_title_add;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void initData() {
        this.magazine_id = getIntent().getIntExtra(EXTRA_MAGAZINE_ID, 0);
        this.article_id = getIntent().getIntExtra(EXTRA_ARTICLE_ID, 0);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).barColor(R.color.bg_common_orange).barAlpha(0.3f).init();
        // Pulling is switched off here and switched back on by the detail and catalog success
        // handlers, so navigation waits for a first response.
        this.spring_view.setEnable(false);
        this.myWebChromeClient = new MyWebChromeClient();
        this.article_webview.setWebChromeClient(this.myWebChromeClient);
        // The page's buy action opens the same article-or-magazine purchase dialog as
        // showBuyArticleDialog, working on the current articleBean and magazineBean.
        this.article_webview.getJsApi().setBuyArticleListener(new HtmlBuyArticleListener() {

            @Override
            public void onArticleBuy(final int articleId) {
                DialogUtils.showArticleBuyDialog(ArticleDetailActivity.this.activity, ArticleDetailActivity.this.magazineBean, ArticleDetailActivity.this.articleBean, (view, materialDialog, isArticle) -> {
                    // When isArticle is true a single article is bought; otherwise the whole
                    // magazine is bought. Each success posts an event, reloads this screen and
                    // closes the dialog.
                    if (isArticle) {
                        ApiHelper.postBuyArticle(ArticleDetailActivity.this.activity, ArticleDetailActivity.this.magazineBean.getObject_id(), ArticleDetailActivity.this.articleBean.getArticle_id(), response -> {
                            EventBus.getDefault().post(new BuyArticleEventBean(ArticleDetailActivity.this.magazineBean.getObject_id(), ArticleDetailActivity.this.articleBean.getArticle_id()));
                            ArticleDetailActivity.this.refresh();
                            materialDialog.dismiss();
                        });
                        return;
                    }
                    ApiHelper.postBuyMagazine(ArticleDetailActivity.this.activity, ArticleDetailActivity.this.magazineBean.getObject_id(), response -> {
                        EventBus.getDefault().post(new BuyMagazineEventBean(ArticleDetailActivity.this.magazineBean.getObject_id()));
                        ArticleDetailActivity.this.refresh();
                        materialDialog.dismiss();
                    });
                });
            }
        });
        initList();
    }

    @Override
    @OnClick({R.id.iv_title_list, R.id.tv_title_left, R.id.iv_title_add, R.id.tv_title_add, R.id.ll_comment_publish, R.id.iv_title_buy, R.id.rl_comment_count})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_add:
            case R.id.tv_title_add:
                // Bookshelf actions need a logged-in user; without one, the login screen opens
                // instead.
                if (getUserBean() != null) {
                    ItemArticleBean itemArticleBean = this.articleBean;
                    if (itemArticleBean != null) {
                        if (itemArticleBean.getIn_bookshelf()) {
                            // For an article already on the shelf, the call with 0 runs only after
                            // the removal confirmation; otherwise the call with 1 runs at once.
                            // Each reloads on success, so in_bookshelf and the title icons are
                            // read again.
                            DialogUtils.showConfirmDialog(this.activity, getString(R.string.confirm_remove_from_shelf),
                                    (materialDialog, dialogAction) -> ApiHelper.postShelfOperate(this.activity, 0, this.magazine_id, result -> refresh()),
                                    (materialDialog, dialogAction) -> materialDialog.dismiss());
                            return;
                        }
                        ApiHelper.postShelfOperate(this, 1, this.magazine_id, result -> refresh());
                        return;
                    }
                    return;
                }
                UIHelper.showLoginActivity(this.activity);
                return;
            case R.id.iv_title_buy:
                // Passing true makes an already-bought article show its buy_tips as a toast
                // instead of doing nothing.
                showBuyArticleDialog(true);
                return;
            case R.id.iv_title_list:
                // Toggles the drawer anchored on the right edge.
                if (this.drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                    this.drawer_layout.closeDrawer(Gravity.RIGHT);
                    return;
                } else {
                    this.drawer_layout.openDrawer(Gravity.RIGHT);
                    return;
                }
            case R.id.ll_comment_publish:
                // On success the dialog closes, the screen reloads and the response message is
                // shown; a failure only toasts the error.
                DialogUtils.showCommentDialog(this.activity, (view, materialDialog, content) ->
                        ApiHelper.postCommentPublish(this.activity, this.article_id, content, bean -> {
                            materialDialog.dismiss();
                            refresh();
                            ItemArticleBean itemArticleBean = this.articleBean;
                            // Adds one to the cached count locally; tv_comment_count itself is
                            // only rewritten when initUI runs.
                            itemArticleBean.setComment_count(itemArticleBean.getComment_count() + 1);
                            Utils.toastShow(bean.getMessage());
                        }, ArticleDetailActivity::onCommentPublishError));
                return;
            case R.id.rl_comment_count:
                // With no loaded article, the click does nothing.
                if (this.articleBean == null) {
                    return;
                }
                Bundle params = new Bundle();
                // The key string equals EXTRA_ARTICLE_ID.
                params.putInt("EXTRA_ARTICLE_ID", this.articleBean.getArticle_id());
                UIHelper.showSimpleBack(this.activity, SimpleBackPage.COMMENT, params);
                return;
            case R.id.tv_title_left:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Only toasts the server message; no view state is touched.
     */
    static void onCommentPublishError(ErrorInfo errorInfo) throws Exception {
        Utils.toastShow(errorInfo.getErrorMsg());
    }

    private void initUI() {
        // Reached from the catalog callback in refreshWebView; if either bean is missing, nothing
        // happens.
        if (this.articleBean != null && this.magazineBean != null) {
            Logs.loge("initUI", "articleBean.getUrl()=" + this.articleBean.getUrl());
            // Cookies are copied before loadUrl so that the page's first request carries the
            // cookies OkHttp holds for that URL.
            syncCookie(this.articleBean.getUrl());
            this.article_webview.loadUrl(this.articleBean.getUrl());
            // Pull handling is configured only here, after article and magazine data exist.
            this.spring_view.setType(SpringView.Type.FOLLOW);
            this.spring_view.setListener(new SpringView.OnFreshListener() {

                @Override
                public void onRefresh() {
                    ArticleDetailActivity.this.onSpringRefresh(true);
                }

                @Override
                public void onLoadmore() {
                    ArticleDetailActivity.this.onSpringRefresh(false);
                }
            });
            this.spring_view.setHeader(new MySpringHeader(this));
            this.spring_view.setFooter(new MySpringFooter(this));
            this.iv_title_share.setVisibility(View.GONE);
            this.iv_title_list.setVisibility(View.VISIBLE);
            // A shelved article shows the add icon selected and hides its text label; otherwise
            // the label is visible.
            if (this.articleBean.getIn_bookshelf()) {
                this.iv_title_add.setSelected(true);
                this.tv_title_add.setVisibility(View.GONE);
            } else {
                this.iv_title_add.setSelected(false);
                this.tv_title_add.setVisibility(View.VISIBLE);
            }
            ImageLoaderManager.loadImage(this.activity, this.magazineBean.getCover_url(), this.iv_magazine_cover, ImageLoaderManager.BITMAP_TYPE_MAGAZINE_PIC);
            this.tv_magazine_title.setText(this.magazineBean.getTitle());
            this.tv_magazine_time.setText(this.magazineBean.getPublish_time());
            // The total is converted to a String to fill the article_count format argument.
            this.tv_magazine_article_count.setText(getString(R.string.article_count, String.valueOf(this.magazineBean.getArticle_total())));
            this.tv_comment_count.setText(StringUtils.getCommentCount(this.articleBean.getComment_count()));
            // Passing false keeps this automatic check silent for bought articles; the purchase
            // dialog still opens when buy_status is 0.
            showBuyArticleDialog(false);
        }
    }

    private void showBuyArticleDialog(final boolean showToast) {
        ItemArticleBean itemArticleBean = this.articleBean;
        if (itemArticleBean != null && this.magazineBean != null) {
            // A buy_status of 0 opens the purchase dialog; any other status only toasts buy_tips,
            // and only when showToast is true.
            if (itemArticleBean.getIs_buy().getBuy_status() == 0) {
                DialogUtils.showArticleBuyDialog(this.activity, this.magazineBean, this.articleBean, (view, materialDialog, isArticle) -> {
                    // These are the same purchase branches as the page's buy listener in initView,
                    // chosen by isArticle.
                    if (isArticle) {
                        ApiHelper.postBuyArticle(ArticleDetailActivity.this, ArticleDetailActivity.this.magazineBean.getObject_id(), ArticleDetailActivity.this.articleBean.getArticle_id(), response -> {
                            EventBus.getDefault().post(new BuyArticleEventBean(ArticleDetailActivity.this.magazineBean.getObject_id(), ArticleDetailActivity.this.articleBean.getArticle_id()));
                            ArticleDetailActivity.this.refresh();
                            materialDialog.dismiss();
                        });
                        return;
                    }
                    ApiHelper.postBuyMagazine(ArticleDetailActivity.this, ArticleDetailActivity.this.magazineBean.getObject_id(), response -> {
                        EventBus.getDefault().post(new BuyMagazineEventBean(ArticleDetailActivity.this.magazineBean.getObject_id()));
                        ArticleDetailActivity.this.refresh();
                        materialDialog.dismiss();
                    });
                });
            } else if (showToast) {
                Utils.toastShow(this.articleBean.getIs_buy().getBuy_tips());
            }
        }
    }

    // Pulling down opens the previous article of the catalog, pulling up the next one
    private void onSpringRefresh(boolean isRefresh) {
        // With an empty catalog there is nowhere to move, so the pull just ends.
        if (this.listAdapter.getData().size() <= 0) {
            this.spring_view.onFinishFreshAndLoad();
        } else if (isRefresh && this.listAdapter.getData().get(0).getArticle_id() == this.article_id) {
            Utils.toastShow(getString(R.string.already_first_article));
            this.spring_view.onFinishFreshAndLoad();
        } else if (isRefresh || this.listAdapter.getData().get(this.listAdapter.getData().size() - 1).getArticle_id() != this.article_id) {
            // The scan keeps the last index whose id matches. The first entry was ruled out for a
            // pull down and the last for a pull up, so a found position always has the neighbour
            // that is read below.
            int position = -1;
            for (int i = 0; i < this.listAdapter.getData().size(); i++) {
                Logs.loge("onSpringRefresh", "i=" + i + " list id=" + this.listAdapter.getData().get(i).getArticle_id() + " article_id=" + this.article_id);
                if (this.listAdapter.getData().get(i).getArticle_id() == this.article_id) {
                    position = i;
                }
            }
            // An article that is not in the catalog has no neighbours to move to, so, as with an
            // empty catalog, this just ends the pull animation.
            if (position == -1) {
                this.spring_view.onFinishFreshAndLoad();
                return;
            }
            // Disabled while the next article loads; the detail success handler and
            // onArticleDetailError turn it back on.
            this.spring_view.setEnable(false);
            // Example: catalog ids [10, 20, 30] with article_id 20 give position 1, so a pull down
            // loads 10 and a pull up loads 30.
            refreshWebView(isRefresh ? this.listAdapter.getData().get(position - 1).getArticle_id() : this.listAdapter.getData().get(position + 1).getArticle_id());
        } else {
            // A pull up on the last entry of the loaded catalog data.
            Utils.toastShow(getString(R.string.already_last_article));
            this.spring_view.onFinishFreshAndLoad();
        }
    }

    @Override
    protected BaseQuickAdapter<ItemArticleBean, BaseViewHolder> getListAdapter() {
        // Adapter for the catalog list; onItemClick loads the tapped entry.
        return new CatalogListAdapter();
    }

    @Override
    protected void getData() {
        // Each load issues three requests: the article detail, which chains a page-1 catalog fetch
        // for the header, and catalog page mCurrentPage for the list.
        refreshWebView(this.article_id);
        ApiHelper.postMagazineCatalog(this, this.magazine_id, this.mCurrentPage, serverPageBean -> {
            // Stores the magazine and passes the page's entries and has_more to
            // getSuccessWithPage.
            ArticleDetailActivity.this.spring_view.setEnable(true);
            ArticleDetailActivity.this.magazineBean = serverPageBean.getMagazine();
            ArticleDetailActivity.this.getSuccessWithPage(serverPageBean.getList(), serverPageBean.getHas_more());
        }, ArticleDetailActivity::onCatalogError);
    }

    /**
     * Only toasts the error; spring_view is not re-enabled here.
     */
    static void onCatalogError(ErrorInfo errorInfo) throws Exception {
        Utils.toastShow(errorInfo.getErrorMsg());
    }

    private void refreshWebView(final int articleId) {
        // The detail request runs first, then catalog page 1 for the magazine, then initUI, so the
        // UI is built only after both responses arrive.
        ApiHelper.postArticleDetail(this.activity, this.magazine_id, articleId, articleBean -> {
            ArticleDetailActivity.this.spring_view.setEnable(true);
            // Ends any pull animation started in onSpringRefresh now that the article has arrived.
            ArticleDetailActivity.this.spring_view.onFinishFreshAndLoad();
            ArticleDetailActivity.this.article_id = articleBean.getArticle_id();
            ArticleDetailActivity.this.articleBean = articleBean;
            ApiHelper.postMagazineCatalog(ArticleDetailActivity.this.activity, ArticleDetailActivity.this.magazine_id, 1, serverPageBean -> {
                ArticleDetailActivity.this.magazineBean = serverPageBean.getMagazine();
                ArticleDetailActivity.this.initUI();
            }, ArticleDetailActivity::onCatalogRefreshError);
        }, this::onArticleDetailError);
    }

    /**
     * A failure here leaves the new article stored without running initUI, so the WebView keeps
     * the previous page.
     */
    static void onCatalogRefreshError(ErrorInfo errorInfo) throws Exception {
        Utils.toastShow(errorInfo.getErrorMsg());
    }

    /**
     * Undoes the disable done in onSpringRefresh and stops the pull animation, so a failed
     * navigation still leaves the gestures usable.
     */
    public void onArticleDetailError(ErrorInfo errorInfo) throws Exception {
        this.spring_view.setEnable(true);
        this.spring_view.onFinishFreshAndLoad();
        Utils.toastShow(errorInfo.getErrorMsg());
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides once a load reports 100; any other value shows the bar and sets its
            // level.
            if (newProgress == 100) {
                ArticleDetailActivity.this.pb_loading_progress.setVisibility(View.GONE);
            } else {
                // A bar hidden at 100 is shown again for later loads.
                if (View.VISIBLE != ArticleDetailActivity.this.pb_loading_progress.getVisibility()) {
                    ArticleDetailActivity.this.pb_loading_progress.setVisibility(View.VISIBLE);
                }
                ArticleDetailActivity.this.pb_loading_progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Loads the tapped catalog entry through the same path as pull navigation.
        refreshWebView(this.listAdapter.getData().get(position).getArticle_id());
    }

    /**
     * Copies cookies from the OkHttp client's jar into the WebView's CookieManager. The client's
     * cookieJar must be an ICookieJar, or the cast throws ClassCastException.
     */
    public void syncCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared asynchronously; the callback only logs whether any were
        // removed.
        cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {

            @Override
            public void onReceiveValue(Boolean value) {
                Logs.loge("syncCookie", "syncCookie cookie value=" + value);
            }
        });
        List<Cookie> cookies = ((ICookieJar) RxHttpPlugins.getOkHttpClient().cookieJar()).loadCookie(HttpUrl.parse(url));
        for (int i = 0; i < cookies.size(); i++) {
            Logs.loge("syncCookie", "syncCookie cookie=" + cookies.get(i).name() + " url=" + url);
            // OkHttp's Cookie.toString yields a Set-Cookie style string, which is the form
            // setCookie takes.
            cookieManager.setCookie(url, cookies.get(i).toString());
        }
    }

    /**
     * Runs on the main thread and reloads only when the bought article is the one on screen,
     * compared against the id from the last detail response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyArticle(BuyArticleEventBean bean) {
        if (this.article_id == bean.getArticle_id()) {
            refresh();
        }
        Logs.loge("ArticleDetail", "onBuyArticle");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyMagazine(BuyMagazineEventBean bean) {
        // Reloads only when the purchased magazine is the one this screen was opened for.
        if (bean.getMagazine_id() == this.magazine_id) {
            refresh();
        }
        Logs.loge("ArticleDetail", "onBuyMagazine");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyVIP(BuyVIPEventBean bean) {
        // Reloads only when the VIP purchase belongs to the current user.
        if (bean.getUser_id() == getUserBean().getObject_id()) {
            refresh();
        }
        Logs.loge("ArticleDetail", "onBuyVIP");
    }
}
