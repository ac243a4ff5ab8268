package com.tencent.sportsgames.model.chart;

import java.util.List;

/**
 * One curve of the chart component, parsed by fastjson: its name ("or", "wr") and its rates in
 * percent.
 */
public class ChartBean {
    private String name;
    private List<Float> value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Float> getValue() {
        return value;
    }

    public void setValue(List<Float> value) {
        this.value = value;
    }
}
