/*
 * Starts a request for a given url as soon as an instance is constructed. Each constructor stores
 * its arguments, logs the url, and runs a Super_AsyncTask with the same context, flag and
 * callback. Results therefore reach the caller through ApiCallBackManager.onResult, not through
 * this object.
 */
package com.bellaro.loveproposal.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class SuperApiManager {
    Context con;
    boolean needProgressDialog;
    HashMap<String, String> input;
    ProgressDialog dialog;

    /**
     * Variant without input values, so the input field stays null.
     */
    public SuperApiManager(Context con, String url, boolean needProgressDialog, ApiCallBackManager callBackManager) {
        this.callBackManager = callBackManager;
        this.con = con;
        this.needProgressDialog = needProgressDialog;
        Log.e("inputData"," ::: "+url);
        Super_AsyncTask api = new Super_AsyncTask(con, url,needProgressDialog,callBackManager);
        api.execute();
    }

    /**
     * Also hands the input map to the task, and the map is logged along with the url.
     */
    public SuperApiManager(Context con, String url, HashMap<String, String> input,boolean needProgressDialog, ApiCallBackManager callBackManager) {
        this.callBackManager = callBackManager;
        this.con = con;
        this.needProgressDialog = needProgressDialog;
        this.input = input;
        Log.e("inputData"," ::: "+url+" ::: "+input);
        Super_AsyncTask api = new Super_AsyncTask(con, input, url,needProgressDialog,callBackManager);
        api.execute();
    }

    /*-------------------------- ApiCallback Interface ---------------------*/
    ApiCallBackManager callBackManager;
    /*-------------------------------------------Api CallBack Type--------------------------------------------------*/
    public interface ApiCallBackManager {
        /**
         * Receives the task's result as one string.
         */
        void onResult(String result);
    }
}
