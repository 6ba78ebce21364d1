/*
 * Spinner adapter that inflates one text row per item and shows a label chosen by the item's
 * runtime type. A GoodsSort shows its name plus an optional count, a MerchantBean shows its
 * merchant name, and a HotGoodsTypeBean shows its type name. Rows are recycled through an
 * ItemHolder stored in the view tag.
 */
package com.torroren.ygzj.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torroren.ygzj.R;
import com.torroren.ygzj.core.gethome.entity.HotGoodsTypeBean;
import com.torroren.ygzj.core.home.exchange.entity.MerchantBean;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodsSort;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept within the list's range by setItems.
     */
    private int selectedPosition = 0;
    private List<T> items = new ArrayList<>();

    public SpinnerAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clamps the selection into range. With 3 items, 5 becomes 2 and -1 becomes 0; with an empty
     * list the result is -1.
     */
    public void setItems(List<T> items, int selectedPosition) {
        this.items = items;
        if (selectedPosition < 0) selectedPosition = 0;
        // The list is not copied, so later changes to it show up in getCount.
        this.selectedPosition = selectedPosition >= this.items.size() ? this.items.size() - 1 : selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row layout's root layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.item_spiner, null);
            itemHolder = new ItemHolder();
            // 设置控件集到convertView
            itemHolder.label = convertView.findViewById(R.id.textView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // Items of any other type leave the label with whatever text the recycled row already had.
        if (getItem(position) instanceof GoodsSort) {
            GoodsSort goodsSort = (GoodsSort) getItem(position);
            // A non-null count is appended in brackets, for example a name with spuNum 12 displays
            // as "name(12)".
            if (goodsSort.getSpuNum() != null) {
                itemHolder.label.setText(goodsSort.getName() + "(" + goodsSort.getSpuNum() + ")");
            } else {
                itemHolder.label.setText(goodsSort.getName());
            }
        } else if (getItem(position) instanceof MerchantBean) {
            MerchantBean merchantBean = (MerchantBean) getItem(position);
            itemHolder.label.setText(merchantBean.getMerchantName());
        } else if (getItem(position) instanceof HotGoodsTypeBean) {
            HotGoodsTypeBean hotGoodsTypeBean = (HotGoodsTypeBean) getItem(position);
            itemHolder.label.setText(hotGoodsTypeBean.getBtypeName());
        }

        return convertView;
    }

    public interface OnItemSelectedListener {
        /**
         * 选中某项处理
         *
         * @param position 位置
         */
        public void onItemSelected(int position);
    }

    /**
     * Holds the row's label so recycled rows skip findViewById.
     */
    public static class ItemHolder {
        public TextView label;
    }

}
