/*
 * Keeps Activity objects in one static Stack behind a lazily created singleton. getInstance
 * creates the instance and the stack together under a class lock. addActivity creates the stack
 * itself if it is still null.
 */
package app.base;

import android.app.Activity;

import java.util.Stack;

/**
 * @description 管理堆栈内的activity
 */

public class ActivityStack {

    public static volatile ActivityStack instance;


    public static Stack<Activity> activities;

    /**
     * 单例模式获取ActivityStack实例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                    activities = new Stack<>();
                }
            }
        }
        return instance;
    }

    /**
     * 将一个activity移除出堆栈
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first equal entry. addActivity does not check for
            // duplicates, so an activity added twice stays in the stack once.
            activities.remove(activity);
        }
    }

    public void addActivity(Activity activity) {
        if(activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

}
