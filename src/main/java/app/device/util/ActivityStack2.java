/*
 * Keeps a process-wide stack of activities that callers register, so that one screen class or
 * every screen can be finished at once. getInstance creates the single instance on first use, and
 * pushActivity creates the stack on first use. Until a push happens, activities is null and the
 * other methods do nothing. Entries leave only through finishActivity or finishAll.
 */
package app.device.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理当前Stack中的activity <br>
 */

public class ActivityStack2 {

    public static ActivityStack2 instance;

    public Stack<Activity> activities;

    public static ActivityStack2 getInstance(){
        if(null == instance){
            instance = new ActivityStack2();
        }
        return instance;
    }

    //返回栈顶的Activity
    public Activity getTopActivity(){
        if(null == activities || activities.empty()){
            return null;
        }
        // lastElement is the activity pushed most recently.
        return activities.lastElement();
    }

    public void pushActivity(Activity activity){
        if(activities == null){
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public void finishActivity(Class<?> cls){
        if(activities != null){
            for (Activity activity:activities){
                // The match is on the exact class, so subclasses are skipped. Only the first
                // match, the oldest pushed, is finished, and break ends the loop right after the
                // removal.
                if(activity.getClass().equals(cls)){
                    activities.remove(activity);//弹出对象 第一时间移除
                    activity.finish(); //执行 finish方法
                    break;
                }
            }
        }
    }

    /**
     * Finishes every activity pushed so far and empties the stack.
     */
    public static void finishAll(){
        ActivityStack2 stack = getInstance();
        if(stack.activities != null){
            for (Activity activity : stack.activities){
                activity.finish();
            }
            stack.activities.clear();
        }
    }
}
