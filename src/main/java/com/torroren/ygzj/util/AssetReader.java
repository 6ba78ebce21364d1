package com.torroren.ygzj.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 下的文本文件（UTF-8）。
 */
public class AssetReader {

    /**
     * 读取失败时返回已读到的内容（可能为空串）
     */
    public String readAssetFile(Context context, String fileName) {
        // Whatever was read before an error is kept and returned.
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the asset stream even when reading fails.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings and nothing is appended between lines, so a file
                // holding a, newline, b comes back as ab.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
