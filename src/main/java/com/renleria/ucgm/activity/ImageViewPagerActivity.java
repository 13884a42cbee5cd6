/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the Intent, with a page
 * indicator, a title bar and a bottom bar for the article and its magazine. initData reads the
 * extras and, when the device is online, refreshData fetches the article and the magazine catalog.
 * Those results drive the collect icon, the catalog dialog and previous/next navigation in
 * onClick. ImagePagerAdapter builds one ImageDetailFragment per URL, and tapping a photo swaps
 * between showing the indicator alone and showing the title and bottom bars. The page index lives
 * in pagerPosition and is carried across recreation through the saved instance state.
 */
package com.renleria.ucgm.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renleria.ucgm.R;
import com.renleria.ucgm.activity.detail.MagazineDetailActivity;
import com.renleria.ucgm.base.activities.BaseActivity;
import com.renleria.ucgm.base.config.AppManager;
import com.renleria.ucgm.base.enums.SimpleBackPage;
import com.renleria.ucgm.bean.shop.ItemArticleBean;
import com.renleria.ucgm.bean.shop.ItemMagazineBean;
import com.renleria.ucgm.fragment.ImageDetailFragment;
import com.renleria.ucgm.http.ApiHelper;
import com.renleria.ucgm.navigation.UIHelper;
import com.renleria.ucgm.util.AndroidUtil;
import com.renleria.ucgm.util.DialogUtils;
import com.renleria.ucgm.util.Logs;
import com.renleria.ucgm.util.Utils;
import com.renleria.ucgm.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerActivity extends BaseActivity {
    /**
     * Bundle key under which onSaveInstanceState stores the pager's current item for init to read
     * back.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_TITLE = "image_title";
    public static final String EXTRA_MAGAZINE_ID = "magazine_id";
    public static final String EXTRA_ARTICLE_ID = "article_id";

    @BindView(R.id.iv_collect)ImageView iv_collect;
    @BindView(R.id.tv_indicator)TextView tv_indicator;
    @BindView(R.id.rl_title)RelativeLayout rl_title;
    @BindView(R.id.tv_title)TextView tv_title;
    @BindView(R.id.pager)MyViewPager mPager;
    @BindView(R.id.ll_bottom)LinearLayout ll_bottom;

    /**
     * Built in initView from urls; its getCount drives the indicator's total.
     */
    private ImagePagerAdapter mAdapter;
    private int pagerPosition;
    private int magazineId;
    private int articleId;
    /**
     * Stays null until the article request succeeds, and is reset to null when it fails, so the
     * collect button does nothing in that time.
     */
    private ItemArticleBean articleBean;
    private ItemMagazineBean magazineBean;
    private String title;
    private List<String> urls=new ArrayList<>();
    /**
     * Starts empty and is replaced by the catalog response, so the catalog dialog and
     * previous/next buttons see an empty list until that request returns.
     */
    private List<ItemArticleBean> catalogList=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        // requestWindowFeature only takes effect before the window's content is set, so the
        // full-screen, title-less window is set up here next to the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_viewpager;
    }

    @Override
    public void initData() {
        // Defaults to the first image when no index is given; urls may be null if the extra is
        // missing, which the adapter's getCount treats as zero pages.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        title = getIntent().getStringExtra(EXTRA_IMAGE_TITLE);
        magazineId=getIntent().getIntExtra(EXTRA_MAGAZINE_ID,0);
        articleId=getIntent().getIntExtra(EXTRA_ARTICLE_ID,0);
        // Without a network no request is made, so articleBean stays null and catalogList stays
        // empty for the whole session unless a later collect action refreshes.
        if(!AndroidUtil.isNetConnected()){
            Utils.toastShow(activity.getString(R.string.request_no_network));
        }else {
            refreshData();
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Only set on recreation; restores the index written by onSaveInstanceState so
        // setCurrentItem in initView can return to the same page.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }


    @Override
    public void initView() {
        tv_title.setText(title);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        // The indicator starts at page 1; when pagerPosition is not 0, the setCurrentItem call
        // below moves the pager and the listener rewrites the text.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        tv_indicator.setText(text);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so with 5 URLs and position 2 the string gets 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter()
                        .getCount());
                tv_indicator.setText(text);
                pagerPosition=position;
            }

        });
        // Runs after the listener is attached so a jump to a saved or requested page can update
        // the indicator and pagerPosition.
        mPager.setCurrentItem(pagerPosition);
    }


    @Override
    @OnClick({R.id.iv_bottom_back,R.id.rl_catalog,R.id.rl_collect,R.id.rl_comment,
            R.id.tv_prev_article,R.id.tv_to_magazine,R.id.tv_next_article})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rl_catalog:{
                // Passes the current catalogList, which may still be empty if the catalog request
                // has not returned or failed.
                DialogUtils.showMagazineCatalogDialog(activity,magazineId,articleId,catalogList);
                break;
            }
            case R.id.rl_comment:{
                Bundle bundle = new Bundle();
                // The key is this literal string, not the value of the EXTRA_ARTICLE_ID constant.
                bundle.putInt("EXTRA_ARTICLE_ID", articleId);
                UIHelper.showSimpleBack(activity, SimpleBackPage.COMMENT, bundle);
                break;
            }
            case R.id.rl_collect:{
                if(articleBean!=null){
                    // Removing from the shelf needs a confirmation first and sends operation 0;
                    // adding sends operation 1 at once. Both reload via refreshData so the icon
                    // reflects the new state.
                    if (articleBean.getIn_bookshelf()) {
                        DialogUtils.showConfirmDialog(activity, getString(R.string.confirm_remove_from_shelf),
                                (dialog, which) -> ApiHelper.postShelfOperate(activity, 0, magazineId, result ->
                                    refreshData()), (dialog, which) -> dialog.dismiss());
                    } else {
                        ApiHelper.postShelfOperate(this, 1, magazineId, result ->refreshData());
                    }
                }

                break;
            }
            case R.id.tv_next_article:{
                if (catalogList != null && !catalogList.isEmpty()) {
                    int index = -1;
                    // Scans the whole list, so if an id appears twice the last match wins.
                    // Example: ids [10, 20, 30] with articleId 20 give index 1, and the next
                    // article opened is 30.
                    for (int i = 0; i < catalogList.size(); i++) {
                        if (articleId == catalogList.get(i).getArticle_id()) {
                            index = i;
                        }
                    }
                    // An article that is not in the catalog has no neighbours to open, as with an
                    // empty catalog.
                    if (index == -1) break;
                    // On the last entry a toast is shown and the method returns without opening
                    // anything.
                    if (index == catalogList.size() - 1) {
                        Utils.toastShow("当前为没有下一篇啦");
                        return;
                    }
                    UIHelper.showArticleDetailActivity(activity, magazineId, catalogList.get(index + 1).getArticle_id());
                }
                break;
            }
            case R.id.tv_prev_article:{
                if (catalogList != null && !catalogList.isEmpty()) {
                    int index = -1;
                    for (int i = 0; i < catalogList.size(); i++) {
                        if (articleId == catalogList.get(i).getArticle_id()) {
                            index = i;
                        }
                    }
                    if (index == -1) break;
                    // The first entry has no previous article; with ids [10, 20, 30] and articleId
                    // 20 the article opened is 10.
                    if (index == 0) {
                        Utils.toastShow("当前为没有上一篇啦");
                        return;
                    }
                    UIHelper.showArticleDetailActivity(activity, magazineId, catalogList.get(index -1).getArticle_id());
                }
                break;
            }
            case R.id.tv_to_magazine:{
                // Only passes MagazineDetailActivity.class to AppManager.finishActivities; this
                // activity is not finished directly here.
                AppManager.finishActivities(MagazineDetailActivity.class);
                break;
            }
            // Last case in the switch, so the missing break has no effect.
            case R.id.iv_bottom_back:{
                Logs.loge("click","iv_bottom_back");
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    private void refreshData(){
        // The catalog request nested here runs only after the article succeeds and reads
        // this.articleBean to choose the collect icon, so the icon changes only when both requests
        // succeed.
        ApiHelper.postArticleDetail(activity,magazineId,articleId,articleBean -> {
                this.articleBean=articleBean;
            ApiHelper.postMagazineCatalog(activity,magazineId,1,bean -> {
                magazineBean=bean.getMagazine();
                // this.articleBean is the field set just above, not a lambda parameter, since this
                // inner lambda has none by that name.
                if(this.articleBean.getIn_bookshelf()){
                    iv_collect.setImageResource(R.mipmap.icon_image_collected);
                }else {
                    iv_collect.setImageResource(R.mipmap.icon_image_collect);
                }
            }, info -> {
                magazineBean=null;
                Utils.toastShow(info.getErrorMsg());
            });
        }, info -> {
            articleBean=null;
            Utils.toastShow(info.getErrorMsg());
        });

        // Issued right away, not after the article request, and only fills catalogList for the
        // catalog dialog and previous/next navigation. On failure the current list, if any, is
        // cleared in place.
        ApiHelper.postMagazineCatalog(activity,magazineId,1,bean -> {
            // Replaces the list reference rather than copying into it; the null checks in onClick
            // and in the failure handler cover a null list here.
            catalogList=bean.getList();
        }, info -> {
            if (catalogList != null) catalogList.clear();
            Utils.toastShow(info.getErrorMsg());
        });
    }

    /**
     * FragmentStatePagerAdapter keeps only saved state for pages out of range, so each page's
     * fragment can be rebuilt by getItem; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * visible page is resumed, and the others stop at started.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        List<String> fileList;

        ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position is always below getCount, so a null list is never read here.
            String url = fileList.get(position);
            ImageDetailFragment fragment = ImageDetailFragment.newInstance(url);
            // Tapping any photo flips between two layouts: the indicator alone, or the title and
            // bottom bars without the indicator.
            fragment.setOnPhotoTapListener((view, x, y) -> {
                if (tv_indicator.getVisibility() == View.VISIBLE) {
                    tv_indicator.setVisibility(View.GONE);
                    rl_title.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    tv_indicator.setVisibility(View.VISIBLE);
                    rl_title.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                }
            });
            return fragment;

        }

        /**
         * Only swaps the list; the pager is not told its data changed.
         */
        void setFileList(List<String> fileList) {
            this.fileList = fileList;
        }
    }
}
