/*
 * Stand-in for the image cropper com.theartofdev.edmodo:android-image-cropper, not the real
 * library: only what AllPhotosActivity and PhotoDetailActivity call, written from those callers.
 */
package com.theartofdev.edmodo.cropper;

/**
 * The stand-in has no crop window; this holds only the option type that the app passes.
 */
public class CropImageView {
    private CropImageView() {
    }

    /**
     * When the crop window's guide lines show.
     */
    public enum Guidelines {
        ON
    }
}
