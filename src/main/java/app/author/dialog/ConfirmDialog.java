/*
 * A title-less dialog with a transparent background that dims the screen behind it and shows one
 * inflated tip layout. The nested Builder creates the dialog, inflates the layout, finds the
 * title, message, cancel and confirm TextViews, and hands the view to the dialog. Its setters then
 * write straight into those views, and build returns that same dialog. The content view has to be
 * set before the dialog is first shown, because onCreate is what attaches it.
 */
package app.author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltavik.manga.R;

public class ConfirmDialog extends Dialog {

    public View contentView;

    /**
     * A window feature must be requested before any content is added. The constructor runs before
     * onCreate, so this order holds.
     */
    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setContent(View content) {
        this.contentView = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once, when the dialog is first created, so a setContent call made after
        // the first show only changes the field and not the view on screen.
        setContentView(contentView);
        // The back key cancels the dialog, but a touch outside it does not. The dialog therefore
        // closes only by back or by whatever the button listeners do.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {

        public final View contentView;
        public final ConfirmDialog dialog;
        public TextView cancelView, sureView, titleView, messageView;

        /**
         * The dialog exists from construction on. Each setter edits the views it will show, and
         * build always returns this same instance.
         */
        public Builder(Context context) {
            dialog = new ConfirmDialog(context);
            this.contentView = View.inflate(context, R.layout.layout_dialog_tip, null);
            bindViews();
            dialog.setContent(contentView);
        }

        public ConfirmDialog build() {
            return dialog;
        }

        public final void bindViews() {
            titleView = contentView.findViewById(R.id.tv_title);
            messageView = contentView.findViewById(R.id.tv_message);
            cancelView = contentView.findViewById(R.id.tv_cancel);
            sureView = contentView.findViewById(R.id.tv_sure);
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }

        /**
         * The builder attaches nothing to the button except the given listener. With a null
         * listener the text is set, but a tap neither runs code nor dismisses the dialog.
         */
        public Builder setCancelButton(String text, View.OnClickListener listener) {
            cancelView.setText(text);
            if (listener != null) {
                cancelView.setOnClickListener(listener);
            }
            return this;
        }

        public Builder setSureButton(String text, View.OnClickListener listener) {
            sureView.setText(text);
            if (listener != null) {
                sureView.setOnClickListener(listener);
            }
            return this;
        }

        public Builder setTitle(String title) {
            titleView.setText(title);
            return this;
        }
    }
}
