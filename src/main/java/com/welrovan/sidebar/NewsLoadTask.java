/*
 * Background task that downloads news from the URL given as its first parameter and saves the raw
 * response to News.txt. fetchNews builds the URL through UrlUtils when the container has settings,
 * reads the whole body as UTF-8 and writes it to the file; it returns null in every case.
 * onPostExecute runs afterwards on the main thread and reads the file back, whether or not this
 * run wrote it. If the file is not empty, it parses the contents into the container's newsList and
 * passes that list to newsAdapter.
 */
package com.welrovan.sidebar;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.search.utils.IoUtils;
import com.example.search.utils.NewsParser;
import com.example.search.utils.UrlUtils;
import com.example.search.utils.Utilities;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** 请求新闻 */
final class NewsLoadTask extends AsyncTask<String, Object, Object> {

    final SidebarContainerView container;

    NewsLoadTask(SidebarContainerView container) {
        super();
        this.container = container;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /** 进入 doInBackground 执行后台任务，不能在这里更新 UI 操作*/
    @Override
    protected Object doInBackground(String... params) {
        return this.fetchNews(params);
    }

    private Void fetchNews(String[] params) {
        HttpURLConnection urlConnection = null;

        StringBuffer sb;
        InputStream inputStream = null;
        BufferedReader reader = null;
        URL url = null;
        try {
            // With settings, UrlUtils builds the URL from the base string; without settings, the
            // string is used as is.
            if (this.container.settings != null) {
                url = UrlUtils.buildUrl(params[0], this.container.settings);
            } else {
                url = new URL(params[0]);
            }
        } catch (Exception e) {
        }
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            // Timeouts are in milliseconds: 12 seconds to connect and 10 seconds for each read.
            urlConnection.setConnectTimeout(12000); //设置连接超时时间
            urlConnection.setReadTimeout(10000); //设置读取超时时间
            // Both headers ask caches not to return a stored copy.
            urlConnection.addRequestProperty("Cache-Control","no-cache,max-age=0");
            urlConnection.addRequestProperty("Pragma","no-cache");
            urlConnection.setRequestMethod("GET"); //设置请求方法
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            sb = new StringBuffer();
            String content;
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // readLine strips line breaks, so the lines are joined without them.
            while ((content = reader.readLine()) != null) {
                sb.append(content);
            }
            // 取出结果
            content = new String(sb);
            Utilities.writeToFile(content, "News.txt");
        } catch (Exception e) {
        } finally {
            // The streams are closed in finally on both paths, and the connection is disconnected
            // only if openConnection returned one.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(reader);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        //读取保存的新闻
        String json = Utilities.readFromFile("News.txt");
        if (!TextUtils.isEmpty(json)) {
            // clear() empties the previous list object itself; the field is then pointed at the
            // newly parsed list.
            this.container.newsList.clear();
            // Without settings, the parser is given an empty country.
            String country = this.container.settings != null
                    ? this.container.settings.getString("country") : "";
            this.container.newsList = NewsParser.parse(json, country);
            // Loading is switched off only when the file had content; otherwise the adapter's
            // loading state is left unchanged.
            this.container.newsAdapter.setLoading(false);
            this.container.newsAdapter.setNewsList(this.container.newsList);
            this.container.newsAdapter.notifyDataSetChanged();
        }
    }

}
