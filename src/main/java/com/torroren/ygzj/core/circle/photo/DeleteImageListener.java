/*
 * Callback that UploadImageAdapter fires with a photo's URL and position when its delete icon is
 * tapped.
 */
package com.torroren.ygzj.core.circle.photo;

/**
 * 删除照片接口
 */

public interface DeleteImageListener {

    void onDeleteClick(String path, int position);

}
