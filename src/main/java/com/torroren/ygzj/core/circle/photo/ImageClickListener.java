/*
 * Callback that UploadImageAdapter fires with a photo's URL and position when the photo itself is
 * tapped.
 */
package com.torroren.ygzj.core.circle.photo;

/**
 * 点击照片接口
 */

public interface ImageClickListener {

    void onImageClick(String path, int position);

}
