/*
 * Lazily builds one shared Retrofit service: a disk cache and a logger feed an OkHttp client with
 * four interceptors, and that client plus a converter factory feed Retrofit, which creates
 * RalviZaApiService. Every piece lives in a static field, so all instances share them, and each
 * provide method builds its piece only when its field is null. resetApiProvider drops the client,
 * Retrofit and service, so the next provideApiService rebuilds them.
 */
package com.ralviza.resource.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralviza.resource.App;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RalviZaApiProvider {
    private static RalviZaApiProvider messageService;

    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private static Gson gson;
    private static Converter.Factory converterFactory;
    private static HttpLoggingInterceptor httpLoggingInterceptor;
    private static RalviZaApiService apiService;

    /**
     * 缓存目录
     */
    private static Cache cache;

    private RalviZaApiProvider() {

    }

    public static synchronized RalviZaApiProvider getInstance() {
        if (messageService == null) {
            messageService = new RalviZaApiProvider();
        }
        return messageService;
    }


    /**
     * 10 * 1024 * 1024 gives a cache of 10,485,760 bytes in the http_cache folder of the app cache
     * dir; it survives resetApiProvider and is reused by the rebuilt client.
     */
    private Cache provideCache(){
        if(cache==null){
            //指定缓存路径
            File httpCacheDirectory = new File(App.getContext().getCacheDir(), "http_cache");
            //指定缓存大小10*1024*1024
            long cacheSize = 10 * 1024 * 1024;
            cache = new Cache(httpCacheDirectory, cacheSize);
        }
        return cache;
    }

    private OkHttpClient provideClient(Cache cache, HttpLoggingInterceptor httpLoggingInterceptor){
        if(okHttpClient==null){
            // Application interceptors run in the order added, so BasicInterceptor's headers are
            // already present when UrlInterceptor, RequestBodyInterceptor and the logger see the
            // request; connect attempts time out after 5 seconds.
            okHttpClient = new OkHttpClient.Builder()
                    //添加公共请求头拦截器
                    .addInterceptor(new BasicInterceptor())
                    .addInterceptor(new UrlInterceptor())
                    .addInterceptor(new RequestBodyInterceptor())
                    .addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .cache(cache)
                    .build();
        }
        return okHttpClient;
    }


    private Converter.Factory provideConverter(Gson gson){
        if(converterFactory==null){
            converterFactory = new ResponseConverterFactory();
        }
        return converterFactory;
    }

    private HttpLoggingInterceptor provideLogger(){
        if(httpLoggingInterceptor==null) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE logs nothing, so the logger stays in the chain without producing output.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return  httpLoggingInterceptor;
    }

    private Retrofit provideRetrofit(OkHttpClient okHttpClient, Converter.Factory converterFactory){
        if(retrofit==null){
            // The base URL is read only here. ResponseConverterFactory is added first and always
            // returns a converter, so Retrofit uses it for every response body.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.getHttpDomain())
                    .addConverterFactory(converterFactory)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }


    /**
     * Cache, Gson, converter factory and logger are kept; after this, the next provideApiService
     * builds a new client and Retrofit using the then-current Config.getHttpDomain().
     */
    public static synchronized void resetApiProvider(){
        messageService = null;
        retrofit = null;
        okHttpClient = null;

        apiService = null;
    }


    public RalviZaApiService provideApiService(){
        if(apiService==null){
            // Arguments are evaluated left to right: cache, logger and client first, then Gson and
            // converter, then Retrofit, and finally the service proxy. Each helper returns its
            // stored piece if it already exists.
            apiService = provideRetrofit(provideClient(provideCache(), provideLogger()), provideConverter(provideGson())).create(RalviZaApiService.class);
        }
        return apiService;
    }

    public Gson provideGson(){
        if(gson==null){
            gson =  new GsonBuilder().create();
        }
        return gson;
    }
}
