package com.teltavik.manga.page.preferences;

import java.util.List;

/**
 * The user's reading-preference tags: read from account/get/preference and sent as the body of
 * account/set/preference ({"tagIdList":[...]}).
 */
public class PreferenceTagListModels {
    private List<Integer> tagIdList;

    public PreferenceTagListModels() {
    }

    public PreferenceTagListModels(List<Integer> tagIdList) {
        this.tagIdList = tagIdList;
    }

    public List<Integer> getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(List<Integer> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
