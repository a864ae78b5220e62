/*
 * Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker.view, not served by the registry
 * here): only its Style, the shape of the crop focus (the picker crops the centre of the picture
 * in that shape).
 */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
