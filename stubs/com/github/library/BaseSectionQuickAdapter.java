package com.github.library;

import android.view.ViewGroup;

import com.github.library.entity.SectionEntity;

import java.util.List;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library's BaseSectionQuickAdapter (not served by
 * any registry), written from the app's calls: header entities (isHeader) use the section head
 * layout and convertHead(), the others the item layout and convert().
 * <p>
 * It extends the raw BaseQuickAdapter on purpose: the app's subclasses override both
 * convert(BaseViewHolder, Object) and convert(BaseViewHolder, TheirSection), and
 * convertHead(BaseViewHolder, SectionEntity). With a parameterized super type the Object form
 * would clash by erasure with convert(K, T).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter {

    private static final int SECTION_HEADER_VIEW = 0x10000444;

    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, SectionEntity item);

    protected abstract void convert(K helper, T item);

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convert((K) helper, (T) item);
    }

    // isFixedViewType is not widened to the section header type here. In a GridLayoutManager a
    // section header therefore takes one span, while the library's section adapter counts it as a
    // fixed type and gives it the full row.
    @Override
    int getDefItemViewType(int dataPosition) {
        return ((SectionEntity) mData.get(dataPosition)).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createHolder(mLayoutInflater.inflate(mSectionHeadResId, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead((K) holder, (SectionEntity) mData.get(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
