/*
 * Callback pair for adding an image to a comment, either from the gallery or from the camera.
 */
package com.seltatro.tongnan.interfacer;

/**
 * 评论栏添加图片：相册或拍照
 */
public interface CommentInterface {
    void goToCommentGallery();

    void takePhoto();
}
