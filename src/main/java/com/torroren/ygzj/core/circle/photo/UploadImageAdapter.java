/*
 * Feeds a grid of photo URLs, one cell per URL plus a trailing add tile when the grid is editable.
 * getView loads each URL into a rounded-corner image with Glide. It routes taps on the photo, its
 * delete icon or the add tile to the three listener fields, each checked for null at click time.
 * The list passed in is kept by reference and read on every count and bind.
 */
package com.torroren.ygzj.core.circle.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torroren.ygzj.R;
import com.torroren.ygzj.common.YoungGridView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 上传图片
 */

public class UploadImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    //传入的图片集合
    private List<String> imageUrls;
    /**
     * When true, cells show no delete icon and getCount counts no add tile.
     */
    private boolean readOnly = false;


    private ImageClickListener imageClickListener;
    private DeleteImageListener deleteListener;
    private AddImageListener addListener;


    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes show up in
     * getCount and getView.
     */
    public UploadImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        int count;
        if (readOnly) {
            count = imageUrls == null ? 0 : imageUrls.size();
        } else {
            // Editable mode counts one extra slot for the add tile, so a null list still yields
            // that single tile.
            count = imageUrls == null ? 1 : imageUrls.size() + 1;
        }
        // Past 6 only the photos are counted. With 5 photos the count is 6, and position 5 is the
        // add tile. With 6 photos the count would be 7, so 6 is returned and the add tile
        // disappears.
        return count > 6 ? imageUrls.size() : count;
    }

    /**
     * Precondition: position must be below the list size, because the add tile position has no
     * item.
     */
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_upload_image, parent, false);
        // While a YoungGridView is measuring, the bare inflated layout is enough for sizing. It is
        // returned before any image load or listener set-up.
        if (parent instanceof YoungGridView && ((YoungGridView) parent).isMeasuring) {
            return convertView;
        }
        ImageView imageView = convertView.findViewById(R.id.upload_icon);
        ImageView ivDelete = convertView.findViewById(R.id.upload_delete);
        // Positions inside the list are photos. The position just past the end is the add tile,
        // which getCount only counts in editable mode.
        if (imageUrls != null && position < imageUrls.size()) {  //已有图片
            // Final so the click listeners below can capture it together with position.
            final String url = imageUrls.get(position);
            //Glide.with(context)加载某个网络url, 实现图片圆角效果
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.defaulthead)
                    //bitmapTransform函数，调用RoundedCornersTransformation实现图片圆角显示
                    .bitmapTransform(new RoundedCornersTransformation(context, 10, 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .crossFade()
                    .into(imageView);
            if (readOnly) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null)
                        imageClickListener.onImageClick(url, position);
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null)
                        deleteListener.onDeleteClick(url, position);
                }
            });
        } else {
            // getCount never reaches this branch in read-only mode; if it did, the cell would stay
            // as inflated.
            if (!readOnly) {
                ivDelete.setVisibility(View.GONE);
                imageView.setImageResource(R.mipmap.upload_add);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile has no photo, so an empty string stands in for the path.
                        if (addListener != null)
                            addListener.onAddClick("", position);
                    }
                });
            }
        }
        return convertView;
    }


    /**
     * 查看图片回调
     *
     * @param imageClickListener
     */
    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }


    /**
     * 删除图片接口回调
     *
     * @param deleteListener
     */
    public void setDeleteListener(DeleteImageListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    /**
     * 添加图片接口回调
     *
     * @param addListener
     */
    public void setAddListener(AddImageListener addListener) {
        this.addListener = addListener;
    }

}
