/*
 * Models the picker data as a two-level tree: each province holds CityBean entries, and each city
 * holds its area names as plain strings. Only the province level implements IPickerViewData, so
 * cities are labelled through getName instead.
 */
package com.torroren.ygzj.core.gethome.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/** One province of assets/province.json, with its cities and their areas. */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    /** The options picker shows this as the province's label. */
    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return "JsonBean{" +
                "name='" + name + '\'' +
                ", cityList=" + cityList +
                '}';
    }

    public static class CityBean {

        private String name;
        /**
         * Areas are bare strings, so this list is the last level of the tree.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }

        @Override
        public String toString() {
            return "CityBean{" +
                    "name='" + name + '\'' +
                    ", area=" + area +
                    '}';
        }
    }
}
