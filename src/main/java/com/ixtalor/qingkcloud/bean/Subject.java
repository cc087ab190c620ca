package com.ixtalor.qingkcloud.bean;

/**
 * A subject (a set of articles), opened by its id.
 */
public class Subject {
    private String subjectId;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
