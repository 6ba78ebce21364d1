/*
 * Adapter for a sectioned pre-order course list, built the same way as the exam course adapter.
 * Header rows reach convertHead and item rows reach convert, and both forward to empty hooks.
 * Subclasses override those hooks to bind a PreOrderExamCourseSection.
 */
package com.torroren.ygzj.core.gethome.adapter;

import com.github.library.BaseSectionQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.entity.SectionEntity;
import com.torroren.ygzj.core.gethome.entity.PreOrderExamCourseSection;

import java.util.List;

public class PreOrderExamCourseAdapter extends BaseSectionQuickAdapter<PreOrderExamCourseSection, BaseViewHolder> {

    public PreOrderExamCourseAdapter(int layoutResId, int sectionHeadResId, List<PreOrderExamCourseSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        // The cast is valid because every row in the constructor's data list is a
        // PreOrderExamCourseSection, headers included.
        convertPreOrderSectionHeader(helper, (PreOrderExamCourseSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PreOrderExamCourseSection item) {
        convertPreOrderSectionItem(helper, item);
    }

    //item数据填充回调
    protected void convertPreOrderSectionItem(BaseViewHolder helper, final PreOrderExamCourseSection item) {

    }

    //Header数据填充回调
    protected void convertPreOrderSectionHeader(BaseViewHolder helper, final PreOrderExamCourseSection item) {

    }
}
