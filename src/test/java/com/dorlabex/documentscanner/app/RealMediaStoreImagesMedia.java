package com.dorlabex.documentscanner.app;

import android.provider.MediaStore;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's built-in ShadowMediaStore.ShadowImages.ShadowMedia makes
 * Images.Media.getBitmap() return a blank 100x100 bitmap. Registering this empty
 * shadow for the same class replaces it, so the real framework code runs
 * (ContentResolver.openInputStream + BitmapFactory.decodeStream).
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaStoreImagesMedia {}
