/*
 * Reads a text file from the APK's assets into a list with one entry per line.
 */
package com.talrebex.ask.ask_utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetsUtils {
    /**
     * readLine strips line terminators; on an IOException, such as a missing file, the lines read
     * so far are returned, so the result may be empty.
     */
    public static List<String> readAssetsStrings(Context context, String assetFileNmae) {
        AssetManager assetManager = context.getAssets();
        List<String> tList = new ArrayList<>();

        BufferedReader bf = null;
        try {
            //利用assetManager读取配置文件
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(assetFileNmae)));
            String line;
            while (true) {
                line = bf.readLine();
                if (line == null) break;
                tList.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bf stays null if open failed, so the close happens only when a reader exists.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tList;
    }
}
