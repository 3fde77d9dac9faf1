/*
 * Reads a text file from the app's assets into a list with one entry per line.
 */
package com.talrebex.ime.ask.ask_utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetsUtils {
    /**
     * Never returns null: if the asset can't be opened or a read fails, the error is printed and
     * the lines read so far, possibly none, are returned. readLine strips the line terminators.
     */
    public static List<String> readAssetsStrings(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        
        List<String> retList = new ArrayList<>();
        BufferedReader br = null;
        try {
            InputStream in = assetManager.open(fileName);
            br = new BufferedReader(new InputStreamReader(in));//构造一个BufferedReader类来读取文件
            String s = null;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                retList.add(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
        return retList;
    }
}
