/*
 * Plays the slide animation on the clicked view, then opens the PDF at HomeActivity.firstPath in
 * an external viewer through the static openPdf helper.
 */
package com.dorlabex.documentscanner.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;

public class HomeOpenPdfClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeOpenPdfClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {
		v.startAnimation(activity.slideAnimation);
		openPdf(activity, activity.firstPath);
	}

	/**
	 * Opens the PDF at path in an external viewer through a file URI.
	 */
	@SuppressLint("WrongConstant")
	public static void openPdf(Activity activity, String path) {
		Log.e("tk", "-----filepath1----" + path);
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/pdf");
		// setFlags replaces all flags; FLAG_ACTIVITY_NO_HISTORY keeps the viewer off the back
		// stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// Throws ActivityNotFoundException when no installed app handles application/pdf; nothing
		// here catches it.
		activity.startActivity(intent);
	}
}
