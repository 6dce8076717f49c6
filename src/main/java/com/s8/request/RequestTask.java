/*
 * Performs one GET for AsyncHttpRequest and reads the whole response body as UTF-8 text. When the
 * fetch fails or the body lacks "success", it queues one more request with retryOnFail false, so
 * at most two attempts are made. Type, params, cache, callback and retryCount are stored only to
 * be passed on to that retry.
 */
package com.s8.request;

import android.content.Context;

import com.alroto.launcher.util.IOUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 异步请求的任务
 */
final class RequestTask implements Runnable {

    /**
     * 请求的类型
     */
    final int type;
    final Map params;
    /**
     * 上下文
     */
    final Context context ;

    /**
     * 回调对象
     */
    final RequestCallback callback;

    /**
     * 该次请求的Url
     */
    final URL url;

    final boolean cache;

    /**
     * Receives the delayTime argument of AsyncHttpRequest.request and is only handed on to the
     * retry.
     */
    final int retryCount;

    /**
     * 失败时是否再请求一次
     */
    final boolean retryOnFail;

    public RequestTask(int type, Map params, Context context, RequestCallback callback, URL url, boolean cache, int retryCount,  boolean retryOnFail) {
        this.type = type;
        this.params = params;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.cache = cache;
        this.retryCount = retryCount;
        this.retryOnFail = retryOnFail;
    }

    /**
     * 该任务的主体函数
     */
    @Override
    public final void run() {
        HttpURLConnection connection = null;
        String result = null;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            //得到url的连接
            connection =  (HttpURLConnection) url.openConnection();
            //设置超时的时间,都是10S
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            // These headers ask any cache in between not to serve a stored copy.
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            connection.addRequestProperty("Pragma", "no-cache");

            connection.setRequestMethod("GET");

            connection.connect();

            //得到流
            is = connection.getInputStream();
            // readLine drops line terminators, so a multi-line body is joined without separators,
            // e.g. "a\nb" becomes "ab".
            StringBuffer sb = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String temp;

            //依次读取字符流的内容
            while((temp = reader.readLine())!=null){
                sb.append(temp);
            }

            result = new String(sb);
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the stream and the connection on failure too.
            IOUtil.close(is);
            IOUtil.close(reader);
            if (connection != null) {
                connection.disconnect();
            }
        }

        // 结果中没有 success 时再请求一次
        if ((result == null || !result.contains("success"))
                && retryOnFail) {
            // Passing false as retryOnFail ends the chain after one repeat.
            AsyncHttpRequest.request(type, params, context, callback, url, cache, retryCount, false);
        }
    }
}
