package com.obletec.bplusc.util;

import java.io.File;

/**
 * 检查文件是否存在
 *
 */
public class FileExistenceChecker {

    /**
     * 根据文件全路径判断文件是否存在
     *
     * @param filePathStr 文件的路径，全路径
     * @return boolean 文件是否存在
     */
    public static boolean fileExists(String filePathStr){
        return new File(filePathStr).exists();
    }

    /**
     * 判断bak书封数据情况
     *
     * @param name 文件名，如790524213.bak
     * @return boolean 文件是否存在
     */
    public static boolean bakImageExists(String name){
        // A null name returns false without building a path. Only the fixed bak_image directory
        // under app data is checked.
        if(name != null){
            String filePathStr = "/data/data/com.evrino.client/bak_image/" + name;
            return new File(filePathStr).exists();
        }
        return false;
    }
}
