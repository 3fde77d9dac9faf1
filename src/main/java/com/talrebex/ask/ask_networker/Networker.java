/*
 * Process-wide singleton that listens for connectivity broadcasts and dispatches a NetworkType to
 * registered objects. register scans an object's own declared methods for @Network, keeps those
 * that take exactly one NetworkType parameter, and stores them under that object. onEvent then
 * calls every stored method with the given type. The broadcast receiver is registered once, when
 * the first getInstance call creates the singleton.
 */
package com.talrebex.ask.ask_networker;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.talrebex.ask.ask_networker.annotation.Network;
import com.talrebex.ask.ask_networker.bean.ReceiverAnnotationInfo;
import com.talrebex.ask.ask_networker.broadcast.NetworkReceiver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Networker
 * 轻量级网络状态监听框架
 */

public class Networker {

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile Networker mInstance = null;

    private Context mContext;

    private NetworkReceiver mReceiver;

    private final Map<Object, List<ReceiverAnnotationInfo>> mReceiverMap = new HashMap<>();

    private Networker(Context mContext) {
        // The application context is kept so the singleton does not hold on to an Activity passed
        // in.
        this.mContext = mContext.getApplicationContext();
        // The receiver is handed this instance before being registered.
        this.mReceiver = new NetworkReceiver(this.mContext, this);
        registerReceiver();
    }

    /**
     * Walks every registered object's methods and invokes each one with type; an exception from
     * one method is printed and the rest still run.
     */
    public void onEvent(NetworkType type) {
        for (Object o : mReceiverMap.keySet()) {
            List<ReceiverAnnotationInfo> fInffoList = mReceiverMap.get(o);
            for (ReceiverAnnotationInfo fInfo : fInffoList) {
                try {
                    fInfo.getMethod().invoke(fInfo.getReceiver(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册一个需要实现网络监听的对象
     */
    public void register(Object receiver) {
        // getDeclaredMethods covers only methods declared in this exact class, not inherited ones,
        // but it includes private ones.
        Class<?> aClass = receiver.getClass();
        //获取该类声明的所有方法
        Method[] methods = aClass.getDeclaredMethods();
        if (methods != null) {
            List<ReceiverAnnotationInfo> fInfoList = new ArrayList<>();
            for (Method method : methods) {
                Annotation[] annotations = method.getAnnotations();
                if (annotations == null) {
                    continue;
                }
                for (Annotation a : annotations) {
                    if (a.annotationType().equals(Network.class)) {
                        // 找到了相应的自定义注解方法

                        // 获取该方法里的所有参数
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        // 参数的 数据类型 集合包含的数据数量不为1，报错
                        if (parameterTypes.length != 1) {
                            Log.e("Networker提醒", "@Network 注解的方法需要有一个com.talrebex.ask.networker.NetworkType 类型的参数哦");
                            Log.e("Networker提醒", "问题来自：" + receiver.getClass() + "类的\"" + method.getName() + "\"方法");
                            // break leaves the annotation loop, so a method with the wrong
                            // parameters is logged and skipped.
                            break;
                        }
                        // 判断该参数是否就是com.talrebex.ask.networker.NetworkType类型的数据
                        Class<?> parameterType = parameterTypes[0];
                        if (!parameterType.equals(NetworkType.class)) {
                            Log.e("Networker提醒", "@Network 注解的方法只能有且仅有一个com.talrebex.ask.networker.NetworkType 类型的参数哦");
                            Log.e("Networker提醒", "问题来自：" + receiver.getClass() + "类的\"" + method.getName() + "\"方法");
                            break;
                        }
                        // Lets private or non-public annotated methods be invoked later.
                        method.setAccessible(true);
                        fInfoList.add(new ReceiverAnnotationInfo(receiver, method));
                        break;
                    }
                }
            }
            // Registering the same object twice replaces its list; an object with no valid methods
            // still gets an empty entry.
            this.mReceiverMap.put(receiver, fInfoList);
        }
    }

    /**
     * 注销一个已实现网络监听的对象
     */
    public void unRegister(Object reverse) {
        this.mReceiverMap.remove(reverse);
    }

    /**
     * 获取单例对象
     */
    public static Networker getInstance(Context context) {
        // The context argument is used only on the first call; later calls return the existing
        // instance whatever they pass.
        if (null == mInstance) {
            synchronized (Networker.class) {
                if (null == mInstance) {
                    mInstance = new Networker(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册网络监听广播
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.mContext.registerReceiver(this.mReceiver, intentFilter);
    }

    /**
     * 注销网络监听广播
     */
    private void unRegisterReceiver() {
        if (null != this.mReceiver) {
            this.mContext.unregisterReceiver(this.mReceiver);
        }
    }
}
