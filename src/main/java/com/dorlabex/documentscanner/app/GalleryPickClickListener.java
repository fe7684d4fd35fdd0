/*
 * Opens a system chooser for picking any image through a content request, after showing the crop
 * activity's message layout and hiding its content layout. The activity's galleryRequestCode marks
 * the result it receives.
 */
package com.dorlabex.documentscanner.app;

import android.content.Intent;
import android.view.View;

class GalleryPickClickListener implements View.OnClickListener
{
	final PaperCropActivity activity;

	GalleryPickClickListener(PaperCropActivity activity) { this.activity = activity; }

	@Override
    public void onClick(View view)
	{
        activity.messageLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), activity.galleryRequestCode);
    }
}
