/*
 * Mutable holder pairing a top-list subject value with a slide view; slideView is public, so it
 * can be set directly or through its setter with the same effect.
 */
package com.seltatro.tongnan.conversation.vo;

import com.seltatro.tongnan.view.SlideView;

public class MainSubjectVo {

    private SubjectTopListVo subjectTopListVo;

    public SlideView slideView;

    public SubjectTopListVo getSubjectTopListVo() {
        return subjectTopListVo;
    }

    public void setSubjectTopListVo(SubjectTopListVo subjectTopListVo) {
        this.subjectTopListVo = subjectTopListVo;
    }

    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
}
