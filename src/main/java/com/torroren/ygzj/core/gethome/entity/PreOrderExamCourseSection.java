/*
 * Serializable section row for the pre-order list. The boolean and title constructor makes a
 * header row, and the product constructor makes an item row.
 */
package com.torroren.ygzj.core.gethome.entity;

import com.github.library.entity.SectionEntity;

import java.io.Serializable;

public class PreOrderExamCourseSection extends SectionEntity<GetHomePreOrderInfo.MerchantModelListBean.ProductModelListBean> implements Serializable {

    public PreOrderExamCourseSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public PreOrderExamCourseSection(GetHomePreOrderInfo.MerchantModelListBean.ProductModelListBean info) {
        super(info);
    }
}
