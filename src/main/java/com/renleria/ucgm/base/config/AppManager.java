package com.renleria.ucgm.base.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用中Activity的栈：BaseActivity和MainActivity在创建时加入，销毁时移除
 * The stack is static, so WelcomeActivity can tell from it whether the app is already running.
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 回到该类最近的一个页面：结束它上面的所有Activity，它本身保留
     * Nothing is finished when no instance of cls is on the stack.
     */
    public static void finishActivities(Class<?> cls) {
        int index = -1;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass() == cls) {
                index = i;
                break;
            }
        }
        if (index < 0) return;
        // Copied first: each finished activity removes itself from the stack in onDestroy.
        List<Activity> above = new ArrayList<>(activityStack.subList(index + 1, activityStack.size()));
        for (Activity activity : above) {
            activity.finish();
        }
    }
}
