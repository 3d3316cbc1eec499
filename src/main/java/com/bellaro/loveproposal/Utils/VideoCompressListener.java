/*
 * Reports a video compression's success, failure or progress to its caller.
 */
package com.bellaro.loveproposal.Utils;

public interface VideoCompressListener {


    void onSuccess(String message,String path,long videoLength);

    void onFail(String message);

    void onProgress(int per);
}
