/*
 * Wraps a goods name and defines equality by that name alone, so sets and maps treat two WantGoods
 * with the same name, or both with null names, as one entry.
 */
package com.torroren.ygzj.core.guide.entity;

public class WantGoods {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WantGoods && (name == null ? ((WantGoods) o).name == null : name.equals(((WantGoods) o).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "WantGoods{" +
                "name='" + name + '\'' +
                '}';
    }
}
