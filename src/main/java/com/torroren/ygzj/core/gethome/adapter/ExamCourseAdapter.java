/*
 * Adapter for a sectioned exam course list. The base adapter calls convertHead for header rows and
 * convert for item rows. Each of these forwards to an empty hook that a subclass overrides to fill
 * that row from an ExamCourseSection.
 */
package com.torroren.ygzj.core.gethome.adapter;

import com.github.library.BaseSectionQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.entity.SectionEntity;
import com.torroren.ygzj.core.gethome.entity.ExamCourseSection;

import java.util.List;

public class ExamCourseAdapter extends BaseSectionQuickAdapter<ExamCourseSection, BaseViewHolder> {

    public ExamCourseAdapter(int layoutResId, int sectionHeadResId, List<ExamCourseSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        // The base signature gives a raw SectionEntity. The cast holds because the data list
        // passed to the constructor is typed as ExamCourseSection.
        convertSectionHeader(helper, (ExamCourseSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExamCourseSection item) {
        convertSectionItem(helper, item);
    }

    //item数据填充回调
    protected void convertSectionItem(BaseViewHolder helper, final ExamCourseSection item) {

    }

    //Header数据填充回调
    protected void convertSectionHeader(BaseViewHolder helper, final ExamCourseSection item) {

    }

}
