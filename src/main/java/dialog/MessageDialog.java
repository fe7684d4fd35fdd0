/*
 * A plain dialog with no window title that shows a custom layout and routes the title, message,
 * button labels and listeners into that layout's views.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlabex.documentscanner.app.R;

/**
 * A question with a title, a message and two buttons.
 */
public class MessageDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public MessageDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, otherwise the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_dialog);
        titleView = findViewById(R.id.messageDialog_title);
        messageView = findViewById(R.id.messageDialog_message);
        positiveButton = findViewById(R.id.messageDialog_positive);
        negativeButton = findViewById(R.id.messageDialog_negative);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog's title so that it lands in the layout's own title view, since the
        // window title bar is removed.
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        // The listener replaces any earlier one and does not dismiss the dialog by itself; it must
        // call dismiss if needed.
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }
}
