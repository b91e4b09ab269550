/*
 * Singleton, created on first use, that holds the app's one Volley request queue and an image
 * loader backed by BitmapCache. getInstance builds it from the application context on its first
 * call. The constructor then creates the queue through getRequestQueue, which reads appContext.
 */
package com.talmerex.lv.service;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.talmerex.lv.App;

public class RequestManager {

    private static RequestManager instance;
    private static Context appContext;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private RequestManager(Context context) {
        // Must be assigned before getRequestQueue runs on the next step, since that method builds
        // the queue from appContext.
        appContext = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new BitmapCache(this));
    }

    /**
     * Synchronized, so concurrent first calls, such as from the location thread and the main
     * thread, create only one instance.
     */
    public static synchronized RequestManager getInstance() {

        if (instance == null) instance = new RequestManager(App.getContext());
        return instance;

    }

    public RequestQueue getRequestQueue() {

        // Only the first call, made from the constructor, finds null; afterwards the queue is
        // always set.
        if (requestQueue == null) {

            requestQueue = Volley.newRequestQueue(appContext);

        }

        return requestQueue;

    }

    public ImageLoader getImageLoader() {

        return imageLoader;

    }

}
