/*
 * Binds each saved scan to a grid cell: its folder name, a downsampled first-page image read from
 * disk, and two click handlers. The item is looked up by position at bind time, so the open
 * handler keeps that item's PDF path. The delete handler instead asks the holder for its position
 * when clicked and passes it to the list screen's static dialog.
 */
package adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlabex.documentscanner.app.HomeOpenPdfClickListener;
import com.dorlabex.documentscanner.app.PdfListActivity;
import com.dorlabex.documentscanner.app.R;
import com.dorlabex.documentscanner.app.util.PdfItem;

import java.util.List;

/**
 * The saved scans as a grid: first-page image and name. A tap opens the PDF; the delete control
 * asks before deleting.
 */
public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.ItemHolder> {
    private final Activity activity;
    private final List<PdfItem> items;

    public PdfListAdapter(Activity activity, List<PdfItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(activity.getLayoutInflater().inflate(R.layout.pdf_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final PdfItem item = items.get(position);
        holder.name.setText(item.getFolderName());
        // A quarter of each side is plenty for a grid cell.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        // The image is decoded from the file on every bind, on the calling thread; if decoding
        // fails BitmapFactory returns null and the cell shows no image.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(item.getImagePath(), options));
        holder.itemView.setOnClickListener(v -> HomeOpenPdfClickListener.openPdf(activity, item.getPdfPath()));
        // getAdapterPosition is read at click time, so the index reflects any moves or removals
        // since this holder was bound.
        holder.delete.setOnClickListener(v -> PdfListActivity.showDeleteDialog(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final View delete;

        ItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.pdfItem_image);
            name = view.findViewById(R.id.pdfItem_name);
            delete = view.findViewById(R.id.pdfItem_delete);
        }
    }
}
