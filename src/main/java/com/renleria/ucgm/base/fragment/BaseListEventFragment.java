/*
 * Makes the paged list fragment listen on the default EventBus, so that posting a UserBean reloads
 * the list from its first page. It registers in onCreate and unregisters in onDestroy, so the
 * subscription covers the whole fragment instance, not just its view. The other lifecycle
 * overrides only log and then delegate to the superclass.
 */
package com.renleria.ucgm.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renleria.ucgm.bean.user.UserBean;
import com.renleria.ucgm.util.Logs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseListEventFragment<T, K extends BaseViewHolder> extends BaseListFragment<T, K>
        implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logs.loge("BaseListEventFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logs.loge("BaseListEventFragment", "onViewCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logs.loge("BaseListEventFragment", "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.loge("BaseListEventFragment", "onCreate");
        // Registered per instance rather than per view, so events still arrive while the view is
        // destroyed. This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logs.loge("BaseListEventFragment", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logs.loge("BaseListEventFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logs.loge("BaseListEventFragment", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logs.loge("BaseListEventFragment", "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logs.loge("BaseListEventFragment", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Logs.loge("BaseListEventFragment", "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logs.loge("BaseListEventFragment", "onDetach");
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so refresh can touch the refresh layout and
     * adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UserBean bean) {
        Logs.loge("BaseListEventFragment", "onLoginEvent isFirstTimeLoad=" + isFirstTimeLoad);
        // While isFirstTimeLoad is true, the pending initLoad on the next onResume will call
        // refresh anyway. Skipping here avoids sending the same first-page request twice.
        if (!isFirstTimeLoad) {
            refresh();
        }
    }
}
