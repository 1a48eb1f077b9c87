/*
 * Installs a 10 MiB HTTP response cache in an "http" folder under the app's cache directory, then
 * flushes and deletes the installed cache right away; an IOException is ignored.
 */
package com.telvavik.soccer.Utility;

import android.content.Context;
import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

public class HttpCache {
    public static void CreateCache(Context context){
        try
        {
            File httpCacheDir = new File(context.getCacheDir(), "http");
            long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null){
                cache.flush();
                cache.delete();
            }


        } catch(IOException e){
        }

    }
}
