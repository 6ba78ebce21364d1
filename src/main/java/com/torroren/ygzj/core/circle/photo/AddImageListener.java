/*
 * Callback that UploadImageAdapter fires when its add tile is tapped.
 */
package com.torroren.ygzj.core.circle.photo;

/**
 * 添加照片接口
 */

public interface AddImageListener {

    void onAddClick(String path, int position);

}
