package com.torroren.ygzj.core.guide.entity;

public class WantGoods {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "WantGoods{" +
                "name='" + name + '\'' +
                '}';
    }
}
