/*
 * Section row for the exam course list. The boolean and title constructor makes a header row, and
 * the other wraps one cart product as an item row.
 */
package com.torroren.ygzj.core.gethome.entity;

import com.github.library.entity.SectionEntity;

public class ExamCourseSection extends SectionEntity<ExamInfoBean.MerchantModelListBean.CartProductModelListBean> {
    public ExamCourseSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCourseSection(ExamInfoBean.MerchantModelListBean.CartProductModelListBean info) {
        super(info);
    }
}
