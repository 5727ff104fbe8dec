/*
 * Builds the options for downloading an on-demand M3U8 stream. getM3U8Option turns off merging and
 * the default conversion, asks for an index file, and installs the key-URL and segment-URL
 * converters declared here. The segment converter rewrites relative segment entries against the
 * playlist's URL. The key converter logs the key URL and returns it unchanged. TsMergeHandler logs
 * the entity's key path, cache directory and file path and returns false.
 */
package com.ralviza.resource.util;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.processor.IKeyUrlConverter;
import com.arialyy.aria.core.processor.ITsMergeHandler;
import com.arialyy.aria.core.processor.IVodTsUrlConverter;

import java.util.ArrayList;
import java.util.List;

public class M3U8OptionUtil {
    static class KeyUrlConverter implements IKeyUrlConverter {

        @Override
        public String convert(String m3u8Url, String tsListUrl, String oldKeyUrl) {
            TestLog.print("TEST--Converter-keyUrl:" +oldKeyUrl);
            return oldKeyUrl;
        }
    }
    static class VodTsUrlConverter implements IVodTsUrlConverter {

        @Override
        public List<String> convert(String m3u8Url, List<String> tsUrl) {

            TestLog.print("TEST--Converter--m3u8Url:" + m3u8Url);
            String m3u8UrlTsParent = m3u8Url.substring(0, m3u8Url.lastIndexOf("/"));
            TestLog.print("TEST--Converter--m3u8UrlTsParent:" + m3u8UrlTsParent);
            {
                List<String> tsList = null;
                Uri u = Uri.parse(m3u8UrlTsParent);
                String newM3u8Url;
                if(tsUrl != null && tsUrl.size() > 0){
                    String url = tsUrl.get(0);
                    // Only the first entry is checked. If it is absolute, the whole list is
                    // returned untouched, so any relative entries after it stay relative.
                    if(url.startsWith("http://")||url.startsWith("https://")){
                        // ts 地址已是完整地址
                        return tsUrl;
                    }
                    tsList = new ArrayList<>();
                    for (String tsStr : tsUrl) {
                        if(tsStr.startsWith("/")){
                            newM3u8Url = u.getScheme() + "://" + u.getAuthority() + tsStr ;
                        } else {
                            newM3u8Url = m3u8UrlTsParent + "/" + tsStr;
                        }
                        tsList.add(newM3u8Url);
                        TestLog.print("TEST--m3u8--newurl:"+newM3u8Url);
                    }
                    return tsList;
                }
                // A null or empty list is passed back as is.
                return tsUrl;
            }
        }
    }
    static class TsMergeHandler implements ITsMergeHandler {

        @Override
        public boolean merge(@Nullable M3U8Entity info, List<String> paths) {
            info.getKeyPath();
            TestLog.print("TEST----m3u8 keypath:" + info.getKeyPath()+";cache dir:"+info.getCacheDir()+";filepath:"+info.getFilePath());
            return false;
        }

    }

    /**
     * 获取点播配置信息
     */
    public static M3U8VodOption getM3U8Option () {
        M3U8VodOption option = new M3U8VodOption();
        option.merge(false);
        option.generateIndexFile();
        option.setUseDefConvert(false);
        option.setKeyUrlConverter(new KeyUrlConverter());
        option.setVodTsUrlConvert(new VodTsUrlConverter());
        return option;
    }
}
