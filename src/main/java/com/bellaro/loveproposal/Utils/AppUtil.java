/*
 * Finds the external storage root and creates an xc/videocompress folder beneath it.
 */
package com.bellaro.loveproposal.Utils;

import android.os.Environment;

import java.io.File;

public class AppUtil {

    /**
     * 获取SDCard的路径
     */
    public static String getSDPath() {
        // Stays null when external storage is not mounted.
        String sdDir = null;
        // 判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // 获取跟目录
            sdDir = Environment.getExternalStorageDirectory()
                    .toString();
        }
        return sdDir;
    }


    //获取app目录路径
    public static String getAppDir() {
        String result = getSDPath();
        result += "/xc";

        File file = new File(result);
        if (!file.exists()) {
            // mkdir creates only one level, so xc must exist before videocompress is made. An
            // existing folder is left as it is.
            file.mkdir();
        }

        result+="/videocompress";
        File fileTwo=new File(result);
        if(!fileTwo.exists()){
            fileTwo.mkdir();
        }
        return result;
    }
}
