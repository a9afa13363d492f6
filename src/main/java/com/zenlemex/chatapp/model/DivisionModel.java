/*
 * Gson-mapped region node in a two-level tree. parent is transient, so Gson skips it, and
 * Divisions.get sets it after parsing.
 */
package com.zenlemex.chatapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 行政区划：省份（children 为其城市）或城市（parent 为其省份）
 */
public class DivisionModel {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("children")
    public List<DivisionModel> children;

    public transient DivisionModel parent;

    @Override
    public String toString() {
        // Used as the row text by list adapters.
        return name;
    }
}
