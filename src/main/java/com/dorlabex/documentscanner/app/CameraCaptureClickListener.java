/*
 * Launches the camera app to capture a photo for the crop activity, first showing its message
 * layout and hiding its content layout while the capture is pending.
 */
package com.dorlabex.documentscanner.app;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class CameraCaptureClickListener implements View.OnClickListener
{
	final PaperCropActivity activity;

	CameraCaptureClickListener(PaperCropActivity activity) { this.activity = activity; }

	@Override
    public void onClick(View view)
	{
        activity.messageLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output URI is kept on the activity before launching, and request code 100 is what
        // its result handler receives for this capture.
        activity.imageUri = activity.getImageUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
        activity.startActivityForResult(intent, 100);
    }
}
