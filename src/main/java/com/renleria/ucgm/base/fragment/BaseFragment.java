/*
 * Base for fragments that keep their inflated root view and run their first data load on resume
 * rather than at creation. onCreateView inflates and binds the layout once, then reuses that same
 * view on later calls; initView runs on both paths. isFirstTimeLoad makes initLoad run once per
 * view lifetime, and onDestroyView resets it so a rebuilt view loads again. It also offers a
 * login-aware user getter and a shared progress dialog.
 */
package com.renleria.ucgm.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renleria.ucgm.R;
import com.renleria.ucgm.base.application.BaseApplication;
import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.util.Logs;

public abstract class BaseFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();

    protected FragmentActivity activity;
    protected MaterialDialog progressDialog;

    protected LayoutInflater mInflater;
    protected View mRootView;

    protected boolean isFirstTimeLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logs.loge(TAG, "onAttach");
        // Captured at attach time, so it stays null until the fragment is attached.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logs.loge(TAG, "onCreateView " + (mRootView == null));
        this.mInflater = inflater;
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mRootView);
        } else {
            // A reused root view may still be a child of the previous container. Adding a view
            // that already has a parent throws IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Runs on the fresh path and the reuse path alike, so subclasses must tolerate repeat
        // calls on the same view.
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logs.loge(TAG, "onResume " + getClass().getSimpleName());
        // Defers the first load until the fragment is visible, and runs it once until
        // onDestroyView clears the flag.
        if (isFirstTimeLoad) {
            initLoad();
            isFirstTimeLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        Logs.loge(TAG, "onDestroyView " + getClass().getSimpleName());
        super.onDestroyView();
        // The root view is kept, but the next onResume will still call initLoad again.
        isFirstTimeLoad = true;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initLoad();

    /**
     * Hook for back handling: return true if the key press was consumed here. The default consumes
     * nothing.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected UserBean getUserBean() {
        // Gives null whenever the application reports no login, even if a user object is held.
        return BaseApplication.getInstance().isLogin() ? BaseApplication.getInstance().getCurrentUser() : null;
    }

    /**
     * A null or empty msg falls back to the loading string. The dialog shows an indeterminate
     * spinner, and isCancelable controls both back-press and outside-touch dismissal.
     */
    protected void showProgressDialog(Context context, String msg, boolean isCancelable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(TextUtils.isEmpty(msg) ? getString(R.string.loading) : msg);
        builder.progress(true, 0);// 进度条
        builder.cancelable(isCancelable);// 可否取消
        builder.backgroundColor(getResources().getColor(R.color.bg_common_white));
        builder.contentColor(getResources().getColor(R.color.text_black_main));
        builder.widgetColor(getResources().getColor(R.color.text_orange));
        // The field holds the most recently built dialog, and that is the one dismissDialog
        // closes.
        progressDialog = builder.build();
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
    }

    protected void dismissDialog() {
        // Guards the case where no dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
