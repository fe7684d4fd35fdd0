/*
 * Handles the OK button of the delete dialog. It dismisses the dialog, removes the files directly
 * inside the entry's folder under pdfDirectory and then the folder itself, then drops the item at
 * index and refreshes the shared adapter.
 */
package com.dorlabex.documentscanner.app;

import android.view.View;

import java.io.File;

final class DeleteItemListener implements View.OnClickListener {
    final int index;

    DeleteItemListener(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        PdfListActivity.deleteDialog.dismiss();
        File file = new File(PdfListActivity.pdfDirectory.toString() + "/" +  PdfListActivity.pdfItems.get( index).getFolderName());
        if (file.isDirectory()) {
            for (String fileName : file.list()) {
                new File(file, fileName).delete();
            }
        }
        file.delete();
        PdfListActivity.pdfItems.remove(index);
        PdfListActivity.adapter.notifyDataSetChanged();
    }
}
