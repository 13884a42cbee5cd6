/*
 * A full-screen share sheet with six share targets and a close button, which sends a fixed title,
 * description, link and image through the Umeng share library. onCreate inflates the layout,
 * routes every button to onClick and plays entry animations in three staggered rows. A target tap
 * dismisses the sheet and calls share, which checks the network and then builds content that
 * differs by platform. Close instead plays exit animations and dismisses after a short delay.
 * Share results go to the listener passed to the constructor.
 */
package com.renleria.ucgm.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.renleria.ucgm.R;
import com.renleria.ucgm.util.NetUtil;
import com.renleria.ucgm.util.Utils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Activity对象
     */
    private FragmentActivity activity;
    /**
     * 分享监听器
     */
    private UMShareListener umShareListener;
    /**
     * QQ
     */
    private RelativeLayout rl_qq;
    /**
     * QQ空间
     */
    private RelativeLayout rl_qzone;
    /**
     * 微信
     */
    private RelativeLayout rl_wechat;
    /**
     * 朋友圈
     */
    private RelativeLayout rl_wechat_circle;
    /**
     * 微博
     */
    private RelativeLayout rl_weibo;
    /**
     * 其他
     */
    private RelativeLayout rl_other;
    /**
     * 关闭
     */
    private ImageView iv_btn_close;
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * 分享链接地址
     */
    private String actionUrl;
    /**
     * 图片地址
     */
    private String imgUrl;


    /**
     * 构造函数
     *
     * @param kActivity       Activity
     * @param kTitle          标题
     * @param kDescription    描述
     * @param kActionUrl      分享链接地址
     * @param kImgUrl         图片地址
     * @param kUMShareListener 分享监听器
     */
    public ShareDialog(FragmentActivity kActivity, String kTitle, String kDescription, String kActionUrl,
                       String kImgUrl, UMShareListener kUMShareListener) {
        // All share content is captured here and never changed afterwards, so each dialog shares
        // the same values whichever target is picked.
        super(kActivity, R.style.FullScreenDialogStyle);
        activity = kActivity;
        title = kTitle;
        description = kDescription;
        actionUrl = kActionUrl;
        imgUrl = kImgUrl;
        umShareListener = kUMShareListener;
    }


    /**
     * 系统调用
     *
     * @param savedInstanceState 状态保存Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        //透明度
        RelativeLayout top = findViewById(R.id.rl_share_share);
        // An alpha of 220 out of 255 leaves the backdrop slightly see-through.
        top.getBackground().setAlpha(220);

        rl_qq = findViewById(R.id.rl_share_qq);
        rl_qzone = findViewById(R.id.rl_share_qzone);
        rl_weibo = findViewById(R.id.rl_share_weibo);
        rl_wechat = findViewById(R.id.rl_share_wechat);
        rl_wechat_circle = findViewById(R.id.rl_share_wechat_circle);
        rl_other = findViewById(R.id.rl_share_other);
        iv_btn_close = findViewById(R.id.btn_share_close);

        // All seven clickable views go to onClick, which tells them apart by their view id.
        rl_weibo.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_wechat_circle.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_other.setOnClickListener(this);
        iv_btn_close.setOnClickListener(this);

        //第一层动画
        Animation upThird = AnimationUtils.loadAnimation(activity, R.anim.share_up_third);
        // One Animation instance drives both views of a row, so the two move in step.
        rl_wechat_circle.startAnimation(upThird);
        rl_weibo.startAnimation(upThird);
        //第二层动画
        Animation upSecond = AnimationUtils.loadAnimation(activity, R.anim.share_up_second);
        rl_wechat.startAnimation(upSecond);
        rl_qzone.startAnimation(upSecond);
        //第三层动画
        Animation upFirst = AnimationUtils.loadAnimation(activity, R.anim.share_up_first);
        rl_qq.startAnimation(upFirst);
        rl_other.startAnimation(upFirst);
    }


    /**
     * 系统调用
     *
     * @param view 单击视图
     */
    @Override
    public void onClick(View view) {
        // This runs for every id but close, so the share calls below happen after the dialog has
        // been dismissed; close dismisses it once its animation has started.
        if (this.isShowing() && view.getId() != R.id.btn_share_close) {
            this.dismiss();
        }
        // Each target maps to one SHARE_MEDIA constant, with a fresh ShareAction for every share;
        // any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.rl_share_qq:
                share(new ShareAction(activity), SHARE_MEDIA.QQ);
                break;

            case R.id.rl_share_qzone:
                share(new ShareAction(activity), SHARE_MEDIA.QZONE);
                break;

            case R.id.rl_share_weibo:
                share(new ShareAction(activity), SHARE_MEDIA.SINA);
                break;

            case R.id.rl_share_wechat:
                share(new ShareAction(activity), SHARE_MEDIA.WEIXIN);
                break;

            case R.id.rl_share_wechat_circle:
                share(new ShareAction(activity), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            case R.id.rl_share_other:
                share(new ShareAction(activity), SHARE_MEDIA.MORE);
                break;

            case R.id.btn_share_close:
                //第一层动画
                Animation downThird = AnimationUtils.loadAnimation(activity, R.anim.share_down_third);
                rl_wechat_circle.startAnimation(downThird);
                // On exit each view gets its own Animation instance, and the listener below is
                // attached only to downThird, so the circle view's animation alone triggers the
                // dismissal.
                Animation downThirdWeibo = AnimationUtils.loadAnimation(activity, R.anim.share_down_third);
                rl_weibo.startAnimation(downThirdWeibo);
                //第二层动画
                Animation downFirst = AnimationUtils.loadAnimation(activity, R.anim.share_down_first);
                rl_wechat.startAnimation(downFirst);
                Animation downFirstQzone = AnimationUtils.loadAnimation(activity, R.anim.share_down_first);
                rl_qzone.startAnimation(downFirstQzone);
                //第三层动画
                Animation downSecond = AnimationUtils.loadAnimation(activity, R.anim.share_down_second);
                rl_qq.startAnimation(downSecond);
                Animation downSecondOther = AnimationUtils.loadAnimation(activity, R.anim.share_down_second);
                rl_other.startAnimation(downSecondOther);
                /** 委托对象用来监听和推送一个动画的开始、重复和结束事件－以及这些可能发生的指令 */
                downThird.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Disabling close keeps a second tap from restarting the exit animations
                        // while the sheet is closing.
                        iv_btn_close.setEnabled(false);
                        Handler handler = new Handler();
                        // The 300 ms delay lets the exit animations play before the window is
                        // removed, and it is measured from the start of the first row's animation,
                        // not its end.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 300);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        /**动画结束时恢复按钮可执行性*/
                        iv_btn_close.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            default:
                break;
        }
    }


    /**
     * 分享
     *
     * @param shareAction 分享事作
     * @param share_media 分享媒体
     */
    private void share(ShareAction shareAction, SHARE_MEDIA share_media) {
        // Without a connection nothing is sent and only a toast appears; by then the sheet has
        // already been dismissed by onClick.
        if (NetUtil.isNetConnected()) {
            // Weibo gets plain text made of the title, a newline and the link, plus the image when
            // imgUrl is not empty; for example, title "News" and link L become "News\nL".
            if (share_media.equals(SHARE_MEDIA.SINA)) {
                //新浪微博
                if (!TextUtils.isEmpty(imgUrl)) {
                    UMImage image = new UMImage(activity, imgUrl);
                    // The same URL serves as both the full image and its thumbnail.
                    image.compressStyle = UMImage.CompressStyle.QUALITY;
                    image.setThumb(new UMImage(activity, imgUrl));
                    shareAction.setPlatform(share_media)
                            .withMedia(image)
                            .withText(title + "\n" + actionUrl)
                            .setCallback(umShareListener)
                            .share();
                } else {
                    shareAction.setPlatform(share_media)
                            .withText(title + "\n" + actionUrl)
                            .setCallback(umShareListener)
                            .share();
                }
            } else if (share_media.equals(SHARE_MEDIA.MORE)) {
                // The system share target gets only the link as text, with no title, description
                // or image.
                shareAction.setPlatform(share_media)
                        .withText(actionUrl)
                        .setCallback(umShareListener)
                        .share();
            } else {
                // Every other target, QQ, QZone, WeChat and Moments, gets a web card built from
                // the link with the title, thumbnail and description attached.
                UMWeb web = new UMWeb(actionUrl);
                web.setTitle(title);//标题
                web.setThumb(new UMImage(activity, imgUrl));//缩略图
                web.setDescription(description);//描述
                if (share_media.equals(SHARE_MEDIA.QQ)) {
                    //qq分享 需要加下面这行
                    Tencent.setIsPermissionGranted(true);
                }
                shareAction.setPlatform(share_media)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        } else {
            // The message is read from the activity's resources, so it follows the app's current
            // locale.
            Utils.toastShow(activity.getResources().getString(R.string.request_no_network));
        }
    }
}
