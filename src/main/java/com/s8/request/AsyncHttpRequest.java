/*
 * Queues HTTP requests on RequestExecutor as RequestTask runnables, so request returns at once and
 * the fetch runs on the executor. get wraps a URL string in a GET with no params or callback that
 * may be retried once.
 */
package com.s8.request;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class AsyncHttpRequest {

    /**
     * 标签
     */
    public static String TAG = "AsynHttpRequest";


    /**
     * 发送一个异步请求
     * @param type  请求的类型
     * @param context 上下文
     * @param listener  回调的接口
     * @param url   请求的地址
     * @param firstTime 失败时是否再请求一次
     */
    public static void request(final int type,final Map obj, final Context context, final RequestCallback listener,
                                final URL url, final boolean isMustCache,final int delayTime ,final boolean firstTime) {
       RequestExecutor.execute(new RequestTask(type, obj, context, listener, url, isMustCache, delayTime, firstTime));
    }



    public static void get (Context context, String url) throws MalformedURLException {
        // new URL throws MalformedURLException before anything is queued, e.g. for a string
        // without a scheme.
        request(2,null,context,null,new URL(url),false,0,true);
    }

    public static void execute(Runnable runnable){
        RequestExecutor.execute(runnable);
    }
}
