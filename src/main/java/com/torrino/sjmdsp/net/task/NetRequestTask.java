/*
 * Performs a blocking HttpURLConnection request in the background and turns the reply into a
 * NetTaskListener callback. requestGet or requestPost must set url and method before execute.
 * doInBackground fills a map with the HTTP status, a message and the raw body. onPostExecute reads
 * that map, parses the JSON envelope and calls notifyListener with the public tag. Only POST sends
 * the parameter map, as a form-encoded body.
 */
package com.torrino.sjmdsp.net.task;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求返回结果自动json解析，方便使用。
 */
public class NetRequestTask extends AsyncTask<Map<String, String>, Void, Map<String, String>> {
    private static final String TAG = NetRequestTask.class.getSimpleName();
    protected static final String KEY_MSG = "MSG";
    protected static final String KEY_CODE = "Code";
    protected static final String KEY_DATA = "DATA";

    /**
     * Both timeouts are in milliseconds, 8 seconds each.
     */
    protected static final int READ_TIMEOUT = 8000;
    protected static final int CONNECT_TIMEOUT = 8000;


    protected String url;
    protected String method;
    protected NetTaskListener listener;
    public String tag;

    public NetRequestTask(NetTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected Map<String, String> doInBackground(Map<String, String>... params) {
        Map<String, String> response = new HashMap<>();
        // Stays 0 when an exception occurs before a status is read, and onPostExecute then reports
        // the exception message.
        int code = 0;
        HttpURLConnection httpURLConnection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(this.url);
            String query = null;
            if (params.length > 0) {
                query = buildQuery(params[0]);
            }
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(this.method);
            httpURLConnection.setDoInput(true);
            // Only POST writes a body; for GET the built query is not sent.
            httpURLConnection.setDoOutput("POST".equals(this.method));
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpURLConnection.setReadTimeout(READ_TIMEOUT);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (query != null && this.method.equals("POST")) {
                byte[] postData = query.getBytes();
                httpURLConnection.setRequestProperty("Content-Length", "" + postData.length);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                outputStream.write(postData);
            }

            code = httpURLConnection.getResponseCode();
            // Only status 200 reads the body, and other statuses store no DATA. Lines are joined
            // without separators, so the reply loses its newlines.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpURLConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder res = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    res.append(line);
                }
                response.put(KEY_DATA, res.toString());
            }
            // For status 200 this is "200OK"; onPostExecute uses it only in its non-200 branch.
            response.put(KEY_MSG, code + "OK");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            response.put(KEY_MSG, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            response.put(KEY_MSG, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response.put(KEY_MSG, e.getMessage());
        } finally {
            // Written in finally so that Code is present even after an exception, which the
            // Integer.parseInt in onPostExecute relies on.
            response.put(KEY_CODE, code + "");
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(Map<String, String> response) {
        JSONObject dataSet = null;
        // Runs on the main thread. The HTTP status picks the branch, and then the body's own
        // "code" replaces it. For example, {"code":200,"status":"ok","data":{}} yields
        // onResult(200, "ok", data, tag), and {"code":401,"status":"denied"} yields 401, "denied"
        // and null data. An empty body gives 200 with null msg and null data.
        int code = Integer.parseInt(response.get(KEY_CODE));
        String msg = null;
        if (code == 200) {
            String data = response.get(KEY_DATA);
            if (data != null && !data.equals("")) {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    code = jsonObj.getInt("code");
                    if (code == 200)
                        dataSet = jsonObj.getJSONObject("data");
                    msg = jsonObj.getString("status");
                } catch (Exception e) {
                    msg = e.getMessage();
                }
            }
            notifyListener(code, msg, dataSet);
        } else {
            notifyListener(code, response.get(KEY_MSG), null);
        }
        super.onPostExecute(response);
    }

    protected void notifyListener(final int code, final String msg, final JSONObject data) {
        if (listener != null) {
            listener.onResult(code, msg, data,tag);
        }
    }

    public NetRequestTask requestGet(String url) {
        this.url = url;
        this.method = "GET";
        return this;
    }

    public NetRequestTask requestPost(String url) {
        this.url = url;
        this.method = "POST";
        return this;
    }

    /**
     * Keys are appended unencoded and values URL-encoded as UTF-8, then the trailing "&" is
     * removed. For example, {"a":"x y","b":"1"} gives "a=x+y&b=1" in the map's iteration order. An
     * exception stops the loop, and the partial string is returned.
     */
    private String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> item : params.entrySet()) {
                query.append(item.getKey()).append("=");
                query.append(URLEncoder.encode(item.getValue(), "UTF-8")).append("&");
            }
            if (query.length() > 1) {
                query.deleteCharAt(query.length() - 1);
            }
        } catch (Exception e) {
            Log.d(TAG, "sjm_dsp_sdk.getParametersStr.e=" + e.toString());
        }

        return query.toString();
    }

    //请求结果回调类
    public interface NetTaskListener {
        void onResult(int code, String msg, JSONObject dataSet,String tag);
    }
}
